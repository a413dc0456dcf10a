package in.spice.jellyworld;

import in.spice.jellyworld.common.Config;
import in.spice.jellyworld.common.JewelConstants;
import in.spice.jellyworld.objects.GameBoard;
import in.spice.jellyworld.objects.JewelObj;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Lays out and paints an 8x8 GameBoard for the tests. */
public class Boards {
	/** the colour of the planted jellies: no jelly of the plain board has it */
	public static final int PLANTED = 7;

	/**
	 * One Graphics for all tests, made at the first call, so Config.SCREEN_WIDTH and SCREEN_HEIGHT
	 * must already be set.
	 */
	private static Graphics graphics;

	public static Object field(Object object, String name) {
		try {
			// getDeclaredField looks only at the object's own class, not at fields it inherits.
			Field field = object.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(object);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static JewelObj[][] jewels(GameBoard board) {
		return (JewelObj[][]) field(board, "jewelArr");
	}

	/** colours the board (col + 3 * row) % 6 + 1, where no swap makes a line, with no powers */
	public static void plain(GameBoard board) {
		JewelObj[][] jewels = jewels(board);
		for (int row = 0; row < jewels.length; row++) {
			for (int col = 0; col < jewels[row].length; col++) {
				// Gives colours 1 to 6 only; row 0 reads 1,2,3,4,5,6,1,2 and row 1 reads
				// 4,5,6,1,2,3,4,5.
				jewels[row][col].setColor((col + 3 * row) % 6 + 1);
				jewels[row][col].setPowerType(JewelConstants.POWER_TYPE_EMPTY);
			}
		}
	}

	/**
	 * a plain board with the PLANTED colour at the {col, row} cells, and a spare move at the top
	 * right ((7,1) up), so that the game goes on once they are cleared
	 */
	public static void plant(GameBoard board, int[][] cells) {
		plain(board);
		// (5,0) and (6,0) with (7,1) moved up onto (7,0) make a line of three.
		int[][] spare = { { 5, 0 }, { 6, 0 }, { 7, 1 } };
		for (int i = 0; i < cells.length + spare.length; i++) {
			int[] cell = i < cells.length ? cells[i] : spare[i - cells.length];
			// Cells are {col, row} while the array is indexed [row][col].
			jewels(board)[cell[1]][cell[0]].setColor(PLANTED);
		}
	}

	public static String colours(GameBoard board) {
		StringBuffer colours = new StringBuffer();
		JewelObj[][] jewels = jewels(board);
		for (int row = 0; row < jewels.length; row++) {
			for (int col = 0; col < jewels[row].length; col++) {
				// One digit per cell while colours stay below 10; refill relies on a cleared cell
				// reading 0.
				colours.append(jewels[row][col].getColor());
			}
		}
		return colours.toString();
	}

	public static Graphics graphics() {
		if (graphics == null) {
			graphics = Image.createImage(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT).getGraphics();
		}
		return graphics;
	}

	/** one paint of the board, under the banner band as GameScreen draws it */
	public static void paint(GameBoard board) {
		board.drawGameBoard(graphics(), -1, -1, 0, Config.AD_MANAGER_HEIGHT);
	}

	/** paints until the jellies have fallen and no line is left */
	public static void settle(GameBoard board) {
		// At most 1000 paints, so a board that never settles ends the loop instead of hanging;
		// game over also stops it.
		for (int i = 0; i < 1000 && !board.isStateNormal() && !board.isGameOver(); i++) {
			paint(board);
		}
	}

	/**
	 * paints until the cleared cells are filled again, then lays the plain board with the spare
	 * move, so that no line falls in by chance
	 */
	public static void refill(GameBoard board) {
		do {
			paint(board);
		} while (colours(board).indexOf('0') >= 0);
		// With no cells this lays the plain board plus the spare move.
		plant(board, new int[0][]);
	}

	public static boolean isEmpty(GameBoard board, int col, int row) {
		return jewels(board)[row][col].isNull();
	}
}
