/*
 * Tests GameScreen through key presses, paints and Alert commands on the running emulator. newGame
 * clears the singleton and plants a board where only moving (2,6) down makes a line, then paints
 * until the board settles. makeTheLine walks the focus from (0,0) and makes that swap with g and
 * Down. The cases cover a refused swap, a scored swap, the back key's yes/no question with its
 * analytics events, and a game over that stores the high score and offers Replay or Exit.
 */
package in.spice.jellyworld.screen;

import in.spice.jellyworld.Boards;
import in.spice.jellyworld.Emulator;
import in.spice.jellyworld.common.Config;
import in.spice.jellyworld.midlet.MainMidlet;
import in.spice.jellyworld.objects.GameBoard;
import in.spice.jellyworld.store.RMSData;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GameScreenTest {
	/** MicroEmulator's left soft key, named SOFT1 */
	static final int SOFT1 = -6;

	@BeforeClass
	public static void start() {
		Emulator.start();
	}

	/** a new game, not shown yet, settled on a plain board where moving (2,6) down makes a line of three */
	private GameScreen newGame() {
		// Clearing the singleton makes getInstance build a new screen with a new board.
		GameScreen.screen = null;
		GameScreen screen = GameScreen.getInstance();
		Boards.plant(screen.board, new int[][] { { 0, 7 }, { 1, 7 }, { 2, 6 } });
		while (!screen.board.isStateNormal()) {
			screen.paint(Boards.graphics());
		}
		return screen;
	}

	private static void press(GameScreen screen, int gameAction, int times) {
		for (int i = 0; i < times; i++) {
			// getKeyCode turns a game action into the key code a device would send for it.
			screen.keyPressed(screen.getKeyCode(gameAction));
		}
	}

	/** from the focus at (0,0): g on (2,6) and Down */
	private void makeTheLine(GameScreen screen) {
		// Two Rights and six Downs take the focus from (0,0) to column 2, row 6.
		press(screen, Canvas.RIGHT, 2);
		press(screen, Canvas.DOWN, 6);
		screen.keyPressed('g');
		press(screen, Canvas.DOWN, 1);
	}

	@Test
	public void aSwapIsTakenOnlyWhenItMakesALine() {
		GameScreen screen = newGame();
		GameBoard board = screen.board;
		// The hint coordinate is expected to be set once the settled board has a move.
		assertNotNull("hint", Boards.field(board, "hintAvailCoord"));
		String colours = Boards.colours(board);
		// g selects (0,0) and Right tries to swap it with (1,0). That swap makes no line, so the
		// colours must not change.
		screen.keyPressed('g');
		press(screen, Canvas.RIGHT, 1);
		assertEquals("no line, no swap", colours, Boards.colours(board));
		assertTrue(board.isStateNormal());

		// Left is pressed so that makeTheLine starts from the focus at (0,0), as it expects.
		press(screen, Canvas.LEFT, 1);
		makeTheLine(screen);
		// One paint is expected to empty the three cells of the new line on row 7.
		screen.paint(Boards.graphics());
		assertTrue(Boards.isEmpty(board, 0, 7) && Boards.isEmpty(board, 1, 7) && Boards.isEmpty(board, 2, 7));
		for (int i = 0; i < 1000 && !board.isStateNormal(); i++) {
			screen.paint(Boards.graphics());
		}
		// After the board settles, 21 more paints are run before scoreText is compared with the
		// score.
		for (int i = 0; i < 21; i++) {
			screen.paint(Boards.graphics());
		}
		// The three jellies of the line give at least 3 x 200 = 600; lines made by falling jellies
		// can add more.
		assertTrue(board.getScore() >= 600);
		assertEquals(Config.SCORE + board.getScore(), Boards.field(board, "scoreText"));
	}

	private static void command(String label, Alert alert) {
		// The command is delivered through MicroEmulator's display access, as if the user had
		// picked it on the Alert. Only its label is given.
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(new Command(label, Command.OK, 1), alert);
	}

	@Test
	public void backAsksYesOrNo() {
		GameScreen.screen = null;
		// A fresh home screen is shown so that g picks Play, its first item.
		MainMidlet.display.setCurrent(new HomeScreen());
		Emulator.waitFor("home", () -> Emulator.current() instanceof HomeScreen);
		((HomeScreen) Emulator.current()).keyPressed('g');
		Emulator.waitFor("the game", () -> Emulator.current() instanceof GameScreen);
		final GameScreen game = (GameScreen) Emulator.current();
		Emulator.waitFor("Play_Started", () -> Emulator.output().contains("event Game_Play Play_Started Game_Play"));

		game.keyPressed(SOFT1);
		Emulator.waitFor("the question", () -> Emulator.current() instanceof Alert);
		// Play_End is printed with a score of 0 once the question is shown, before any answer.
		Emulator.waitFor("Play_End", () -> Emulator.output().contains("event Game_Play Play_End Game_Play 0"));
		command("No", (Alert) Emulator.current());
		Emulator.waitFor("the same game", () -> Emulator.current() == game);

		game.keyPressed(SOFT1);
		Emulator.waitFor("the question", () -> Emulator.current() instanceof Alert);
		command("Yes", (Alert) Emulator.current());
		Emulator.waitFor("home", () -> Emulator.current() instanceof HomeScreen);
		// Answering Yes is expected to clear the singleton, so the next Play builds a new game.
		assertNull(GameScreen.screen);
		((HomeScreen) Emulator.current()).keyPressed('g');
		Emulator.waitFor("a new game", () -> Emulator.current() instanceof GameScreen && Emulator.current() != game);
	}

	@Test
	public void gameOverStoresTheHigherScoreAndOffersReplayOrExit() {
		final GameScreen screen = newGame();
		makeTheLine(screen);
		// The test paints until no cell has colour 0, that is, until the cleared cells are
		// refilled.
		do {
			screen.paint(Boards.graphics());
		} while (Boards.colours(screen.board).indexOf('0') >= 0);
		// The plain layout leaves no swap that makes a line, so the game is over once the screen
		// checks the board.
		Boards.plain(screen.board);
		MainMidlet.display.setCurrent(screen);
		Emulator.waitFor("game over", () -> Emulator.current() instanceof GameOverScreen);
		GameOverScreen over = (GameOverScreen) Emulator.current();
		assertTrue(over.isHighScore);
		assertEquals(600, over.score);
		// The 600 of the single line must be both the score shown and the score kept in the record
		// store.
		assertEquals(600, RMSData.getScore());

		over.keyPressed(over.getKeyCode(Canvas.RIGHT));
		// serviceRepaints handles the focus move before g is pressed, so g acts on the second
		// button, which leads home.
		over.serviceRepaints();
		over.keyPressed('g');
		Emulator.waitFor("home", () -> Emulator.current() instanceof HomeScreen);

		// This screen is built directly with false as its last argument, and g on its starting
		// focus is expected to start a new game.
		GameOverScreen again = new GameOverScreen(0, 1, false);
		MainMidlet.display.setCurrent(again);
		Emulator.waitFor("game over", () -> Emulator.current() == again);
		again.keyPressed('g');
		Emulator.waitFor("a new game", () -> Emulator.current() instanceof GameScreen && Emulator.current() != screen);
	}
}
