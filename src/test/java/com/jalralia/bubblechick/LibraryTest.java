/*
 * Tests the engine's parts outside play: the SQLite wrapper (scripts, lookups, backup and restore,
 * a raw resource used as the whole database, versioned updates), the key–value settings store and
 * its hold cache, language files, the ad base activity, and static helpers of the global class.
 * DeviceContext wraps the application so that database files sit under the data directory as on a
 * device and raw resources come from byte arrays the test adds. It also records every cursor it
 * opens, so a test can check that each one was closed.
 */
package com.jalralia.bubblechick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevex.arbactivity.ArbBaseAdmob;
import com.dalvevex.arbgameengine.ArbGlobalGame;
import com.dalvevex.arbgameengine.ArbSettingGame;
import com.dalvevex.arbgameengine.ArbTypeGame;
import com.dalvevex.arbgameengine.R;
import com.dalvevex.arbstandard.ArbSQLiteDB;
import com.dalvevex.arbstandard.ArbSetting;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LibraryTest extends GameTestBase {

	/**
	 * The application as a device lays it out (databases under /data/data/<package>, the data
	 * directory following ANDROID_DATA), with raw resources of the test's own.
	 */
	static class DeviceContext extends ContextWrapper {
		/**
		 * Raw resources keyed by name; the Resources override reaches them through id().
		 */
		final Map<String, byte[]> raw = new HashMap<>();
		/**
		 * Every cursor created on a database this context opened, kept for the closed-cursor
		 * check.
		 */
		final List<Cursor> cursors = new ArrayList<>();
		private final Resources resources;

		DeviceContext() {
			super(RuntimeEnvironment.getApplication());
			Resources base = getBaseContext().getResources();
			// Built on the base's assets, display metrics and configuration, so lookups the test
			// does not override still reach the real resources.
			resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
				@Override
				public int getIdentifier(String name, String type, String pkg) {
					// Only raw names the test added get an id from id(); all other lookups go to
					// the real resources.
					return type.equals("raw") && raw.containsKey(name) ? id(name) : super.getIdentifier(name, type, pkg);
				}

				@Override
				public InputStream openRawResource(int id) {
					// Maps an id back to its name by recomputing id() for each added name; an id
					// that matches no added name falls through to the real resources.
					for (String name : raw.keySet())
						if (id(name) == id)
							return new ByteArrayInputStream(raw.get(name));
					return super.openRawResource(id);
				}
			};
		}

		int id(String name) {
			// Keeps the low 16 bits of the name's hash under a fixed high part; for example, a
			// name whose hashCode is 0x12345678 gets 0x7f7f5678.
			return 0x7f7f0000 + (name.hashCode() & 0xffff);
		}

		int add(String name, String text) {
			// Stored as UTF-8, so scripts and language files with Arabic or accented text read
			// back exactly as written.
			raw.put(name, text.getBytes(StandardCharsets.UTF_8));
			return id(name);
		}

		File databaseFile(String name) {
			// Resolves to data/<package>/databases/<name> under Environment.getDataDirectory().
			return new File(Environment.getDataDirectory(), "data/" + getPackageName() + "/databases/" + name);
		}

		@Override
		public Resources getResources() {
			return resources;
		}

		@Override
		public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
			// In a fresh test the databases directory may not exist yet, so it is created before
			// the open.
			databaseFile(name).getParentFile().mkdirs();
			// The cursor factory wraps each query in a SQLiteCursor and records it before
			// returning it.
			return SQLiteDatabase.openOrCreateDatabase(databaseFile(name), (db, driver, table, query) -> {
				Cursor cursor = new SQLiteCursor(driver, table, query);
				cursors.add(cursor);
				return cursor;
			});
		}
	}

	private static ArbSQLiteDB newDatabase(DeviceContext context, String name) {
		// Deleted first so that the database always starts empty.
		context.databaseFile(name).delete();
		ArbSQLiteDB db = new ArbSQLiteDB(context, name);
		assertTrue(db.open());
		return db;
	}

	@Test
	public void database() throws Exception {
		DeviceContext context = new DeviceContext();
		ArbSQLiteDB db = newDatabase(context, "library");
		// Statements run over several lines and each ends at a GO line: one CREATE and two
		// INSERTs, leaving two rows.
		int script = context.add("script", "CREATE TABLE game (id INTEGER, name TEXT,\nscore REAL)\nGO\n"
				+ "INSERT INTO game\nVALUES (1, 'one', 1.5)\nGO\nINSERT INTO game VALUES (7, 'seven', 2.5)\nGO\n");
		assertTrue(db.executeFile(script));
		assertTrue(db.execute("INSERT INTO game VALUES (3, 'three', 0.5)"));
		// A statement on a missing table gives false instead of throwing.
		assertFalse(db.execute("INSERT INTO nowhere VALUES (1)"));
		assertEquals(3, db.getCount("game", ""));
		assertEquals(1, db.getCount("game", "id > 5"));
		assertEquals("seven", db.getValueStr("game", "name", "id = 7", "none"));
		// With no matching row, the given default comes back.
		assertEquals("none", db.getValue("game", "name", "id = 8", "none"));
		assertEquals(3, db.getValueInt("game", "id", "name = 'three'", 0));
		assertEquals(2.5f, db.getValueFloat("game", "score", "id = 7", 0), 0);
		// No row has id 99, so the default true comes back.
		assertEquals(true, db.getValueBool("game", "name", "id = 99", true));
		// The where clause is optional: 7 is the maximum over all rows and 3 the maximum among ids
		// below 5.
		assertEquals(7, db.getValueMax("game", "id", ""));
		assertEquals(3, db.getValueMax("game", "id", "id < 5"));
		assertEquals(7, db.getIntSQL("select id from game where score > 2", "id", 0));
		assertEquals(1.5f, db.getFloatSQL("select score from game where id = 1", "score", 0), 0);
		// Every cursor recorded across all the lookups above must be closed by now.
		for (Cursor cursor : context.cursors)
			assertTrue("every lookup closes its cursor", cursor.isClosed());

		// backup to <path>Backup/ on external storage, and back
		db.backupDB("library");
		// The rows are deleted after the backup, so a count of 3 after the restore shows that the
		// file was copied back.
		File backup = new File(Environment.getExternalStorageDirectory(), "libraryBackup/library");
		assertTrue(backup.isFile());
		db.execute("DELETE FROM game");
		assertTrue(db.close());
		// The database is closed before the restore and opened again after it.
		assertTrue(db.restoreDB("library"));
		db.open();
		assertEquals(3, db.getCount("game", ""));

		db.execute("DELETE FROM game");
		db.close();
		// restoreFile takes a full path instead of a name and restores from the same backup file.
		assertTrue(db.restoreFile(backup.getAbsolutePath()));
		db.open();
		assertEquals(3, db.getCount("game", ""));
		db.close();

		// a raw resource as the database
		SQLiteDatabase made = SQLiteDatabase.openOrCreateDatabase(new File(backup.getParent(), "made"), null);
		made.execSQL("CREATE TABLE made (word TEXT)");
		made.execSQL("INSERT INTO made VALUES ('example')");
		made.close();
		context.raw.put("example", Files.readAllBytes(new File(backup.getParent(), "made").toPath()));
		// After exampleDB, db finds the made table, so the resource's bytes have become its
		// database.
		assertTrue(db.exampleDB(context.id("example")));
		db.open();
		assertEquals("example", db.getValue("made", "word", "", ""));
		db.close();
	}

	@Test
	public void updateFileRunsTheBlocksAfterTheVersion() {
		DeviceContext context = new DeviceContext();
		ArbSQLiteDB db = newDatabase(context, "update");
		db.execute("CREATE TABLE t (v INTEGER)");
		// Blocks start at //N version lines; the blank line before //3 must not stop block 3 from
		// being read.
		int script = context.add("update", "//1\nINSERT INTO t VALUES (1)\nGO\n//2\nINSERT INTO t\n"
				+ "VALUES (2)\nGO\n\n//3\nINSERT INTO t VALUES (3)\nGO\n");
		// Version 1 runs only the blocks numbered above 1, so blocks 2 and 3 add two rows and
		// block 1 adds none.
		assertTrue(db.updateFile(script, 1));
		assertEquals(2, db.getCount("t", ""));
		assertEquals(0, db.getCount("t", "v = 1"));
		// At version 3 no block is newer, so no row is added.
		assertTrue(db.updateFile(script, 3));
		assertEquals("nothing past the last block", 2, db.getCount("t", ""));
		// Version 0 runs all three blocks: 2 rows plus 3 gives 5.
		assertTrue(db.updateFile(script, 0));
		assertEquals(5, db.getCount("t", ""));
		// Logged by the first call: block 2 was the first block it ran.
		assertTrue(ArbSetting.message.contains("start v: 2"));
		db.close();
	}

	@Test
	public void settingsStore() {
		launch();
		// A value containing a single quote must be stored and read back whole.
		ArbSettingGame.setStr("name", "it's");
		assertEquals("a quote in a value", "it's", ArbSettingGame.getStr("name", ""));
		ArbSettingGame.setStr("name", "two");
		// Setting the key a second time updates its one row instead of adding another.
		assertEquals(1, ArbGlobalGame.con.getCount("options", "key = 'name'"));
		ArbSettingGame.setInt("number", 42);
		assertEquals(42, ArbSettingGame.getInt("number", 0));
		ArbSettingGame.setBool("flag", true);
		assertTrue(ArbSettingGame.getBool("flag", false));
		ArbSettingGame.deleteValue("flag");
		assertFalse(ArbSettingGame.getBool("flag", false));
		ArbSettingGame.setBool("sound", false);

		// The rating reads 5 when it has never been set.
		assertEquals(5, ArbSettingGame.getRating());
		ArbSettingGame.setRating(3);
		assertEquals(3, ArbSettingGame.getRating());
		// checkLoad is false until save_version is stored with the current value.
		assertFalse(ArbSettingGame.checkLoad());
		ArbSettingGame.setStr("save_version", ArbSettingGame.save_version);
		assertTrue(ArbSettingGame.checkLoad());

		ArbGlobalGame.scoreLevel = 300;
		// The larger score is kept: 300 stays after a later 200, and scoreBest is updated as well.
		ArbSettingGame.setScoreBest();
		ArbGlobalGame.scoreLevel = 200;
		ArbSettingGame.setScoreBest();
		assertEquals(300, ArbSettingGame.getScoreBest());
		assertEquals(300, ArbGlobalGame.scoreBest);

		// The Hold getters read a snapshot taken by reloadHold, so they see every value set before
		// this call.
		ArbSettingGame.reloadHold();
		assertEquals("two", ArbSettingGame.getStrHold("name", ""));
		assertEquals(42, ArbSettingGame.getIntHold("number", 0));
		assertFalse(ArbSettingGame.getBoolHold("sound", true));
	}

	@Test
	public void holdCacheTakesTheFirstMatchOrTheDefault() {
		launch();
		// With false, the second call adds a second row for the key instead of updating the first,
		// which the first-match check below relies on.
		ArbSettingGame.setStr("twice", "first", false);
		ArbSettingGame.setStr("twice", "second", false);
		ArbSettingGame.setStr("empty", "");
		ArbSettingGame.reloadHold();
		assertEquals("first", ArbSettingGame.getStrHold("twice", ""));
		assertEquals("missing", ArbSettingGame.getStrHold("absent", "missing"));
		// An empty stored value reads as the integer default.
		assertEquals(9, ArbSettingGame.getIntHold("empty", 9));
		assertTrue(ArbSettingGame.getBoolHold("absent", true));
	}

	@Test
	public void languagesTranslateThroughTheLanguageFiles() {
		Main main = launch();
		DeviceContext context = new DeviceContext();
		// Each line is one phrase, and lines match by position across the files: the third line of
		// every file is Setting.
		context.add("lang_en", "Play sound\nOK\nSetting\n");
		context.add("lang_ar", "تشغيل الصوت\nموافق\nالإعدادات\n");
		context.add("lang_fr", "Jouer le son\nD'accord\nRéglages\n");
		// Index 1 selects the Arabic words and index 3, further down, the French.
		ArbSettingGame.indexLang = 1;
		ArbTypeGame.isLanguage = true;
		ArbGlobalGame.loadFileLang(context);
		assertEquals("الإعدادات", ArbGlobalGame.getLang("Setting"));
		// A string resource id is looked up through its text, giving the second line.
		assertEquals("موافق", ArbGlobalGame.getLang(R.string.ok));
		// A phrase missing from lang_en comes back unchanged.
		assertEquals("Score", ArbGlobalGame.getLang("Score"));

		Dialog dialog = new Dialog(main);
		dialog.setContentView(R.layout.dialog_setting_game);
		// Translates, in place, the texts of the views under layout_main.
		ArbGlobalGame.setLayoutLang(dialog, R.id.layout_main);
		assertEquals("تشغيل الصوت", ((CheckBox) dialog.findViewById(R.id.checkPlaySound)).getText().toString());

		ArbSettingGame.indexLang = 3;
		ArbGlobalGame.loadFileLang(context);
		assertEquals("Réglages", ArbGlobalGame.getLang("Setting"));
		ArbTypeGame.isLanguage = false;
	}

	/**
	 * A minimal activity on the ad base with two banner slots, ids 1 and 2. The second slot,
	 * started with false, stays hidden until its ad loads. An interstitial is loaded in onCreate.
	 */
	public static class AdsActivity extends ArbBaseAdmob {
		LinearLayout layout1;
		LinearLayout layout2;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout content = new LinearLayout(this);
			layout1 = new LinearLayout(this);
			// The ids are the numbers the startAdmob calls are given to find each slot.
			layout1.setId(1);
			layout2 = new LinearLayout(this);
			layout2.setId(2);
			content.addView(layout1);
			content.addView(layout2);
			setContentView(content);
			startAdmob(adsID, 1, true);
			startAdmob2(adsID, 2, false);
			startAdmobInterstitial(adsInterstitialID, true);
		}
	}

	@Test
	public void baseAdmobActivity() {
		ActivityController<AdsActivity> ads = Robolectric.buildActivity(AdsActivity.class).create();
		AdsActivity activity = ads.get();
		assertTrue(activity.layout1.getChildAt(0) instanceof AdView);
		assertEquals("the second banner waits for its ad", View.GONE, activity.layout2.getVisibility());
		// The slot shows once the activity is running and 50 ms of run time have passed.
		ads.start().resume().visible();
		GameStart.runFor(50);
		assertEquals(View.VISIBLE, activity.layout2.getVisibility());

		assertTrue(activity.showAdmobDialog());
		GameStart.runFor(50);
		// A second interstitial, started with false, is loaded before showAdmobThread runs.
		activity.startAdmobInterstitial(ArbBaseAdmob.adsInterstitialID, false);
		GameStart.runFor(50);
		activity.showAdmobThread();
		// showAdmobThread first shows a progress dialog, which is gone within 600 ms of run time.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		GameStart.runFor(600);
		assertFalse(progress.isShowing());
		assertFalse("the ad was shown and not loaded again", activity.showAdmobDialog());

		// The first back press only shows a toast and keeps the activity open.
		activity.onBackPressed();
		assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		ads.pause().stop().destroy();
	}

	@Test
	public void globalHelpers() {
		launch();
		Rect rect = new Rect(0, 0, 10, 10);
		// For a point, only the inside counts: (0, 5) lies on the left edge.
		assertTrue(ArbGlobalGame.checkRect(rect, 5, 5));
		assertFalse("edges are outside", ArbGlobalGame.checkRect(rect, 0, 5));
		// A rect overlapping from inside gives true; one that encloses the first with all of its
		// corners outside gives false.
		assertTrue(ArbGlobalGame.checkRect(rect, new Rect(5, 5, 20, 20)));
		assertFalse(ArbGlobalGame.checkRect(rect, new Rect(-5, -5, 20, 20)));
		// Each rect is treated as a circle: centres (5, 5) and (11, 11) are about 8.5 apart, under
		// the radius sum of 10, while (5, 5) and (13, 13) are about 11.3 apart, over it.
		assertTrue(ArbGlobalGame.checkCircuit(rect, new Rect(6, 6, 16, 16)));
		assertFalse("corners overlap, circles do not", ArbGlobalGame.checkCircuit(rect, new Rect(8, 8, 18, 18)));
		// 3 goes in the thousands and 7 below: 3 * 1000 + 7 = 3007; decodeNumber returns the high
		// part with true and the low part with false.
		assertEquals(3007, ArbGlobalGame.encodeNumber(7, 3));
		assertEquals(3, ArbGlobalGame.decodeNumber(3007, true));
		assertEquals(7, ArbGlobalGame.decodeNumber(3007, false));

		// Emptied first so the whole log can be compared.
		ArbGlobalGame.message = "";
		ArbGlobalGame.AddMessage("one");
		ArbGlobalGame.AddProcessor("two", "note");
		// Each entry begins with a newline; AddProcessor puts a dashed prefix before "name: note",
		// and Error writes its code, the exception's message and a dashed closing line.
		ArbGlobalGame.Error("00:001", new Exception("three"), false);
		GameStart.runFor(50);
		assertEquals("\none\n----------two: note\nError: 00:001\nthree\n-------------------------------",
				ArbGlobalGame.message);

		// Destroying the first entry removes it and moves the second up into slot 0, leaving slot
		// 1 empty.
		ArbGlobalGame.addMesCreate("first");
		ArbGlobalGame.addMesCreate("second");
		ArbGlobalGame.addMesDestroy("first");
		assertEquals("second", ArbGlobalGame.heapedBitmap[0]);
		assertTrue(ArbGlobalGame.heapedBitmap[1].isEmpty());
	}
}
