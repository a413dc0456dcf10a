/*
 * Shows a full-screen menu with a scaled background and three buttons (play, help, exit), each a
 * YeloFocus drawn at fixed coordinates. Focus moves between the buttons with the UP/DOWN game
 * actions or a pointer press. A pointer release over a button, or the key named "g", switches the
 * display to the GameScreen singleton, a new HelpScreen or a new ExitScreen. The Back command and
 * the SOFT1 key both lead to the ExitScreen.
 */
package in.spice.jellyworld.screen;

import in.spice.jellyworld.common.Config;
import in.spice.jellyworld.common.ScaleImage;
import in.spice.jellyworld.common.YeloFocus;
import in.spice.jellyworld.midlet.MainMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HomeScreen extends Canvas implements CommandListener {
	YeloFocus focus1, focus2, focus3;
	public static Image homeScreenImage;
	private Command backCommand;  
	Alert alert;
	public HomeScreen(){
		setFullScreenMode(true);
		// Scaled to Config.SCREEN_WIDTH/SCREEN_HEIGHT, which SplashScreen fills from its own
		// canvas size; the field is static and is reassigned each time a HomeScreen is built.
		homeScreenImage = ScaleImage.CreateScaledImage(Config.getFolderImage("gamescreen", Config.home_bg),Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
		
		focus1 = new YeloFocus(Config.focusButton,Config.unFocusButton , 90, 25, "gamescreen", 32,16, Config.PLAY_TEXT,Config.NONFOCUS_COLOR);
		focus2 = new YeloFocus(Config.focusButton,Config.unFocusButton , 90, 45, "gamescreen", 32,16, Config.HELP,Config.NONFOCUS_COLOR);
		focus3 = new YeloFocus(Config.focusButton,Config.unFocusButton , 90, 65, "gamescreen", 32,16, Config.EXIT_TEXT,Config.NONFOCUS_COLOR);
		
		// Starting with the play button focused gives the UP/DOWN and "g" handling a defined
		// starting point.
		focus1.setFocus(true);

		backCommand = new Command("Back", Command.BACK, 1);  
		addCommand(backCommand);  
		setCommandListener(this);
	}
	protected void paint(Graphics g) {
		g.drawImage(homeScreenImage, 0, 0, 0);
		
       
        focus1.draw(g, 0);
        focus2.draw(g, 0);
        focus3.draw(g, 0);
	}
	
	protected void pointerPressed(int x, int y) {
		// Hit tests use strict comparisons, so a touch exactly on a button's edge misses it. A
		// press only moves focus; changing screens waits for pointerReleased.
		if((x > focus1.getXCordinate()) && (x < focus1.getXCordinate()+focus1.getImageWidth()) && (y > focus1.getyCordinates()) && (y < focus1.getyCordinates()+focus1.getImageHeight())){
			System.out.println("hi");
			focus1.setFocus(true);
			focus2.setFocus(false);
			focus3.setFocus(false);
		}
		else if((x > focus2.getXCordinate()) && (x < focus2.getXCordinate()+focus2.getImageWidth()) && (y > focus2.getyCordinates()) && (y < focus2.getyCordinates()+focus2.getImageHeight())){
			focus1.setFocus(false);
			focus2.setFocus(true);
			focus3.setFocus(false);
		}
		
		else if((x > focus3.getXCordinate()) && (x < focus3.getXCordinate()+focus3.getImageWidth()) && (y > focus3.getyCordinates()) && (y < focus3.getyCordinates()+focus3.getImageHeight())){
			focus1.setFocus(false);
			focus2.setFocus(false);
			focus3.setFocus(true);
		}
		// Repaints even when the press hit no button.
		repaint();
		
	}
	
	protected void pointerReleased(int x, int y) {
		if((x > focus1.getXCordinate()) && (x < focus1.getXCordinate()+focus1.getImageWidth()) && (y > focus1.getyCordinates()) && (y < focus1.getyCordinates()+focus1.getImageHeight())){
			// Release opens the screen under the pointer whether or not the press started on the
			// same button.
			MainMidlet.display.setCurrent(GameScreen.getInstance());
		}
		else if((x > focus2.getXCordinate()) && (x < focus2.getXCordinate()+focus2.getImageWidth()) && (y > focus2.getyCordinates()) && (y < focus2.getyCordinates()+focus2.getImageHeight())){
			MainMidlet.display.setCurrent(new HelpScreen(Config.HELP, Config.helpText, Config.helpImages));
		}

		else if((x > focus3.getXCordinate()) && (x < focus3.getXCordinate()+focus3.getImageWidth()) && (y > focus3.getyCordinates()) && (y < focus3.getyCordinates()+focus3.getImageHeight())){
			MainMidlet.display.setCurrent(new ExitScreen());
		}
		
	}
	protected void keyPressed(int keyCode) {
		
		String key = getKeyName(keyCode);
		System.out.println("key"+key);
		// SOFT1 is routed through commandAction, so it behaves like the Back command and opens
		// ExitScreen.
		if(key.equals("SOFT1")){
			commandAction(backCommand, this);
		}
		// Activates the focused button; when neither play nor help is focused, it falls through to
		// exit.
		if(key.equals("g")){
			if(focus1.IsFocus){
				MainMidlet.display.setCurrent(GameScreen.getInstance());
			}else if(focus2.IsFocus){
				MainMidlet.display.setCurrent(new HelpScreen(Config.HELP, Config.helpText, Config.helpImages));
			}
			else{
				// Sets the flag directly rather than via setFocus, and then leaves the screen.
				focus3.IsFocus=true;
				MainMidlet.display.setCurrent(new ExitScreen());
			}
		}
		switch (getGameAction(keyCode))  
        {  

        case UP:
        	// With play focused, UP changes nothing: the focus does not wrap around.
        	if(focus3.IsFocus){
        		focus2.setFocus(true);
        		focus1.setFocus(false);
        		focus3.setFocus(false);
        	}else if(focus2.IsFocus){
        		focus1.setFocus(true);
        		focus2.setFocus(false);
        		focus3.setFocus(false);
        	}
    		repaint();
    		break;
        	 
        case DOWN: 
        	// With exit focused, DOWN changes nothing, mirroring UP at the top.
        	if(focus1.IsFocus){
        		focus2.setFocus(true);	
        		focus3.setFocus(false);
        		focus1.setFocus(false);
        	}else if(focus2.IsFocus){
        		focus3.setFocus(true);
        		focus1.setFocus(false);
        		focus2.setFocus(false);
        	}
        	repaint();
        	break;
        }
		
	}
	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			// Back opens the exit screen instead of leaving the application directly.
			MainMidlet.display.setCurrent(new ExitScreen());
			
		}
	}
}
