/*
 * Draws a themed button that swaps in a focused image when its focus flag is set, either alone or
 * as a left/right pair over a popup base image. The constructor loads both images from the theme
 * folder, scales them to a percentage of the screen and fixes the single button's position. For
 * the pair layout, drawBaseImage must run before the six-argument draw, because it records the
 * base image and origin that draw reads. That draw also stores the button coordinates it computes,
 * which the getters return afterwards.
 */
package in.spice.jellyworld.common;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class YeloFocus
{
	/**
	 * IsFocusLeft and IsFocusRight are read only by the popup draw; IsFocus is read only by the
	 * single-button draw.
	 */
	public boolean IsFocusLeft = false;
	public boolean IsFocusRight = false;
	public boolean IsFocus = false;
	private String Focusbutton, Unfocusbutton;
       
    private String theme = "";
	private int x_coor, y_coor;
	private Image button_img, button_focus;
	private String textOnImage;
	int textColor;
	
	
	/**
	 * Width and height are percentages of the screen, so 50 and 10 on a 240x320 screen give a
	 * 120x32 button.
	 */
	public YeloFocus( String fimg , String unfimg, int xPos, int yPos, String folderName, int buttonImageWidth, int buttonImageHeight,String textonImage, int textColor) {
		this.Focusbutton = fimg;
		this.Unfocusbutton = unfimg;			
		this.theme = folderName;

		this.button_img	= ScaleImage.CreateScaledImage(Config.getFolderImage(theme, this.Unfocusbutton), (Config.SCREEN_WIDTH*buttonImageWidth)/100, (Config.SCREEN_HEIGHT*buttonImageHeight)/100);
		this.button_focus = ScaleImage.CreateScaledImage(Config.getFolderImage(theme, this.Focusbutton), (Config.SCREEN_WIDTH*buttonImageWidth)/100, (Config.SCREEN_HEIGHT*buttonImageHeight)/100);
		// xPos spreads the spare width, so 0 is the left edge, 100 the right edge and 50 centres:
		// (240-120)*50/100 = 60.
		this.x_coor	= (Config.SCREEN_WIDTH - this.button_img.getWidth()) * xPos/100;
		// yPos is a plain percentage of screen height for the top edge, with no height correction.
		this.y_coor	= (Config.SCREEN_HEIGHT) * yPos/100;
		this.textOnImage = textonImage;
		this.textColor = textColor;
	}
	
	
	public void draw(Graphics g, int anchor)	{
		
		// The unfocused image is always drawn; when focused, the focus image is drawn over it at
		// the same spot.
		g.drawImage(this.button_img, x_coor, y_coor, anchor);
		
		if(this.IsFocus)
			g.drawImage(this.button_focus, x_coor, y_coor, anchor);
		g.setColor(this.textColor);
		g.setFont(this.font);
		
		// The label is centred on the button using the medium font; the arithmetic treats x_coor
		// and y_coor as the top-left corner.
		g.drawString(textOnImage, x_coor + ((this.getImageWidth()-g.getFont().stringWidth(textOnImage))/2) , y_coor+((this.getImageHeight() - g.getFont().getHeight())/2) , anchor);
	}

	
	public int getXCordinate(){
		return x_coor;		
	}
	
	public int getyCordinates()
	{
		return y_coor;	
	}
	
	private Image baseImage;
	private int baseImagewidth;
	private int baseImageHeight;
	private int baseImageX;
	private int baseImageY;
	private int leftX,y1, rightX;
	public void drawBaseImage( Graphics g, Image baseImage, int x, int y)
	{	
		g.drawImage(baseImage, x, y, 0);
		this.baseImage = baseImage;
		baseImageX = x;
		baseImageY = y;
	}
	
	Font font1   = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL );

	public void draw(Graphics g, String leftText, String rigtText, String exitMessage, int textColor, int anchor)	{
		
		baseImagewidth = this.baseImage.getWidth();
		baseImageHeight = this.baseImage.getHeight();

		g.setColor(textColor);
		
		g.setFont(font1);
		
		// Each button is centred in its half of the base image: base at x 20, width 200 and button
		// 60 give leftX = 20+(100-60)/2 = 40 and rightX = 20+100+20 = 140.
		leftX = baseImageX + (baseImagewidth/2-button_img.getWidth())/2;
		y1 = baseImageY + (baseImageHeight/2-button_img.getHeight())/2;
		// Adding half the base height moves the buttons into the lower half, centred vertically
		// there.
		y1+=baseImageHeight/2;
		g.drawImage(this.button_img, leftX, y1, anchor);
		if(this.IsFocusLeft) {
			g.drawImage(this.button_focus, leftX, y1, anchor);
		}
		g.drawString(leftText, leftX + ((button_img.getWidth()-g.getFont().stringWidth(leftText))/2) , y1+((this.button_img.getHeight() - g.getFont().getHeight())/2) , 0);

		
		rightX = baseImageX+baseImagewidth/2+(baseImagewidth/2-button_img.getWidth()) /2;
		
		g.drawImage(this.button_img, rightX, y1, anchor);
		if(this.IsFocusRight) {
			g.drawImage(this.button_focus, rightX, y1, anchor);
		}
		g.drawString(rigtText, rightX + ((button_img.getWidth()-g.getFont().stringWidth(rigtText))/2) , y1+((this.button_img.getHeight() - g.getFont().getHeight())/2) , 0);
		
		g.setColor(Config.POP_UP_TEXT_COLOR);
		// The message uses the medium font and popup colour, and is wrapped to the base width from
		// the base image's top-left corner.
		Config.drawMultilineString(g, font, exitMessage, baseImageX, baseImageY, 0, this.baseImagewidth);
	}
	
	
	/**
	 * leftX, rightX and y1 hold the values from the last popup draw, and are zero before the first
	 * one.
	 */
	public int getLeftX(){
		return leftX;
	}
	public int getRightX(){
		return rightX;
	}
	public int getY(){
		return y1;
	}

	
	public int getImageWidth(){
		return button_img.getWidth();
	}

	
	public int getImageHeight(){
		return button_img.getHeight();
	}

	/**
	 * The medium font is used for the single-button label and the popup message; font1 is used for
	 * the pair's labels.
	 */
	Font font   = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM );

	public void setFocusLeft(boolean b) {
		IsFocusLeft = b;
	}
	
	public void setFocusRight(boolean b) {
		IsFocusRight = b;
	}
	
	public void setFocus(boolean b) {
		IsFocus = b;
	}
}
