/*
 * Entry point of the application. The constructor caches the Display on first use and registers
 * the midlet in Config. start fills a settings table for the ad manager and passes it on.
 * startMainApp queues a start page view, shows the splash screen for SPLASH_SCREEN_TIME
 * milliseconds and then shows the home screen.
 */
package in.spice.jellyworld.midlet;

import com.emobtech.googleanalyticsme.PageView;
import com.emobtech.googleanalyticsme.Tracker;

import in.spice.jellyworld.common.Config;
import in.spice.jellyworld.screen.HomeScreen;
import in.spice.jellyworld.screen.SplashScreen;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.UVserv;

import vAdEngine.VservInterface;
import vAdEngine.VservManager;

public class MainMidlet  extends UVserv implements VservInterface {

	public static Display display;
	
    public MainMidlet() {		
		// display is static, so it is fetched once and reused by other instances.
		if(display == null){
			display = Display.getDisplay(this);
		}
		Config.midlet = this;
	}
    
	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {

		
	}

	protected void pauseApp() {

	}


	protected void start() throws MIDletStateChangeException {
		  		  		  
          
      Hashtable vservConfigTableAd = new Hashtable();
      
      // Set zone ID
      vservConfigTableAd.put("zoneId","ZONE_ID_PLACEHOLDER");  
      
      // Set place in application where you want to show the ad
      vservConfigTableAd.put("showAt","start");      
 
       // Set the time out for ad loading
      vservConfigTableAd.put("timeout","15");        
      
      // The ad has to be viewed before continuing
      vservConfigTableAd.put("viewMandatory","true"); 
      
      new VservManager(this, vservConfigTableAd);
       
    }

	public void constructorMainApp() {
	}

	public void resumeMainApp() {
	}

	public void startMainApp() {
		Tracker tracker = Tracker.getInstance(this, "UA-XXXXXXXX-X");
        tracker.addToQueue(new PageView("/midlet_started")); 
		
		 // The sleep blocks whichever thread calls startMainApp, which keeps the splash visible
		 // before it is replaced.
		 display.setCurrent(new SplashScreen());
			try {
				Thread.sleep(Config.SPLASH_SCREEN_TIME);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
	         display.setCurrent (new HomeScreen());
	}
}
