/*
 * Runs the jewel-matching play screen around a GameBoard that fills the screen below the ad strip.
 * The selected cell is tracked as a cursor in pixels, and a Timer repaints every 40 ms after a
 * one-second delay. One instance lives in the static `screen`; getInstance creates it lazily, and
 * other screens set it to null to force a fresh game. Keys move the cursor, "g" toggles selection
 * and a direction key swaps the selected jewel, while touch selects a cell on press and swaps
 * toward the drag direction. When the timer finds the board over, it builds an end ad manager,
 * saves a higher score through RMSData and shows GameOverScreen.
 */
package in.spice.jellyworld.screen;

import com.emobtech.googleanalyticsme.Event;
import com.emobtech.googleanalyticsme.Tracker;

import in.spice.jellyworld.common.Config;
import in.spice.jellyworld.common.JewelConstants;
import in.spice.jellyworld.common.ScaleImage;
import in.spice.jellyworld.midlet.MainMidlet;
import in.spice.jellyworld.objects.Coord;
import in.spice.jellyworld.objects.GameBoard;
import in.spice.jellyworld.store.RMSData;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import pelvoRo.VservAd;
import pelvoRo.VservAdListener;
import pelvoRo.VservManager;

public class GameScreen extends GameCanvas implements CommandListener, VservAdListener {
	public static GameScreen screen;
	GameBoard board;

	/**
	 * startTimer cancels this timer and replaces it with a new one each time, since a cancelled
	 * Timer cannot schedule again.
	 */
	private Timer timer = new Timer();

	/**
	 * Pixel position of the top-left corner of the cursor cell; `mXOffset` and `mYOffset` are the
	 * board's origin on screen.
	 */
	private int currentXpos;
	private int mXOffset;

	private int currentYpos;
	private int mYOffset;
	private int prevXpos;
	private int prevYpos;
	Image bgImage;
	private VservManager vservManager;
	private VservAd vservAd;
	Image imageAd;
	String textAd;
	private Command backCommand;

	/**
	 * Where the current touch began; pointerDragged measures the drag from here.
	 */
	int startxpoint;
	int startyPoint;
	int direction;
	Alert alert;

	public GameScreen() {
		super(false);
		setFullScreenMode(true);
		Config.gameCount++;

		mXOffset = 0;
		// The board starts just below the ad strip.
		mYOffset = Config.AD_MANAGER_HEIGHT;
		currentXpos = mXOffset;
		currentYpos = mYOffset;
		prevXpos = mXOffset;
		prevYpos = mYOffset;
		// The board is sized first because the horizontal offset needs its column count; the
		// cursor values set above with `mXOffset` 0 are overwritten next.
		board = new GameBoard(Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT
				- mYOffset);
		// Centres the board, e.g. a 240-wide screen with 7 columns of 32 pixels gives (240 - 224)
		// / 2 = 8.
		mXOffset = (Config.SCREEN_WIDTH - (board.getNumCols() * JewelConstants.GEM_WIDTH)) / 2;
		currentXpos = mXOffset;
		currentYpos = mYOffset;
		prevXpos = mXOffset;
		prevYpos = mYOffset;
		bgImage = ScaleImage.CreateScaledImage(Config.getFolderImage("gamescreen", Config.GAME_BG),
				(Config.SCREEN_WIDTH),(Config.SCREEN_HEIGHT));
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
		initlize();
	}
	private void initlize() {
		Hashtable vservConfigTable = new Hashtable();
		vservConfigTable.put("appId", "YOUR_APP_ID");
		vservManager = new VservManager(Config.midlet, vservConfigTable);
		vservAd = new VservAd(this);
		vservAd.requestAd();

	}

	public static GameScreen getInstance() {
		// Lazily creates the single instance; it is reused until some screen sets `screen` back to
		// null.
		if (screen == null) {
			screen = new GameScreen();
		}
		return screen;
	}

	private void startTimer() {
		// Cancels any running timer first, so repeated showNotify calls never stack timers; no
		// timer is started if the game is already over.
		stopTimer();
		if (board.isGameOver())
			return;

		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				if (board.isGameOver()) {
					// Stops the repaint loop and hands the end-of-game work to a one-shot timer
					// that cancels itself after running once.
					stopTimer();
					final Timer timer1 = new Timer();
					timer1.schedule(new TimerTask() {
						public void run() {
							timer1.cancel();
							Hashtable vservConfigTableAd = new Hashtable();
							vservConfigTableAd.put("zoneId", "YOUR_ZONE_ID");
							vservConfigTableAd.put("showAt", "end");
							VservManager vservManagerAd = new VservManager(
									Config.midlet, vservConfigTableAd);
							// Strictly greater, so tying the stored score, e.g. 500 against 500,
							// is not a new high score.
							if (board.getScore() > RMSData.getScore()) {
								RMSData.setScore(board.getScore());
								MainMidlet.display
										.setCurrent(new GameOverScreen(board
												.getScore(), 1, true));
							} else {
								MainMidlet.display
										.setCurrent(new GameOverScreen(board
												.getScore(), 1, false));
							}
						}

					}, 0);
				} else {
					repaint();
				}
			}
		}, 1000, 40);
	}

	private void stopTimer() {
		if (timer != null)
			timer.cancel();

	}

	public void paint(Graphics g) {

		g.drawImage(bgImage, 0, 0, 0);
		board.drawGameBoard(g, currentXpos, currentYpos, mXOffset, mYOffset);
		if (imageAd != null) {
			g.drawImage(imageAd, (Config.SCREEN_WIDTH - imageAd.getWidth()) / 2,
					0, 0);
		}
		if (textAd != null) {
			Font font = g.getFont();
			g.drawString(textAd, (Config.SCREEN_WIDTH - font.stringWidth(textAd)) / 2,
					0, 0);
		}
	}

	protected void showNotify() {
		// Runs each time the canvas becomes visible, including when "No" on the alert returns
		// here, so the timer restarts and Play_Started is logged again.
		startTimer();
		Tracker tracker = Tracker.getInstance(Config.midlet, "UA-XXXXXXXX-X");
		tracker.addToQueue(new Event("Game_Play", "Play_Started", "Game_Play",
				null));

	}

	protected void hideNotify() {
		Tracker tracker = Tracker.getInstance(Config.midlet, "UA-XXXXXXXX-X");
		// Logs the board score cast to int as the event value.
		tracker.addToQueue(new Event("Game_Play", "Play_End", "Game_Play",
				new Integer((int) board.getScore())));
	}

	protected void pointerDragged(int x, int y) {

		// The dominant axis picks the direction, and equal magnitudes count as vertical, e.g.
		// xdiff 10, ydiff -30 gives NORTH. Each drag event swaps from the cell that pointerPressed
		// put under the cursor.
		int xdiff = x - startxpoint;
		int ydiff = y - startyPoint;
		if (Math.abs(xdiff) > Math.abs(ydiff)) {
			if (xdiff > 0) {
				direction = GameBoard.DIRECTION_EAST;
			} else {
				direction = GameBoard.DIRECTION_WEST;
			}
		} else {
			if (ydiff > 0) {
				direction = GameBoard.DIRECTION_SOUTH;
			} else {
				direction = GameBoard.DIRECTION_NORTH;
			}

		}
		board.swapJewel((currentXpos - mXOffset) / JewelConstants.GEM_WIDTH,
				(currentYpos - mYOffset) / JewelConstants.GEM_HEIGHT, direction);
		board.isSelected = false;
	}

	protected void pointerPressed(int x, int y) {
		startxpoint = x;
		startyPoint = y;
		// Integer division truncates toward zero, so a point just left of the board, e.g. x = 5
		// with offset 8, still gives column 0; the >= checks below exclude it.
		int bubbleX = (x - mXOffset) / JewelConstants.GEM_WIDTH;
		int bubbleY = (y - mYOffset) / JewelConstants.GEM_HEIGHT;
		if (bubbleX < board.getNumCols() && bubbleY < board.getNumRows()
				&& x >= mXOffset && y >= mYOffset) {
			currentXpos = bubbleX * JewelConstants.GEM_WIDTH + mXOffset;
			currentYpos = bubbleY * JewelConstants.GEM_HEIGHT + mYOffset;
			board.isSelected = true;

		}
		// Taps inside the top strip go to the ad when it has an action, in addition to any cell
		// selection above.
		if (x > 0 && x < Config.SCREEN_WIDTH && y > 0
				&& y < Config.AD_MANAGER_HEIGHT && vservAd.hasAction) {
			vservAd.handleAdAction();
		}
	}

	public void vservAdReceived(Object ad) {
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

	public void commandAction(Command c, Displayable d) {
		if (c == backCommand) {
			showConfirmationYesOrNo(" ", Config.EXIT_MSG);
		}

	}

	protected void showConfirmationYesOrNo(String title, String text) {
		// "Yes" goes home, stops the timer and clears `screen` so the next game starts fresh. "No"
		// shows the same instance again through getInstance.
		alert = new Alert(title, text, null, AlertType.CONFIRMATION);
		alert.addCommand(new Command("Yes", Command.OK, 1));
		alert.addCommand(new Command("No", Command.CANCEL, 1));
		alert.setCommandListener(new CommandListener() {

			public void commandAction(Command c, Displayable d) {
				if (c.getLabel().equals("Yes")) {
					MainMidlet.display.setCurrent(new HomeScreen());
					stopTimer();
					screen = null;
					alert = null;
				}
				if (c.getLabel().equals("No")) {
					MainMidlet.display.setCurrent(GameScreen.getInstance());
					alert = null;

				}

			}
		});
		MainMidlet.display.setCurrent(alert);
	}

	protected void keyPressed(int keyCode) {
		int gameAction = getGameAction(keyCode);
		String key = getKeyName(keyCode);
		System.out.println("key" + key);
		// The SOFT1 key name is treated like the Back command, opening the same confirmation.
		if (key.equals("SOFT1")) {
			commandAction(backCommand, this);
		}

		if (key.equals("g")) {
			// The key is ignored unless the board reports a normal state, and the return also
			// skips the movement handling below.
			if (!board.isStateNormal())
				return;

			// Toggles selection and records the cursor cell as the board's current coordinate.
			if (board.isSelected == false) {
				board.currentCoord = new Coord((currentXpos - mXOffset)
						/ (JewelConstants.GEM_WIDTH),
						(currentYpos - mYOffset) / (JewelConstants.GEM_HEIGHT));
				board.isSelected = true;
			} else {
				board.isSelected = false;
				board.currentCoord = null;
			}

		}
		switch (gameAction) {
		case Canvas.UP:
			System.out.println("UP1");
			// With a jewel selected, a direction key swaps it with that neighbour and clears the
			// selection, and the cursor still moves the same way.
			if (board.isSelected) {
				board.swapJewel(
						((currentXpos - mXOffset) / JewelConstants.GEM_WIDTH),
						((currentYpos - mYOffset) / JewelConstants.GEM_HEIGHT),
						GameBoard.DIRECTION_NORTH);
				board.isSelected = false;
				board.currentCoord = null;
			}
			// The cursor stops at the top row, where `currentYpos` equals `mYOffset`.
			if (currentYpos != mYOffset && currentYpos != -1) {
				currentYpos -= JewelConstants.GEM_HEIGHT;
			}
			break;
		case Canvas.LEFT:
			if (board.isSelected) {
				board.swapJewel(
						((currentXpos - mXOffset) / JewelConstants.GEM_WIDTH),
						((currentYpos - mYOffset) / JewelConstants.GEM_HEIGHT),
						GameBoard.DIRECTION_WEST);
				board.isSelected = false;
				board.currentCoord = null;
			}
			if (currentXpos != mXOffset) {
				currentXpos -= JewelConstants.GEM_WIDTH;
			}
			System.out.println("LEFT2");

			break;
		case Canvas.RIGHT:
			if (board.isSelected) {

				board.swapJewel(
						((currentXpos - mXOffset) / JewelConstants.GEM_WIDTH),
						((currentYpos - mYOffset) / JewelConstants.GEM_HEIGHT),
						GameBoard.DIRECTION_EAST);

				board.isSelected = false;
				board.currentCoord = null;
			}
			// The right limit is the last column, at `mXOffset` + (columns - 1) * GEM_WIDTH.
			if (currentXpos != mXOffset
					+ ((board.getNumCols() - 1) * JewelConstants.GEM_WIDTH)) {
				currentXpos += JewelConstants.GEM_WIDTH;
			}
			System.out.println("RIGHT5");
			break;
		case Canvas.DOWN:
			System.out.println("DOWN6");
			if (board.isSelected) {
				board.swapJewel(
						((currentXpos - mXOffset) / JewelConstants.GEM_WIDTH),
						((currentYpos - mYOffset) / JewelConstants.GEM_HEIGHT),
						GameBoard.DIRECTION_SOUTH);
				board.currentCoord = null;
				board.isSelected = false;
			}
			// The bottom limit is the last row, at `mYOffset` + (rows - 1) * GEM_HEIGHT.
			if (currentYpos != mYOffset
					+ ((board.getNumRows() - 1) * JewelConstants.GEM_HEIGHT) && currentYpos != -1) {
				currentYpos += JewelConstants.GEM_HEIGHT;
			}
			break;
		}

		switch (keyCode) {
		case Canvas.KEY_NUM2:
		case Canvas.KEY_NUM8:
		case Canvas.KEY_NUM4:
		case Canvas.KEY_NUM5:
		case Canvas.KEY_NUM6:
			System.out.println(keyCode);
			break;
		}
	}


}
