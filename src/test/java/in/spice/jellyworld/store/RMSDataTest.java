/*
 * Checks that RMSData reads back what it stores for score, sound setting and gems, starting from
 * zero score, sound on and no gems.
 */
package in.spice.jellyworld.store;

import in.spice.jellyworld.Emulator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RMSDataTest {
	@Test
	public void scoreSoundAndGemsAreKeptInTheRecordStores() {
		Emulator.start();
		assertEquals(0, RMSData.getScore());
		RMSData.setScore(1500);
		assertEquals(1500, RMSData.getScore());

		assertTrue(RMSData.isSoundEnabled());
		RMSData.setSoundEnabled(false);
		assertFalse(RMSData.isSoundEnabled());
		RMSData.setSoundEnabled(true);
		assertTrue(RMSData.isSoundEnabled());

		// Reducing an empty count leaves it at zero.
		RMSData.reduceGems(1);
		assertEquals("none to take", 0, RMSData.getNoOfGems());
		RMSData.incrementNoOfGems(3);
		RMSData.reduceGems(1);
		assertEquals(2, RMSData.getNoOfGems());
	}
}
