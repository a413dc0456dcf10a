/*
 * Drives the exit question from the home menu. SOFT1 on the home screen opens ExitScreen. Right
 * then g answers No and returns home without the end pageview, while g on the starting focus
 * answers Yes, which closes the MIDlet and prints the /midlet_end pageview.
 */
package in.spice.jellyworld.screen;

import in.spice.jellyworld.Emulator;
import in.spice.jellyworld.common.Config;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ExitScreenTest {
	private static ExitScreen exitFromHome() {
		HomeScreen home = (HomeScreen) Emulator.current();
		home.keyPressed(GameScreenTest.SOFT1);
		Emulator.waitFor("exit", () -> Emulator.current() instanceof ExitScreen);
		return (ExitScreen) Emulator.current();
	}

	@Test
	public void noGoesHomeAndYesClosesTheMidlet() {
		Emulator.start();
		ExitScreen exit = exitFromHome();
		// Right moves the focus off the first button, so the g that follows answers No.
		exit.keyPressed(exit.getKeyCode(Canvas.RIGHT));
		exit.keyPressed('g');
		Emulator.waitFor("home", () -> Emulator.current() instanceof HomeScreen);
		assertFalse(Emulator.output().contains("/midlet_end"));

		exit = exitFromHome();
		exit.keyPressed('g');
		// The MIDlet is taken as closed once the emulator's current MIDlet is no longer
		// Config.midlet.
		Emulator.waitFor("the MIDlet closed", () -> MIDletBridge.getCurrentMIDlet() != Config.midlet);
		assertTrue(Emulator.output().contains("analytics UA-XXXXXXXX-X pageview /midlet_end"));
	}
}
