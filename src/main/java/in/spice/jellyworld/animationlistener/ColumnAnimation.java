/*
 * Holds the column a column power clears and draws the column flash frames down that column, with
 * timing done by the base class.
 */
package in.spice.jellyworld.animationlistener;

import in.spice.jellyworld.common.JewelConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The column power: it flashes over its column, which is then cleared.
 */
public class ColumnAnimation extends Animation {
	private int columnNum;

	public ColumnAnimation(int columnNum, int numRows,
			AnimationCompleteCallBack callBack) {
		super(callBack);
		this.columnNum = columnNum;
	}

	public int getColumnNum() {
		return columnNum;
	}

	protected Image[] getFrames() {
		return JewelConstants.flashColsImages;
	}

	protected void drawFrame(Graphics graphics, Image frame, int xoffset,
			int yoffset) {
		// x is the column times the gem width plus xoffset, so column 3 sits 66 pixels right; y is
		// the board's top offset.
		graphics.drawImage(frame, columnNum * JewelConstants.GEM_WIDTH
				+ xoffset, yoffset, 0);
	}
}
