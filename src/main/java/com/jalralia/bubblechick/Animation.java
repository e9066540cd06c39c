/*
 * Runs one bubble-shooter level on a hexagonal grid of cells. startMath computes the screen layout
 * once, beforeLevelThread and afterLevelThread clear and refill the grid for each level, and
 * drawLevel paints each frame onto Global.bmpDraw from the shared cell, nextBall and ballPoint
 * state. A touch in onDownEvent takes the loaded colour and starts moveBall, whose background
 * thread walks a precomputed track. When the ball lands, setMoveBall picks a cell, setBall removes
 * same-colour groups of three or more, and deleteBallFree drops balls that no longer reach the
 * ceiling. onSecondsEvent pushes a new row in from the top, and the level fails once the bottom
 * usable row is occupied.
 */
package com.jalralia.bubblechick;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.dalvevex.arbgameengine.ArbAnimationGame;
import com.dalvevex.arbgameengine.ArbDrawGame;
import com.dalvevex.arbgameengine.ArbGlobalGame;

public class Animation extends ArbAnimationGame {
	/**
	 * Indexed by colour, then by animation frame; frame 0 is the resting image, and frames 1 to 3
	 * appear briefly through drawAllBall's random pick.
	 */
	private Bitmap[][]				bmpBall;
	/**
	 * Played frame by frame for a removed cell, using the index explosionCount minus the cell's
	 * remaining delete count.
	 */
	private Bitmap[]				bmpExplosion;
	
	private Bitmap					bmpPlay;
	private Bitmap					bmpBorderLeft;
	private Bitmap					bmpBorderRight;
	private Bitmap					bmpSqueeze;
	
	private Bitmap					bmpLauncherUp0;
	private Bitmap					bmpLauncherUp1;
	private Bitmap					bmpLauncherLeft0;
	private Bitmap					bmpLauncherLeft1;
	private Bitmap					bmpLauncherRight0;
	private Bitmap					bmpLauncherRight1;
	
	/**
	 * Holds rowMax rows, but play, drawing and the flood fills stop at rowCount; odd rows sit half
	 * a cell to the right.
	 */
	private TCell[][]				cell;
	private Rect					rectPlay;
	private Rect					rectBorderLeft;
	private Rect					rectBorderRight;
	
	private Rect					rectLauncher;
	private Rect					rectLauncherBallUp;
	private Rect					rectLauncherBallLeft;
	private Rect					rectLauncherBallRight;
	
	/**
	 * Origin of every shot: horizontally centred on the launcher's ball slot and one pixel above
	 * the bottom of the play area.
	 */
	private Point					startPoint;
	/**
	 * Filled by ArbDrawGame.smartLine for each shot; a point with x equal to -1 ends the path, and
	 * the flight only follows points whose up flag is set.
	 */
	private ArbDrawGame.ResLine[]	track;
	/**
	 * Centre of the ball in flight; x equal to -1 means no flying ball is drawn.
	 */
	private Point					ballPoint;
	
	private boolean					isMoveBall	= false;
	/**
	 * Level number that randomCubic uses to decide how many colours are in play.
	 */
	private int						holdLevel	= 0;
	/**
	 * Counts the balls placed while a level is being filled, starting from -1 so that the first
	 * ball gets index 0.
	 */
	private int						indexShowBall	= -1;
	/**
	 * Side of one cell in pixels; every rectangle and offset below is a multiple or fraction of
	 * it.
	 */
	private int						distance;
	/**
	 * Colour of the ball in flight, or -1 after it has been placed.
	 */
	private int						indexMove;
	/**
	 * Slot 0 is the ball loaded in the launcher and slot 1 the preview beside it; only slot 1 gets
	 * a rect in startMath, so drawNext can draw only that preview.
	 */
	private TCell[]					nextBall;

	/**
	 * Cells recorded by the last landing for the developer overlay: slot 0 is the ball that was
	 * hit, 1 the left candidate, 2 the right candidate, and 3 the cell at the next track point.
	 */
	private int[]					holdRow		= new int[4];
	private int[]					holdCol		= new int[4];
	/**
	 * Number of usable rows, derived in startMath from the screen height.
	 */
	private int						rowCount;

	private TypeLauncher			typeLauncher;
	public enum 					TypeLauncher {Up, Left, Right};

	/**
	 * Raised by deleteBallFree when the grid is empty, and read by the flight thread after the
	 * ball settles.
	 */
	private boolean					isNextLevel	= false;
	/**
	 * Size of the same-colour group found by the latest checkBalls flood.
	 */
	private int						countCheckBalls		= 0;
	/**
	 * Set once the free-ball flood reaches the ceiling, which marks the cluster as anchored.
	 */
	private boolean					isCheckBallFree		= false;
	/**
	 * Running count of balls removed by one setBall call; it scales the points for each ball.
	 */
	private int						numDeleteBall		= 0;

	@Override
	public void startMath() {
		try {
			
			bmpBall = new Bitmap[Const.cubicCount][4];
			bmpExplosion = new Bitmap[Const.explosionCount];
			
			cell = new TCell[Const.rowMax][Const.colCount];
			nextBall = new TCell[Const.maxNext + 1];
			
			track = new ArbDrawGame.ResLine[Const.pointCount];
			
			bmpPlay = ArbDrawGame.getFileBitmap("back_play");
			bmpBorderLeft = ArbDrawGame.getFileBitmap("border_left");
			bmpBorderRight = ArbDrawGame.getFileBitmap("border_right");
			bmpSqueeze = ArbDrawGame.getFileBitmap("squeeze");
			bmpLauncherUp0 = ArbDrawGame.getFileBitmap("launcher_up_0");
			bmpLauncherUp1 = ArbDrawGame.getFileBitmap("launcher_up_1");
			bmpLauncherLeft0 = ArbDrawGame.getFileBitmap("launcher_left_0");
			bmpLauncherLeft1 = ArbDrawGame.getFileBitmap("launcher_left_1");
			bmpLauncherRight0 = ArbDrawGame.getFileBitmap("launcher_right_0");
			bmpLauncherRight1 = ArbDrawGame.getFileBitmap("launcher_right_1");
			ArbDrawGame.getFileBitmap("balls", bmpBall);
			ArbDrawGame.getFileBitmap("explosion", bmpExplosion, 4, 2);
			
			// Each loop step moves top up by one cell while at least one cell plus the ad height
			// remains above it. Starting from -3 leaves rowCount three below the step count. For
			// example, with height 1920, distance 98 and heightAds 98, the loop runs 18 times, top
			// ends at 156 and rowCount at 15.
			rowCount = -3;
			// The grid is colCount cells wide plus half a cell for the shifted odd rows, centred
			// on the screen. With width 1080 and 10 columns, distance is 98, the grid is 1029 wide
			// and left is 25.
			distance = rectMain.width() / (Const.colCount+1);
			int left = (rectMain.width() - (distance/2 + distance * Const.colCount)) / 2;
			int right = left + (distance * Const.colCount) + (distance/2);
			int bottom = rectMain.height() - (distance * 2);
			int top = rectMain.height();
			
			int heightAds = Global.act.getHeightAds();
			// With no ad height reported, one cell is reserved instead, so the top strip never has
			// zero height.
			if (heightAds == 0) {
				heightAds = distance;
			}
			while (top >= distance + heightAds) {
				top -= distance;
				rowCount++;
			}
			Global.act.checkHeightAds(top);
			
			rectPlay = new Rect(left, top, right, bottom);
			rectBorderLeft = new Rect(0, 0, rectPlay.left, rectMain.height());
			rectBorderRight = new Rect(rectPlay.right, 0, rectMain.width(), rectMain.height());
			for (int t = 0; t < Const.rowMax; t++) {
				for (int t2 = 0; t2 < Const.colCount; t2++) {
					cell[t][t2] = new TCell();
					int _left = rectPlay.left + (distance * t2);
					int _top = rectPlay.top + (distance * t);
					// Odd rows are offset by half a cell, which is the hex layout that the
					// neighbour checks rely on through row parity.
					if (t % 2 != 0) {
						_left += distance / 2;
					}
					cell[t][t2].rect = new Rect(_left, _top, _left + distance, _top + distance);
				}
			}
			
			// The launcher is three cells wide and two cells tall, centred around x equal to right
			// divided by two, directly under the play area.
			int lauLeft = (int)((right / 2) - (distance * 1.5));
			rectLauncher = new Rect(lauLeft, rectPlay.bottom, lauLeft + (distance * 3), rectPlay.bottom + (distance * 2));
			typeLauncher = TypeLauncher.Up;
			
			for (int t = 0; t <= Const.maxNext; t++) {
				nextBall[t] = new TCell();
			}
			// Shrinking by one cell on the left, right and bottom leaves the one-cell slot at the
			// top middle of the launcher.
			rectLauncherBallUp = new Rect(rectLauncher);
			rectLauncherBallUp.left += distance;
			rectLauncherBallUp.right -= distance;
			rectLauncherBallUp.bottom -= distance;
			
			// The left-aimed and right-aimed slots are the up slot shifted by a third of a cell.
			rectLauncherBallLeft = new Rect(rectLauncherBallUp);
			rectLauncherBallLeft.left -= (distance / 3);
			rectLauncherBallLeft.right -= (distance / 3);
			
			rectLauncherBallRight = new Rect(rectLauncherBallUp);
			rectLauncherBallRight.left += (distance / 3);
			rectLauncherBallRight.right += (distance / 3);
			
			startPoint = new Point();
			startPoint.x = rectLauncherBallUp.left + (rectLauncherBallUp.width() / 2);
			startPoint.y = rectPlay.bottom - 1;
			
			for (int t = 0; t < track.length; t++) {
				track[t] = new ArbDrawGame.ResLine();
			}
			
			ballPoint = new Point();
			// A value of -1 means no ball is in flight yet.
			ballPoint.x = -1;
			ballPoint.y = -1;
			
			// The preview is one cell wide, sits two cells left of the launcher and is raised by a
			// third of a cell; onUpEvent hit-tests this rect.
			nextBall[1].rect = new Rect(rectLauncher);
			nextBall[1].rect.left = rectLauncher.left - (distance*2);
			nextBall[1].rect.right = nextBall[1].rect.left + distance;
			nextBall[1].rect.bottom = nextBall[1].rect.bottom - (distance / 3);
			nextBall[1].rect.top = nextBall[1].rect.bottom - distance;
			
			super.startMath();
		} catch (Exception e) {
			Global.Error(Meg.Error007, e);
		}
	}

	/**
	 * The colour count grows by one every ten levels from a base of three and is capped at the
	 * number of ball colours. Level 25, for example, gives 5 colours and a result from 0 to 4.
	 */
	private int randomCubic() {
		int colorCount = (holdLevel/10) + 3;
		if (colorCount > bmpBall.length) {
			colorCount = bmpBall.length;
		}
		return random.nextInt(colorCount);
	}
	
	@Override
	public void beforeLevelThread(int level, boolean isPrevious){
		// Gives the launcher and every queue slot a colour before the grid is filled.
		for (int t = 0; t <= Const.maxNext; t++) {
			nextBall[t].index = randomCubic();
		}
		
		super.beforeLevelThread(level, isPrevious);
		
		try {
			holdLevel = level;
			setLevelBackground(level);
			Global.scoreLevel = 0;
			
			// Clears all rowMax rows, not only rowCount, which leaves no stale colour or explosion
			// in the spare rows.
			for (int t = 0; t < Const.rowMax; t++) {
				for (int t2 = 0; t2 < Const.colCount; t2++) {
					cell[t][t2].clear();
				}
			}
			ArbGlobalGame.indexSeconds = 0;

		} catch (Exception e) {
			Global.Error(Meg.Error004, e);
		}
	}
	
	@Override
	public void afterLevelThread(int level, boolean isPrevious) {
		super.afterLevelThread(level, isPrevious);
		
		// Picks the shaped fill or the full-row fill, and both place balls through showBall.
		if (Global.isGameForm) {
			setLevelForm(level);
		} else {
			setLevelClassic(level);
		}

		// Input and animation resume only after the grid has been filled.
		Global.isPause = false;
		Global.isAnimation = true;
		
		setVisibilityAds(true);
	}
	
	private void setLevelForm(int numLevel) {
		int tmpLevel = numLevel;
		boolean flag;
		int index = 0;
		int left;
		int right;
		indexShowBall = -1;

		// Folds the level into 1 to 10, so 11 becomes 1 and 20 becomes 10; a level of 0 or less
		// reaches the default case.
		while (tmpLevel > 10) {
			tmpLevel = tmpLevel - 10;
		}
		switch (tmpLevel) {
		// An inverted triangle: row 0 leaves one cell free at each edge, and each later row loses
		// one more cell, alternately on the right and on the left, until the margins meet or the
		// rows run out.
		case 1:
		case 2:
			flag = true;
			left = 1;
			right = 1;

			while (flag && index < rowCount) {
				for (int t = left; t < Const.colCount - right; t++) {
					showBall(index, t);
				}
				index++;
				if (index % 2 == 0) {
					left++;
				} else {
					right++;
				}
				if (left + right < Const.colCount) {
					flag = true;
				} else {
					flag = false;
				}
			}
			
			// Level 2 adds up to two rows under the triangle that widen again by one cell each.
			if (tmpLevel == 2 && index<rowCount) {
				left--;
				right--;
				for (int i = 0; i < 2; i++) {
					if (index<rowCount) {
						for (int t = left; t < Const.colCount - right; t++) {
							showBall(index, t);
						}
						index++;
						if (index % 2 == 0) {
							right--;
						} else {
							left--;
						}
					}
				}
			}
			
			break;
		// A narrow column whose rows alternate in width. With 10 columns and level 4, left and
		// right start at 3, so rows cover columns 3 to 6, then 3 to 5, then 3 to 6 again.
		case 3:
		case 4:
		case 5:
		case 6:
			flag = true;
			left = Const.colCount / 2;
			left = left - (tmpLevel/2);
			
			right = left;
			
			// The index test allows at most tmpLevel plus one rows.
			while (flag && index < rowCount && index<=tmpLevel) {
				for (int t = left; t < Const.colCount - right; t++) {
					showBall(index, t);
				}
				index++;
				if (index % 2 != 0) {
					right++;
				} else {
					right = left;
				}
				if (left + right < Const.colCount) {
					flag = true;
				} else {
					flag = false;
				}
			}
			
			break;
		// A triangle that widens by one cell per row, starting from two cells in the middle. With
		// 10 columns, rows continue while left plus right stays at least 10 minus the level, so
		// level 7 fills 6 rows.
		case 7:
		case 8:
		case 9:
		case 10:
			flag = true;
			left = Const.colCount / 2;
			right = Const.colCount / 2;
			left--;
			right--;
			
			while (flag && index < rowCount) {
				for (int t = left; t < Const.colCount - right; t++) {
					showBall(index, t);
				}
				index++;
				if (index % 2 != 0) {
					left--;
				} else {
					right--;
				}
				if (left + right >= 0 && left + right >= Const.colCount - tmpLevel) {
					flag = true;
				} else {
					flag = false;
				}
			}
			
			break;
		// Only levels of 0 or less get here, and setLevelClassic then places nothing.
		default:
			setLevelClassic(tmpLevel);
			break;
		}
	}
	
	private void setLevelClassic(int numLevel) {
		indexShowBall = -1;
		int tmpLevel = numLevel;
		while (tmpLevel > 10) {
			tmpLevel = tmpLevel - 10;
		}
		// Fills tmpLevel full rows but never reaches two thirds of rowCount. With rowCount 15 the
		// limit is 10, so level 25 fills 5 rows.
		for (int t = 0; t < tmpLevel; t++) {
			if (t < rowCount / 1.5) {
				for (int t2 = 0; t2 < Const.colCount; t2++) {
					showBall(t, t2);
				}
			}
		}
	}
	
	private void showBall(int myRow, int myCol) {
		indexShowBall++;
		// Plays the start sound once for every colCount balls, beginning with the first one.
		if (indexShowBall % Const.colCount == 0) {
			soundStart();
		}
		cell[myRow][myCol].index = randomCubic();
		// Redraws after each ball, so the level builds up on screen one ball at a time.
		Global.mag.drawGame();
	}

	private void addRow() {
		boolean flag = false;

		// Any ball in the bottom usable row means the push cannot happen and the level fails
		// instead.
		for (int t = 0; t < Const.colCount; t++) {
			if (cell[rowCount - 1][t].index != -1) {
				flag = true;
			}
		}
		if (!flag) {
			// Copies from the bottom up so that each row is read before it is overwritten; only
			// the colour moves, while the rects stay fixed.
			for (int t = rowCount - 1; t > 0; t--) {
				for (int t2 = 0; t2 < Const.colCount; t2++) {
					cell[t][t2].index = cell[t - 1][t2].index;
				}
			}
			for (int t = 0; t < Const.colCount; t++) {
				cell[0][t].index = randomCubic();
			}
			// After the shift, balls that lost their support are dropped.
			deleteBallFree();
		} else {
			showFaildLevel();
		}
	}

	@Override
	public void setLevelBackground(Canvas canvas, int numLevel) {
		super.setLevelBackground(canvas, numLevel);
		try {
			if (bmpPlay != null) {
				canvas.drawBitmap(bmpPlay, null, rectMain, null);
			}
			canvas.drawBitmap(bmpBorderLeft, null, rectBorderLeft, null);
			canvas.drawBitmap(bmpBorderRight, null, rectBorderRight, null);
			
			// Covers the strip from the screen top down to the play area.
			Rect _rect = new Rect(0, 0, rectMain.width(), rectPlay.top);
			canvas.drawBitmap(bmpSqueeze, null, _rect, null);
		} catch (Exception e) {
			Global.Error(Meg.Error008, e);
		}
	}
	
	private void drawAllBall(Canvas canvas) {
		try {
			for (int t = 0; t < rowCount; t++) {
				for (int t2 = 0; t2 < Const.colCount; t2++) {
					if (cell[t][t2].index != -1) {

						// Each ball draws a new random number from 0 to 199 every 13 frames,
						// because indexRandom counts down from 12 and the draw happens at 0.
						int r = cell[t][t2].random;
						if (cell[t][t2].indexRandom == 0) {
							r = random.nextInt(200);
							cell[t][t2].random = r;
							cell[t][t2].indexRandom = 12;
						} else {
							cell[t][t2].indexRandom--;
						}
						
						// Only the values 50, 100 and 150 show frames 3, 2 and 1, so each blink
						// has a 1 in 200 chance per window.
						int index = 0;
						if (r == 50) {
							index = 3;
						} else if (r == 100) {
							index = 2;
						} else if (r == 150) {
							index = 1;
						}
						canvas.drawBitmap(bmpBall[cell[t][t2].index][index], null, cell[t][t2].rect, null);
					} else {
						// An empty cell with delete above zero is still exploding; delete counts
						// down from explosionCount, so frames 0 to explosionCount-1 play once and
						// then stop.
						if (cell[t][t2].delete > 0) {
							Rect rect = new Rect(cell[t][t2].rect);
							ArbDrawGame.inflateRect(rect, rect.width() / 2);
							int index = Const.explosionCount - cell[t][t2].delete;
							cell[t][t2].delete--;
							canvas.drawBitmap(bmpExplosion[index], null, rect, null);
							
							// The points earned are shown over the first four explosion frames,
							// inside a shrunken copy of the cell rect.
							if (index >= 0 && index < 4) {
								Rect rect2 = new Rect(cell[t][t2].rect);
								ArbDrawGame.inflateRect(rect2, ((rect2.width()*-1)/10), ((rect2.height()*-1)/5));
								String text = Integer.toString(cell[t][t2].num);
								ArbDrawGame.drawText(canvas, rect2, text, 1);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Global.Error(Meg.Error006, e);
		}
	}
	
	private void drawNext (Canvas canvas) {
		if (nextBall[0].index != -1) {
			// Collects step markers that are logged with the error, showing how far drawing got
			// before an exception.
			String mes = "00";
			try {
				mes += "_01";
				
				if (typeLauncher == TypeLauncher.Left) {
					mes += "_02";
					// While a ball flies, the empty launcher image is drawn; otherwise the loaded
					// ball appears in the slot that matches the aim.
					if (isMoveBall) {
						canvas.drawBitmap(bmpLauncherLeft1, null, rectLauncher, null);
					} else {
						canvas.drawBitmap(bmpLauncherLeft0, null, rectLauncher, null);
						canvas.drawBitmap(bmpBall[nextBall[0].index][0], null, rectLauncherBallLeft, null);
					}
				} else if (typeLauncher == TypeLauncher.Right) {
					mes += "_03";
					if (isMoveBall) {
						canvas.drawBitmap(bmpLauncherRight1, null, rectLauncher, null);
					} else {
						canvas.drawBitmap(bmpLauncherRight0, null, rectLauncher, null);
						canvas.drawBitmap(bmpBall[nextBall[0].index][0], null, rectLauncherBallRight, null);
					}					
				} else {
					mes += "_04";
					if (isMoveBall) {
						canvas.drawBitmap(bmpLauncherUp1, null, rectLauncher, null);
					} else {
						canvas.drawBitmap(bmpLauncherUp0, null, rectLauncher, null);
						canvas.drawBitmap(bmpBall[nextBall[0].index][0], null, rectLauncherBallUp, null);
					}
					mes += "_05";
				}

				mes += "_06";
				// Only queue slots that have a rect are drawn, and startMath gives a rect only to
				// slot 1.
				for (int t = 1; t <= Const.maxNext; t++) {
					if (nextBall[t].index != -1 && nextBall[t].rect != null) {
						canvas.drawBitmap(bmpBall[nextBall[t].index][0], null, nextBall[t].rect, null);
					}
				}
				
				mes += "_07";
			} catch (Exception e) {
				Global.AddMessage(mes);
				Global.Error(Meg.Error024, e);
			}
		}
	}
	
	private void drawLine(Canvas canvas) {
		try {
			if (Global.isDeveloper) {
				Paint paint = new Paint();
				paint.setColor(Color.RED);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(1);
				// Relies on smartLine ending the track with an x of -1.
				for (int t = 0; track[t].x != -1; t++) {
					if (track[t].up) {
						canvas.drawPoint(track[t].x, track[t].y, paint);
					}
				}
			}
		} catch (Exception e) {
			Global.Error(Meg.Error011, e);
		}
	}
	
	private void drawMoveBall (Canvas canvas) {
		try {
			if (ballPoint.x != -1) {
				int x = ballPoint.x;
				int y = ballPoint.y;
				// The ball is one cell square, centred on ballPoint, in colour indexMove.
				Rect rect = new Rect(x - (distance / 2), y - (distance / 2), x + (distance / 2), y + (distance / 2));
				canvas.drawBitmap(bmpBall[indexMove][0], null, rect, null);
			}
		} catch (Exception e) {
			Global.Error(Meg.Error012, e);
		}
	}
	
	private void drawDeveloper(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		canvas.drawRect(rectPlay, paint);

		// Paints the play area in white, then the four cells from the last landing in red, green,
		// blue and white.
		for (int t = 0; t < holdRow.length; t++) {
			if (t == 0) {
				paint.setColor(Color.RED);
			} else if (t == 1) {
				paint.setColor(Color.GREEN);
			} else if (t == 2) {
				paint.setColor(Color.BLUE);
			} else {
				paint.setColor(Color.WHITE);
			}
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(cell[holdRow[t]][holdCol[t]].rect, paint);
		}
	}
	
	@Override
	public void drawLevel() {
		super.drawLevel();
		Canvas canvas = new Canvas(Global.bmpDraw);
		try {
			// The developer overlay is drawn first so that the balls cover it, and the flying ball
			// is drawn last so that it stays on top.
			if (Global.isDeveloper) {
				drawDeveloper(canvas);
			}
			
			drawAllBall(canvas);
			drawNext(canvas);

			if (Global.isDeveloper) {
				drawLine(canvas);
			}
			drawMoveBall(canvas);
			
		} catch (Exception e) {
			Global.Error(Meg.Error001, e);
		}
	}
	
	@Override
	public void onSecondsEvent() {
		// Every seconds event pushes a new row in from the top.
		addRow();
	}
	
	@Override
	public void onDownEvent(float x, float y) {
		super.onDownEvent(x, y);
		// isKeyboard is false while a ball is flying, so only one shot runs at a time.
		if (Global.isKeyboard) {
			// Touches at or below the launcher line do nothing.
			if (y >= startPoint.y) {
				;
			} else if (cell[rowCount - 1][Const.colCount / 2].index != -1 ||
					cell[rowCount - 1][(Const.colCount / 2)-1].index != -1 ||
					cell[rowCount - 1][(Const.colCount / 2)+1].index != -1) {
				// A ball in any of the three middle cells of the bottom row blocks the launcher,
				// so the level fails.
				showFaildLevel();
			} else {
				try {
					indexMove = nextBall[0].index;
					// Shifts the queue one step toward the launcher and refills the last two
					// slots.
					for (int t = 0; t < Const.maxNext - 1; t++) {
						nextBall[t].index = nextBall[t+1].index;
					}
					nextBall[Const.maxNext - 1].index = randomCubic();
					nextBall[Const.maxNext].index = randomCubic();
					soundAddBall();
					
					// Nothing is fired if the loaded slot has no colour.
					if (indexMove != -1) {
						moveBall((int)x, (int)y);
					}
				} catch (Exception e) {
					Global.Error(Meg.Error008, e);
				}
			}
		}
	}
	
	@Override
	public void onUpEvent(float x, float y) {
		super.onUpEvent(x, y);
		
		// Tapping the preview swaps its colour with the loaded one; this check does not depend on
		// isKeyboard.
		if(Global.checkRect(nextBall[1].rect, x, y)) {
			int tmp = nextBall[1].index;
			nextBall[1].index = nextBall[0].index;
			nextBall[0].index = tmp;
		}

	}
	
	private int checkBall(int myX, int myY) {
		int result = -1;
		try {
			int halfDistance = distance/2;
			Rect rect = new Rect(myX-halfDistance, myY-halfDistance, myX+halfDistance, myY+halfDistance);
			// Shrinks the ball box by 5 pixels on each side so that grazing contact does not count
			// as a hit.
			ArbDrawGame.inflateRect(rect, (-1)*5);
			
			for (int t = 0; t < rowCount; t++) {
				for (int t2 = 0; t2 < Const.colCount; t2++) {
					// Returns the first occupied cell, scanning from the top, that
					// Global.checkCircuit finds touching the box, packed by encodeNumber; -1 means
					// no hit.
					if (cell[t][t2].index != -1) {
						if (Global.checkCircuit(cell[t][t2].rect, rect)) {
							return Global.encodeNumber(t, t2);
						}
					}
				}
			}
		} catch (Exception e) {
			Global.Error(Meg.Error010, e);
		}
		return result;
	}
	
	private int getCellBall(int myX, int myY, boolean direction) {
		int result = -1;
		try {
			int halfDistance = distance/2;
			Rect rect = new Rect(myX-halfDistance, myY-halfDistance, myX+halfDistance, myY+halfDistance);
			ArbDrawGame.inflateRect(rect, (-1)*5);
			
			for (int t = 0; t < rowCount; t++) {
				for (int t2 = 0; t2 < Const.colCount; t2++) {
					if (cell[t][t2].index == -1) {
						if (Global.checkRect(cell[t][t2].rect, rect)) {
							// With direction set, the right neighbour wins if its rect also
							// overlaps, whether or not it is empty; checkConnectCell later rejects
							// an occupied cell.
							if (direction && (t2 + 1 < Const.colCount)) {
								if (Global.checkRect(cell[t][t2+1].rect, rect)) {
									return Global.encodeNumber(t, t2+1);
								} else {
									return Global.encodeNumber(t, t2);
								}
							} else {
								return Global.encodeNumber(t, t2);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Global.Error(Meg.Error009, e);
		}
		return result;
	}
	
	// a row above the top counts as used: the ceiling holds the balls
	private boolean checkUseCell(int myRow, int myCol) {
		boolean result = true;
		// Rows at or past rowCount and columns outside the grid count as empty.
		if (myRow>=0) {
			if (myRow < rowCount && myCol>=0 && myCol < Const.colCount) {
				if (cell[myRow][myCol].index == -1) {
					result = false;
				}
			} else {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * True only for an empty cell that touches a ball or sits in row 0, where the row above counts
	 * as used. The caller must pass indices inside the cell array.
	 */
	private boolean checkConnectCell(int myRow, int myCol) {
		boolean result = false;
		if (cell[myRow][myCol].index == -1) {
			if (checkUseCell(myRow, myCol-1)) {
				result = true;
			} else if (checkUseCell(myRow, myCol+1)) {
				result = true;
			} else {
				// Odd rows are shifted right, so their diagonal neighbours are col and col+1; even
				// rows use col-1 and col.
				if (myRow % 2 != 0) {
					if (checkUseCell(myRow-1, myCol)) {
						result = true;
					} else if (checkUseCell(myRow-1, myCol+1)) {
						result = true;
					} else if (checkUseCell(myRow+1, myCol)) {
						result = true;
					} else if (checkUseCell(myRow+1, myCol+1)) {
						result = true;
					}
				} else {
					if (checkUseCell(myRow-1, myCol-1)) {
						result = true;
					} else if (checkUseCell(myRow-1, myCol)) {
						result = true;
					} else if (checkUseCell(myRow+1, myCol-1)) {
						result = true;
					} else if (checkUseCell(myRow+1, myCol)) {
						result = true;
					}
				}
			}
		}
		return result;
	}
	
	private void stopMoveBall() {
		// Restores drawing and input, and must run at the end of every flight, including one where
		// smartLine finds no path.
		isMoveBall = false;
		Global.isAutoDraw = true;
		Global.isStopTouch = false;
		Global.isKeyboard = true;
		Global.isPause = false;
	}
	
	private void moveBall(int myXDown, int myYDown) {
		// Cleared here so that only this shot can trigger the next level.
		isNextLevel = false;
		// Blocks touches and pauses the game before the thread starts, so another shot or a row
		// push cannot interleave.
		Global.isStopTouch = true;
		Global.isAutoDraw = false;
		Global.isKeyboard = false;
		Global.isPause = true;
		
		isMoveBall = true;
		
		new Thread() {
			@Override
			public void run() {
				try {
					// Insets the bounds by half a cell at the top, left and right, so the ball's
					// centre stays one radius away from the walls.
					Rect rect = new Rect(rectPlay);
					rect.top += distance / 2;
					rect.left += distance / 2;
					rect.right -= distance / 2;
					
					// A touch within one cell of the launcher's x aims up; anything further left
					// or right turns the launcher that way.
					if (startPoint.x - distance < myXDown && startPoint.x + distance > myXDown) {
						typeLauncher = TypeLauncher.Up;
					} else if (startPoint.x > myXDown) {
						typeLauncher = TypeLauncher.Left;
					} else if (startPoint.x < myXDown) {
						typeLauncher = TypeLauncher.Right;
					} else {
						typeLauncher = TypeLauncher.Up;
					}
					
					// Writes the path into track and returns its point count, or -1 if there is no
					// usable path.
					int count = ArbDrawGame.smartLine(track, rect, startPoint.x, startPoint.y, myXDown,
							myYDown);
					if (count == -1) {
						stopMoveBall();
					} else {
						// Aims for about 15 redraws per flight. A count of 120 redraws every 8
						// points, a count of 10 falls back to 5, and a count of 1 gives 1.
						int step = count / 15;
						if (step <= 0) {
							step = count / 2;
						}
						if(step <= 0) {
							Global.AddMessage("--------count=1");
							Global.AddMessage("countHold:" + Integer.toString(count));
							step = 1;
						}
						sleep(1);
						Global.mag.drawGame();
						
						int index = 0;
						boolean isFlying = true;
						// Follows the path while points remain and move upward, stopping at the
						// first point that touches a ball.
						while (isFlying && track[index].x != -1 && track[index].up) {
							int result = checkBall(track[index].x, track[index].y);
							if (result == -1) {
								if (index % step == 0) {
									ballPoint.x = track[index].x;
									ballPoint.y = track[index].y;
									Global.mag.drawGame();
								}
							} else {
								// Steps back to the last point that touched nothing; a hit on the
								// very first point gives -1, and setMoveBall then places nothing.
								index--;
								setMoveBall(index, result);
								isFlying = false;
							}
							index++;
						}
						
						// With no hit, the ball settles at the last valid point, such as the
						// ceiling.
						if (isFlying) {
							index--;
							setMoveBall(index, -1);
						}
						// Restores input first, then opens the next level if the shot cleared the
						// grid.
						stopMoveBall();
						if (isNextLevel) {
							showNextLevel();
						}
					}
				} catch (Exception e) {
					Global.Error(Meg.Error007, e);
				}
			}
		}.start();
	}
	
	/**
	 * Finds two empty candidate cells around the stop point, one preferring the left and one the
	 * right, and places the ball in one that can attach.
	 */
	private void setMoveBall(int myIndex, int myResult) {
		if (myIndex >= 0) {
			// Taken from the track point and used below to break a tie toward the right candidate.
			boolean isRight = track[myIndex].right;
			
			ballPoint.x = track[myIndex].x;
			ballPoint.y = track[myIndex].y;
			
			int row = 0;
			int col = 0;
			
			if (myResult != -1) {
				row = Global.decodeNumber(myResult, false);
				col = Global.decodeNumber(myResult, true);
				holdRow[0] = row;
				holdCol[0] = col;
			}

			int leftRow = 0;
			int leftCol = 0;
			int result = getCellBall(track[myIndex].x, track[myIndex].y, false);
			leftRow = Global.decodeNumber(result, false);
			leftCol = Global.decodeNumber(result, true);
			holdRow[1] = leftRow;
			holdCol[1] = leftCol;
			
			int rightRow = 0;
			int rightCol = 0;
			result = getCellBall(track[myIndex].x, track[myIndex].y, true);
			rightRow = Global.decodeNumber(result, false);
			rightCol = Global.decodeNumber(result, true);
			holdRow[2] = rightRow;
			holdCol[2] = rightCol;
			
			int upRow = 0;
			int upCol = 0;
			// Uses the point after the stop point, which the loop in moveBall always reached, and
			// only fills the developer overlay.
			result = getCellBall(track[myIndex+1].x, track[myIndex+1].y, false);
			upRow = Global.decodeNumber(result, false);
			upCol = Global.decodeNumber(result, true);
			holdRow[3] = upRow;
			holdCol[3] = upCol;
			
			boolean hasBreak = true;
			// When the candidates are neighbours on one row and both can attach, the one whose
			// rect contains the stop point wins.
			if (leftCol != rightCol && leftRow == rightRow) {
				if (checkConnectCell(leftRow, leftCol) && checkConnectCell(rightRow, rightCol)) {
					if (Global.checkRect(cell[leftRow][leftCol].rect, track[myIndex].x, track[myIndex].y)) {
						setBall(leftRow, leftCol);
						hasBreak = false;
					} else if (Global.checkRect(cell[rightRow][rightCol].rect, track[myIndex].x, track[myIndex].y)) {
						setBall(rightRow, rightCol);
						hasBreak = false;
					}
				}
			}
			
			// Otherwise the right candidate is preferred if the track says right, then the left,
			// then the right; if none can attach, the ball is not placed.
			if (hasBreak) {
				if (isRight && checkConnectCell(rightRow, rightCol)) {
					setBall(rightRow, rightCol);
				} else if (checkConnectCell(leftRow, leftCol)) {
					setBall(leftRow, leftCol);
				} else if (checkConnectCell(rightRow, rightCol)) {
					setBall(rightRow, rightCol);
				}
			}
			
			// Hides the flying ball only after placement has redrawn the grid.
			ballPoint.x = -1;
			ballPoint.y = -1;
			Global.mag.drawGame();
		}
	}
	
	/**
	 * Returns false without placing when the row or column is outside the usable grid.
	 */
	private boolean setBall(int myRow, int myCol) {
		boolean result = true;
		numDeleteBall = 0;
		if (myRow>=0 && myCol>=0 && myRow<rowCount && myCol<Const.colCount) {
			cell[myRow][myCol].index = indexMove;
			Global.mag.drawGame();
			
			countCheckBalls = 1;
			// Clears the flood marks on every row before counting, because deleteBallFree reuses
			// the same flags.
			for (int t = 0; t < Const.rowMax; t++) {
				for (int t2 = 0; t2 < Const.colCount; t2++) {
					cell[t][t2].check = false; 
				}
			}
			cell[myRow][myCol].check = true;
			checkBalls(myRow, myCol, cell[myRow][myCol].index);
			
			// Each removed ball scores ten times its order, so three balls give 10 plus 20 plus
			// 30, which is 60; num keeps each value for the popup text.
			if (countCheckBalls >= 3) {
				for (int t = 0; t < Const.rowMax; t++) {
					for (int t2 = 0; t2 < Const.colCount; t2++) {
						if (cell[t][t2].check) {
							numDeleteBall++;
							addScoreValue(numDeleteBall * 10);
							cell[t][t2].index = -1;
							cell[t][t2].num = numDeleteBall * 10;
							cell[t][t2].delete = Const.explosionCount;
							soundDelete();
							Global.mag.drawGame();
						}
					}
				}
				// Removing a group can leave balls without support, so those are dropped next.
				deleteBallFree();
			}
			// Marks that no ball is in flight any more.
			indexMove = -1;
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * Visits the six hex neighbours: left, right, above and below, plus the two diagonals chosen
	 * by row parity as in checkConnectCell.
	 */
	private void checkBalls (int myRow, int myCol, int myIndex) {
		try {
			incBalls(myRow + 1, myCol, myIndex);
			incBalls(myRow - 1, myCol, myIndex);
			incBalls(myRow, myCol - 1, myIndex);
			incBalls(myRow, myCol + 1, myIndex);
			
			if (myRow % 2 != 0) {
				incBalls(myRow + 1, myCol + 1, myIndex);
				incBalls(myRow - 1, myCol + 1, myIndex);
			} else {
				incBalls(myRow + 1, myCol - 1, myIndex);
				incBalls(myRow - 1, myCol - 1, myIndex);
			}
		} catch (Exception e) {
			Global.Error(Meg.Error021, e);
		}
	}
	
	/**
	 * Marks and recurses into in-range, unmarked cells of the same colour. Once 50 have been
	 * counted, new matches are still marked but not explored further, which bounds the recursion
	 * depth.
	 */
	private void incBalls(int myRow, int myCol, int myIndex) {
		if (myRow>=0 && myRow<rowCount && myCol>=0 && myCol<Const.colCount) {
			if (!cell[myRow][myCol].check) {
				if (cell[myRow][myCol].index == myIndex) {
					cell[myRow][myCol].check = true;
					countCheckBalls++;
					if (countCheckBalls < 50) {
						checkBalls (myRow, myCol, myIndex);
					}
				}
			}
		}
	}
	
	/**
	 * Runs one flood per remaining ball. Row-0 balls are not used as starting points because their
	 * row touches the ceiling, but floods from lower rows pass through them.
	 */
	private void deleteBallFree () {
		for (int t = 1; t < rowCount; t++) {
			for (int t2 = 0; t2 < Const.colCount; t2++) {
				if (cell[t][t2].index != -1) {
					deleteBallFree(t,t2);
				}
			}
		}

		// An empty grid sets isNextLevel for the flight thread.
		boolean flag = true;
		for (int t = 0; t < rowCount; t++) {
			for (int t2 = 0; t2 < Const.colCount; t2++) {
				if (cell[t][t2].index != -1) {
					flag = false;
				}
			}
		}
		if (flag) {
			isNextLevel = true;
		}
	}
	
	/**
	 * Floods the whole cluster around one ball; if it never reaches the ceiling, every marked ball
	 * explodes without scoring.
	 */
	private void deleteBallFree(int myRow, int myCol) {
		isCheckBallFree = false;
		for (int t = 0; t < Const.rowMax; t++) {
			for (int t2 = 0; t2 < Const.colCount; t2++) {
				cell[t][t2].check = false;
			}
		}
		cell[myRow][myCol].check = true;
		checkBallFree(myRow, myCol);
		
		if (!isCheckBallFree) {
			for (int t = 0; t < Const.rowMax; t++) {
				for (int t2 = 0; t2 < Const.colCount; t2++) {
					if (cell[t][t2].check) {
						cell[t][t2].index = -1;
						cell[t][t2].delete = Const.explosionCount;
						soundDelete();
						Global.mag.drawGame();
					}
				}
			}
			Global.mag.drawGame();
		}
	}
	
	/**
	 * Stops expanding as soon as the ceiling has been reached, because an anchored cluster is
	 * never removed.
	 */
	private void checkBallFree (int myRow, int myCol) {
		if (cell[myRow][myCol].index != -1) {
			if (isCheckBallFree) {
				;
			} else {
				try {
					incBallFree(myRow + 1, myCol);
					incBallFree(myRow - 1, myCol);
					incBallFree(myRow, myCol - 1);
					incBallFree(myRow, myCol + 1);
					
					if (myRow % 2 != 0) {
						incBallFree(myRow + 1, myCol + 1);
						incBallFree(myRow - 1, myCol + 1);
					} else {
						incBallFree(myRow + 1, myCol - 1);
						incBallFree(myRow - 1, myCol - 1);
					}
				} catch (Exception e) {
					Global.Error(Meg.Error022, e);
				}
			}
		}
	}
	
	private void incBallFree(int myRow, int myCol) {
		// Stepping above row 0 means the cluster hangs from the ceiling.
		if (myRow < 0) {
			isCheckBallFree = true;
		} else if (myRow>=0 && myRow<rowCount && myCol>=0 && myCol<Const.colCount) {
			if (!cell[myRow][myCol].check) {
				if (cell[myRow][myCol].index != -1) {
					cell[myRow][myCol].check = true;
					checkBallFree(myRow, myCol);
				}
			}
		}
	}
	
	@Override
	public void showFaildLevel() {
		// Plays the sound before the base class handles the failure.
		soundGameOver();
		super.showFaildLevel();
	}

	private void soundAddBall() {
		Global.mag.playSound(R.raw.add_ball);
	}
	
	private void soundDelete() {
		Global.mag.playSound(R.raw.delete);
	}
	
	private void soundGameOver() {
		Global.mag.playSound(R.raw.game_over);
	}
	
	private void soundStart() {
		Global.mag.playSound(R.raw.start);
	}
	
	/**
	 * One grid or queue slot, holding its screen rect, colour and per-cell animation and flood
	 * state.
	 */
	private class TCell {
		public Rect		rect;
		/**
		 * Colour index, or -1 for an empty cell.
		 */
		public int		index		= -1;
		public boolean	check		= false;
		/**
		 * Explosion frames still to play; 0 or less means none.
		 */
		public int		delete		= -1;
		/**
		 * Points shown over the explosion, set only when a matched group is removed.
		 */
		public int		num			= 0;
		/**
		 * random holds the last number drawn for the blink, and indexRandom counts the frames
		 * until the next draw.
		 */
		public int		random		= 0;
		public int		indexRandom	= 0;
		
		/**
		 * Resets only the colour and the explosion; the rect and the other fields keep their
		 * values.
		 */
		public void clear() {
			index = -1;
			delete = -1;
		}
	}
	
	@Override
	public void destroy() {
		Global.AddMessage("************************----------------------*************************.");
		
		super.destroy();
		Global.AddProcessor("Destroy", "Animation");
		try {
			for (int t = 0; t < bmpBall.length; t++) {
				// Every colour row has the same number of frames, so the first row's length serves
				// for all of them.
				for (int t2 = 0; t2 < bmpBall[0].length; t2++) {
					Global.freeBitmap(bmpBall[t][t2]);
					bmpBall[t][t2] = null;
				}
			}
			bmpBall = null;
			ArbGlobalGame.addMesDestroy("balls");
			
			for (int t = 0; t < bmpExplosion.length; t++) {
				Global.freeBitmap(bmpExplosion[t]);
				bmpExplosion[t] = null;
			}
			bmpExplosion = null;
			ArbGlobalGame.addMesDestroy("explosion");
			
			Global.freeBitmap(bmpPlay);
			bmpPlay = null;
			ArbGlobalGame.addMesDestroy("back_play");
			
			Global.freeBitmap(bmpBorderLeft);
			bmpBorderLeft = null;
			ArbGlobalGame.addMesDestroy("border_left");
			
			Global.freeBitmap(bmpBorderRight);
			bmpBorderRight = null;
			ArbGlobalGame.addMesDestroy("border_right");
			
			Global.freeBitmap(bmpSqueeze);
			bmpSqueeze = null;
			ArbGlobalGame.addMesDestroy("squeeze");
			
			Global.freeBitmap(bmpLauncherUp0);
			bmpLauncherUp0 = null;
			ArbGlobalGame.addMesDestroy("launcher_up_0");
			
			Global.freeBitmap(bmpLauncherUp1);
			bmpLauncherUp1 = null;
			ArbGlobalGame.addMesDestroy("launcher_up_1");
			
			Global.freeBitmap(bmpLauncherLeft0);
			bmpLauncherLeft0 = null;
			ArbGlobalGame.addMesDestroy("launcher_left_0");
			
			Global.freeBitmap(bmpLauncherLeft1);
			bmpLauncherLeft1 = null;
			ArbGlobalGame.addMesDestroy("launcher_left_1");
			
			Global.freeBitmap(bmpLauncherRight0);
			bmpLauncherRight0 = null;
			ArbGlobalGame.addMesDestroy("launcher_right_0");
			
			Global.freeBitmap(bmpLauncherRight1);
			bmpLauncherRight1 = null;
			ArbGlobalGame.addMesDestroy("launcher_right_1");
			
			
			track = null;
			
			super.isStartMath = false;
		} catch (Exception e) {
			Global.Error(Meg.Error020, e);
		}
	}
}
