/*
 * Holds the row a row power clears and draws the row flash frames across that row, with timing
 * done by the base class.
 */
package in.spice.jellyworld.animationlistener;

import in.spice.jellyworld.common.JewelConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The row power: it flashes over its row, which is then cleared.
 */
public class RowAnimation extends Animation {
	private int rowNum;

	public RowAnimation(int rowNum, int numCols,
			AnimationCompleteCallBack callBack) {
		super(callBack);
		this.rowNum = rowNum;
	}

	public int getRowNum() {
		return rowNum;
	}

	protected Image[] getFrames() {
		return JewelConstants.flashRowImages;
	}

	protected void drawFrame(Graphics graphics, Image frame, int xoffset,
			int yoffset) {
		// x is the board's left offset; y is the row times the gem height plus yoffset, so row 2
		// sits 44 pixels down.
		graphics.drawImage(frame, xoffset, rowNum * JewelConstants.GEM_HEIGHT
				+ yoffset, 0);
	}
}
