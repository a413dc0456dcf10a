/*
 * Checks that starting the MIDlet shows the splash screen before the home menu, leaves the home
 * menu current, and prints the analytics pageview for the start.
 */
package in.spice.jellyworld.midlet;

import in.spice.jellyworld.Emulator;
import in.spice.jellyworld.screen.HomeScreen;
import in.spice.jellyworld.screen.SplashScreen;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class MainMidletTest {
	@Test
	public void startShowsTheSplashThenTheHomeMenu() {
		Emulator.start();
		int splash = Emulator.shown.indexOf(SplashScreen.class);
		// The home screen's index must be after the splash screen's, which proves the order. The
		// list is printed as the failure message.
		assertTrue(Emulator.shown.toString(), splash >= 0 && Emulator.shown.indexOf(HomeScreen.class) > splash);
		assertTrue(Emulator.current() instanceof HomeScreen);
		assertTrue(Emulator.output().contains("analytics UA-XXXXXXXX-X pageview /midlet_started"));
	}
}
