/*
 * Shared JUnit base for the game's Robolectric tests, run with native graphics. Before each test
 * it puts the engine's static flags, page and level indexes, scores, message and language back to
 * their starting values, and after each test it takes the launched activity through pause, stop
 * and destroy. Subclasses call launch to start Main through GameStart, drive it with taps at fixed
 * screen places and wait on engine flags. They read and write the board through reflection on the
 * engine's animation object, whose cell grid and next-ball array hold colour indexes, with -1 for
 * an empty cell.
 */
package com.jalralia.bubblechick;

import static org.junit.Assert.assertTrue;

import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.ArbTypeGame;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The engine's static state outlives a test in the same JVM: each test starts from the values a
 * fresh process has, and ends the activity (and its draw thread) it started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {

	/**
	 * Set by launch and cleared by endActivity; while it is null, the teardown does nothing.
	 */
	protected ActivityController<Main> controller;

	@Before
	public void freshProcess() {
		// All of these fields are static and live on across tests in one JVM, so a value one test
		// changes, such as isLanguage or the key mode, would reach the next test. lang is set to
		// null so that no language table loaded earlier is read.
		ArbGlobalGame.isShowSplash = false;
		ArbGlobalGame.isHideSplash = false;
		ArbGlobalGame.isAutoDraw = true;
		ArbGlobalGame.isStopTouch = false;
		ArbGlobalGame.isKeyboard = false;
		ArbGlobalGame.isPause = false;
		ArbGlobalGame.isAnimation = true;
		ArbGlobalGame.isGameForm = false;
		ArbGlobalGame.indexPageLevel = 0;
		ArbGlobalGame.levelIndex = 0;
		ArbGlobalGame.scoreLevel = 0;
		ArbGlobalGame.scoreBest = 0;
		ArbGlobalGame.message = "Message";
		ArbGlobalGame.lang = null;
		ArbSettingGame.isPlaySound = true;
		ArbSettingGame.isDeveloper = false;
		ArbSettingGame.isKeyCircular = false;
		ArbSettingGame.isBackgroundMusic = true;
		ArbSettingGame.indexLang = 0;
		ArbTypeGame.isLanguage = false;
		ArbTypeGame.typeKeyboard = ArbTypeGame.TypeKeyboard.None;
	}

	@After
	public void endActivity() {
		// Covers tests that never launched and tests that already ended their activity by calling
		// this method themselves, as LaunchTest does before launching a second time.
		if (controller != null) {
			// The calls follow the Android lifecycle order: pause, then stop, then destroy.
			controller.pause().stop().destroy();
			// Cleared so that a later call, from @After after a test's own call, does nothing.
			controller = null;
		}
	}

	/**
	 * Keeps the controller for the teardown and returns the activity it drives.
	 */
	protected Main launch() {
		controller = GameStart.launch();
		return controller.get();
	}

	// Places on Robolectric's 320 x 470 screen
	protected static final float[] PLAY = {160, 162};
	protected static final float[] PLAY2 = {160, 225};
	protected static final float[] SETTING = {160, 288};
	protected static final float[] MORE_GAMES = {160, 351};
	/**
	 * PREVIOUS and NEXT turn the level pages from the bottom left and the bottom right.
	 */
	protected static final float[] PREVIOUS = {64, 435};
	protected static final float[] NEXT = {256, 435};
	/**
	 * Tapping here swaps the next ball with the ready one, as PlayTest checks.
	 */
	protected static final float[] NEXT_BALL = {60, 444};
	/** Straight up from the launcher, through column 4 of the even rows. */
	protected static final float[] UP = {156, 200};

	/**
	 * Each tap is followed by 100 ms of run time, so the engine handles the touch before the test
	 * looks at the result.
	 */
	protected static void tap(float[] place) {
		GameStart.tap(place[0], place[1]);
		GameStart.runFor(100);
	}

	protected static void tapLevel(int position) {
		// Level buttons sit in a grid four columns wide, 80 px apart, with rows 67 px apart
		// starting at y = 100; for example, position 5 is column 1, row 1, so the tap lands at
		// (120, 167).
		tap(new float[] {position % 4 * 80 + 40, 100 + position / 4 * 67});
	}

	/** Taps an open level and waits until it is built and takes shots. */
	protected static void startLevel(int position) {
		tapLevel(position);
		// Fails the test if isKeyboard is not set within 10000 ms of run time.
		assertTrue("the level is ready", GameStart.runUntil(() -> ArbGlobalGame.isKeyboard, 10000));
	}

	/** Fires at the place and waits until the ball has landed. */
	protected static void shoot(float[] place) {
		GameStart.tap(place[0], place[1]);
		// Waits up to 500 ms for isStopTouch to rise as the shot starts; without this step the
		// next condition could already hold before the ball leaves.
		GameStart.runUntil(() -> ArbGlobalGame.isStopTouch, 500);
		// Then waits until the animation's isMoveBall, read by reflection, is false and touch is
		// back on.
		GameStart.runUntil(() -> !(Boolean) ReflectionHelpers.getField(ArbGlobalGame.animation, "isMoveBall")
				&& !ArbGlobalGame.isStopTouch, 10000);
		// An extra 200 ms of run time before the caller reads the board.
		GameStart.runFor(200);
	}

	protected static Object cell(int row, int col) {
		// Indexed by row, then by column; elements are taken as Object because only their index
		// field is used.
		Object[][] cells = ReflectionHelpers.getField(ArbGlobalGame.animation, "cell");
		return cells[row][col];
	}

	protected static int ball(int row, int col) {
		// index is the ball's colour, or -1 where the cell is empty.
		return ReflectionHelpers.getField(cell(row, col), "index");
	}

	protected static void setBall(int row, int col, int colour) {
		ReflectionHelpers.setField(cell(row, col), "index", colour);
	}

	protected static int countBalls() {
		int count = 0;
		// Counts only the top 10 rows, the ones these tests fill.
		for (int row = 0; row < 10; row++)
			for (int col = 0; col < Const.colCount; col++)
				if (ball(row, col) != -1)
					count++;
		return count;
	}

	protected static void clearBoard() {
		// Clears 100 rows, far more than countBalls reads, so no ball is left lower down; the grid
		// must have at least 100 rows, or the array access throws.
		for (int row = 0; row < 100; row++)
			for (int col = 0; col < Const.colCount; col++)
				setBall(row, col, -1);
	}

	protected static void setReadyBall(int colour) {
		// nextBall[0] is the ball about to be fired and nextBall[1] the one after it, as the swap
		// check in PlayTest shows.
		Object[] next = ReflectionHelpers.getField(ArbGlobalGame.animation, "nextBall");
		ReflectionHelpers.setField(next[0], "index", colour);
	}
}
