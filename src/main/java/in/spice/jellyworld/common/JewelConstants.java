package in.spice.jellyworld.common;

import javax.microedition.lcdui.Image;

public class JewelConstants {
	public static final int GEM_WIDTH = 22;
	public static final int GEM_HEIGHT = 22;

	/* jelly colours are 1 to TOTAL_COLORS; 0 is an empty cell */
	public static final int TOTAL_COLORS = 7;

	/* power types: 0 bomb, 1 row/column, 2 random */
	public static final int POWER_TYPE_EMPTY = -1;

	public static final int ANIMATION_NONE = 0;
	public static final int ANIMATION_BOMB = 1;
	public static final int ANIMATION_ROW_COLUMN = 2;
	public static final int ANIMATION_RANDOM = 3;

	/* ms without a swap before the hint shows */
	public static final long HINT_TIME = 5000;

	public static final int GRID_COLOR1 = 0x303060;

	public static Image _imgBlue, _imgGreen, _imgWhite, _imgRed, _imgPurple,
			_imgOrange, _imgYellow;
	public static Image[] _imgBOMB, _imgROWS_COL, _imgRANDOM, blastImages;
	public static Image _imgfocusFrame, _imgSelectedFrame;
	public static Image[] _imgHintFrame;
	public static Image[] flashRowImages, flashColsImages;
}
