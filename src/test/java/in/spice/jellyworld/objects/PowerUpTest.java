/*
 * Tests power jellies on a real GameBoard the size of the game area below the banner band. Boards
 * plants its PLANTED colour on a plain board, so that only the planted swap makes a line, and the
 * tests then paint the board through its animations. One test reads the power type left at (2,7)
 * after a line of four, a line of five and two crossing lines. The other gives a planted jelly a
 * power, makes the line, and checks which cells are cleared and what is scored.
 */
package in.spice.jellyworld.objects;

import in.spice.jellyworld.Boards;
import in.spice.jellyworld.Emulator;
import in.spice.jellyworld.common.Config;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PowerUpTest {
	/**
	 * Cells are {col, row}. (0,7) and (1,7) lie on the bottom row and (2,6) sits above column 2,
	 * so moving (2,6) south completes row 7 from column 0 to column 2.
	 */
	private static final int[][] LINE_OF_THREE = { { 0, 7 }, { 1, 7 }, { 2, 6 } };

	@BeforeClass
	public static void start() {
		Emulator.start();
	}

	/** a settled board laid out with the cells planted */
	private GameBoard board(int[][] planted) {
		// The height leaves out the banner band, matching Boards.paint, which draws the board that
		// many pixels down.
		GameBoard board = new GameBoard(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT - Config.AD_MANAGER_HEIGHT);
		Boards.plant(board, planted);
		Boards.settle(board);
		// This fails if the planted layout already held a line or ended the game.
		assertTrue(board.isStateNormal());
		return board;
	}

	private int powerAfterSwap(GameBoard board, int col, int row, int direction) {
		board.swapJewel(col, row, direction);
		Boards.refill(board);
		Boards.settle(board);
		// (2,7) is where the moved jelly lands in each case below, and this test reads the power
		// from that cell.
		return Boards.jewels(board)[7][2].getPowerType();
	}

	@Test
	public void longLinesAndCrossingsLeavePowerJellies() {
		int[][] four = { { 0, 7 }, { 1, 7 }, { 3, 7 }, { 2, 6 } };
		// Moving (2,6) south fills (2,7), so row 7 is planted from column 0 to column 3: a line of
		// four.
		assertEquals("row/column", 1, powerAfterSwap(board(four), 2, 6, GameBoard.DIRECTION_SOUTH));

		int[][] five = { { 0, 7 }, { 1, 7 }, { 3, 7 }, { 4, 7 }, { 2, 6 } };
		// Here the line runs from column 0 to column 4 on row 7: a line of five.
		assertEquals("random", 2, powerAfterSwap(board(five), 2, 6, GameBoard.DIRECTION_SOUTH));

		int[][] cross = { { 0, 7 }, { 1, 7 }, { 2, 5 }, { 2, 6 }, { 3, 7 } };
		// After (3,7) moves west into (2,7), column 2 rows 5 to 7 and row 7 columns 0 to 2 both
		// form lines, and they cross at (2,7).
		assertEquals("bomb", 0, powerAfterSwap(board(cross), 3, 7, GameBoard.DIRECTION_WEST));
	}

	/**
	 * gives the jelly at (powerCol, powerRow) the power, moves the last planted jelly the way given to
	 * make the line, and paints until all the cells given are empty
	 */
	private GameBoard setOff(int[][] planted, int powerCol, int powerRow, int powerType, int direction,
			int[][] cleared) {
		GameBoard board = board(planted);
		Boards.jewels(board)[powerRow][powerCol].setPowerType(powerType);
		// The last planted cell is always the one that is moved.
		int[] moved = planted[planted.length - 1];
		board.swapJewel(moved[0], moved[1], direction);
		// There are at most 100 paints. The method returns as soon as every listed cell is empty
		// on the same paint, before the refill covers them.
		for (int i = 0; i < 100 && !board.isStateNormal(); i++) {
			Boards.paint(board);
			boolean empty = true;
			for (int j = 0; j < cleared.length; j++) {
				empty &= Boards.isEmpty(board, cleared[j][0], cleared[j][1]);
			}
			if (empty) {
				return board;
			}
		}
		throw new AssertionError("not cleared");
	}

	private static int[][] line(int col, int row, int dcol, int drow, int length) {
		int[][] cells = new int[length][];
		for (int i = 0; i < length; i++) {
			// line(0, 7, 1, 0, 8) gives (0,7) to (7,7), the whole bottom row.
			cells[i] = new int[] { col + i * dcol, row + i * drow };
		}
		return cells;
	}

	@Test
	public void matchingPowerJelliesClearTheirRowColumnOrBlockOrHandOnPowers() {
		GameBoard board = setOff(LINE_OF_THREE, 1, 7, 1, GameBoard.DIRECTION_SOUTH, line(0, 7, 1, 0, 8));
		// 600 is the line's three jellies at 200 points each.
		assertEquals("the line and its row", 600 + 800, board.getScore());

		// Moving (1,7) west to (0,7) makes a line down column 0 from row 5 to row 7. The power on
		// (0,5) is then expected to clear all eight cells of column 0.
		int[][] column = { { 0, 5 }, { 0, 6 }, { 1, 7 } };
		board = setOff(column, 0, 5, 1, GameBoard.DIRECTION_WEST, line(0, 0, 0, 1, 8));
		assertEquals("the line and its column", 600 + 800, board.getScore());

		// The bomb at (1,7) is on the bottom row, so the block around it is cut to 3 x 2 cells:
		// columns 0 to 2 of rows 6 and 7.
		int[][] block = { { 0, 6 }, { 1, 6 }, { 2, 6 }, { 0, 7 }, { 1, 7 }, { 2, 7 } };
		board = setOff(LINE_OF_THREE, 1, 7, 0, GameBoard.DIRECTION_SOUTH, block);
		// (3,6) lies just outside the block, which checks that the blast reaches only one cell
		// around the bomb.
		assertFalse("outside the block", Boards.isEmpty(board, 3, 6));
		assertEquals("the line and its block", 600 + 600, board.getScore());

		board = setOff(LINE_OF_THREE, 1, 7, 2, GameBoard.DIRECTION_SOUTH, line(0, 7, 1, 0, 3));
		Boards.refill(board);
		Boards.settle(board);
		int powers = 0;
		// The index i runs over the 64 cells of the 8 x 8 board: i / 8 is the row and i % 8 is the
		// column. A power type of 0 or more means the cell has some power.
		for (int i = 0; i < 64; i++) {
			if (Boards.jewels(board)[i / 8][i % 8].getPowerType() >= 0) {
				powers++;
			}
		}
		assertEquals("powers handed on", 3, powers);
	}
}
