/*
 * Tests the settings dialog opened from the menu and the save prompt that follows it, and the
 * options shown only on a debuggable build or with languages and a key mode on. Also covered are
 * the more-games dialog, which alternates with opening the store page, and the developer log shown
 * from the options menu and from the settings' Messages button. openedPage reads the data string
 * of the next activity that Main started, so each link click is checked by the page it opens.
 */
package com.jalralia.bubblechick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.ArbTypeGame;
import com.dalvevex.arbgameengine.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class SettingsTest extends GameTestBase {

	private static Dialog openSettings() {
		tap(SETTING);
		// ShadowDialog returns the last dialog shown, which is the settings dialog after the tap.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static void answerSavePrompt(Dialog settings, int button) {
		// Closing the settings brings up the save prompt; the button pressed applies or drops the
		// changes.
		settings.dismiss();
		GameStart.runFor(50);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to save the changes?", shadowOf(prompt).getMessage().toString());
		prompt.getButton(button).performClick();
		GameStart.runFor(50);
	}

	private static String openedPage(Main main) {
		// Each call takes the next started intent off Robolectric's queue, so consecutive calls
		// see consecutive pages.
		return shadowOf(main).getNextStartedActivity().getDataString();
	}

	@Test
	public void settingsAreShownSavedAndReadBack() {
		Main main = launch();
		Dialog dialog = openSettings();
		CheckBox sound = dialog.findViewById(R.id.checkPlaySound);
		assertTrue(sound.isChecked());
		// On a normal build with languages and the key mode off, these five options are hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.groupLanguage).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.checkBigKey).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.layoutClassic).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.checkDeveloper).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.buttonMessage).getVisibility());

		// Tapping the circular key image checks its radio button and unchecks the classic one.
		dialog.findViewById(R.id.imageCircular).performClick();
		assertTrue(((RadioButton) dialog.findViewById(R.id.radioCircular)).isChecked());
		assertFalse(((RadioButton) dialog.findViewById(R.id.radioClassic)).isChecked());
		// The web text and the about image open the same page.
		dialog.findViewById(R.id.textWeb).performClick();
		assertEquals("http://www.studio-two.example/", openedPage(main));
		dialog.findViewById(R.id.imageAbout).performClick();
		assertEquals("http://www.studio-two.example/", openedPage(main));

		sound.setChecked(false);
		// Saving sets the static fields and stores isPlaySound as the text false.
		answerSavePrompt(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(ArbSettingGame.isPlaySound);
		assertTrue(ArbSettingGame.isKeyCircular);
		assertEquals("false", ArbSettingGame.getStr("isPlaySound", ""));

		endActivity();
		// The statics are set to the opposite values, so after the relaunch their values can only
		// come from the store.
		ArbSettingGame.isPlaySound = true;
		ArbSettingGame.isKeyCircular = false;
		launch();
		assertFalse(ArbSettingGame.isPlaySound);
		assertTrue(ArbSettingGame.isKeyCircular);
		tap(PLAY);
		startLevel(0);
		// With sound stored as off, the level starts without a sound pool.
		assertNull("no sound", ReflectionHelpers.getField(ArbGlobalGame.mag, "soundPool"));
	}

	@Test
	public void cancelLeavesTheSettings() {
		launch();
		Dialog dialog = openSettings();
		((CheckBox) dialog.findViewById(R.id.checkPlaySound)).setChecked(false);
		answerSavePrompt(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(ArbSettingGame.isPlaySound);
		// Cancel stores nothing: the key has no row, so the empty default comes back.
		assertEquals("", ArbSettingGame.getStr("isPlaySound", ""));
	}

	@Test
	public void hiddenOptionsShowWhereTheyApply() {
		// Marks the application debuggable, the flag ArbSecurity.isDeveloper reads.
		RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		Main main = launch();
		ArbTypeGame.isLanguage = true;
		ArbTypeGame.typeKeyboard = ArbTypeGame.TypeKeyboard.MouseAB;
		// The languages are loaded from the main activity's own resources before the dialog opens.
		ArbGlobalGame.loadFileLang(main);
		Dialog dialog = openSettings();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.groupLanguage).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.checkBigKey).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.layoutClassic).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.checkDeveloper).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.buttonMessage).getVisibility());
	}

	@Test
	public void moreGamesAlternatesListAndStorePage() {
		Main main = launch();
		tap(MORE_GAMES);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ListView list = dialog.findViewById(R.id.listView);
		// Four rows in the list; row 1 is built and read through the adapter.
		assertEquals(4, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Sample Puzzle", ((TextView) row).getText().toString());
		// A row click opens that game's store page, and the play button opens the developer's page
		// and closes the dialog.
		shadowOf(list).performItemClick(1);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.samplepuzzle", openedPage(main));
		dialog.findViewById(R.id.buttonPlay).performClick();
		assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", openedPage(main));
		assertFalse(dialog.isShowing());

		// The second tap on more-games opens the store page at once and shows no new list; the
		// third tap shows a fresh list again.
		tap(MORE_GAMES);
		assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", openedPage(main));
		assertSame("no new list", dialog, ShadowDialog.getLatestDialog());

		tap(MORE_GAMES);
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue(again != dialog && again.isShowing());
		// The close button only dismisses the dialog.
		again.findViewById(R.id.buttonClose).performClick();
		assertFalse(again.isShowing());
	}

	@Test
	public void developerMessages() {
		Main plain = launch();
		plain.openOptionsMenu();
		GameStart.runFor(50);
		// Without the debuggable flag, the options menu shows no alert.
		assertNull("no log off a developer's build", ShadowAlertDialog.getLatestAlertDialog());
		endActivity();

		RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		Main main = launch();
		// The line just added to the engine's log must end the text that the log dialog shows.
		ArbGlobalGame.AddMessage("a line of the log");
		main.openOptionsMenu();
		GameStart.runFor(50);
		AlertDialog log = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(log.isShowing());
		assertTrue(shadowOf(log).getMessage().toString().endsWith("a line of the log"));
		log.dismiss();

		Dialog settings = openSettings();
		settings.findViewById(R.id.buttonMessage).performClick();
		GameStart.runFor(50);
		// the log, then the save prompt as the settings close
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// The log dialog is second to last among the shown dialogs, and the save prompt is last.
		AlertDialog again = (AlertDialog) shown.get(shown.size() - 2);
		assertTrue("the settings' Messages button", again != log
				&& shadowOf(again).getMessage().toString().endsWith("a line of the log"));
		assertFalse(settings.isShowing());
		assertEquals("Do you want to save the changes?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
