/*
 * Picks three distinct random cells for the random power and draws each frame on all of them at
 * once, with timing done by the base class.
 */
package in.spice.jellyworld.animationlistener;

import in.spice.jellyworld.common.JewelConstants;
import in.spice.jellyworld.objects.Coord;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The random power: it picks a few distinct cells of the board, which are then
 * given powers.
 */
public class RandomAnimation extends Animation {
	private static final int NUM_CELLS = 3;
	/**
	 * One generator is shared by every instance.
	 */
	private static Random random = new Random();
	private Coord[] randomCoord;

	public RandomAnimation(int numRows, int numCols,
			AnimationCompleteCallBack callBack) {
		super(callBack);
		Vector cells = new Vector();
		// Drawing repeats until three different cells are held, so the board needs at least three
		// cells for this loop to finish.
		while (cells.size() < NUM_CELLS) {
			// nextInt(numCols) yields 0..numCols-1 for x, the column, and nextInt needs a positive
			// bound.
			Coord coord = new Coord(random.nextInt(numCols), random.nextInt(numRows));
			// Vector.contains uses Coord.equals, so a repeat of a held cell is dropped.
			if (!cells.contains(coord)) {
				cells.addElement(coord);
			}
		}
		randomCoord = new Coord[cells.size()];
		cells.copyInto(randomCoord);
	}

	public Coord[] getRandomCoord() {
		return randomCoord;
	}

	protected Image[] getFrames() {
		return JewelConstants._imgRANDOM;
	}

	protected void drawFrame(Graphics graphics, Image frame, int xoffset,
			int yoffset) {
		for (int i = 0; i < randomCoord.length; i++) {
			graphics.drawImage(frame, randomCoord[i].x * JewelConstants.GEM_WIDTH
					+ xoffset, randomCoord[i].y * JewelConstants.GEM_HEIGHT
					+ yoffset, 0);
		}
	}
}
