/*
 * Shows a full-screen splash image scaled to the canvas size, storing that size in Config for
 * later screens, then calls Config.loadBitmap.
 */
package in.spice.jellyworld.screen;

import in.spice.jellyworld.common.Config;
import in.spice.jellyworld.common.ScaleImage;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SplashScreen extends Canvas{
	private static Image  splash;
	Image screen;
	Sprite sprite;
    public SplashScreen(){
    	
		setFullScreenMode(true);
	    // Read after switching to full screen; the scaling below and HomeScreen use these fields.
	    Config.SCREEN_HEIGHT= getHeight();
	    Config.SCREEN_WIDTH =getWidth();
	    System.out.println(Config.SCREEN_HEIGHT+""+Config.SCREEN_WIDTH);
    	splash= ScaleImage.CreateScaledImage(Config.getFolderImage("gamescreen", Config.splash_screen_bitmap),Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);
    	Config.loadBitmap();
    }
   protected void paint(Graphics g) {
	   g.drawImage(splash, 0, 0, 0);
}
}
