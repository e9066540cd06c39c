package com.jalralia.bubblechick;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.dalvevex.arbgameengine.ArbGlobalGame;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The start: runs Main under Robolectric as the launcher would, waits for the menu, plays the taps
 * of -Dtaps ("x,y" pairs, or "back" for the back key), printing the page, level and score after
 * each, then writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {

	public static void main(String[] args) {
		// Runs the test through JUnit so it can start as a plain program; exits 1 if any test
		// failed.
		Result result = new JUnitCore().run(GameStart.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		ActivityController<Main> controller = launch();
		System.out.println("start: " + status());
		// Taps split on spaces or semicolons, so "100,200;back" gives two taps; an unset property
		// gives one empty string, skipped below.
		for (String tap : System.getProperty("taps", "").trim().split("[\\s;]+")) {
			if (tap.isEmpty())
				continue;
			if (tap.equals("back")) {
				controller.get().onBackPressed();
			} else {
				String[] xy = tap.split(",");
				// A pair without a comma or a number fails the test with an exception.
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
			// Lets the game settle for 1.5 s so the printed status shows the effect of the tap.
			runFor(1500);
			System.out.println(tap + ": " + status() + (controller.get().isFinishing() ? ", closed" : ""));
		}
		File file = new File("target/screen.png");
		file.getParentFile().mkdirs();
		// Writes the bitmap while holding the monitor of mag, so code that locks the same object
		// waits.
		synchronized (ArbGlobalGame.mag) {
			FileOutputStream out = new FileOutputStream(file);
			ArbGlobalGame.bmpDraw.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		System.out.println("screen " + ArbGlobalGame.bmpDraw.getWidth() + "x"
				+ ArbGlobalGame.bmpDraw.getHeight() + ": " + file.getAbsolutePath());
		controller.pause().stop().destroy();
	}

	/**
	 * Starts Main as the launcher does and runs it until the menu shows.
	 */
	public static ActivityController<Main> launch() {
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		if (!runUntil(() -> ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Menu, 20000))
			throw new IllegalStateException("the menu did not show: " + status());
		return controller;
	}

	public static String status() {
		// levelIndex counts from 0 and is printed from 1.
		return "page " + ArbGlobalGame.typePage + ", level " + (ArbGlobalGame.levelIndex + 1)
				+ ", score " + ArbGlobalGame.scoreLevel;
	}

	/**
	 * A tap: down, a short while, up.
	 */
	public static void tap(float x, float y) {
		long time = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
		ArbGlobalGame.surface.dispatchTouchEvent(down);
		runFor(50);
		// The up event keeps the down time as its start, so both belong to one gesture.
		MotionEvent up = MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
		ArbGlobalGame.surface.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}

	/**
	 * Runs the main looper while real time passes, its clock kept with the time.
	 */
	public static void runFor(long millis) {
		// The condition never holds, so this always runs the full time.
		runUntil(() -> false, millis);
	}

	/**
	 * Runs the main looper with real time passing until the condition holds; false at the end of
	 * the time.
	 */
	public static boolean runUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		long last = System.currentTimeMillis();
		while (true) {
			long now = System.currentTimeMillis();
			// Moves the looper clock by the real time that passed, so posted delays fire in step
			// with the wall clock.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
			// Checked after each idle, so a condition that already holds returns true at once.
			if (condition.getAsBoolean())
				return true;
			if (now >= end)
				return false;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag for the caller.
				Thread.currentThread().interrupt();
				return false;
			}
		}
	}
}
