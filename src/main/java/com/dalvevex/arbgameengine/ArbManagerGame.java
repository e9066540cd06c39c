/*
 * Runs the game's page flow. drawGame paints the current page into ArbGlobalGame.bmpDraw and posts
 * it to the surface holder. Touches are routed by page to the menu, level grid, result panel or
 * animation handlers, which switch ArbGlobalGame.typePage and redraw. The painters and the tap
 * tests both call menuRect, levelRect and arrowRect, so hit areas match what is drawn. Winning or
 * losing sets typePanel, which holds play until a tap; stars per level are stored under keyStar
 * and unlock the next level, and sounds share one lazily made SoundPool.
 */
package com.dalvevex.arbgameengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.SoundPool;
import android.util.SparseIntArray;
import android.view.MotionEvent;

/**
 * The pages of the game (ArbGlobalGame.TypePage): splash, menu, levels and the game itself, drawn
 * into ArbGlobalGame.bmpDraw and copied to the surface; touches and sounds.
 */
public class ArbManagerGame {

	/**
	 * None means no result panel; Won and Lost pick the panel's text and what a tap on it does.
	 */
	private enum TypePanel {None, Won, Lost}

	/**
	 * Button codes, not positions: menuButtons orders them, and a code's place in that array picks
	 * its menuRect slot.
	 */
	private static final int buttonPlay = 0;
	private static final int buttonPlay2 = 1;
	private static final int buttonSetting = 2;
	private static final int buttonMoreGames = 3;

	private final Context context;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * Volatile because the draw thread reads it in drawGame while touch and level handlers set it.
	 */
	private volatile TypePanel typePanel = TypePanel.None;
	/**
	 * Set by a down while the panel shows; tapPanel and gameplay touches clear it.
	 */
	private boolean isPanelDown = false;
	/**
	 * Index of the level just won, or -1; showLevel compares against it and then clears it.
	 */
	private int levelWon = -1;

	private SoundPool soundPool;
	/**
	 * Raw resource id to SoundPool sample id; a missing key reads as 0, which playSoundPool takes
	 * as not yet loaded.
	 */
	private final SparseIntArray soundIds = new SparseIntArray();

	public ArbManagerGame(Context context) {
		this.context = context;
	}

	/**
	 * Draws the page into bmpDraw, then copies it to the surface where that gives a canvas. Any
	 * thread may call it, one at a time; isStartDraw is set while it runs.
	 */
	public synchronized void drawGame() {
		ArbGlobalGame.isStartDraw = true;
		try {
			Bitmap bmp = ArbGlobalGame.bmpDraw;
			// Nothing is drawn until the view has a size, as bmpDraw is null before onSizeChanged
			// creates it.
			if (bmp != null) {
				Canvas canvas = new Canvas(bmp);
				switch (ArbGlobalGame.typePage) {
				case Splash:
					paintSplash(canvas);
					break;
				case Menu:
					paintMenu(canvas);
					break;
				case Level:
					paintLevels(canvas);
					break;
				case Game:
					// drawLevel paints straight into bmpDraw through its own canvas; the panel is
					// then drawn over it on this canvas.
					ArbGlobalGame.animation.drawLevel();
					if (typePanel != TypePanel.None)
						paintPanel(canvas);
					break;
				default:
					canvas.drawColor(Color.BLACK);
					break;
				}
				// lockCanvas gives null while the surface is not available; the frame then stays
				// only in bmpDraw.
				Canvas surfaceCanvas = ArbGlobalGame.holder.lockCanvas();
				if (surfaceCanvas != null) {
					surfaceCanvas.drawBitmap(bmp, 0, 0, null);
					ArbGlobalGame.holder.unlockCanvasAndPost(surfaceCanvas);
				}
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0002, e);
		} finally {
			// Cleared in finally so a failed frame does not leave isStartDraw set.
			ArbGlobalGame.isStartDraw = false;
		}
	}

	public void drawSplash() {
		ArbGlobalGame.typePage = ArbGlobalGame.TypePage.Splash;
		ArbGlobalGame.isShowSplash = true;
		drawGame();
	}

	public void hideSplash() {
		// The splash is flagged for hiding only once bmpDraw exists, that is after the view has a
		// size.
		if (ArbGlobalGame.bmpDraw != null)
			ArbGlobalGame.isHideSplash = true;
	}

	public void showMenu() {
		ArbGlobalGame.typePage = ArbGlobalGame.TypePage.Menu;
		ArbGlobalGame.act.setVisibilityAds(true);
		drawGame();
	}

	private void showLevelPage() {
		// Called before the page switch and the draw, so whatever it loads is in place when
		// paintLevels and isLevelOpen call getIntHold.
		ArbSettingGame.reloadHold();
		ArbGlobalGame.typePage = ArbGlobalGame.TypePage.Level;
		ArbGlobalGame.act.setVisibilityAds(true);
		drawGame();
	}

	/**
	 * Starts level index (0-based); the animation counts levels from 1.
	 */
	public void showLevel(final int index) {
		// True only when this level directly follows the one just won, as when tapPanel moves on.
		// Example: levelWon 4 and index 5 give true; levelWon -1 or a replay give false.
		final boolean isPrevious = levelWon >= 0 && index == levelWon + 1;
		levelWon = -1;
		// Any result panel is dropped and input is shut off until the level has been built.
		typePanel = TypePanel.None;
		ArbGlobalGame.isKeyboard = false;
		ArbGlobalGame.levelIndex = index;
		ArbGlobalGame.scoreBest = ArbSettingGame.getScoreBest();
		final ArbAnimationGame animation = ArbGlobalGame.animation;
		// rectMain is sized from bmpDraw only on the first start after destroy, which clears
		// isStartMath.
		if (!animation.isStartMath) {
			animation.rectMain = new Rect(0, 0, ArbGlobalGame.bmpDraw.getWidth(), ArbGlobalGame.bmpDraw.getHeight());
			animation.startMath();
		}
		// The page switches before the build, so the draw thread may show the game page while it
		// runs; beforeLevelThread holds the clock meanwhile.
		ArbGlobalGame.typePage = ArbGlobalGame.TypePage.Game;
		Runnable build = new Runnable() {
			public void run() {
				// Both build steps get the 1-based level number; input reopens only after both
				// have run.
				animation.beforeLevelThread(index + 1, isPrevious);
				animation.afterLevelThread(index + 1, isPrevious);
				ArbGlobalGame.isKeyboard = true;
			}
		};
		// On the level thread showLevel returns at once and isKeyboard turns true later; otherwise
		// the build runs on the caller's thread.
		if (ArbTypeGame.isLevelThread)
			new Thread(build).start();
		else
			build.run();
	}

	/**
	 * The level is won: its stars are kept where better, then a panel waits for a tap.
	 */
	public void showNextLevel() {
		// Input and the clock stop first so no touch or tick changes score or time while the stars
		// are worked out.
		ArbGlobalGame.isKeyboard = false;
		ArbGlobalGame.isPause = true;
		int index = ArbGlobalGame.levelIndex;
		ArbGlobalGame.starLevel = getStarLevel(index);
		// A stored star count is only ever raised: a replay with fewer stars keeps the saved best.
		if (ArbGlobalGame.starLevel > ArbSettingGame.getInt(keyStar(index), 0))
			ArbSettingGame.setInt(keyStar(index), ArbGlobalGame.starLevel);
		ArbSettingGame.setScoreBest();
		// Remembered so the next showLevel can tell that it follows this win.
		levelWon = index;
		typePanel = TypePanel.Won;
		drawGame();
	}

	/**
	 * Like showNextLevel but saves nothing; a tap on this panel replays the same level.
	 */
	public void showFaildLevel() {
		ArbGlobalGame.isKeyboard = false;
		ArbGlobalGame.isPause = true;
		typePanel = TypePanel.Lost;
		drawGame();
	}

	/**
	 * 3 stars for score3 within time3, 2 for score2 within time2, else 1; a level with no slot in
	 * ArbTypeGame.scoreLevel uses the defaults.
	 */
	private int getStarLevel(int index) {
		// The global thresholds are the fallback when the table is null, too short for index, or
		// has a null slot.
		int score3 = ArbTypeGame.scoreLevel3;
		int time3 = ArbTypeGame.timeLevel3;
		int score2 = ArbTypeGame.scoreLevel2;
		int time2 = ArbTypeGame.timeLevel2;
		ArbTypeGame.TypeScoreLevel[] table = ArbTypeGame.scoreLevel;
		if (table != null && index < table.length && table[index] != null) {
			score3 = table[index].score3;
			time3 = table[index].time3;
			score2 = table[index].score2;
			time2 = table[index].time2;
		}
		int score = ArbGlobalGame.scoreLevel;
		int time = ArbGlobalGame.timeLevel;
		// A tier needs both its score and its time. Example: score3 100, time3 60, score2 50,
		// time2 90; score 120 at time 70 misses tier 3 on time and gets 2, and score 40 gets 1.
		if (score >= score3 && time <= time3)
			return 3;
		if (score >= score2 && time <= time2)
			return 2;
		return 1;
	}

	/**
	 * One settings key per 0-based level, e.g. index 4 gives starLevel4; saving stars and
	 * unlocking levels both use it.
	 */
	private static String keyStar(int index) {
		return "starLevel" + index;
	}

	private boolean isLevelOpen(int index) {
		// Level 0 is always open; any other needs at least one stored star on the level before it.
		return index == 0 || ArbSettingGame.getIntHold(keyStar(index - 1), 0) > 0;
	}

	/**
	 * Back: from the game to the levels, from the levels to the menu; true where the activity
	 * closes (menu, splash).
	 */
	public synchronized boolean doubleClose() {
		// The level page is shown before the animation is destroyed, so later frames no longer
		// call drawLevel. Being synchronized like drawGame, this cannot run in the middle of a
		// frame.
		if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Game) {
			typePanel = TypePanel.None;
			ArbGlobalGame.isKeyboard = false;
			showLevelPage();
			ArbGlobalGame.animation.destroy();
			return false;
		}
		if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Level) {
			showMenu();
			return false;
		}
		// Any other page, such as the menu or the splash, lets the caller close.
		return true;
	}

	public void onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Only the first pointer's coordinates are used.
		float x = event.getX();
		float y = event.getY();
		switch (ArbGlobalGame.typePage) {
		case Game:
			if (typePanel != TypePanel.None) {
				// Only a whole tap made while the panel shows answers it
				if (action == MotionEvent.ACTION_DOWN)
					isPanelDown = true;
				else if (action == MotionEvent.ACTION_UP && isPanelDown)
					tapPanel();
			} else {
				// Cleared here so a down made during play never counts toward a later panel tap.
				isPanelDown = false;
				if (action == MotionEvent.ACTION_DOWN)
					ArbGlobalGame.animation.onDownEvent(x, y);
				else if (action == MotionEvent.ACTION_UP)
					ArbGlobalGame.animation.onUpEvent(x, y);
			}
			break;
		case Menu:
			// Menu and level taps act on release only; the splash ignores touches.
			if (action == MotionEvent.ACTION_UP)
				tapMenu(x, y);
			break;
		case Level:
			if (action == MotionEvent.ACTION_UP)
				tapLevel(x, y);
			break;
		default:
			break;
		}
	}

	private void tapPanel() {
		isPanelDown = false;
		if (typePanel == TypePanel.Won) {
			// The interstitial, where enabled, is asked for before the next level or the level
			// page starts.
			if (ArbTypeGame.isInterstitialLevel)
				ArbGlobalGame.act.showAdmobDialog();
			// After the last level the level page is shown instead. Example: maxLevelCount 60 and
			// levelIndex 59 give the level page.
			if (ArbGlobalGame.levelIndex + 1 < ArbConstGame.maxLevelCount)
				showLevel(ArbGlobalGame.levelIndex + 1);
			else
				showLevelPage();
		} else {
			// A lost panel restarts the same level; levelWon is still -1 here, so isPrevious is
			// false.
			showLevel(ArbGlobalGame.levelIndex);
		}
	}

	/**
	 * Array order is the top-to-bottom order on screen; the optional second play button pushes the
	 * rest down one slot.
	 */
	private int[] menuButtons() {
		if (ArbTypeGame.isMenuPlay2)
			return new int[] {buttonPlay, buttonPlay2, buttonSetting, buttonMoreGames};
		return new int[] {buttonPlay, buttonSetting, buttonMoreGames};
	}

	private Rect menuRect(int position) {
		Bitmap bmp = ArbGlobalGame.bmpDraw;
		// Buttons are 3/5 of the width and 1/11 of the height, centred, starting at 3/10 of the
		// height with half a button of gap. Example: 1000x2200 gives 600x200 buttons at left 200
		// with tops 660, 960 and 1260.
		int width = bmp.getWidth() * 3 / 5;
		int height = bmp.getHeight() / 11;
		int left = (bmp.getWidth() - width) / 2;
		int top = bmp.getHeight() * 3 / 10 + position * height * 3 / 2;
		return new Rect(left, top, left + width, top + height);
	}

	private String menuText(int button) {
		switch (button) {
		case buttonPlay:
			return ArbGlobalGame.getLang("Play");
		case buttonPlay2:
			return ArbGlobalGame.getLang("Play Shapes");
		case buttonSetting:
			return ArbGlobalGame.getLang("Setting");
		default:
			return ArbGlobalGame.getLang("More Games");
		}
	}

	private void tapMenu(float x, float y) {
		int[] buttons = menuButtons();
		// Stops at the first button under the tap; a tap between buttons does nothing.
		for (int i = 0; i < buttons.length; i++) {
			if (!ArbGlobalGame.checkRect(menuRect(i), x, y))
				continue;
			if (buttons[i] == buttonPlay || buttons[i] == buttonPlay2) {
				// Which play button was hit sets isGameForm before the level page opens.
				ArbGlobalGame.isGameForm = buttons[i] == buttonPlay2;
				showLevelPage();
			} else if (buttons[i] == buttonSetting) {
				ArbGlobalGame.act.option();
			} else {
				ArbGlobalGame.act.store();
			}
			return;
		}
	}

	private int levelCols() {
		return ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal
				? ArbConstGame.colCountLevelHorizontal : ArbConstGame.colCountLevelVertical;
	}

	private Rect levelRect(int position) {
		Bitmap bmp = ArbGlobalGame.bmpDraw;
		int cols = levelCols();
		// Cells fill the band from 1/7 to 6/7 of the height in levelCountPage / cols rows, then
		// shrink on each side by a tenth of the smaller cell side. Example: 1000x1400, 3 columns
		// and 12 a page give 333x250 cells from top 200, and position 4 gives 358,475,641,675.
		int rows = ArbGlobalGame.levelCountPage() / cols;
		int cellWidth = bmp.getWidth() / cols;
		int top = bmp.getHeight() / 7;
		int cellHeight = (bmp.getHeight() * 5 / 7) / rows;
		int left = (position % cols) * cellWidth;
		int y = top + (position / cols) * cellHeight;
		Rect rect = new Rect(left, y, left + cellWidth, y + cellHeight);
		ArbDrawGame.inflateRect(rect, -Math.min(cellWidth, cellHeight) / 10);
		return rect;
	}

	private Rect arrowRect(boolean isNext) {
		Bitmap bmp = ArbGlobalGame.bmpDraw;
		// Square arrows a fifth of the width wide, centred in the bottom seventh, half a size in
		// from the left or right edge. Example: 1000x1400 gives size 200, top 1200, lefts 100 and
		// 700.
		int size = bmp.getWidth() / 5;
		int top = bmp.getHeight() * 6 / 7 + (bmp.getHeight() / 7 - size) / 2;
		int left = isNext ? bmp.getWidth() - size * 3 / 2 : size / 2;
		return new Rect(left, top, left + size, top + size);
	}

	private void tapLevel(float x, float y) {
		// Arrows are tested before level cells; at the first or last page a tap on the arrow is
		// taken and does nothing.
		if (ArbGlobalGame.checkRect(arrowRect(false), x, y)) {
			if (ArbGlobalGame.indexPageLevel > 0)
				ArbGlobalGame.indexPageLevel--;
			return;
		}
		if (ArbGlobalGame.checkRect(arrowRect(true), x, y)) {
			if (ArbGlobalGame.indexPageLevel < ArbTypeGame.pageCountlevel - 1)
				ArbGlobalGame.indexPageLevel++;
			return;
		}
		int countPage = ArbGlobalGame.levelCountPage();
		for (int i = 0; i < countPage; i++) {
			// Cell i on page p is level p * countPage + i; cells past maxLevelCount are neither
			// drawn nor tappable.
			int index = ArbGlobalGame.indexPageLevel * countPage + i;
			if (index < ArbConstGame.maxLevelCount && ArbGlobalGame.checkRect(levelRect(i), x, y)) {
				// A tap on a locked level is taken without effect.
				if (isLevelOpen(index))
					showLevel(index);
				return;
			}
		}
	}

	private void paintSplash(Canvas canvas) {
		canvas.drawColor(ArbTypeGame.levelBackground);
		// App name in the band from 2/5 to 1/2 of the height.
		Rect rect = new Rect(0, canvas.getHeight() * 2 / 5, canvas.getWidth(), canvas.getHeight() / 2);
		ArbDrawGame.drawText(canvas, rect, context.getString(R.string.app_name), 1);
	}

	private void paintButton(Canvas canvas, Rect rect, String text, boolean isEnabled) {
		paint.setStyle(Paint.Style.FILL);
		// Disabled buttons are grey; the text is inset by a tenth of the width and a fifth of the
		// height on each side.
		paint.setColor(isEnabled ? 0xFFFFF8E1 : 0xFF9E9E9E);
		float radius = rect.height() / 5f;
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		Rect textRect = new Rect(rect);
		ArbDrawGame.inflateRect(textRect, -rect.width() / 10, -rect.height() / 5);
		ArbDrawGame.drawText(canvas, textRect, text, 0);
	}

	private void paintMenu(Canvas canvas) {
		canvas.drawColor(ArbTypeGame.levelBackground);
		Rect title = new Rect(0, canvas.getHeight() / 10, canvas.getWidth(), canvas.getHeight() / 5);
		ArbDrawGame.drawText(canvas, title, ArbGlobalGame.getLang(R.string.app_name), 1);
		int[] buttons = menuButtons();
		for (int i = 0; i < buttons.length; i++)
			paintButton(canvas, menuRect(i), menuText(buttons[i]), true);
	}

	private void paintStars(Canvas canvas, Rect rect, int count) {
		// Three stars side by side, each as wide as a third of the rect or its height, whichever
		// is smaller, centred; the first count are gold, the rest dim.
		float size = Math.min(rect.width() / 3f, rect.height());
		float left = rect.exactCenterX() - size * 1.5f;
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < 3; i++) {
			paint.setColor(i < count ? 0xFFFFC107 : 0xFF5C5470);
			float cx = left + size * i + size / 2;
			float cy = rect.exactCenterY();
			Path path = new Path();
			// Ten points alternate between radius size/2 and radius 0.2 * size, 36 degrees apart
			// from straight up, tracing a five-pointed star.
			for (int p = 0; p < 10; p++) {
				double angle = Math.PI * p / 5 - Math.PI / 2;
				float r = (p % 2 == 0 ? size : size * 0.4f) / 2;
				float px = cx + (float) (Math.cos(angle) * r);
				float py = cy + (float) (Math.sin(angle) * r);
				if (p == 0)
					path.moveTo(px, py);
				else
					path.lineTo(px, py);
			}
			path.close();
			canvas.drawPath(path, paint);
		}
	}

	private void paintLevels(Canvas canvas) {
		canvas.drawColor(ArbTypeGame.levelBackground);
		Rect title = new Rect(0, canvas.getHeight() / 28, canvas.getWidth(), canvas.getHeight() / 10);
		ArbDrawGame.drawText(canvas, title, ArbGlobalGame.getLang("Levels"), 1);
		int countPage = ArbGlobalGame.levelCountPage();
		for (int i = 0; i < countPage; i++) {
			int index = ArbGlobalGame.indexPageLevel * countPage + i;
			if (index >= ArbConstGame.maxLevelCount)
				break;
			Rect rect = levelRect(i);
			Rect numberRect = new Rect(rect.left, rect.top, rect.right, rect.top + rect.height() * 2 / 3);
			// The number takes the top two thirds of the cell, the stars the bottom third.
			paintButton(canvas, numberRect, Integer.toString(index + 1), isLevelOpen(index));
			Rect starRect = new Rect(rect.left, numberRect.bottom, rect.right, rect.bottom);
			paintStars(canvas, starRect, ArbSettingGame.getIntHold(keyStar(index), 0));
		}
		paintButton(canvas, arrowRect(false), "<", ArbGlobalGame.indexPageLevel > 0);
		// Arrows look disabled at the ends of the page range, the same bounds tapLevel enforces.
		paintButton(canvas, arrowRect(true), ">", ArbGlobalGame.indexPageLevel < ArbTypeGame.pageCountlevel - 1);
		// The page counter sits between the two arrows, trimmed by a quarter of their height at
		// top and bottom.
		Rect pageRect = new Rect(arrowRect(false).right, arrowRect(false).top, arrowRect(true).left, arrowRect(true).bottom);
		ArbDrawGame.inflateRect(pageRect, 0, -pageRect.height() / 4);
		ArbDrawGame.drawText(canvas, pageRect, (ArbGlobalGame.indexPageLevel + 1) + "/" + ArbTypeGame.pageCountlevel, 1);
	}

	private void paintPanel(Canvas canvas) {
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// The panel spans the middle third of the height and 80% of the width; each text row is a
		// fifth of it, starting half a fifth down.
		Rect panel = new Rect(width / 10, height / 3, width * 9 / 10, height * 2 / 3);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xEE263238);
		canvas.drawRect(panel, paint);
		int line = panel.height() / 5;
		boolean isWon = typePanel == TypePanel.Won;
		Rect rect = new Rect(panel.left, panel.top + line / 2, panel.right, panel.top + line * 3 / 2);
		ArbDrawGame.drawText(canvas, rect, ArbGlobalGame.getLang(isWon ? "Level complete" : "Level failed"), 1);
		// The offset also runs for a lost panel, leaving the star row blank so score and prompt
		// sit at the same height in both.
		rect.offset(0, line);
		if (isWon)
			paintStars(canvas, rect, ArbGlobalGame.starLevel);
		rect.offset(0, line);
		ArbDrawGame.drawText(canvas, rect, ArbGlobalGame.getLang("Score") + " " + ArbGlobalGame.scoreLevel, 1);
		rect.offset(0, line);
		ArbDrawGame.drawText(canvas, rect, ArbGlobalGame.getLang(isWon ? "Tap for the next level" : "Tap to play again"), 1);
	}

	/**
	 * Plays a raw sound through one SoundPool, loading it the first time; nothing with the sound
	 * setting off.
	 */
	public void playSound(final int rawId) {
		if (!ArbSettingGame.isPlaySound)
			return;
		Runnable play = new Runnable() {
			public void run() {
				playSoundPool(rawId);
			}
		};
		// On the sound thread each request gets a new thread; the soundIds lock keeps them from
		// making two pools.
		if (ArbTypeGame.isThreadSound)
			new Thread(play).start();
		else
			play.run();
	}

	private void playSoundPool(int rawId) {
		synchronized (soundIds) {
			if (soundPool == null) {
				// Up to four sounds play at once.
				soundPool = new SoundPool.Builder().setMaxStreams(4).build();
				// A sound asked for the first time plays once it has loaded
				soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					public void onLoadComplete(SoundPool pool, int sampleId, int status) {
						// Status 0 means the load succeeded; later requests for the same raw id
						// play directly, so this plays each sound only on its first request.
						if (status == 0)
							pool.play(sampleId, 1, 1, 1, 0, 1);
					}
				});
			}
			int soundId = soundIds.get(rawId);
			if (soundId == 0)
				soundIds.put(rawId, soundPool.load(context, rawId, 1));
			else
				soundPool.play(soundId, 1, 1, 1, 0, 1);
		}
	}

	public void onPause() {
		// Pauses the pool's active streams with the activity; loaded samples stay.
		if (soundPool != null)
			soundPool.autoPause();
	}
}
