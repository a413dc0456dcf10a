package in.spice.jellyworld.screen;

import in.spice.jellyworld.midlet.MainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Scrollable help list. Each item is text wrapped to the item width, with an optional image on its
 * left. UP/DOWN keys and vertical drags either scroll by SCROLL_STEP pixels or move the selection.
 */
public class HelpScreen extends Canvas implements CommandListener {
	protected int linePadding = 2; //pixels between lines

	protected int margin = 2; //margin on each item, pixels
	protected int padding = 2; //padding in item, pixels

	protected Font font = Font.getDefaultFont();//font used for drawing text

	//colors
	protected int bgColor = 0xffffff; //background of all lstbox
	protected int foreColor = 0x000000; //color of text for non-selected item
	protected int foreSelectedColor = 0xffffff; //color of text for selected item
	protected int backColor = 0xffffff; //background of item
	protected int backSelectedColor = 0x0000ff; //background of item when it selected
	//colors for border if it's>0
	protected int borderWidth = 3; //width of the border, pixels (0 - no border)
	protected int borderColor = 0x000000; //color of the border
	protected int borderSelectedColor = 0xff0000; //color of the border of selected item

	String[][] itemLines = null; //array of [position][line]
	Image[] images; // array of images
	int itemsCount=0;
	int itemdragged=0;
	public int selectedItem = 0; //current position
	int[] itemsTop=null;   //top coordinate of each item in form (left, top) (we don't store left - it's margin)
	int[] itemsHeight=null; //height of each item
	int scrollTop=0;
	final int SCROLL_STEP=40;

	public HelpScreen(String title,String[] items, Image[] imageElements) {
		setTitle(title);
		setFullScreenMode(false);
		backCommand = new Command("Back", Command.BACK, 2);
		addCommand(backCommand);
		setCommandListener(this);
		
		images=imageElements;
		itemLines = new String[items.length][];
		itemsTop = new int[itemLines.length+1];
		itemsHeight = new int[itemLines.length];
		itemsCount=itemdragged=itemLines.length;
		for (int i = 0; i<itemLines.length; i++) {
			Image imagePart = getImage(i);
			// Text wraps only in the space right of the image. Example: screen width 240 gives an
			// item width of 226; with a 50 px image, text gets 226-(50+2)=174.
			int w=getItemWidth()-(imagePart!=null?imagePart.getWidth()+padding:0);
			itemLines[i] = getTextRows(items[i], font, w);
		}
		
	}
	/**
	 * Removes border, padding and margin from both sides. Example: 240-6-4-4=226.
	 */
	public int getItemWidth(){
		return getWidth()-2*borderWidth-2*padding-2*margin;
	}
	
	

	
	/**
	 * Scrolling takes priority: the selection moves only once the selected item is fully in view.
	 * itemsTop and itemsHeight come from the last paint, so they are zero until the first paint.
	 */
	protected void keyPressed(int key) {
		int keyCode = this.getGameAction(key);
		if (itemLines.length>0){
			if (keyCode==UP){
				if(itemsTop[selectedItem]<scrollTop){ //selected item is above scroll
						scrollTop-=SCROLL_STEP;
						repaint();
					}
				else if (selectedItem>0){
					selectedItem--;
					repaint();
				}
			}
			else if (keyCode==DOWN){
				if((itemsTop[selectedItem]+itemsHeight[selectedItem])>=(scrollTop+getHeight())){ //selected item is below scroll
					scrollTop+=SCROLL_STEP;
					repaint();
				}
				else if (selectedItem<(itemLines.length-1)){
					selectedItem++;
					repaint();
				}
			}
		}
	}

	Image getImage(int index){
		// Items without a matching image (no array, or a shorter one) get null and are drawn as
		// text only.
		return (images==null || images.length<=index?null:images[index]);
	}
	/**
	 * Besides drawing, this recomputes itemsTop and itemsHeight, which key and drag handling read.
	 */
	protected void paint(Graphics g) {
		//draw background
		g.setColor(bgColor);
		g.fillRect(0, 0, getWidth(), getHeight());

		//draw items
		g.translate(0, -scrollTop);
		int top=0;
		g.setFont(font);
		int itemHeight=0;
		for (int i = 0; i<itemLines.length; i++) {
			int itemRows=itemLines[i].length;
			Image imagePart = getImage(i);
			// Item height is the larger of the text block and the image. Example: 3 rows, font
			// height 14, linePadding 2 gives 3*14+2*2=46.
			if(imagePart==null || itemRows*font.getHeight()+linePadding*(itemRows-1) > imagePart.getHeight())
				itemHeight=itemRows*font.getHeight()+linePadding*(itemRows-1);
			else
				itemHeight=imagePart.getHeight();
			itemsTop[i]=top;
			if (imagePart!=null){
				if(imagePart.getHeight()>itemHeight)
					itemHeight = imagePart.getHeight(); //take the max
			}

			// Example: 46+2*2+2*3=56 drawn, and 56+2*2=60 stored as the item's full slot.
			itemHeight+=2*padding+2*borderWidth;
			itemsHeight[i]=itemHeight+2*margin;
			// This translation is undone after each item, so every item is offset from the scroll
			// origin rather than from the previous item.
			g.translate(0, top);
			if (borderWidth>0) {
				g.setColor((i==selectedItem?borderColor:borderColor));
				g.fillRect(margin, margin, getWidth()-2*margin, itemHeight);
			}
			g.setColor((i==selectedItem?0x000000:0x000000));
			g.fillRect(margin+borderWidth, margin+borderWidth, getWidth()-2*margin-2*borderWidth, itemHeight-2*borderWidth);
			//end of drawing background
			if (imagePart!=null)g.drawImage(imagePart, margin+borderWidth+padding, margin+borderWidth+padding, Graphics.LEFT | Graphics.TOP);
			g.setColor((i==selectedItem?foreSelectedColor:foreSelectedColor));
			int textLeft=margin+borderWidth+padding+((imagePart!=null)?(imagePart.getWidth()+padding):0);
			for (int j = 0; j<itemRows && i<itemsCount; j++) {
				g.drawString(itemLines[i][j], textLeft, margin+borderWidth+padding+(j*(linePadding+font.getHeight())), Graphics.LEFT | Graphics.TOP);
			}
			g.translate(0, -top);
			top+=itemHeight+2*margin;
		}
		g.translate(0, scrollTop);
	}
	/**
	 * Greedy word wrap on single spaces. Runs of spaces give empty tokens, which are skipped. A
	 * word wider than width is kept whole on its own row, not split. Empty text gives no rows.
	 */
	public static String[] getTextRows(String text, Font font, int width) {
		final char SPACE_CHAR=' ';
		final String VOID_STRING="";
		int prevIndex=0;
		int currIndex=text.indexOf(SPACE_CHAR);
		Vector rowsVector = new Vector();
		StringBuffer stringBuffer = new StringBuffer();
		String currentRowText=VOID_STRING;
		while (prevIndex!=-1) {
			int startCharIndex=(prevIndex==0?prevIndex:prevIndex+1);
			String currentToken;
			if(currIndex!=-1)
				currentToken=text.substring(startCharIndex,currIndex);
			else
				currentToken=text.substring(startCharIndex);
			//go to next iteration
			prevIndex=currIndex;
			currIndex=text.indexOf(SPACE_CHAR, prevIndex+1);
			// this happens sometimes
			if (currentToken.length()==0) continue;
			// try to fit word into the current line
			if (stringBuffer.length()>0) stringBuffer.append(SPACE_CHAR); // first space is added only if current line has something
			stringBuffer.append(currentToken);
			int w = font.stringWidth(stringBuffer.toString());
			//if w is still less than width, saved the line: Line length <= width
			if (w > width) {
				//if previous saved line exists, then add to vector
				if(currentRowText.length()>0)
					rowsVector.addElement(currentRowText);
				//clear & save current line as previous line
				stringBuffer.setLength(0);
				currentRowText=VOID_STRING;

				stringBuffer.append(currentToken);

				currentRowText=stringBuffer.toString();
			}else{
				currentRowText=stringBuffer.toString();
			}
		}
		// Flushes the last row, which the loop never adds itself.
		if(currentRowText.length()>0)
			rowsVector.addElement(currentRowText);
		String[] rowsArray = new String[rowsVector.size()];
		rowsVector.copyInto(rowsArray);
		return rowsArray;
	}
	private int sY=0;
	private int dragY=0;
	int startXpoint;
	int startYpoint;
	/**
	 * A drag down acts like UP and a drag up like DOWN. A step fires only after more than 3 px of
	 * movement since the last step (dragY), measured on the previous sample sY.
	 */
	protected void pointerDragged(int x, int y) {
		
		if(y>sY){
			if(sY-dragY>3 ){
				
					if(itemsTop[selectedItem]<scrollTop){ //selected item is above scroll
						scrollTop-=SCROLL_STEP;
						repaint();
					}
					else if (selectedItem>0){
						
						selectedItem--;
						
						repaint();
					}
				dragY=sY;
			}
		}else if(y<sY){
			if(dragY-sY>3 ){
				
				if((itemsTop[selectedItem]+itemsHeight[selectedItem])>=(scrollTop+getHeight())){ //selected item is below scroll
					scrollTop+=SCROLL_STEP;
					repaint();
				}
				else if (selectedItem<(itemLines.length-1)){
					selectedItem++;
					
					repaint();
				}
				dragY=sY;
			}
		}sY=y;
		repaint();
	}

	
	/**
	 * Resets both anchors so a new drag starts from the touch point.
	 */
	protected void pointerPressed(int x, int y) {
		
		sY=y;
		dragY=y;
	}
	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			// A new HomeScreen is built each time, which rescales its background again.
			MainMidlet.display.setCurrent(new HomeScreen());

		}
	}
	Command backCommand;
}
