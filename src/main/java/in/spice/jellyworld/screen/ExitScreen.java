/*
 * Runs the confirmation dialog that asks whether to leave the game. It draws over the dim layer,
 * popup image and shared static two-button object `focus1` owned by GameOverScreen. On
 * construction it requests a banner ad, and paints it across the top once a listener callback
 * delivers an image or a text. Taps and the "g" key act on the focused button: left queues an
 * analytics page view, calls the midlet's destroyApp and builds an end-of-session ad manager,
 * while right returns to HomeScreen. Because `focus1` is shared, the constructor first resets its
 * focus to the left button.
 */
package in.spice.jellyworld.screen;

import com.emobtech.googleanalyticsme.PageView;
import com.emobtech.googleanalyticsme.Tracker;

import in.spice.jellyworld.common.Config;
import in.spice.jellyworld.midlet.MainMidlet;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

import pelvoRo.VservAd;
import pelvoRo.VservAdListener;
import pelvoRo.VservManager;

public class ExitScreen extends Canvas implements VservAdListener {
	/**
	 * Banner ad objects created in initlize; `imageAd` and `textAd` stay null until
	 * vservAdReceived fills one of them.
	 */
	private VservManager vservManager;
	private VservAd vservAd;
	Image imageAd;
	String textAd;
	public ExitScreen() {
		setFullScreenMode(true);
		// `focus1` keeps whatever focus the previous screen left, so the left (yes) button is
		// focused again here.
		GameOverScreen.focus1.setFocusLeft(true);
		GameOverScreen.focus1.setFocusRight(false);
		initlize();
	}

	private void initlize() {
		Hashtable vservConfigTable = new Hashtable();
		vservConfigTable.put("appId", "YOUR_APP_ID");
		// The manager is built before the ad, and requestAd reports back only through
		// vservAdReceived or vservAdFailed below.
		vservManager = new VservManager(Config.midlet, vservConfigTable);
		vservAd = new VservAd(this);
		vservAd.requestAd();

	}

	public void vservAdReceived(Object ad) {
		// The ad type string picks which field is filled; any other type is ignored, and on
		// failure both stay null so paint draws no ad.
		if (((VservAd) ad).getAdType().equals("image")) {
			imageAd = (Image) ((VservAd) ad).getAd();
			System.out.println("image");
		} else if (((VservAd) ad).getAdType().equals("text")) {
			textAd = (String) ((VservAd) ad).getAd();
			System.out.println("text");
		}

	}

	public void vservAdFailed(Object source) {
		System.out.println("not received");
	}

	protected void paint(Graphics g) {
		// Paint order matters: dim layer, popup, buttons with the exit message, and the ad last so
		// it sits on top at y = 0.
		g.drawImage(GameOverScreen.blankScreen, 0, 0, 0);
		GameOverScreen.focus1.drawBaseImage(g,
				GameOverScreen.WhiteScreenBG, GameOverScreen.x,
				GameOverScreen.y);
		GameOverScreen.focus1.draw(g, Config.YES_TEXT, Config.NO_TEXT,
						Config.EXIT_MSG, Config.NONFOCUS_COLOR,0);
		if (imageAd != null) {
			// Centred horizontally, e.g. a 200-wide image on a 240-wide screen is drawn at x = 20.
			g.drawImage(imageAd, (Config.SCREEN_WIDTH - imageAd.getWidth()) / 2,
					0, 0);
		}
		if (textAd != null) {
			Font font = g.getFont();
			g.drawString(textAd, (Config.SCREEN_WIDTH - font.stringWidth(textAd)) / 2,
					0, 0);
		}
	}

	protected void pointerPressed(int x, int y) {
		// Bounds are strict, so x = 0 or y = 0 never count. This check is separate from the button
		// tests below, so one tap can trigger the ad and a button.
		if (x > 0 && x < Config.SCREEN_WIDTH && y > 0
				&& y < Config.AD_MANAGER_HEIGHT && vservAd.hasAction) {
			vservAd.handleAdAction();
		}if (x > GameOverScreen.focus1.getLeftX()
				&& x < GameOverScreen.focus1.getLeftX()
						+ GameOverScreen.focus1.getImageWidth()
				&& y > GameOverScreen.focus1.getY()
				&& y < GameOverScreen.focus1.getY()
						+ GameOverScreen.focus1.getImageHeight()) {
			GameOverScreen.focus1.setFocusLeft(true);
			GameOverScreen.focus1.setFocusRight(false);
			Tracker tracker = Tracker.getInstance(Config.midlet,
					"UA-XXXXXXXX-X");
			tracker.addToQueue(new PageView("/midlet_end"));

		} else if (x > GameOverScreen.focus1.getRightX()
				&& x < GameOverScreen.focus1.getRightX()
						+ GameOverScreen.focus1.getImageWidth()
				&& y > GameOverScreen.focus1.getY()
				&& y < GameOverScreen.focus1.getY()
						+ GameOverScreen.focus1.getImageHeight()) {
			GameOverScreen.focus1.setFocusLeft(false);
			GameOverScreen.focus1.setFocusRight(true);

		}
		// Repaint so the focus highlight follows the new state.
		repaint();
	}

	protected void pointerReleased(int x, int y) {
		// The action depends only on where the pointer is released, not on where it was pressed or
		// which button is focused.
		if (x > GameOverScreen.focus1.getLeftX()
				&& x < GameOverScreen.focus1.getLeftX()
						+ GameOverScreen.focus1.getImageWidth()
				&& y > GameOverScreen.focus1.getY()
				&& y < GameOverScreen.focus1.getY()
						+ GameOverScreen.focus1.getImageHeight()) {
			

			// Any MIDletStateChangeException is swallowed, so the end-of-session ad manager below
			// is still built.
			try {
				Config.midlet.destroyApp(false);
			} catch (MIDletStateChangeException e) {
			}

			Hashtable vservConfigTableAd = new Hashtable();
			vservConfigTableAd.put("zoneId", "YOUR_ZONE_ID");
			vservConfigTableAd.put("showAt", "end");
			// This manager comes from the vAdEngine package, not the pelvoRo one used for the
			// banner, and is configured to show at the end.
			vAdEngine.VservManager vservManagerAd = new vAdEngine.VservManager(Config.midlet,
					vservConfigTableAd);
		} else if (x > GameOverScreen.focus1.getRightX()
				&& x < GameOverScreen.focus1.getRightX()
						+ GameOverScreen.focus1.getImageWidth()
				&& y > GameOverScreen.focus1.getY()
				&& y < GameOverScreen.focus1.getY()
						+ GameOverScreen.focus1.getImageHeight()) {
			MainMidlet.display.setCurrent(new HomeScreen());

		}
	}
	protected void keyPressed(int keyCode) {

		int gameAction = getGameAction(keyCode);
		// The "g" test compares against the name the device reports for the key, so it works only
		// where that name is "g".
		String key = getKeyName(keyCode);
		System.out.println("key" + key);
		if (key.equals("g")
				) {

			// The focused side decides the action: left logs and exits, anything else goes to
			// HomeScreen.
			if (GameOverScreen.focus1.IsFocusLeft) {
				Tracker tracker = Tracker.getInstance(Config.midlet, "UA-XXXXXXXX-X");
				tracker.addToQueue(new PageView("/midlet_end"));
				
				
				try {
					Config.midlet.destroyApp(false);
				} catch (MIDletStateChangeException e) {
				}
				Hashtable vservConfigTableAd = new Hashtable();
				vservConfigTableAd.put("zoneId", "YOUR_ZONE_ID");
				vservConfigTableAd.put("showAt", "end");
				vAdEngine.VservManager vservManagerAd = new vAdEngine.VservManager(Config.midlet,
						vservConfigTableAd);
			} else {
				MainMidlet.display.setCurrent(new HomeScreen());
			}
		}
		switch (gameAction) {
		case Canvas.LEFT:
			
			
			// Focus moves only when it is on the other side, so pressing LEFT while left is
			// focused changes nothing.
			if (GameOverScreen.focus1.IsFocusRight) {
				GameOverScreen.focus1.setFocusLeft(true);
				GameOverScreen.focus1.setFocusRight(false);

			}
			break;
		case Canvas.RIGHT:
			
			
			if (GameOverScreen.focus1.IsFocusLeft) {
				GameOverScreen.focus1.setFocusRight(true);
				GameOverScreen.focus1.setFocusLeft(false);

			}
			break;

		}

		repaint();
	}

	protected void showNotify() {
	}

}
