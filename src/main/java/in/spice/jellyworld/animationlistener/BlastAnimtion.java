/*
 * Builds the block of cells a bomb clears, which is up to 3x3 around its own cell and cut off at
 * the board edges. It draws the blast frames at that centre cell, with the frame timing done by
 * the base class.
 */
package in.spice.jellyworld.animationlistener;

import in.spice.jellyworld.common.JewelConstants;
import in.spice.jellyworld.objects.Coord;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The bomb: it blasts the block of cells around its own cell.
 */
public class BlastAnimtion extends Animation {
	private Coord animStartCoord;
	private Coord[] coord;

	public BlastAnimtion(int row, int col, int numRows, int numCols,
			AnimationCompleteCallBack callBack) {
		super(callBack);
		// Coord takes the column first, so col and row swap places relative to the constructor's
		// arguments.
		animStartCoord = new Coord(col, row);
		Vector cells = new Vector();
		// The bounds clamp at the edges: row 0, col 0 on an 8x8 board gives ranges 0..1 and 0..1,
		// so four cells instead of nine.
		for (int i = Math.max(row - 1, 0); i <= Math.min(row + 1, numRows - 1); i++) {
			for (int j = Math.max(col - 1, 0); j <= Math.min(col + 1, numCols - 1); j++) {
				cells.addElement(new Coord(j, i));
			}
		}
		coord = new Coord[cells.size()];
		cells.copyInto(coord);
	}

	public Coord[] getCoord() {
		return coord;
	}

	public Coord getAnimStartCoord() {
		return animStartCoord;
	}

	protected Image[] getFrames() {
		return JewelConstants.blastImages;
	}

	protected void drawFrame(Graphics graphics, Image frame, int xoffset,
			int yoffset) {
		// Anchor 0 puts the frame's top-left at the centre cell's corner.
		graphics.drawImage(frame, animStartCoord.x * JewelConstants.GEM_WIDTH
				+ xoffset, animStartCoord.y * JewelConstants.GEM_HEIGHT
				+ yoffset, 0);
	}
}
