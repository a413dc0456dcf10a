/*
 * Holds the game's shared static state and helpers: the running MIDlet, the screen size, the
 * interface strings, colours and resource names, and image loading. loadBitmap fills the image
 * fields of JewelConstants by loading each PNG from the /gamescreen resource folder and scaling it
 * to GEM_WIDTH x GEM_HEIGHT. It then builds helpImages from those images, so helpImages stays null
 * until loadBitmap has run. getX and getY turn a percentage into pixels of the screen, so they
 * return 0 while SCREEN_WIDTH and SCREEN_HEIGHT are still unset. drawMultilineString wraps text
 * with the word wrapping of HelpScreen.
 */
package in.spice.jellyworld.common;

import in.spice.jellyworld.midlet.MainMidlet;
import in.spice.jellyworld.screen.HelpScreen;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Config {
	public static MainMidlet midlet;

	/* set by the SplashScreen once the full screen size is known */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;

	public static final int SPLASH_SCREEN_TIME = 2000;

	/*
	 * the banner band above the board: on a 176x220 screen an 8x8 board of
	 * 22 pixel jellies fits under it, with the score line below the board
	 */
	public static final int AD_MANAGER_HEIGHT = 23;

	public static int gameCount;

	public static final String PLAY_TEXT = "Play";
	public static final String HELP = "Help";
	public static final String EXIT_TEXT = "Exit";
	public static final String YES_TEXT = "Yes";
	public static final String NO_TEXT = "No";
	public static final String REPLAY_TEXT = "Replay";
	public static final String EXIT_MSG = "Do you want to exit?";
	public static final String CONGRATS_TEXT = "New High Score!";
	public static final String GAME_OVER_TEXT = "Game Over";
	public static final String SCORE = "Score : ";

	/**
	 * Colours are 24-bit 0xRRGGBB values, the form Graphics.setColor takes.
	 */
	public static final int FOCUS_COLOR = 0xFFD040;
	public static final int NONFOCUS_COLOR = 0xFFFFFF;
	public static final int POP_UP_TEXT_COLOR = 0xFFFF80;

	public static final String splash_screen_bitmap = "splash.png";
	public static final String home_bg = "home_bg.png";
	public static final String GAME_BG = "game_bg.png";
	public static final String POPUP_BG = "popup_bg.png";
	public static final String blacktransparent = "blacktransparent.png";
	public static final String focusButton = "focus_button.png";
	public static final String unFocusButton = "unfocus_button.png";

	public static final String ONE_MATCH_SOUND = "one_match.wav";
	public static final String TWO_MATCH_SOUND = "two_match.wav";
	public static final String THREE_OR_MORE_MATCH_SOUND = "three_match.wav";

	/**
	 * There is one string per help item, and the help screen wraps each into its own group of
	 * lines (HelpScreenTest expects one itemLines entry per string).
	 */
	public static final String[] helpText = {
			"Swap two neighbouring jellies to make a line of three or more of one colour. Press g to select a jelly and an arrow to swap it, or drag it with your finger.",
			"Each jelly of a line scores 200 points, and lines made by falling jellies score too.",
			"A line of four leaves a row/column jelly: match it to clear its whole row or column.",
			"A jelly in both a row and a column line becomes a bomb: match it to blow up the jellies around it.",
			"A line of five leaves a random jelly: match it to give powers to jellies anywhere on the board.",
			"The game is over when no swap is left. Beat the high score!" };
	/**
	 * Its entries follow the order of the first five helpText items: the swap item, the scoring
	 * item (null), then the row/column, bomb and random items. The last help item has no entry.
	 */
	public static Image[] helpImages;

	/**
	 * Returns the image "/folder/name" from the resources.
	 */
	public static Image getFolderImage(String folder, String name) {
		// The leading slash makes the name absolute within the application's resources, so
		// ("gamescreen", "red.png") loads "/gamescreen/red.png".
		String path = "/" + folder + "/" + name;
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			// The checked IOException is turned into an unchecked exception that names the path. A
			// missing image therefore stops loading at once instead of leaving a null field, and
			// callers need no try block.
			throw new RuntimeException("no image " + path);
		}
	}

	/**
	 * Loads the jelly, power, frame and help images at the gem size.
	 */
	public static void loadBitmap() {
		JewelConstants._imgBlue = getGemImage("blue.png");
		JewelConstants._imgGreen = getGemImage("green.png");
		JewelConstants._imgWhite = getGemImage("white.png");
		JewelConstants._imgRed = getGemImage("red.png");
		JewelConstants._imgPurple = getGemImage("purple.png");
		JewelConstants._imgOrange = getGemImage("orange.png");
		JewelConstants._imgYellow = getGemImage("yellow.png");
		// Each power has two frames: "bomb" loads bomb1.png and bomb2.png. The blast has four
		// frames, blast1.png to blast4.png.
		JewelConstants._imgBOMB = getGemImages("bomb", 2);
		JewelConstants._imgROWS_COL = getGemImages("rowcol", 2);
		JewelConstants._imgRANDOM = getGemImages("random", 2);
		JewelConstants.blastImages = getGemImages("blast", 4);
		JewelConstants._imgfocusFrame = getGemImage("focus_frame.png");
		JewelConstants._imgSelectedFrame = getGemImage("selected_frame.png");
		JewelConstants._imgHintFrame = getGemImages("hint", 2);
		// This must come after the assignments above, because it reuses the images they loaded;
		// built earlier, the array would hold nulls.
		helpImages = new Image[] { JewelConstants._imgRed, null,
				JewelConstants._imgROWS_COL[0], JewelConstants._imgBOMB[0],
				JewelConstants._imgRANDOM[0] };
	}

	private static Image getGemImage(String name) {
		return ScaleImage.CreateScaledImage(getFolderImage("gamescreen", name),
				JewelConstants.GEM_WIDTH, JewelConstants.GEM_HEIGHT);
	}

	/* the frames prefix1.png to prefixN.png */
	private static Image[] getGemImages(String prefix, int count) {
		// A count of 0 gives an empty array and loads nothing.
		Image[] images = new Image[count];
		for (int i = 0; i < count; i++) {
			// Frame files are numbered from 1, so i + 1 is used.
			images[i] = getGemImage(prefix + (i + 1) + ".png");
		}
		return images;
	}

	public static int getX(int percent) {
		// Multiplying before dividing keeps integer precision. On a 176 pixel wide screen, 50
		// gives 88 and 33 gives 5808 / 100 = 58.
		return SCREEN_WIDTH * percent / 100;
	}

	public static int getY(int percent) {
		// The same rule applies to the height: on a 220 pixel screen, 10 gives 2200 / 100 = 22.
		return SCREEN_HEIGHT * percent / 100;
	}

	/**
	 * Draws the text word-wrapped into width, each line centred, from half a
	 * line below y.
	 */
	public static void drawMultilineString(Graphics g, Font font, String text,
			int x, int y, int anchor, int width) {
		// The rows come from HelpScreen.getTextRows, so this text wraps exactly like the help
		// screen's items.
		String[] rows = HelpScreen.getTextRows(text, font, width);
		g.setFont(font);
		// With a 16 pixel font, the first row is drawn at y + 8 and each following row 16 pixels
		// lower.
		int top = y + font.getHeight() / 2;
		for (int i = 0; i < rows.length; i++) {
			// Each row is shifted right by half its spare width: in a 160 pixel width, a 100 pixel
			// row starts at x + 30. The anchor is passed on unchanged, so the row only ends up
			// centred when the anchor places text by its left edge.
			g.drawString(rows[i], x + (width - font.stringWidth(rows[i])) / 2,
					top + i * font.getHeight(), anchor);
		}
	}
}
