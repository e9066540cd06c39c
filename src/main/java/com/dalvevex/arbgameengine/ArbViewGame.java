package com.dalvevex.arbgameengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The game's view. Every page is drawn into ArbGlobalGame.bmpDraw, which is copied to the surface
 * where it gives a canvas; a draw thread ticks every ArbGlobalGame.refreshRate ms.
 */
public class ArbViewGame extends SurfaceView {

	private Thread threadDraw;
	private volatile boolean isRun = false;

	public ArbViewGame(Context context) {
		super(context);
		// These statics always point at the latest view made.
		ArbGlobalGame.surface = this;
		ArbGlobalGame.holder = getHolder();
		startViewGame(context);
	}

	public void startViewGame(Context context) {
		// Each call replaces the manager and the animation with fresh ones.
		ArbGlobalGame.mag = new ArbManagerGame(context);
		ArbGlobalGame.animation = new ArbAnimationGame();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A zero size is skipped. bmpDraw then stays as it was, and drawGame does nothing while it
		// is null.
		if (w > 0 && h > 0)
			ArbGlobalGame.bmpDraw = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Starts the draw thread (the activity's onResume).
	 */
	public void Resume() {
		// A second Resume while the thread runs does nothing.
		if (threadDraw != null)
			return;
		isRun = true;
		threadDraw = new Thread() {
			@Override
			public void run() {
				while (isRun) {
					tick();
					try {
						// One tick per refreshRate ms. timeLevel counts these ticks.
						sleep(ArbGlobalGame.refreshRate);
					} catch (InterruptedException e) {
						// The interrupt from Pause ends the sleep at once, and the thread exits.
						return;
					}
				}
			}
		};
		threadDraw.start();
	}

	/**
	 * Stops the draw thread (the activity's onPause) and waits for it.
	 */
	public void Pause() {
		Thread thread = threadDraw;
		// The field is cleared first so a later Resume starts a new thread.
		threadDraw = null;
		isRun = false;
		if (thread != null) {
			thread.interrupt();
			try {
				// Waits for a tick in progress, including its drawGame, to finish.
				thread.join();
			} catch (InterruptedException e) {
				// Keeps the caller's interrupt flag set.
				Thread.currentThread().interrupt();
			}
		}
	}

	private void tick() {
		try {
			if (ArbGlobalGame.isAutoDraw)
				ArbGlobalGame.mag.drawGame();
			if (ArbGlobalGame.typePage == ArbGlobalGame.TypePage.Game
					&& !ArbGlobalGame.isPause && ArbGlobalGame.isAnimation) {
				ArbGlobalGame.timeLevel++;
				ArbGlobalGame.indexSeconds++;
				// onSecondsEvent runs every secondsCount ticks. If those are 20 ticks of 50 ms,
				// that is once a second.
				if (ArbGlobalGame.indexSeconds >= ArbConstGame.secondsCount) {
					ArbGlobalGame.indexSeconds = 0;
					ArbGlobalGame.animation.onSecondsEvent();
				}
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0001, e);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!ArbGlobalGame.isStopTouch)
			ArbGlobalGame.mag.onTouchEvent(event);
		// Always true, even with isStopTouch, so the view keeps getting the rest of each gesture
		// after the press.
		return true;
	}
}
