package com.jalralia.bubblechick;

import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.ArbTypeGame;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The engine's static state outlives a test in the same JVM: each test starts from the values a
 * fresh process has, and ends the activity (and its draw thread) it started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {

	protected ActivityController<Main> controller;

	@Before
	public void freshProcess() {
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
		ArbSettingGame.indexLang = 0;
		ArbTypeGame.isLanguage = false;
		ArbTypeGame.typeKeyboard = ArbTypeGame.TypeKeyboard.None;
	}

	@After
	public void endActivity() {
		if (controller != null) {
			controller.pause().stop().destroy();
			controller = null;
		}
	}

	protected Main launch() {
		controller = GameStart.launch();
		return controller.get();
	}
}
