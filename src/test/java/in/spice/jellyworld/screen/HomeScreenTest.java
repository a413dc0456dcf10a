/*
 * Drives HomeScreen through the emulator with key codes and pointer events, checking which of its
 * three focus items holds focus and which screen becomes current once one is chosen. Each step
 * gets a fresh HomeScreen from home(), which makes it current and waits until the emulator shows
 * it, so presses land on the displayed screen.
 */
package in.spice.jellyworld.screen;

import in.spice.jellyworld.Emulator;
import in.spice.jellyworld.midlet.MainMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class HomeScreenTest {
	/**
	 * Runs once for the class, before any test calls home().
	 */
	@BeforeClass
	public static void start() {
		Emulator.start();
	}

	private static HomeScreen home() {
		final HomeScreen home = new HomeScreen();
		MainMidlet.display.setCurrent(home);
		Emulator.waitFor("home", () -> Emulator.current() == home);
		return home;
	}

	private static void press(HomeScreen home, int gameAction) {
		// keyPressed takes a key code, so the game action is first mapped through getKeyCode.
		home.keyPressed(home.getKeyCode(gameAction));
	}

	@Test
	public void upAndDownMoveTheFocusAndGOpensTheFocusedScreen() {
		HomeScreen home = home();
		assertTrue(home.focus1.IsFocus);
		press(home, Canvas.DOWN);
		assertTrue(home.focus2.IsFocus && !home.focus1.IsFocus);
		press(home, Canvas.DOWN);
		// A DOWN at the third item keeps focus there, as the next check expects.
		press(home, Canvas.DOWN);
		assertTrue(home.focus3.IsFocus && !home.focus2.IsFocus);
		press(home, Canvas.UP);
		assertTrue(home.focus2.IsFocus && !home.focus3.IsFocus);
		home.keyPressed('g');
		Emulator.waitFor("help", () -> Emulator.current() instanceof HelpScreen);

		// Choosing an item replaced the screen, so a new HomeScreen is made current.
		home = home();
		press(home, Canvas.DOWN);
		press(home, Canvas.DOWN);
		home.keyPressed('g');
		Emulator.waitFor("exit", () -> Emulator.current() instanceof ExitScreen);

		home().keyPressed('g');
		Emulator.waitFor("the game", () -> Emulator.current() instanceof GameScreen);
	}

	@Test
	public void backAndTapsOpenTheirScreens() {
		home().keyPressed(GameScreenTest.SOFT1);
		Emulator.waitFor("exit", () -> Emulator.current() instanceof ExitScreen);

		HomeScreen home = home();
		// One pixel in from the item's reported corner lands the tap inside it.
		int x = home.focus2.getXCordinate() + 1;
		int y = home.focus2.getyCordinates() + 1;
		home.pointerPressed(x, y);
		// Pressing only moves focus; the release below opens the screen.
		assertTrue(home.focus2.IsFocus && !home.focus1.IsFocus);
		home.pointerReleased(x, y);
		Emulator.waitFor("help", () -> Emulator.current() instanceof HelpScreen);

		home = home();
		// A release with no press before it still opens the game.
		home.pointerReleased(home.focus1.getXCordinate() + 1, home.focus1.getyCordinates() + 1);
		Emulator.waitFor("the game", () -> Emulator.current() instanceof GameScreen);
	}
}
