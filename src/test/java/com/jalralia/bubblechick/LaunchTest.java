/*
 * Tests the launch: the first start creates the settings table, fills the engine's settings, shows
 * and hides the splash and lands on the menu with the banner visible and an interstitial shown. A
 * second launch on the same stored data reads back a saved setting and counts the launch again.
 * Two further tests cover launching with languages on but no language files, and a banner that is
 * asked for before its ad has loaded.
 */
package com.jalralia.bubblechick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.dalvevex.arbgameengine.ArbActivityAdmob;
import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.ArbTypeGame;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends GameTestBase {

	private static AdView banner() {
		// Looks through every window root view, because the banner is found as a window root of
		// its own; returns null when there is none.
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View view = windows.getRootView(name);
			if (view instanceof AdView)
				return (AdView) view;
		}
		return null;
	}

	@Test
	public void launchTwiceOnTheSameData() {
		Main main = launch();

		// One options table in sqlite_master shows that the settings store was created on the
		// first launch.
		assertEquals(1, ArbGlobalGame.con.getCount("sqlite_master", "type = 'table' and name = 'options'"));
		assertEquals("data", ArbSettingGame.getVersion());
		// indexMoreGames goes from 1 here to 2 on the second launch on the same data.
		assertEquals(1, ArbSettingGame.indexMoreGames());
		assertEquals("BubbleChick", ArbTypeGame.pathFile);
		assertEquals(9, Const.colCount);
		assertEquals(50, Global.refreshRate);
		assertTrue(ArbGlobalGame.isShowSplash && ArbGlobalGame.isHideSplash);
		assertEquals(ArbGlobalGame.TypePage.Menu, ArbGlobalGame.typePage);
		assertTrue(main.isDoubleClose);

		AdView banner = banner();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(main.getHeightAds() > 0);
		main.showAdmobDialog();
		GameStart.runFor(100);
		assertTrue("the interstitial was loaded and shown", main.resAdmobDialog);

		ArbSettingGame.setBool("isPlaySound", false);
		// Ends the first activity by hand, then resets the splash flags so the second launch
		// starts as a fresh process would, while the stored database is kept.
		endActivity();
		ArbGlobalGame.isShowSplash = false;
		ArbGlobalGame.isHideSplash = false;

		launch();
		assertEquals(2, ArbSettingGame.indexMoreGames());
		assertFalse("the stored setting was read", ArbSettingGame.isPlaySound);
		assertEquals(ArbGlobalGame.TypePage.Menu, ArbGlobalGame.typePage);
	}

	@Test
	public void launchWithLanguagesOn() {
		ArbTypeGame.isLanguage = true;
		launch();
		// 300 ms of run time lets the language loading finish before the log is checked for
		// errors.
		GameStart.runFor(300);

		assertFalse(ArbGlobalGame.message, ArbGlobalGame.message.contains("Error:"));
		assertNotNull(ArbGlobalGame.lang);
		assertEquals("no language files: the menu's words stay", "Play Shapes", ArbGlobalGame.getLang("Play Shapes"));
	}

	@Test
	public void bannerAskedForBeforeItsAdLoads() {
		ActivityController<ArbActivityAdmob> ads = Robolectric.buildActivity(ArbActivityAdmob.class).setup();
		ArbActivityAdmob activity = ads.get();
		activity.startAdmob("banner");
		activity.setVisibilityAds(true);
		GameStart.runFor(50);
		// The first call came before the ad had loaded; after 50 ms of run time this second call
		// is the one the visibility check depends on.
		activity.setVisibilityAds(true);
		assertEquals(View.VISIBLE, banner().getVisibility());
		ads.pause().stop().destroy();
	}
}
