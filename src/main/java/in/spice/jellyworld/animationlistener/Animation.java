package in.spice.jellyworld.animationlistener;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animation of the board: it shows each of its frames for a few paints,
 * then tells its callback once that it is complete.
 */
public abstract class Animation {
	private static final int PAINTS_PER_FRAME = 3;
	private AnimationCompleteCallBack callBack;
	private int paintCount;

	protected Animation(AnimationCompleteCallBack callBack) {
		this.callBack = callBack;
	}

	public void drawAnimation(Graphics graphics, int xoffset, int yoffset) {
		Image[] frames = getFrames();
		int frame = paintCount / PAINTS_PER_FRAME;
		if (frame < frames.length) {
			drawFrame(graphics, frames[frame], xoffset, yoffset);
		} else if (paintCount == frames.length * PAINTS_PER_FRAME) {
			callBack.isAnimationComplete(this);
		}
		paintCount++;
	}

	protected abstract Image[] getFrames();

	protected abstract void drawFrame(Graphics graphics, Image frame,
			int xoffset, int yoffset);
}
