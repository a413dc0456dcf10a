/*
 * Opens Help from the home menu with Down then g, and checks that each helpText entry becomes one
 * wrapped item whose lines join back into the text. A 20 pixel drag up moves the selection to item
 * 1, and Up returns it to 0. Repeated Down presses must show each item whole before the selection
 * moves past it, and must end on the last item. The back command then returns home.
 */
package in.spice.jellyworld.screen;

import in.spice.jellyworld.Emulator;
import in.spice.jellyworld.common.Config;
import in.spice.jellyworld.midlet.MainMidlet;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HelpScreenTest {
	@Test
	public void helpListsItsItemsScrollsAndGoesBackHome() {
		Emulator.start();
		HomeScreen home = (HomeScreen) Emulator.current();
		home.keyPressed(home.getKeyCode(Canvas.DOWN));
		home.keyPressed('g');
		Emulator.waitFor("help", () -> Emulator.current() instanceof HelpScreen);
		HelpScreen help = (HelpScreen) Emulator.current();
		assertEquals(Config.helpText.length, help.itemLines.length);
		// The first item is long enough to need more than one line at this screen width.
		assertTrue(help.itemLines[0].length > 1);
		// Joining the lines with single spaces must give back the text, so wrapping splits only at
		// single spaces and drops them.
		assertEquals(Config.helpText[0], join(help.itemLines[0]));

		// A press followed by two 10 pixel drags moves 20 pixels up in all.
		help.pointerPressed(50, 100);
		help.pointerDragged(50, 90);
		help.pointerDragged(50, 80);
		assertEquals("dragged up", 1, help.selectedItem);
		help.keyPressed(help.getKeyCode(Canvas.UP));
		assertEquals(0, help.selectedItem);

		// Down scrolls an item that is cut off before it moves on, to the last
		help.serviceRepaints();
		int item = 0;
		// Fifty presses are more than the items and their scroll steps need.
		for (int i = 0; i < 50; i++) {
			help.keyPressed(help.getKeyCode(Canvas.DOWN));
			if (help.selectedItem != item) {
				// itemsTop[item + 1] - margin is the bottom of the item being left. It must lie
				// within the visible area, which ends at scrollTop + getHeight().
				assertTrue("item " + item + " shown whole",
						help.itemsTop[item + 1] - help.margin <= help.scrollTop + help.getHeight());
				item = help.selectedItem;
			}
		}
		assertEquals(Config.helpText.length - 1, item);

		// The back command is delivered straight to the screen's own commandAction.
		help.commandAction(help.backCommand, help);
		Emulator.waitFor("home", () -> Emulator.current() instanceof HomeScreen);
	}

	private static String join(String[] lines) {
		StringBuffer text = new StringBuffer(lines[0]);
		for (int i = 1; i < lines.length; i++) {
			text.append(' ').append(lines[i]);
		}
		return text.toString();
	}
}
