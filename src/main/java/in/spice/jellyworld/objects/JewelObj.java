/*
 * One gem on the board, holding its colour, power-up type and pixel position as it moves toward a
 * target cell. Positions are set in cell indices but stored in pixels (index times GEM_WIDTH or
 * GEM_HEIGHT). Each drawGems call first steps the position toward the target, then draws the
 * power-up overlay and the colour image, then advances any clear animation. Colour 0 marks an
 * empty cell.
 */
package in.spice.jellyworld.objects;

import in.spice.jellyworld.common.JewelConstants;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class JewelObj extends JewelConstants {	
	/**
	 * Each step is one third of a gem height on both axes; if GEM_HEIGHT were 30, a move from y 0
	 * to 45 would pass 10, 20, 30, 40 and then clamp to 45.
	 */
	private static final int INCREMENT_FACTOR = GEM_HEIGHT / 3;
	/**
	 * Pixel coordinates: the initial pair is the current drawn position, the final pair is the
	 * target.
	 */
	private int initalX , initialY;
	private int finalX , finalY;
	private int color;	
	private int powerType ;
	private int animationType = ANIMATION_NONE;
	private int currentGlobalAlpha = 255;
	/**
	 * Overlay frames and the blast counter advance once every three draws.
	 */
	private int freqToChangeFrame = 3;
	private int currentFrame;
	private int curFreq;
	private int powerFactor;
	private int currentPowerFreqFactor;
	public JewelObj(int initX , int initY, int endIndexX , int endIndexY ,int color, int powerType){
		
		setInitalX(initX);
		setInitialY(initY);
		
		setColor(color);
		setPowerType(powerType);
		setFinalY(endIndexY);
		setFinalX(endIndexX);
	}
	public void setColor(int color) {
		this.color = color;
	}
	public int getColor() {
		return color;
	}
	public void setPowerType(int powerType) {
		this.powerType = powerType;
	}
	public int getPowerType() {
		return powerType;
	}	
	public void setFinalXAndFinalY(int xFinal, int yFinal) {
		setFinalX(xFinal);
		setFinalY(yFinal);
	}
	public void setAnimationType(int animationType) {
		this.animationType = animationType;
		this.currentGlobalAlpha = 255;
	}
	/**
	 * Each axis moves one step toward its target and is clamped so it never overshoots, so a gem
	 * can move diagonally.
	 */
	public void incrmentOrDecrIfReqd() {
		if(getInitialXCoord()!=getFinalXCoord())
		{
			if(getInitialXCoord()<getFinalXCoord())
			{
				setInitialXCoord(getInitialXCoord()+INCREMENT_FACTOR);
				if(getInitialXCoord()>getFinalXCoord())
					setInitialXCoord(getFinalXCoord());
			}
			else
			{
				setInitialXCoord(getInitialXCoord()-INCREMENT_FACTOR);
				if(getInitialXCoord()<getFinalXCoord())
					setInitialXCoord(getFinalXCoord());
			}
		}
			
		if(getInitialYCoord()!=getFinalYCoord())
		{			
			if(getInitialYCoord()<getFinalYCoord())
			{
				setInitialYCoord(getInitialYCoord()+INCREMENT_FACTOR);
				if(getInitialYCoord()>getFinalYCoord())
					setInitialYCoord(getFinalYCoord());
			}
			else
			{
				setInitialYCoord(getInitialYCoord()-INCREMENT_FACTOR);
				if(getInitialYCoord()<getFinalYCoord())
					setInitialYCoord(getFinalYCoord());
			}
		}
	}
	
	/**
	 * Because the position is stepped here, each paint both animates and moves the gem, and
	 * offsets are added only when drawing.
	 */
	public void drawGems(Graphics graphics, int xoffset, int yoffset){
		incrmentOrDecrIfReqd();
		Image img =null;
		// power-up overlay, animated frame by frame
		switch (powerType) {
		// Power types 0, 1 and 2 pick the bomb, row/column and random frame sets; any other value
		// draws no overlay.
		case 0:
			currentPowerFreqFactor++;			
			if(currentPowerFreqFactor == freqToChangeFrame)
			{				
				currentPowerFreqFactor = 0;
				powerFactor++;
			}
			
			// The frame index wraps back to 0 when it reaches the array length; the three sets
			// share one counter.
			if(powerFactor>=_imgBOMB.length)
				powerFactor = 0;
			img = _imgBOMB[powerFactor];
			break;
		case 1:
			currentPowerFreqFactor++;
			if(currentPowerFreqFactor == freqToChangeFrame)
			{				
				currentPowerFreqFactor = 0;
				powerFactor++;				
			}
			
			if(powerFactor>=_imgROWS_COL.length)
				powerFactor = 0;
			img = _imgROWS_COL[powerFactor];
			break;

		case 2:
			currentPowerFreqFactor++;
			if(currentPowerFreqFactor == freqToChangeFrame)
			{				
				currentPowerFreqFactor = 0;
				powerFactor++;		
			}
			
			if(powerFactor>=_imgRANDOM.length)
				powerFactor = 0;
			img = _imgRANDOM[powerFactor];
			break;
		}
		
		
		if(img!=null)
			graphics.drawImage(img, getInitialXCoord() + xoffset, getInitialYCoord() + yoffset, 0 );
		
		img = null;
		
		// Colours 1 to 7 each map to one image; 0 or any unlisted value draws no gem.
		switch (color) {
		case 7:
			img = _imgBlue;
			break;
		case 5:
			img = _imgGreen;
			break;
		case 1:
			img = _imgWhite;
			break;
		case 2:
			img = _imgRed;
			break;
		case 3:
			img = _imgPurple;
			break;
		case 4:
			img = _imgOrange;
			break;
		case 6:
			img = _imgYellow;
			break;

		}
		
		if(img!=null){
			graphics.drawImage(img, getInitialXCoord() + xoffset, getInitialYCoord() + yoffset, 0 );			
		}
		// The bomb animation ends once currentFrame reaches the number of blast images.
		if(animationType == ANIMATION_BOMB){
			curFreq++;
			if(freqToChangeFrame == curFreq){
				curFreq = 0;
				++currentFrame;
				
			}
			
			if(currentFrame>=blastImages.length)
				setAnimationType(ANIMATION_NONE);
			

		}
		else if(animationType == ANIMATION_ROW_COLUMN){
			// The fade drops alpha by 5 per draw, so from 255 it goes negative on the 52nd draw,
			// then the animation ends and alpha returns to 255.
			currentGlobalAlpha -= 5;
			if(currentGlobalAlpha < 0){
				currentGlobalAlpha = 0;
				setAnimationType(ANIMATION_NONE);
				currentGlobalAlpha = 255;
			}
		}
		else if(animationType == ANIMATION_RANDOM){
			currentGlobalAlpha -= 5;
			if(currentGlobalAlpha < 0){
				currentGlobalAlpha = 0;
				setAnimationType(ANIMATION_NONE);
				currentGlobalAlpha = 255;
			}
		}
	}

	
	/**
	 * This overload does not override Object.equals; it is false whenever this gem is empty and
	 * otherwise compares colours only.
	 */
	public boolean equals(JewelObj obj){
		if(color == 0)
			return false;
		if(obj.getColor() == getColor()){
			return true;
		}
		return false;
	}
	/**
	 * Here the emptiness check is on the argument, so asking whether a gem equals 0 always gives
	 * false.
	 */
	public boolean equals(int color){
		if(color == 0)
			return false;
		if(getColor() == color){
			return true;
		}
		return false;
	}
	public boolean isNull(){
		if(getColor() == 0){
			return true;
		}
		return false;
	}
	public void setInitalX(int initX) {
		this.initalX = initX*GEM_WIDTH;
	}
	
	private int getInitialXCoord() {
		return initalX;
	}
	
	private int getInitialYCoord() {
		return initialY;
	}
	
	public int getFinalXCoord() {
		return finalX;
	}

	private void setInitialXCoord(int initalX) {		
		this.initalX = initalX;
	}

	private void setInitialYCoord(int initialY) {		
		this.initialY = initialY;
	}
	
	private int getFinalYCoord() {		
		return finalY;
	}
	
	/**
	 * Integer division truncates, so mid-move this returns the cell the pixel position has passed
	 * into, not the target.
	 */
	public int getInitalX() {
		return this.initalX/GEM_WIDTH ;
	}
	public void setInitialY(int initY) {
		this.initialY = initY*GEM_HEIGHT;
	}

	public int getInitialY() {		
		return initialY/GEM_HEIGHT;
	}
	
	public void setFinalY(int finalY) {		
		this.finalY = finalY*GEM_HEIGHT;
	}
	public int getFinalY() {		
		return finalY/GEM_HEIGHT;
	}
	public void setFinalX(int finalX) {		
		this.finalX = finalX*GEM_WIDTH;
	}
	public int getFinalX() {		
		return finalX/GEM_WIDTH;
	}
	public void setAsNull() {
		setColor(0);
	}
	/**
	 * A gem counts as falling until both pixel coordinates reach their targets, which the steps in
	 * drawGems bring about.
	 */
	public boolean isFalling() {
		if(finalX != initalX || initialY!=finalY)
			return true;
		return false;
	}
	
	
}
