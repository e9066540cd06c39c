/*
 * Drives the game by taps from the level page into a running level. Tests then set board cells and
 * the ready ball by reflection to make exact shots, and check landing, matching, dropping,
 * scoring, losing, winning, sounds and back navigation. starRule calls showNextLevel directly with
 * chosen scores and times. pathBouncesAndEndsAtTheTop checks the static aiming path
 * ArbDrawGame.smartLine on its own.
 */
package com.jalralia.bubblechick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.media.SoundPool;

import com.dalvevex.arbgameengine.ArbDrawGame;
import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.ArbTypeGame;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class PlayTest extends GameTestBase {

	private static boolean isPanel(String panel) {
		// typePanel is read by reflection and compared through its string form, such as Lost.
		return ReflectionHelpers.getField(ArbGlobalGame.mag, "typePanel").toString().equals(panel);
	}

	@Test
	public void levelPageOpensLevelsInTurn() {
		launch();
		tap(PLAY);
		assertEquals(ArbGlobalGame.TypePage.Level, ArbGlobalGame.typePage);
		assertFalse(ArbGlobalGame.isGameForm);
		// Six taps on NEXT stop at the last page, index 5.
		for (int i = 0; i < 6; i++)
			tap(NEXT);
		assertEquals("six pages", 5, ArbGlobalGame.indexPageLevel);
		tap(PREVIOUS);
		assertEquals(4, ArbGlobalGame.indexPageLevel);
		// Set back by hand to the first page, where levels 1 and 2 are.
		ArbGlobalGame.indexPageLevel = 0;

		// Position 1 is level 2, still shut, so the page stays.
		tapLevel(1);
		assertEquals("level 2 is shut", ArbGlobalGame.TypePage.Level, ArbGlobalGame.typePage);

		// Two stars stored for level 1 open level 2; two back presses return to the menu, from
		// which PLAY2 opens the level page again with isGameForm on.
		ArbSettingGame.setInt("starLevel0", 2);
		ArbGlobalGame.act.onBackPressed();
		ArbGlobalGame.act.onBackPressed();
		tap(PLAY2);
		assertTrue(ArbGlobalGame.isGameForm);
		GameStart.runFor(200);
		// the stars of level 1, drawn under its number
		assertEquals(0xFFFFC107, ArbGlobalGame.bmpDraw.getPixel(21, 118));
		assertEquals(0xFF5C5470, ArbGlobalGame.bmpDraw.getPixel(59, 118));
		// Position 1 starts level index 1, whose time count is 4000, against 2000 for level index
		// 0.
		startLevel(1);
		assertEquals(ArbGlobalGame.TypePage.Game, ArbGlobalGame.typePage);
		assertEquals(1, ArbGlobalGame.levelIndex);
		assertEquals(4000, Const.secondsCount);
	}

	@Test
	public void playingALevel() {
		launch();
		tap(PLAY);
		startLevel(0);
		assertEquals(2000, Const.secondsCount);
		assertEquals("level 1 is one full row", Const.colCount, countBalls());

		clearBoard();
		setReadyBall(1);
		// up and to the left, off the left wall, to the ceiling on the right of the start
		shoot(new float[] {56, 305});
		// The ball lands in the top row at column 6 and is the only ball on the board.
		assertEquals(1, ball(0, 6));
		assertEquals(1, countBalls());

		// The ready ball is set to 0 and the next one to 2, so the swap is visible.
		Object[] next = ReflectionHelpers.getField(ArbGlobalGame.animation, "nextBall");
		ReflectionHelpers.setField(next[0], "index", 0);
		ReflectionHelpers.setField(next[1], "index", 2);
		tap(NEXT_BALL);
		assertEquals("the next ball swaps with the ready one", 2, (int) ReflectionHelpers.getField(next[0], "index"));
		assertEquals(0, (int) ReflectionHelpers.getField(next[1], "index"));

		// A count of 5 makes the timer push in a row soon; it is set high again once the row has
		// come.
		Const.secondsCount = 5;
		assertTrue(GameStart.runUntil(() -> countBalls() > 1, 5000));
		Const.secondsCount = 100000;
		GameStart.runFor(100);
		assertEquals("a row was pushed in above the ball", 1, ball(1, 6));
		assertEquals(Const.colCount + 1, countBalls());
	}

	@Test
	public void shapedLevelsBuildTheirShapes() {
		launch();
		tap(PLAY2);
		startLevel(0);
		assertEquals(-1, ball(0, 0));
		assertTrue(ball(0, 1) != -1 && ball(0, 7) != -1);
		assertEquals(-1, ball(0, 8));
		assertTrue(ball(1, 1) != -1 && ball(1, 6) != -1);
		assertEquals(-1, ball(1, 7));
	}

	@Test
	public void lostThenWon() {
		Main main = launch();
		tap(PLAY);
		startLevel(0);
		// A ball in row 9, the bottom row, plus a short timer: the next pushed row loses the
		// level.
		setBall(9, 0, 0);
		Const.secondsCount = 5;
		assertTrue("a row pushed with a ball in the bottom row loses",
				GameStart.runUntil(() -> isPanel("Lost"), 5000));
		// Tapping on the lost panel replays the level.
		tap(UP);
		assertTrue("a tap plays the level again", GameStart.runUntil(() -> ArbGlobalGame.isKeyboard, 5000));
		assertEquals(0, ArbGlobalGame.levelIndex);
		// The replay rebuilds the board, so the ball placed in row 9 is gone.
		assertEquals(-1, ball(9, 0));
		// With a ball in row 9 of the shot's column, the shot alone loses.
		setBall(9, 4, 0);
		shoot(UP);
		assertTrue("a shot with a ball in the bottom row loses", isPanel("Lost"));
		tap(UP);
		GameStart.runUntil(() -> ArbGlobalGame.isKeyboard, 5000);

		// Two colour-2 balls at (0, 3) and (0, 4) and a fired colour-2 ball make three, which
		// empties the board and wins with 10 + 20 + 30 = 60 points.
		clearBoard();
		setBall(0, 3, 2);
		setBall(0, 4, 2);
		setReadyBall(2);
		shoot(UP);
		assertEquals(60, ArbGlobalGame.scoreLevel);
		assertEquals("won: 60 of the 100 points gives 1 star", 1, ArbSettingGame.getInt("starLevel0", 0));
		assertEquals(60, ArbSettingGame.getScoreBest());
		// Cleared so that the check below sees only the interstitial shown on moving to the next
		// level.
		main.resAdmobDialog = false;
		tap(UP);
		GameStart.runUntil(() -> ArbGlobalGame.isKeyboard, 5000);
		assertTrue("the interstitial showed", main.resAdmobDialog);
		assertEquals(1, ArbGlobalGame.levelIndex);
		assertEquals(ArbGlobalGame.TypePage.Game, ArbGlobalGame.typePage);
	}

	@Test
	public void backLeadsOutPageByPage() {
		Main main = launch();
		tap(PLAY);
		startLevel(0);
		main.onBackPressed();
		assertEquals("the first press only arms", ArbGlobalGame.TypePage.Game, ArbGlobalGame.typePage);
		main.onBackPressed();
		assertEquals(ArbGlobalGame.TypePage.Level, ArbGlobalGame.typePage);
		// isStartMath is off once the game page has been left.
		assertFalse(ArbGlobalGame.animation.isStartMath);
		main.onBackPressed();
		assertEquals(ArbGlobalGame.TypePage.Menu, ArbGlobalGame.typePage);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void soundsPlayOnlyWithTheSettingOn() {
		launch();
		// With sound off, no sound pool is created, even through a losing shot.
		ArbSettingGame.isPlaySound = false;
		tap(PLAY);
		startLevel(0);
		setBall(9, 4, 0);
		shoot(UP);
		assertNull(ReflectionHelpers.getField(ArbGlobalGame.mag, "soundPool"));

		ArbSettingGame.isPlaySound = true;
		// Replays with sound on, then makes a matching shot and a losing one, so the start,
		// add-ball, delete and game-over sounds all play.
		tap(UP);
		GameStart.runUntil(() -> ArbGlobalGame.isKeyboard, 5000);
		clearBoard();
		setBall(0, 3, 2);
		setBall(0, 4, 2);
		// A ball of another colour stays after the match, so the level is not won and the next
		// shot can still lose.
		setBall(0, 8, 1);
		setReadyBall(2);
		shoot(UP);
		setBall(9, 4, 0);
		shoot(UP);
		GameStart.runFor(300);
		SoundPool pool = ReflectionHelpers.getField(ArbGlobalGame.mag, "soundPool");
		for (int sound : new int[] {R.raw.start, R.raw.add_ball, R.raw.delete, R.raw.game_over}) {
			// Each sound is marked as loaded in the shadow pool before the check that it was
			// played.
			shadowOf(pool).notifyResourceLoaded(sound, true);
			assertTrue(shadowOf(pool).wasResourcePlayed(sound));
		}
	}

	@Test
	public void landingMatchingAndDropping() {
		launch();
		tap(PLAY);
		startLevel(0);
		clearBoard();
		setBall(0, 3, 0);
		setBall(0, 4, 0);
		// The colour-1 ball at (1, 2) falls once the colour-0 balls above it go.
		setBall(1, 2, 1);
		// (0, 8) has no tie to the group and stays.
		setBall(0, 8, 2);
		setReadyBall(1);
		shoot(UP);
		assertEquals("it lands under the ball it hits", 1, ball(1, 4));
		assertEquals(0, ArbGlobalGame.scoreLevel);

		// The colour-1 ball that just landed is removed, so the colour-0 shot lands at (1, 4) and
		// makes three with the two colour-0 balls.
		setBall(1, 4, -1);
		setReadyBall(0);
		shoot(UP);
		assertEquals("three of one colour go: 10 + 20 + 30", 60, ArbGlobalGame.scoreLevel);
		assertEquals(-1, ball(0, 3));
		assertEquals(-1, ball(1, 4));
		assertEquals("the ball they held drops", -1, ball(1, 2));
		assertEquals(2, ball(0, 8));
	}

	@Test
	public void starRule() {
		launch();
		ArbGlobalGame.levelIndex = 0;
		// Level 0 with 150 points: 9000 ticks gives 3 stars, 10500 gives 2 and 12000 gives 1.
		ArbGlobalGame.scoreLevel = 150;
		ArbGlobalGame.timeLevel = 9000;
		ArbGlobalGame.mag.showNextLevel();
		assertEquals(3, ArbGlobalGame.starLevel);
		ArbGlobalGame.timeLevel = 10500;
		ArbGlobalGame.mag.showNextLevel();
		assertEquals(2, ArbGlobalGame.starLevel);
		ArbGlobalGame.timeLevel = 12000;
		ArbGlobalGame.mag.showNextLevel();
		assertEquals(1, ArbGlobalGame.starLevel);
		assertEquals("the best stars are kept", 3, ArbSettingGame.getInt("starLevel0", 0));

		// no slot: the defaults 10000 in 600 ticks for 3, 1200 in 1000 for 2
		ArbGlobalGame.levelIndex = 50;
		ArbGlobalGame.scoreLevel = 2000;
		// 2000 points in 500 ticks meets the 2-star default but not the 10000 points needed for 3.
		ArbGlobalGame.timeLevel = 500;
		ArbGlobalGame.mag.showNextLevel();
		assertEquals(2, ArbGlobalGame.starLevel);
		ArbGlobalGame.scoreLevel = 10000;
		ArbGlobalGame.mag.showNextLevel();
		assertEquals(3, ArbGlobalGame.starLevel);
		// Set to 10000 here because freshProcess does not reset this field.
		ArbTypeGame.scoreLevel3 = 10000;
	}

	@Test
	public void pathBouncesAndEndsAtTheTop() {
		// Each of the 1000 entries is created up front, since smartLine fills entries it is given.
		ArbDrawGame.ResLine[] track = new ArbDrawGame.ResLine[1000];
		for (int i = 0; i < track.length; i++)
			track[i] = new ArbDrawGame.ResLine();
		Rect rect = new Rect(0, 100, 100, 500);
		// From (50, 400) through (60, 390), one step right per step up: 50 steps reach the wall at
		// x = 100, the path bounces left to x = 0 100 steps later, and it reaches the top at y =
		// 100 after 300 steps.
		int count = ArbDrawGame.smartLine(track, rect, 50, 400, 60, 390);
		assertEquals(300, count);
		// The entry after the last point holds x = -1 as the end mark.
		assertEquals(-1, track[count].x);
		assertEquals(100, track[count - 1].y);
		assertEquals(100, track[49].x);
		assertTrue(track[48].right && track[48].up);
		assertEquals(90, track[59].x);
		assertFalse(track[59].right);
		assertEquals(0, track[149].x);
		assertTrue(track[159].right);

		// An aim point at the start's own height is not above it, so the result is -1.
		assertEquals("not above the start", -1, ArbDrawGame.smartLine(track, rect, 50, 400, 60, 400));
		// An almost flat aim needs more points than the 1000 the track holds, so the result is -1.
		assertEquals("too long for the track", -1, ArbDrawGame.smartLine(track, rect, 50, 400, 1050, 399));
	}
}
