/*
 * Shows the end-of-round popup with a heading, the round's score and the stored high score, plus
 * two buttons: left replays, right goes to HomeScreen. The popup image, dim overlay, popup
 * position and the `focus1` button pair are static, created once at class load and also used by
 * ExitScreen for its dialog. Choosing replay sets GameScreen.screen to null before calling
 * getInstance, so a new game with a fresh board is built instead of reusing the finished one.
 */
package in.spice.jellyworld.screen;

import in.spice.jellyworld.common.Config;
import in.spice.jellyworld.common.ScaleImage;
import in.spice.jellyworld.common.YeloFocus;
import in.spice.jellyworld.midlet.MainMidlet;
import in.spice.jellyworld.store.RMSData;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameOverScreen extends Canvas {

	/**
	 * Scaled once at class load to Config.getX(80) by Config.getY(70); ExitScreen reuses this same
	 * image.
	 */
	public static final Image WhiteScreenBG = ScaleImage.CreateScaledImage(
			Config.getFolderImage("gamescreen", Config.POPUP_BG),
			Config.getX(80), Config.getY(70));

	/**
	 * Static, so focus state outlives any one screen; both screens that use it reset focus in
	 * their constructors.
	 */
	public static YeloFocus focus1 = new YeloFocus(
			Config.focusButton,
			Config.unFocusButton,
			88, 25,"gamescreen",
			30,14, Config.PLAY_TEXT, Config.FOCUS_COLOR);
	public static final Image blankScreen = ScaleImage.CreateScaledImage(
			Config.getFolderImage("gamescreen", Config.blacktransparent),
			Config.SCREEN_WIDTH, Config.SCREEN_HEIGHT);

	 long score;
	 /**
	  * Chooses the heading: CONGRATS_TEXT when true, GAME_OVER_TEXT otherwise.
	  */
	 boolean isHighScore;
	 int gameOverType;

	public GameOverScreen(long score, int gameOverType, boolean isHighScore) {

		setFullScreenMode(true);
		this.score = score;

		this.isHighScore = isHighScore;
		this.gameOverType = gameOverType;
		// Replay (left) is focused first.
		focus1.setFocusLeft(true);
		focus1.setFocusRight(false);

	}

	 /**
	  * Static initializers run in textual order, so these must stay below WhiteScreenBG or they
	  * would read it before it exists. Example: a 240-wide screen and a 192-wide popup give x =
	  * 24.
	  */
	 public static int x = (Config.SCREEN_WIDTH - WhiteScreenBG.getWidth()) / 2;
	 public static int y = (Config.SCREEN_HEIGHT - WhiteScreenBG.getHeight()) / 2;

	/**
	 * Three text lines, each centred in the popup width: the heading half a font height below the
	 * popup top, then the score and the high score one font height apart.
	 */
	protected void paint(Graphics g) {
		g.setColor(Config.NONFOCUS_COLOR);
		g.drawImage(blankScreen, 0, 0, 0);
		
			focus1.drawBaseImage(g, WhiteScreenBG, x ,
					y);
			// Centred for CONGRATS_TEXT first and recomputed for GAME_OVER_TEXT in the else
			// branch.
			int gameover_x = x
					+ (WhiteScreenBG.getWidth() - g
							.getFont().stringWidth(Config.CONGRATS_TEXT)) / 2;
			int gameover_y = y + g.getFont()
					.getHeight() / 2;
			if (isHighScore) {
				g.drawString(Config.CONGRATS_TEXT, gameover_x,
						gameover_y, 0);

			} else {
				gameover_x = x
						+ (WhiteScreenBG.getWidth() - g
								.getFont().stringWidth(Config.GAME_OVER_TEXT)) / 2;

				g.drawString(Config.GAME_OVER_TEXT, gameover_x,
						gameover_y, 0);
			}
			int score_x = x
					+ (WhiteScreenBG.getWidth() - g
							.getFont().stringWidth(Config.SCORE + score)) / 2;
			int score_y = gameover_y
					+ g.getFont()
							.getHeight();
			g.drawString(Config.SCORE + score, score_x,
					score_y, 0);
			int bestscore_x = x
					+ (WhiteScreenBG.getWidth() - g
							.getFont().stringWidth("High Score:" + RMSData.getScore())) / 2;
			int bestscore_y = score_y + g.getFont().getHeight();
			g.drawString("High Score:" + RMSData.getScore(), bestscore_x,
					bestscore_y, 0);
			
					focus1.draw(g, Config.REPLAY_TEXT, Config.EXIT_TEXT,
							"",Config.NONFOCUS_COLOR,0);
			
	}

	/**
	 * A press only moves focus; the action waits for pointerReleased.
	 */
	protected void pointerPressed(int x, int y) {
		
		if (x > focus1.getLeftX()
				&& x < focus1.getLeftX() + focus1.getImageWidth()
				&& y > focus1.getY()
				&& y < focus1.getY() + focus1.getImageHeight()) {
			System.out.println("hi");
			focus1.setFocusLeft(true);
			focus1.setFocusRight(false);

		} else if (x > focus1.getRightX()
				&& x < focus1.getRightX()+ focus1.getImageWidth()
				&& y > focus1.getY()
				&& y < focus1.getY()
						+ focus1.getImageHeight()) {
			focus1.setFocusLeft(false);
			focus1.setFocusRight(true);

		}
		repaint();
	}

	protected void pointerReleased(int x, int y) {
		// Clearing GameScreen.screen makes getInstance construct a new GameScreen, which
		// increments Config.gameCount and builds a new board.
		if (x > focus1.getLeftX()
				&& x < focus1.getLeftX() + focus1.getImageWidth()
				&& y > focus1.getY()
				&& y < focus1.getY() + focus1.getImageHeight()) {
				GameScreen.screen = null;
				MainMidlet.display.setCurrent(GameScreen.getInstance());
			
		} else if (x > focus1.getRightX()
				&& x < focus1.getRightX() + focus1.getImageWidth()
				&& y > focus1.getY()
				&& y < focus1.getY() + focus1.getImageHeight()) {
				
				GameScreen.screen = null;
				MainMidlet.display.setCurrent(new HomeScreen());
			
		}
	}

	protected void keyPressed(int keyCode) {

		int gameAction = getGameAction(keyCode);
		String key = getKeyName(keyCode);
		System.out.println("key" + key);
		// The "g" key activates the focused button, while LEFT and RIGHT below only move focus.
		if (key.equals("g")
				) {

			if (focus1.IsFocusLeft) {
					GameScreen.screen = null;
					MainMidlet.display.setCurrent(GameScreen.getInstance());
				
				
			} else {
				
				MainMidlet.display.setCurrent(new HomeScreen());
				GameScreen.screen = null;
			}
		}
		switch (gameAction) {
		case Canvas.LEFT:
			if (focus1.IsFocusRight) {
				focus1.setFocusLeft(true);
				focus1.setFocusRight(false);
			}
			break;
		case Canvas.RIGHT:
			if (focus1.IsFocusLeft) {
				focus1.setFocusRight(true);
				focus1.setFocusLeft(false);

			}
			break;

		}

		repaint();
	}
}
