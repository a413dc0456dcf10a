/*
 * Moves a "+score" label in a straight line from its starting point toward a target over twenty
 * paints, then reports completion to a listener.
 */
package in.spice.jellyworld.objects;

import in.spice.jellyworld.animationlistener.AnimationCompleteListener;
import in.spice.jellyworld.common.Config;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class ScoreAnimationObj {
	private int xpos;
	private int ypos;
	private AnimationCompleteListener listener;
	private String  score;
	private int numScore;
	private float xdecrement;
	private float ydecrement;
	private static final int paintcycle = 20;
	private int currentPaintCount = 0;
	private int initialXpos;
	private int initialYpos;
	private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
	/**
	 * The target arguments come in y then x order.
	 */
	public ScoreAnimationObj(int xpos, int ypos, int ymax, int xmax, int score, AnimationCompleteListener listener){
		this.xpos = xpos;
		this.ypos = ypos;
		this.initialXpos = xpos;
		this.initialYpos = ypos;
		numScore = score;
		this.score = new StringBuffer("+").append(score).toString();
		this.listener = listener;		
		// The per-paint step is the distance divided by 20: starting x 100 with target x 20 gives
		// 4, so after 10 paints x is 60.
		xdecrement = ((xpos - xmax)*1.0f)/paintcycle;
		ydecrement = ((ypos - ymax)*1.0f)/paintcycle;
	}
	public int getXpos() {
		return xpos;
	}
	
	public int getScore() {
		return numScore;
	}
	
	public int getYpos() {
		return ypos;
	}
	/**
	 * The decrement is slow and hence if we have 20 paints then it has to execute this function 20 time
	 * @param paintCount
	 */
	private void decrXYPos(int paintCount) {
		// On the twentieth paint the listener is notified and the position stays at its paint-19
		// value (24 in that example); the listener is called again on every later paint.
		if(currentPaintCount>=paintcycle)
		{
			listener.animationComplete(this);
		}
		else
		{
			xpos = initialXpos - (int)(currentPaintCount*xdecrement);
			ypos = initialYpos - (int)(currentPaintCount*ydecrement);
		} 
		
		
	}
	
	public void drawScoreObject(Graphics graphics, int xoffset, int yoffset){
		currentPaintCount++;
		decrXYPos(currentPaintCount);
		// Font and colour are saved and restored so the shared Graphics is left as it was found.
		Font gcFont = graphics.getFont();
		graphics.setFont(font);
		int color = graphics.getColor();
		graphics.setColor(Config.NONFOCUS_COLOR);
		graphics.drawString(score,xpos + xoffset,ypos, 0);
		graphics.setColor(color);
		graphics.setFont(gcFont);
	}
}
