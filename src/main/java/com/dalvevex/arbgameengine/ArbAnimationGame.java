package com.dalvevex.arbgameengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.Random;

/**
 * The game page's play: each game extends it with its own level, drawing and touches.
 */
public class ArbAnimationGame {

	/**
	 * Set by ArbManagerGame.showLevel to the size of bmpDraw while isStartMath is false.
	 * setLevelBackground needs it.
	 */
	public Rect rectMain;
	public boolean isStartMath = false;
	public Random random = new Random();

	private Bitmap bmpBackground;

	public void startMath() {
		isStartMath = true;
	}

	/**
	 * Runs before the level is built: the clock stands still until afterLevelThread starts it.
	 */
	public void beforeLevelThread(int level, boolean isPrevious) {
		ArbGlobalGame.isPause = true;
		ArbGlobalGame.isAnimation = false;
		ArbGlobalGame.timeLevel = 0;
	}

	public void afterLevelThread(int level, boolean isPrevious) {
	}

	/**
	 * Builds the level's background once, through setLevelBackground(Canvas, int).
	 */
	public void setLevelBackground(int numLevel) {
		// Bitmap.createBitmap throws for a zero width or height, so rectMain must be set to a real
		// size first.
		Bitmap bitmap = Bitmap.createBitmap(rectMain.width(), rectMain.height(), Bitmap.Config.ARGB_8888);
		setLevelBackground(new Canvas(bitmap), numLevel);
		// The draw thread may still be drawing the old one: it is left to the garbage collector
		bmpBackground = bitmap;
	}

	public void setLevelBackground(Canvas canvas, int numLevel) {
		canvas.drawColor(ArbTypeGame.levelBackground);
	}

	/**
	 * Draws the background with the level, the score and the best score onto the screen.
	 */
	public void drawLevel() {
		Canvas canvas = new Canvas(ArbGlobalGame.bmpDraw);
		// Read once into a local, because destroy may null the field between the check and the
		// draw.
		Bitmap background = bmpBackground;
		if (background != null)
			canvas.drawBitmap(background, 0, 0, null);
		else
			canvas.drawColor(ArbTypeGame.levelBackground);
		// One line each in the bottom right corner: the top band is the banner's
		int width = canvas.getWidth();
		// Each line is a thirtieth of the height, at least 12 px. On a 900 px canvas the lines are
		// 30 px.
		int height = Math.max(canvas.getHeight() / 30, 12);
		String[] texts = {
				ArbGlobalGame.getLang("Level") + " " + (ArbGlobalGame.levelIndex + 1),
				ArbGlobalGame.getLang("Score") + " " + ArbGlobalGame.scoreLevel,
				ArbGlobalGame.getLang("Best") + " " + ArbGlobalGame.scoreBest };
		// Three lines plus a quarter line above the bottom edge. With 900 px that is 900 - 90 - 7
		// = 803.
		int top = canvas.getHeight() - height * texts.length - height / 4;
		for (int i = 0; i < texts.length; i++) {
			Rect rect = new Rect(width * 2 / 3, top + height * i, width, top + height * (i + 1));
			ArbDrawGame.drawText(canvas, rect, texts[i], 1);
		}
	}

	public void onSecondsEvent() {
	}

	public void onDownEvent(float x, float y) {
	}

	public void onUpEvent(float x, float y) {
	}

	public void showNextLevel() {
		ArbGlobalGame.mag.showNextLevel();
	}

	public void showFaildLevel() {
		ArbGlobalGame.mag.showFaildLevel();
	}

	public void addScoreValue(int value) {
		ArbGlobalGame.scoreLevel += value;
		// The level score and scoreValue always move by the same value.
		ArbGlobalGame.scoreValue += value;
	}

	/**
	 * Asks the activity to show or hide the banner; under AutoHide it stays hidden on the game page.
	 */
	public void setVisibilityAds(boolean isView) {
		if (ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.AutoHide
				&& ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Game)
			isView = false;
		ArbGlobalGame.act.setVisibilityAds(isView);
	}

	public void destroy() {
		Bitmap old = bmpBackground;
		// The field is cleared before the bitmap is freed, so a later drawLevel falls back to the
		// plain colour.
		bmpBackground = null;
		ArbGlobalGame.freeBitmap(old);
		// With this false, the next showLevel sets rectMain again from bmpDraw.
		isStartMath = false;
	}
}
