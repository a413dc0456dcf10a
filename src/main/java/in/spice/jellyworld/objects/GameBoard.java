/*
 * Runs a match-three board whose game logic advances once per call to drawGameBoard. Each call
 * paints the grid and then moves a state machine forward. A swap from swapJewel, or a board that
 * has settled, is scanned by removeCombinations, which scores runs, empties their cells and queues
 * power animations and pending PowerObj entries. Finished animations report back through
 * isAnimationComplete to clear rows, columns or blast areas; rearrangeArray then drops jewels into
 * the gaps and refills from the top. Scanning repeats until no run is left, when queued powers are
 * written, a hint is chosen, or the game ends. Scores ride in ScoreAnimationObj instances and join
 * the total only when each one reports completion.
 */
package in.spice.jellyworld.objects;

import in.spice.jellyworld.animationlistener.Animation;
import in.spice.jellyworld.animationlistener.AnimationCompleteCallBack;
import in.spice.jellyworld.animationlistener.AnimationCompleteListener;
import in.spice.jellyworld.animationlistener.BlastAnimtion;
import in.spice.jellyworld.animationlistener.ColumnAnimation;
import in.spice.jellyworld.animationlistener.RandomAnimation;
import in.spice.jellyworld.animationlistener.RowAnimation;
import in.spice.jellyworld.common.Config;
import in.spice.jellyworld.common.JewelConstants;
import in.spice.jellyworld.common.ScaleImage;
import in.spice.jellyworld.store.RMSData;
import in.spice.jellyworld.utils.Match;
import in.spice.jellyworld.utils.MultipleMatch;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements both callback interfaces so that the animations and score objects it creates, each
 * given this, can report back through isAnimationComplete and animationComplete.
 */
public class GameBoard implements AnimationCompleteCallBack , AnimationCompleteListener{

	/**
	 * Indexed [row][col], while every Coord used against it has x as the column and y as the row.
	 * Row 0 is drawn at the top, refills start there, and jewels move toward higher row numbers.
	 */
	private JewelObj[][] jewelArr;

	private int numRows;
	private int numCols;

	private static Random random = new Random();

	/**
	 * changeFrame returns true once in every freq calls; currentfreq counts the calls since the
	 * last true.
	 */
	private int freq = 100;
	private int currentfreq;
	private int hintCount;
	/**
	 * When true, the next time the board settles with no run a fresh hint cell is picked and the
	 * flag is cleared; each accepted swap sets it again.
	 */
	private boolean showHint = true;

	/**
	 * Cell marked by the hint animation; when null, no hint is drawn.
	 */
	private Coord hintAvailCoord;

	/**
	 * Running Animation objects. While this is non-empty the board stays in the ANIMATION state
	 * and drawGameBoard keeps drawing them.
	 */
	private Vector animation = new Vector();

	/**
	 * States advanced in drawGameBoard: SWAPPED goes to ANIMATION; ANIMATION goes to REARRANGE
	 * once animations end; REARRANGE goes to FALLING after gaps are filled; FALLING goes to
	 * ANIMATION or REARRANGE when runs formed, otherwise to NORMAL or OVER.
	 */
	private static final int GAME_STATE_FALLING = 0;
	private static final int GAME_STATE_ANIMATION = 1;
	private static final int GAME_STATE_NORMAL = 2;
	private static final int GAME_STATE_SWAPPED = 3;
	private static final int GAME_STATE_REARRANGE = 4;
	private static final int GAME_STATE_OVER = 5;

	/**
	 * Directions accepted by swapJewel: NORTH toward row 0, SOUTH toward the last row, EAST toward
	 * higher columns, WEST toward column 0.
	 */
	public static final int DIRECTION_NORTH = 11;
	public static final int DIRECTION_SOUTH = 12;
	public static final int DIRECTION_EAST = 13;
	public static final int DIRECTION_WEST = 14;
	
	private static final Font font = Font.getFont(Font.FACE_SYSTEM , Font.STYLE_BOLD , Font.SIZE_MEDIUM);

	/**
	 * The hint image advances one frame every hintPaintFreq calls to showHint; the counter is
	 * static, so all GameBoard instances share it.
	 */
	private static final int hintPaintFreq = 4;
	private static int currentHintPaintFreq = 0;

	private long score = 0;
	private int currentState = GAME_STATE_FALLING;
	/**
	 * Pending PowerObj entries recorded during matching and animation callbacks; they are written
	 * into the grid only when the board reaches the NORMAL state.
	 */
	private Vector powerVector = new Vector();

	/**
	 * Cell the player has selected; when it is non-null, drawFocusFrame draws the selected-frame
	 * image over it.
	 */
	public Coord currentCoord;
	public boolean isSelected;
	/**
	 * Both cells of the last accepted swap. A run of four or more that contains either cell places
	 * its new power there rather than at the run's first cell.
	 */
	private Coord[] swappedCoord = new Coord[2];
	/**
	 * Time of the last accepted swap, or of construction; the hint shows only once HINT_TIME ms
	 * have passed since then while the board is NORMAL.
	 */
	private long hintTime = System.currentTimeMillis();
	/**
	 * Score popups still in flight. Their amounts are not yet in score until animationComplete
	 * removes them, but getScore counts them.
	 */
	private Vector scoreAnimVec = new Vector();
	
	/**
	 * Built once at construction from the stored high score and not refreshed while this board
	 * exists.
	 */
	private String prevScoreText = new StringBuffer().append("H.S : ")
			.append(RMSData.getScore()).toString();
	private String scoreText = "";
	private static final int scoreXpos = 16;
	/**
	 * Pixel width of scoreText, measured at the end of each drawGameBoard and passed to the next
	 * ScoreAnimationObj that addScore creates.
	 */
	int scoreTextWidth ;
	
	public GameBoard(int pPixelWidth, int pPixelHeight) {

		// Integer division drops any partial cell; for example, a height of 250 with 30-pixel gems
		// gives 8 rows and leaves 10 pixels unused.
		numRows = pPixelHeight / JewelConstants.GEM_HEIGHT;
		numCols = pPixelWidth / JewelConstants.GEM_WIDTH;

		System.out.println(new StringBuffer().append("width").append(
				pPixelWidth).append(" ").append("JewelConstants.GEM_WIDTH")
				.append(JewelConstants.GEM_WIDTH).append("numCols").append(
						numCols).toString());

		System.out.println(new StringBuffer().append("height").append(
				pPixelHeight).append(" ").append("JewelConstants.GEM_HEIGHT")
				.append(JewelConstants.GEM_HEIGHT).append("numRows").append(
						numRows).toString());

		// Rebuilds the whole grid until at most 15 hint cells exist. getAvailHint needs a fully
		// populated array, so each attempt starts from a fresh one. Nothing here requires at least
		// one hint.
		do {
			jewelArr = new JewelObj[numRows][numCols];

			// Fills bottom-up and left to right, so the cells getNextJewel inspects (two to the
			// left, two below) are already placed. Cells not yet filled are still null, and
			// isRowOrColumn skips them.
			for (int row = numRows - 1; row > -1; row--) {
				for (int col = 0; col < numCols; col++) {
					newBubble(col, row, random.nextInt(JewelConstants.TOTAL_COLORS)+1,true);
				}
			}
		} while (getAvailHint().size() > 15);

		// Must come after numRows and numCols are known, because they size the flash images.
		loadBitmap();

	}

	/**
	 * Scales four row-flash images to the full board width by one gem height, and four
	 * column-flash images to one gem width by the full board height. The results go into static
	 * JewelConstants arrays, which each new board overwrites.
	 */
	public void loadBitmap() {

		JewelConstants.flashRowImages = new Image[] {
				ScaleImage.CreateScaledImage(Config.getFolderImage("gamescreen",
						"flash05.png"), JewelConstants.GEM_WIDTH * numCols,
						JewelConstants.GEM_HEIGHT),
				ScaleImage.CreateScaledImage(Config.getFolderImage("gamescreen",
						"flash06.png"), JewelConstants.GEM_WIDTH * numCols,
						JewelConstants.GEM_HEIGHT),
				ScaleImage.CreateScaledImage(Config.getFolderImage("gamescreen",
						"flash07.png"), JewelConstants.GEM_WIDTH * numCols,
						JewelConstants.GEM_HEIGHT),
				ScaleImage.CreateScaledImage(Config.getFolderImage("gamescreen",
						"flash08.png"), JewelConstants.GEM_WIDTH * numCols,
						JewelConstants.GEM_HEIGHT) };

		JewelConstants.flashColsImages = new Image[] {
				ScaleImage.CreateScaledImage(Config.getFolderImage("gamescreen",
						"flash01.png"), JewelConstants.GEM_WIDTH,
						JewelConstants.GEM_HEIGHT * numRows),
				ScaleImage.CreateScaledImage(Config.getFolderImage("gamescreen",
						"flash02.png"), JewelConstants.GEM_WIDTH,
						JewelConstants.GEM_HEIGHT * numRows),
				ScaleImage.CreateScaledImage(Config.getFolderImage("gamescreen",
						"flash03.png"), JewelConstants.GEM_WIDTH,
						JewelConstants.GEM_HEIGHT * numRows),
				ScaleImage.CreateScaledImage(Config.getFolderImage("gamescreen",
						"flash04.png"), JewelConstants.GEM_WIDTH,
						JewelConstants.GEM_HEIGHT * numRows) };

	}

	/**
	 * Scans every cell bottom-up for runs of three or more in both directions, then passes them to
	 * setAndAssignPowers to score them, empty their cells and start or queue powers. A cell
	 * already reported by contains as part of a recorded run is not used as a new scan start.
	 * Returns true when at least one run was found.
	 */
	private boolean removeCombinations() {

		MultipleMatch rowMatch = new MultipleMatch();

		MultipleMatch colMatch = new MultipleMatch();

		for (int row = numRows - 1; row > -1; row--) {
			for (int col = 0; col < numCols; col++) {

				Coord coord = new Coord(col, row);
				if (!colMatch.contains(coord)) {
					colMatch = returnCombinationForColumn(col, row, colMatch);
				}
				if (!rowMatch.contains(coord)) {
					rowMatch = returnCombinationForRow(col, row, rowMatch);
				}
			}
		}
		
		playSoundForMatch(colMatch.size() + rowMatch.size());
		
		setAndAssignPowers(colMatch, rowMatch);
		if(colMatch.size() > 0 || rowMatch.size()>0)
		return true;

		return false;
	}

	private void playSoundForMatch(int totalCombos) {
	}

	/**
	 * Maps the number of runs to a sound: 1 and 2 each have their own, and any other count,
	 * including 0, gets the three-or-more sound.
	 */
	private String getSoundFile(int num) {
		
		switch (num) {
		case 1:
			return Config.ONE_MATCH_SOUND;
			
		case 2:
			return Config.TWO_MATCH_SOUND;
			
		default:	
			return Config.THREE_OR_MORE_MATCH_SOUND;
		
		}
	}

	/**
	 * Handles vertical runs first, then horizontal ones. For each cell in a run, a power already
	 * there is started and then cleared: 0 starts a blast, 1 clears the line in the run's
	 * direction, 2 starts a random animation. After that the run is emptied and scored. Five or
	 * more cells score size*300 and queue power 2; four score size*200 and queue power 1; three
	 * score size*200 with no power.
	 */
	private void setAndAssignPowers(MultipleMatch colMatch,
			MultipleMatch rowMatch) {

		/*
		 * Check for power balls in the vertical matches
		 */
		for (int i = 0; i < colMatch.size(); i++) {
			Match match = (Match) colMatch.elementAt(i);
			for (int j = 0; j < match.size(); j++) {
				Coord coord = (Coord) match.elementAt(j);
				int powerType = jewelArr[coord.y][coord.x].getPowerType();
				if (powerType == 0){
					
					BlastAnimtion anim = new BlastAnimtion(coord.y, coord.x, numRows, numCols,this);
					animation.addElement(anim);
					jewelArr[coord.y][coord.x]
							.setPowerType(JewelConstants.POWER_TYPE_EMPTY);
					
					// Powers inside the blast area are started too, and each line power among them
					// picks row or column at random.
					checkForAnotherPowerInWay(anim.getCoord());
					
				}else if (powerType == 2) {
					animation.addElement(new RandomAnimation(numRows, numCols,this));
					jewelArr[coord.y][coord.x].setPowerType(JewelConstants.POWER_TYPE_EMPTY);
				} else if (powerType == 1) {
					animation.addElement(new ColumnAnimation(coord.x, numRows,this));
					jewelArr[coord.y][coord.x].setPowerType(JewelConstants.POWER_TYPE_EMPTY);
					// Every power in the same column is started as well, with line powers on it
					// clearing their rows across it.
					checkForAnotherPowerInRowOrColumn(coord.x,false);
				}
				// A cell that is also in a horizontal run marks an L or T shape and queues a type
				// 0 power there; the horizontal loop below queues the same cell again.
				if (rowMatch.isMatched(coord)) {
					powerVector.addElement(new PowerObj(coord.y, coord.x,
							0));
				}
			}
			// The run is emptied before it is scored. The new power goes to whichever swapped cell
			// the run contains, checked in order, and otherwise to the run's first element.
			int size = match.size();
			Coord coord = (Coord) match.firstElement();
			// Five or more cells: a run of 5 scores 1500 and queues type 2, which starts a
			// RandomAnimation when that jewel is later matched.
			if (size > 4) {
				removeElements(match);

				if (currentState == GAME_STATE_SWAPPED) {
					if (match.contains(swappedCoord[0])) {
						addScore(size * 300,swappedCoord[0].y,swappedCoord[0].x);
						powerVector.addElement(new PowerObj(swappedCoord[0].y,
								swappedCoord[0].x,2));
					} else if (match.contains(swappedCoord[1])) {
						addScore(size * 300,swappedCoord[1].y,swappedCoord[1].x);
						powerVector.addElement(new PowerObj(swappedCoord[1].y,
								swappedCoord[1].x,2));
					} else {
						addScore(size * 300,coord.y ,coord.x);
						powerVector.addElement(new PowerObj(coord.y, coord.x,2));
					}
				} else {
					addScore(size * 300,coord.y ,coord.x);
					powerVector.addElement(new PowerObj(coord.y, coord.x,2));
				}

			} else if (size > 3) {
				removeElements(match);
				if (currentState == GAME_STATE_SWAPPED) {
					if (match.contains(swappedCoord[0])) {
						addScore(size * 200 ,swappedCoord[0].y,swappedCoord[0].x);
						powerVector.addElement(new PowerObj(swappedCoord[0].y,
								swappedCoord[0].x,1));
					} else if (match.contains(swappedCoord[1])) {
						addScore(size * 200 ,swappedCoord[1].y,swappedCoord[1].x);
						powerVector.addElement(new PowerObj(swappedCoord[1].y,
								swappedCoord[1].x,1));
					} else {
						addScore(size * 200 ,coord.y,coord.x);
						powerVector.addElement(new PowerObj(coord.y, coord.x,1));
					}

				} else {
					addScore(size * 200 ,coord.y,coord.x);
					powerVector.addElement(new PowerObj(coord.y, coord.x,1));
				}

			} else {
				addScore(size * 200 ,coord.y,coord.x);
				removeElements(match);
			}
		}

		/*
		 * Check for power balls in the horizontal matches
		 */
		for (int i = 0; i < rowMatch.size(); i++) {
			Match match = (Match) rowMatch.elementAt(i);
			for (int j = 0; j < match.size(); j++) {
				Coord coord = (Coord) match.elementAt(j);
				int powerType = jewelArr[coord.y][coord.x].getPowerType();
				if (powerType == 0){
					
					BlastAnimtion anim = new BlastAnimtion(coord.y, coord.x, numRows, numCols,this);
					animation.addElement(anim);
					jewelArr[coord.y][coord.x]
							.setPowerType(JewelConstants.POWER_TYPE_EMPTY);
					
					checkForAnotherPowerInWay(anim.getCoord());
					
				} else if (powerType == 2) {
					animation.addElement(new RandomAnimation(numRows, numCols,this));
					jewelArr[coord.y][coord.x]
							.setPowerType(JewelConstants.POWER_TYPE_EMPTY);
				} else if (powerType == 1) {
					// Same as the vertical case, except that a line power clears its row and
					// starts every power in that row.
					animation.addElement(new RowAnimation(coord.y, numCols,this));
					jewelArr[coord.y][coord.x]
							.setPowerType(JewelConstants.POWER_TYPE_EMPTY);
					checkForAnotherPowerInRowOrColumn(coord.y,true);
				}
				if (colMatch.isMatched(coord)) {
					powerVector.addElement(new PowerObj(coord.y, coord.x,
							0));
				}
			}
			int size = match.size();
			Coord coord = (Coord) match.firstElement();
			if (size > 4) {
				removeElements(match);
				if (currentState == GAME_STATE_SWAPPED) {
					if (match.contains(swappedCoord[0])) {
						addScore(size * 300 ,swappedCoord[0].y,swappedCoord[0].x);
						powerVector.addElement(new PowerObj(swappedCoord[0].y,
								swappedCoord[0].x,2));
					} else if (match.contains(swappedCoord[1])) {
						addScore(size * 300 ,swappedCoord[1].y,swappedCoord[1].x);
						powerVector.addElement(new PowerObj(swappedCoord[1].y,
								swappedCoord[1].x,2));
					} else {
						addScore(size * 300 ,coord.y,coord.x);
						powerVector.addElement(new PowerObj(coord.y, coord.x,2));
					}
				} else {
					addScore(size * 300 ,coord.y,coord.x);
					powerVector.addElement(new PowerObj(coord.y, coord.x,2));
				}

			} else if (size > 3) {
				removeElements(match);
				if (currentState == GAME_STATE_SWAPPED) {
					if (match.contains(swappedCoord[0])) {
						addScore(size * 200 ,swappedCoord[0].y,swappedCoord[0].x);
						powerVector.addElement(new PowerObj(swappedCoord[0].y,
								swappedCoord[0].x,1));
					} else if (match.contains(swappedCoord[1])) {
						addScore(size * 200 ,swappedCoord[1].y,swappedCoord[1].x);
						powerVector.addElement(new PowerObj(swappedCoord[1].y,
								swappedCoord[1].x ,1));
					} else {
						addScore(size * 200 ,coord.y,coord.x);
						powerVector.addElement(new PowerObj(coord.y, coord.x,1));
					}

				} else {
					addScore(size * 200 ,coord.y,coord.x);
					powerVector.addElement(new PowerObj(coord.y, coord.x,1));
				}
			} else {
				addScore(size * 200 ,coord.y,coord.x);
				removeElements(match);
			}
		}

	}

	/**
	 * Leaves score unchanged. It starts a ScoreAnimationObj carrying the amount, which is added
	 * only when that object calls animationComplete. The fourth argument comes from the current
	 * text width: a width of 60 gives (60+5)*95/100 = 61.
	 */
	private void addScore(int score ,int row ,int col) {
		
		scoreAnimVec.addElement(new ScoreAnimationObj(col * JewelConstants.GEM_WIDTH
				, row * JewelConstants.GEM_WIDTH, Config.SCREEN_HEIGHT - font.getHeight(),
				(scoreTextWidth + 5) * 95 / 100, score,this));
	}

	/**
	 * Starts every power along row y when isRow is true, or column y when false. A line power met
	 * by a row sweep clears its column, and one met by a column sweep clears its row.
	 */
	private void checkForAnotherPowerInRowOrColumn(int y, boolean isRow) {

		if (isRow) {
			for (int i = 0; i < numCols; i++) {
				int powerType = jewelArr[y][i].getPowerType();
				setAnimationType(y ,i, powerType ,isRow);
			}
		} else {

			for (int i = 0; i < numRows; i++) {
				int powerType = jewelArr[i][y].getPowerType();
				setAnimationType(i ,y, powerType ,isRow);
			}
		}
	}

	/**
	 * Starts the animation for one cell's power; values other than 0, 1 and 2 start nothing. A
	 * blast started here does not start the powers inside its own area, so chaining stops at this
	 * level.
	 */
	private void setAnimationType(int row ,int col ,int powerType ,boolean isRow) {
		switch (powerType) {
		case 0:			
			
			BlastAnimtion anim = new BlastAnimtion(row, col, numRows, numCols,this);
			animation.addElement(anim);
			jewelArr[row][col]
					.setPowerType(JewelConstants.POWER_TYPE_EMPTY);
			
			break;
			
		case 1:
			
			if(isRow)
			animation.addElement(new ColumnAnimation(col, numRows,this));
			
			else
			animation.addElement(new RowAnimation(row, numCols,this));
			
			break;
			
		case 2:
			animation.addElement(new RandomAnimation(numRows, numCols,this));
			jewelArr[row][col]
					.setPowerType(JewelConstants.POWER_TYPE_EMPTY);
			break;
		}
	}

	/**
	 * For each cell in a blast area, starts its power. random.nextInt(2) == 0 decides with even
	 * odds whether a line power is treated as hit by a row sweep (column clear) or by a column
	 * sweep (row clear).
	 */
	private void checkForAnotherPowerInWay(Coord[] coord) {
		
		for (int i = 0; i < coord.length; i++) {
			setAnimationType(coord[i].y ,coord[i].x,jewelArr[coord[i].y][coord[i].x].getPowerType() ,random.nextInt(2) == 0);
		}
	}

	/**
	 * Marks each cell of the run empty; the objects stay in the array until rearrangeArray refills
	 * those cells.
	 */
	private void removeElements(Match match) {
		for (int j = 0; j < match.size(); j++) {
			Coord coord = (Coord) match.elementAt(j);
			jewelArr[coord.y][coord.x].setAsNull();
		}
	}

	/**
	 * Builds the horizontal run through (col,row) by walking left, then right, while neighbours
	 * equal the start jewel. count leaves out the start cell, so count >= 2 means three or more
	 * cells. match1 is changed in place and returned; the run is added unless isMatched reports it
	 * already present. Example: with colours A A A B and a start at col 1, the walk finds col 0
	 * and col 2, so count is 2.
	 */
	public MultipleMatch returnCombinationForRow(int col, int row,
			MultipleMatch match1) {
		Match match = new Match();
		match.addElement(new Coord(col, row));
		JewelObj obj = jewelArr[row][col];
		int count = 0;
		for (int i = col - 1; i >= 0; i--) {
			if (obj.equals(jewelArr[row][i])) {
				Coord coord = new Coord(i, row);
				if (!match.contains(coord)) {
					count++;
					match.addElement(coord);
				}

			} else {
				break;
			}
		}

		for (int i = col + 1; i < numCols; i++) {
			if (obj.equals(jewelArr[row][i])) {
				Coord coord = new Coord(i, row);
				if (!match.contains(coord)) {
					count++;
					match.addElement(coord);
				}

			} else {
				break;
			}
		}
		if (count >= 2) {
			if (!match1.isMatched(match))
				match1.addElement(match);
		}

		return match1;
	}

	/**
	 * Vertical counterpart of returnCombinationForRow: walks toward row 0 first, then toward the
	 * last row.
	 */
	public MultipleMatch returnCombinationForColumn(int col, int row,
			MultipleMatch match1) {
		Match match = new Match();
		match.addElement(new Coord(col, row));
		JewelObj obj = jewelArr[row][col];
		int count = 0;

		for (int i = row - 1; i >= 0; i--) {
			if (obj.equals(jewelArr[i][col])) {
				Coord coord = new Coord(col, i);
				if (!match.contains(coord)) {
					count++;
					match.addElement(coord);
				}
			} else {
				break;
			}
		}

		for (int i = row + 1; i < numRows; i++) {
			if (obj.equals(jewelArr[i][col])) {
				Coord coord = new Coord(col, i);
				if (!match.contains(coord)) {
					count++;
					match.addElement(coord);
				}
			} else {
				break;
			}
		}

		if (count >= 2) {
			if (!match1.isMatched(match))
				match1.addElement(match);
		}

		return match1;
	}

	/**
	 * Redraws a colour in 1..TOTAL_COLORS until it would not complete three with the two cells to
	 * the left or the two cells below. At most two colours are excluded, so TOTAL_COLORS must be
	 * at least three for the loop to be sure to end.
	 */
	public int getNextJewel(int col, int row) {
		int color = random.nextInt(JewelConstants.TOTAL_COLORS)+1;
		do {
			color = random.nextInt(JewelConstants.TOTAL_COLORS)+1;
		} while (isRowOrColumn(col, row, color));

		return color;
	}

	/**
	 * Looks only left (col-1, col-2) and down (row+1, row+2), which matches the bottom-up,
	 * left-to-right fill order. A null neighbour, as happens while the constructor fills a fresh
	 * array, counts as no match.
	 */
	public boolean isRowOrColumn(int col, int row, int color) {
		if (col - 2 >= 0 && jewelArr[row][col - 1] != null
				&& jewelArr[row][col - 2] != null
				&& jewelArr[row][col - 1].equals(color)
				&& jewelArr[row][col - 2].equals(color)) {
			return true;
		}
		if (row + 2 < numRows	&& jewelArr[row + 1][col] != null
				&& jewelArr[row + 2][col] != null
				&& jewelArr[row + 1][col].equals((color))
				&& jewelArr[row + 2][col].equals((color))) 
			return true;
		

		return false;
	}

	public int getNumRows() {
		return numRows;
	}

	public int getNumCols() {
		return numCols;
	}

	public void showHint() {
		showHint = true;
	}

	public void hideHint() {
		showHint = false;
		hintAvailCoord = null;
	}

	/**
	 * The second constructor argument is drawn from -numRows..-1, and the colour comes from
	 * getNextJewel, so the new jewel never completes a run with cells already placed to its left
	 * or below.
	 */
	public void newBubble(int col, int row,int pBubbleType,boolean isStartup) {
		jewelArr[row][col] = new JewelObj(col, random.nextInt(numRows)	- numRows, col,row,
				getNextJewel(col,row), JewelConstants.POWER_TYPE_EMPTY);
	}

	/**
	 * Walks bottom-up so that gaps move toward row 0 as jewels drop. Example for one column, rows
	 * 0..4 holding a, b, empty, c, d: row 2 takes b, giving a, empty, b, c, d; row 1 takes a; row
	 * 0 then has nothing above it and is refilled.
	 */
	public void rearrangeArray() {

		for (int row = numRows - 1; row >= 0; row--) {
			for (int col = 0; col < numCols; col++) {
				if (jewelArr[row][col].isNull()) {
					shiftRowsDown(col, row);
				}
			}
		}
	}

	/**
	 * When the cell at row is empty, the nearest filled cell at or above it is swapped in. If none
	 * exists, the column from row up to row 0 is refilled with new jewels.
	 */
	private void shiftRowsDown(int column, int row) {
		for (int i = row; i >= 0; i--) {
			if (jewelArr[i][column].isNull()) {
				int rowNum = getNextJewelRowNum(row, column);
				if (rowNum > -1) {
					swapJewelObj(row, column, rowNum, column);
				} else {
					fillRowWithNewJewels(column, i);
				}
			}
		}
	}

	/**
	 * Does nothing unless the neighbour exists and isValidSwap finds that the exchange makes a
	 * run. On success it records both cells, swaps them, enters SWAPPED, restarts the hint timer
	 * and allows a new hint to be picked.
	 */
	public void swapJewel(int col, int row ,int direction) {
		
		Coord coord = getSwappedCoord(col,row,direction);
		if ( coord != null && isValidSwap(col, row, coord.x, coord.y)) {
			swappedCoord[0] = new Coord(col, row);
			swappedCoord[1] = coord;
			swapJewelObj(row, col, coord.y, coord.x);
			currentState = GAME_STATE_SWAPPED;
			hintTime = System.currentTimeMillis();
			showHint = true;
		}
	}
	
	/**
	 * Returns the neighbour in the given direction, or null when it would leave the board or the
	 * direction is not one of the four. When col is 0, WEST falls through to the default break.
	 */
	private Coord getSwappedCoord(int col, int row ,int direction){
		
		switch (direction) {
		case DIRECTION_SOUTH:
			
			if(row + 1 < numRows)
				return new Coord(col ,row+1);
			
			break;
			
		case DIRECTION_NORTH:
			
			if(row -1 >=0)
				return new Coord(col ,row-1);
			
			break;
			
		case DIRECTION_EAST:
			
			if(col +1 < numCols)
				return new Coord(col+1 ,row);
			break;

		case DIRECTION_WEST:
			
			if(col -1 >=0)
				return new Coord(col-1 ,row);
			
		default:
			break;
		}
		return null;
	}

	/**
	 * Exchanges both the array slots and the two objects' final X/Y, so each object takes the
	 * final position of the cell it now occupies. Calling it twice with the same arguments
	 * restores the board.
	 */
	private void swapJewelObj(int row, int column, int row2, int col) {
		int finalX = jewelArr[row][column].getFinalX();
		int finalY = jewelArr[row][column].getFinalY();
		jewelArr[row][column].setFinalXAndFinalY(jewelArr[row2][col]
				.getFinalX(), jewelArr[row2][col].getFinalY());
		jewelArr[row2][col].setFinalXAndFinalY(finalX, finalY);
		JewelObj temp = jewelArr[row2][col];
		jewelArr[row2][col] = jewelArr[row][column];
		jewelArr[row][column] = temp;

	}

	/**
	 * Colours are random and not filtered through getNextJewel, so refills can form new runs; the
	 * FALLING branch of drawGameBoard catches them. For a start row of 3, rows 3, 2, 1, 0 get -1,
	 * -2, -3, -4 as the second constructor argument.
	 */
	private void fillRowWithNewJewels(int col, int row) {
		int i = row;
		for (; row >= 0; row--) {
			jewelArr[row][col] = new JewelObj(col, row - (i + 1), col,
					row, random.nextInt(JewelConstants.TOTAL_COLORS)+1,
					JewelConstants.POWER_TYPE_EMPTY);
		}
	}

	/**
	 * Returns the highest-numbered filled row from row up to 0, or -1 when that part of the column
	 * is empty.
	 */
	private int getNextJewelRowNum(int row, int column) {
		for (int i = row; i >= 0; i--) {
			if (!jewelArr[i][column].isNull()) {
				return i;
			}
		}
		return -1;

	}

	/**
	 * Paints the board and then advances the game by one step, so the game logic runs at the
	 * drawing rate. currentX and currentY are the focus cursor's pixel position, with -1 meaning
	 * no cursor; xoffset and yoffset shift the grid.
	 */
	public void drawGameBoard(Graphics graphics  ,int currentX ,int currentY, int xoffset,
			int yoffset) {
		boolean isFalling = false;
		boolean isEmptyJewel = false;
		for (int row = 0; row < numRows; row++) {
			for (int col = 0; col < numCols; col++) {
				// Checkerboard index. With an even column count, each row would start on the same
				// parity, so odd rows add one. With 8 columns, row 1 col 0 gives 9, which differs
				// from row 0 col 0's 0.
				int count = row * numCols + col;
				if (row % 2 != 0 && numCols % 2 == 0)
					count++;
				// Gathered before any state change below, so isFalling and isEmptyJewel describe
				// the board as it was at the start of this call.
				if (jewelArr[row][col].isFalling()) {
					isFalling = true;
				}
				if (jewelArr[row][col].isNull()) {
					isEmptyJewel = true;
				}
				int color =  graphics.getColor();
				// Even cells use GRID_COLOR1; odd cells are filled with whatever colour the
				// Graphics holds at that point.
				if (count % 2 == 0){
					graphics.setColor(JewelConstants.GRID_COLOR1);
					graphics.fillRect(col * JewelConstants.GEM_WIDTH + xoffset
							, row * JewelConstants.GEM_HEIGHT + yoffset,JewelConstants.GEM_WIDTH,
							JewelConstants.GEM_HEIGHT);
				}
				else
					graphics.fillRect(col * JewelConstants.GEM_WIDTH + xoffset
							, row * JewelConstants.GEM_HEIGHT + yoffset,JewelConstants.GEM_WIDTH,
							JewelConstants.GEM_HEIGHT);
				graphics.setColor(color);
				jewelArr[row][col].drawGems(graphics , xoffset, yoffset);
			}

		}

		int color = graphics.getColor();
		// Highlights the cell under the cursor and redraws its jewel on top so the highlight does
		// not hide it.
		if(currentX != -1 || currentY != -1 ){
			int xpos = (currentX - xoffset) / JewelConstants.GEM_WIDTH;
			int ypos = (currentY - yoffset) / JewelConstants.GEM_HEIGHT;
		    
			if(xpos < numCols && ypos < numRows){
				graphics.setColor(Config.FOCUS_COLOR);
				graphics.fillRect(currentX ,currentY , JewelConstants.GEM_WIDTH , JewelConstants.GEM_HEIGHT);
				graphics.setColor(color);
				jewelArr[ypos][xpos].drawGems(graphics , xoffset  ,yoffset);
			}
		}
		
		// A swap is resolved on the draw after it was made; isValidSwap has already confirmed a
		// run. The checks below run in sequence, so one call can move SWAPPED to ANIMATION to
		// REARRANGE when no power started.
		if (currentState == GAME_STATE_SWAPPED) {
			removeCombinations();
			currentState = GAME_STATE_ANIMATION;
		}

		// Advances only after every animation has reported back and been removed from the vector.
		if (animation.isEmpty() && currentState == GAME_STATE_ANIMATION) {
			currentState = GAME_STATE_REARRANGE;
		}
		// Gaps mean the last removals are done, so jewels drop and new ones fill in; with no gap,
		// the board is scanned again.
		if (currentState == GAME_STATE_REARRANGE) {
			if (isEmptyJewel) {
				rearrangeArray();
				currentState = GAME_STATE_FALLING;
			} else {
				removeCombinations();
				currentState = GAME_STATE_ANIMATION;
			}
		}

		/*
		 * to remove the combination
		 */
		if (!isFalling && currentState == GAME_STATE_FALLING && !isEmptyJewel
				&& animation.isEmpty()) {
			// Runs only once nothing is falling, no cell is empty and no animation remains, which
			// is where cascades from refills are caught.
			boolean isRemoved = removeCombinations();

			// When runs were found but none started an animation, REARRANGE follows directly so
			// the gaps are filled on the next call.
			if (isRemoved) {
				if(animation.size() > 0)
					currentState = GAME_STATE_ANIMATION;
				else
					currentState = GAME_STATE_REARRANGE;				
			} else {
				// No run remains, so the board is idle. A hint is picked at random from
				// getAvailHint's cells only while showHint is set, and an empty list ends the
				// game.
				currentState = GAME_STATE_NORMAL;
				if (showHint) {
					Match match = getAvailHint();
					if (match.isEmpty()) {
						currentState = GAME_STATE_OVER;
					} else
						hintAvailCoord = (Coord) match.elementAt(random.nextInt(match.size()));

					showHint = false;
				}
			}
		}

		/*
		 * Draw the animation
		 */
		if (currentState == GAME_STATE_ANIMATION) {
			for (int i = 0; i < animation.size(); i++) {
				// The local name hides the field, hence this.animation for the vector.
				Animation animation = (Animation)this.animation.elementAt(i);
				animation.drawAnimation(graphics, xoffset, yoffset);
			}

		}
		
		/*
		 *Assign Power to the Grids
		 */
		if (currentState == GAME_STATE_NORMAL && powerVector.size() > 0) {
			// Queued powers reach the grid only in the NORMAL state, after falls and matches have
			// settled, and each is written onto whatever jewel then occupies its cell.
			assignPowersToGrids();			
		}
		
		
		// The frame needs both coordinates non-negative, while the highlight above needs only one
		// of them to differ from -1.
		if (currentX > -1 && currentY > -1) {
			drawFocusFrame(graphics, currentX, currentY, xoffset, yoffset);
		}

		// The hint shows only after HINT_TIME ms without an accepted swap, and only while the
		// board is idle.
		if (System.currentTimeMillis() - hintTime > JewelConstants.HINT_TIME
				&& currentState == GAME_STATE_NORMAL) {
			showHint(graphics, xoffset, yoffset);
		}
		for (int i = 0; i < scoreAnimVec.size(); i++) {
			ScoreAnimationObj obj = (ScoreAnimationObj)scoreAnimVec.elementAt(i);
			obj.drawScoreObject(graphics ,xoffset ,yoffset);
		}
        
	 	graphics.setColor(Config.FOCUS_COLOR);
		graphics.setFont(font);
		graphics.setColor(Config.NONFOCUS_COLOR);
		graphics.drawString(scoreText,5,
				Config.SCREEN_HEIGHT - JewelConstants.GEM_HEIGHT, 0);
		// Measured after drawing, so addScore uses the width of the text as last drawn.
		scoreTextWidth =  graphics.getFont().stringWidth(scoreText);
		// The high-score text is right-aligned against the screen edge, on the same line as the
		// score.
		graphics.drawString(prevScoreText, 
				Config.SCREEN_WIDTH - graphics.getFont().stringWidth(prevScoreText),
				Config.SCREEN_HEIGHT - JewelConstants.GEM_HEIGHT, 0);
		graphics.setColor(color);
		
	}

	/**
	 * Becomes true only after a settled board has no hint cell while showHint was set.
	 */
	public boolean isGameOver() {
		
		if(currentState == GAME_STATE_OVER){
			return true;
		}
		
		return false;
	}

	/**
	 * Applies and removes entries from last to first. When several target one cell, the first one
	 * queued is written last and stays.
	 */
	private void assignPowersToGrids() {
		for(int i = powerVector.size()-1 ;i >= 0 ;i--){
			PowerObj obj = (PowerObj)powerVector.elementAt(i);
			jewelArr[obj.getRow()][obj.getCol()].setPowerType(obj.getPowerType());
			powerVector.removeElementAt(i);
		}
	}

	/**
	 * Draws the focus frame at the cursor's pixel position and, when a cell is selected, the
	 * selected frame at that cell's grid position.
	 */
	private void drawFocusFrame(Graphics graphics, int currentX, int currentY, int xoffset, int yoffset) {
		graphics.drawImage(JewelConstants._imgfocusFrame,currentX ,currentY,0);
		if (currentCoord != null)
			graphics.drawImage(JewelConstants._imgSelectedFrame, currentCoord.x
					* JewelConstants.GEM_WIDTH + xoffset, 
					currentCoord.y
					* JewelConstants.GEM_HEIGHT + yoffset,
					0);
	}

	/**
	 * Each call adds one to the shared counter; every fourth call moves hintCount to the next
	 * image, wrapping to 0. The image is centred in its cell, so a 20-pixel image in a 30-pixel
	 * cell is offset by 5.
	 */
	private void showHint(Graphics graphics ,int xoffset ,int yoffset) {

		currentHintPaintFreq++;
		if (currentHintPaintFreq >= hintPaintFreq) {
			hintCount++;
			if (hintCount >= JewelConstants._imgHintFrame.length)
				hintCount = 0;
			currentHintPaintFreq = 0;
		}
		if (hintAvailCoord != null) {
			Coord cord = hintAvailCoord;
			
			graphics.drawImage(JewelConstants._imgHintFrame[hintCount],
					cord.x * JewelConstants.GEM_WIDTH + xoffset
							+ (JewelConstants.GEM_WIDTH - JewelConstants._imgHintFrame[hintCount]
									.getWidth()) / 2,
					cord.y * JewelConstants.GEM_HEIGHT + yoffset
							+ (JewelConstants.GEM_HEIGHT - JewelConstants._imgHintFrame[hintCount]
									.getHeight()) / 2, 0);

		}

	}

	/**
	 * Returns true on the 100th, 200th and each later hundredth call, and false otherwise.
	 */
	public boolean changeFrame() {
		currentfreq++;
		if (currentfreq == freq) {
			currentfreq = 0;
			return true;
		}
		return false;

	}

	/**
	 * Rejects out-of-board cells, then swaps temporarily and counts the runs through both cells.
	 * More than 2 means three or more jewels. Every path swaps back, so the grid and final
	 * positions are unchanged. Example: a swap that moves A into a cell whose next two cells to
	 * the right are A counts 3 and passes.
	 */
	public boolean isValidSwap(int col, int row, int swappedCol, int swappedRow) {
		if (swappedRow >= numRows || swappedCol >= numCols || col >= numCols	|| row >= numRows) 
			return false;
		if (swappedRow < 0 || swappedCol < 0 || col < 0 || row < 0)
			return false;
		int color = jewelArr[swappedRow][swappedCol].getColor();
		int color1 = jewelArr[row][col].getColor();
		swapJewelObj(row, col, swappedRow, swappedCol);

		// color is the jewel that now sits at (col,row) after the trial swap; color1 is checked at
		// the other cell further down.
		int numRowElements = checkForRow(col, row, color);
		if (numRowElements > 2) {
			swapJewelObj(row, col, swappedRow, swappedCol);
			return true;
		}
		int numColElements = checkForColumn(col, row, color);
		if (numColElements > 2) {
			swapJewelObj(row, col, swappedRow, swappedCol);
			return true;
		}
		int numSwapRowElements = checkForRow(swappedCol, swappedRow, color1);
		if (numSwapRowElements > 2) {
			swapJewelObj(row, col, swappedRow, swappedCol);
			return true;
		}
		int numSwapColElements = checkForColumn(swappedCol, swappedRow, color1);
		if (numSwapColElements > 2) {
			swapJewelObj(row, col, swappedRow, swappedCol);
			return true;
		}

		swapJewelObj(row, col, swappedRow, swappedCol);
		return false;
	}

	/**
	 * count starts at 1 for the centre cell, which is not compared, because callers have placed
	 * the colour there. It then extends left and right while cells equal color.
	 */
	public int checkForRow(int col, int row, int color) {
		int count = 1;
		for (int i = col - 1; i >= 0; i--) {
			if (jewelArr[row][i].equals(color)) {
				count++;
			} else {
				break;
			}
		}
		for (int i = col + 1; i < numCols; i++) {
			if (jewelArr[row][i].equals(color)) {
				count++;
			} else {
				break;
			}
		}
		return count;
	}

	/**
	 * Vertical counterpart of checkForRow.
	 */
	public int checkForColumn(int col, int row, int color) {
		int count = 1;
		for (int i = row - 1; i >= 0; i--) {
			if (jewelArr[i][col].equals(color)) {
				count++;
			} else {
				break;
			}
		}
		for (int i = row + 1; i < numRows; i++) {
			if (jewelArr[i][col].equals(color)) {
				count++;
			} else {
				break;
			}
		}

		return count;
	}

	/**
	 * Collects the cells whose single move would complete a run of three, scanning columns first
	 * and then rows into one Match. Used to pick the hint, to detect game over, and by the
	 * constructor to limit the moves a fresh board offers.
	 */
	public Match getAvailHint() {
		Match match = new Match();
		for (int col = 0; col < numCols; col++) {
			getAvailableCombinationInColumn(match, col);
		}
		for (int row = 0; row < numRows; row++) {
			getAvailableCombinationInRow(match, row);
		}

		return match;
	}

	/**
	 * col stops at numCols - 3 because col + 2 is read. Cells equal to 0 are not used as pair
	 * starts. For each position only the first matching candidate in the else-if chain is
	 * recorded.
	 */
	private Match getAvailableCombinationInRow(Match match, int rowNum) {
		for (int col = 0; col < numCols - 2; col++) {
			if (jewelArr[rowNum][col].equals(jewelArr[rowNum][col + 1])
					&& !jewelArr[rowNum][col].equals(0)) {
				// Pattern X X: the cell that could move in to complete it lies two left, three
				// right, diagonally beyond the right end (col+2 below or above), or diagonally
				// before the left end (col-1 above or below).
				if (col - 2 >= 0
						&& jewelArr[rowNum][col].equals(jewelArr[rowNum][col - 2])) {
					if (!match.isMatched(new Coord(col - 2, rowNum))) {
						match.addElement(new Coord(col - 2, rowNum));
					}
				} else if (col + 3 < numCols
						&& jewelArr[rowNum][col].equals(jewelArr[rowNum][col + 3])) {
					if (!match.isMatched(new Coord(col + 3, rowNum))) {
						match.addElement(new Coord(col + 3, rowNum));
					}
				} else if (rowNum + 1 < numRows
						&& jewelArr[rowNum][col].equals(jewelArr[rowNum + 1][col + 2])) {
					if (!match.isMatched(new Coord(col + 2, rowNum + 1))) {
						match.addElement(new Coord(col + 2, rowNum + 1));
					}
				} else if (rowNum - 1 >= 0
						&& jewelArr[rowNum][col].equals(jewelArr[rowNum - 1][col + 2])) {
					if (!match.isMatched(new Coord(col + 2, rowNum - 1))) {
						match.addElement(new Coord(col + 2, rowNum - 1));
					}
				} else if (rowNum - 1 >= 0
						&& col - 1 >= 0
						&& jewelArr[rowNum][col].equals(jewelArr[rowNum - 1][col - 1])) {
					if (!match.isMatched(new Coord(col - 1, rowNum - 1))) {
						match.addElement(new Coord(col - 1, rowNum - 1));
					}
				} else if (rowNum + 1 < numRows
						&& col - 1 >= 0
						&& jewelArr[rowNum][col].equals(jewelArr[rowNum + 1][col - 1])) {
					if (!match.isMatched(new Coord(col - 1, rowNum + 1))) {
						match.addElement(new Coord(col - 1, rowNum + 1));
					}
				}
			} else if (jewelArr[rowNum][col].equals(jewelArr[rowNum][col + 2])
					&& !jewelArr[rowNum][col].equals(0)) {
				// Pattern X ? X: the cell directly below or above the gap could move into it.
				if (rowNum + 1 < numRows
						&& jewelArr[rowNum][col].equals(jewelArr[rowNum + 1][col + 1])) {
					if (!match.isMatched(new Coord(col + 1, rowNum + 1))) {
						match.addElement(new Coord(col + 1, rowNum + 1));
					}
				} else if (rowNum - 1 >= 0
						&& jewelArr[rowNum][col].equals(jewelArr[rowNum - 1][col + 1])) {
					if (!match.isMatched(new Coord(col + 1, rowNum - 1))) {
						match.addElement(new Coord(col + 1, rowNum - 1));
					}
				}
			}

		}
		return match;

	}

	/**
	 * Column counterpart of getAvailableCombinationInRow: rows take the place of columns, and the
	 * candidates are two above, three below, beside row+2, or beside row-1.
	 */
	private Match getAvailableCombinationInColumn(Match match, int columNum) {
		for (int row = 0; row < numRows - 2; row++) {
			if (jewelArr[row][columNum].equals(jewelArr[row + 1][columNum])
					&& !jewelArr[row][columNum].equals(0)) {
				if (row - 2 >= 0
						&& jewelArr[row][columNum].equals(jewelArr[row - 2][columNum])) {
					if (!match.isMatched(new Coord(columNum, row - 2))) {
						match.addElement(new Coord(columNum, row - 2));

					}
				} else if (row + 3 < numRows
						&& jewelArr[row][columNum].equals(jewelArr[row + 3][columNum])) {
					if (!match.isMatched(new Coord(columNum, row + 3))) {
						match.addElement(new Coord(columNum, row + 3));
					}

				} else if (columNum + 1 < numCols
						&& jewelArr[row][columNum].equals(jewelArr[row + 2][columNum + 1])) {
					if (!match.isMatched(new Coord(columNum + 1,row + 2))) {
						match.addElement(new Coord(columNum + 1,row + 2));
					}
				} else if (columNum - 1 >= 0
						&& jewelArr[row][columNum].equals(jewelArr[row + 2][columNum - 1])) {
					if (!match.isMatched(new Coord(columNum - 1, row + 2))) {
						match.addElement(new Coord(columNum - 1, row + 2));
					}
				} else if (columNum - 1 >= 0
						&& row - 1 >= 0
						&& jewelArr[row][columNum].equals(jewelArr[row - 1][columNum - 1])) {
					if (!match.isMatched(new Coord(columNum - 1, row - 1))) {
						match.addElement(new Coord(columNum - 1,
								row - 1));
					}
				} else if (columNum + 1 < numCols
						&& row - 1 >= 0
						&& jewelArr[row][columNum].equals(jewelArr[row - 1][columNum + 1])) {
					if (!match.isMatched(new Coord(columNum + 1,
							row - 1))) {
						match.addElement(new Coord(columNum + 1, row - 1));
					}
				}
			} else if (jewelArr[row][columNum].equals(jewelArr[row + 2][columNum])
					&& !jewelArr[row][columNum].equals(0)) {
				if (columNum + 1 < numCols
						&& jewelArr[row][columNum].equals(jewelArr[row + 1][columNum + 1])) {
					if (!match.isMatched(new Coord(columNum + 1,
							row + 1))) {
						match.addElement(new Coord(columNum + 1, row + 1));
					}
				} else if (columNum - 1 >= 0
						&& jewelArr[row][columNum].equals(jewelArr[row + 1][columNum - 1])) {
					if (!match.isMatched(new Coord(columNum - 1,
							row + 1))) {
						match.addElement(new Coord(columNum - 1, row + 1));
					}
				}
			}
		}
		return match;

	}

	/**
	 * Acts only if the animation was still in the vector, so a repeated report does nothing. Line
	 * and blast animations empty their cells and score 100 per cell; random animations queue
	 * powers.
	 */
	public void isAnimationComplete(Animation animation) {
		boolean isPresent =  this.animation.removeElement(animation);
		if(isPresent){
		// Each listed cell gets a queued power of 0 or 1, since nextInt(2) never yields 2.
		if(animation instanceof RandomAnimation){
			RandomAnimation rndmAnimation = (RandomAnimation)animation;
			Coord[] arr = rndmAnimation.getRandomCoord();
			assignRandomPowersToArr(arr);
		}else if(animation instanceof ColumnAnimation){
			ColumnAnimation anim = (ColumnAnimation)animation;
			int colNum = anim.getColumnNum();
			removeColumn(colNum);
			// With 8 rows this scores 800, shown at the column's middle row.
			addScore(100*numRows ,numRows/2 ,colNum);			
		}else if(animation instanceof RowAnimation){
			RowAnimation anim = (RowAnimation)animation;
			int rowNum = anim.getRowNum();
			removeRow(rowNum);
			addScore(100*numCols ,rowNum ,numCols/2);
		}else if(animation instanceof BlastAnimtion){
			BlastAnimtion anim = (BlastAnimtion)animation;
			Coord[] arr = anim.getCoord();
			for(int i = 0 ;i < arr.length ;i++){
				removeElement(arr[i]);
			}
			
			Coord coord = anim.getAnimStartCoord();
			
			// A blast of 9 cells scores 900 at the cell where it started.
			addScore(100*arr.length , coord.y ,coord.x);
		}
		}
		
	}

	private void removeElement(Coord coord) {
		jewelArr[coord.y][coord.x].setAsNull();
	}

	private void assignRandomPowersToArr(Coord[] arr) {
		for(int i = 0 ;i<arr.length ;i++){
			Coord coord = arr[i];
			powerVector.addElement(new PowerObj(coord.y ,coord.x ,random.nextInt(2)));	
		}		
	}

	/**
	 * Only marks cells empty; the REARRANGE step of drawGameBoard fills them.
	 */
	public void removeRow(int rowNum) {
		for (int i = 0; i < numCols; i++) {
			jewelArr[rowNum][i].setAsNull();
		}
	}
	
	public void removeColumn(int colNum) {
		for (int i = 0; i < numRows; i++) {
			jewelArr[i][colNum].setAsNull();
		}
	}
	
	public boolean isStateNormal(){	 
		if(currentState == GAME_STATE_NORMAL)
			return true;
		
		return false;
	}
	
	/**
	 * Adds amounts still in flight, so the result counts points before their popups finish.
	 */
	public long getScore(){
		long score = this.score;
		for(int i = scoreAnimVec.size() -1 ;i>=0 ;i--){		
			ScoreAnimationObj obj = (ScoreAnimationObj)scoreAnimVec.elementAt(i);
			score += obj.getScore();
		}
		return score;
	}

	/**
	 * Removing first means a second report for the same object adds nothing; the text is rebuilt
	 * in either case.
	 */
	public void animationComplete(ScoreAnimationObj obj) {
	    	
        if( scoreAnimVec.removeElement(obj))
		score += obj.getScore();
		
		scoreText = new StringBuffer().append(Config.SCORE).append(score)
		.toString();
	}

	/**
	 * Draws a fixed 312 by 100 image filled with one colour, copies its pixels, and rebuilds it as
	 * an image with alpha. Only pixels exactly equal to opaque white are made transparent.
	 */
	private Image createTransparentBackgroundImage() {
		
		Image image = Image.createImage(312 ,100);
		Graphics g = image.getGraphics();
		g.setColor(225,225,0);
		g.fillRect(0, 0,image.getWidth(), image
				.getHeight());
		int rgbData[] = new int[image.getWidth() * image.getHeight()];
		image.getRGB(rgbData, 0, image.getWidth(), 0, 0, image
				.getWidth(), image.getHeight());
		for (int i = 0; i < rgbData.length; i++) {
			if (rgbData[i] == 0xffffffff) {
				// Masking off the top byte keeps the RGB value but sets alpha to 0, which makes
				// the pixel fully transparent.
				rgbData[i] = rgbData[i] & 0x00ffffff; // alter the alpha
														// value
			}
		}
		return Image.createRGBImage(rgbData, image.getWidth(), image
				.getHeight(), true);
	}
}
