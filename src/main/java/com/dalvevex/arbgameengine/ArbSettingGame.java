/*
 * Stores game settings as key/value rows in an options table through the shared ArbGlobalGame.con
 * connection, and keeps the current values in static fields. startSetting loads those fields at
 * launch. The typed getters and setters convert to and from the text in the Name column, and the
 * setters replace a row by deleting it and then inserting it again. reloadHold copies the whole
 * table into the parallel key/value arrays, so the Hold getters can look values up in memory
 * without a query. An instance runs a settings dialog: menuSetting builds it from the static
 * fields, dismissing it asks whether to save, and saveSetting writes the controls' state back to
 * the fields and the table.
 */
package com.dalvevex.arbgameengine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvevex.arbstandard.ArbSecurity;

import java.util.Locale;

public class ArbSettingGame {

	public static boolean isPlaySound = true;
	public static boolean isBackgroundMusic = true;
	public static boolean isBigKey = false;
	public static boolean isMoveKey = false;
	public static boolean isDeveloper = false;
	public static boolean isKeyCircular = false;
	public static int indexLang = 0;
	public static int indexLangDef = -1;
	/**
	 * Tag placed on the message button so setting_clicker can tell it apart from other views.
	 */
	public int messageID=12;

	public static void startSetting() {

		// Each read falls back to the field's current value, so a key missing from the table keeps
		// the default declared above; isBigKey falls back to false instead.
		isPlaySound = ArbSettingGame.getBool( "isPlaySound", isPlaySound);
		isBackgroundMusic = ArbSettingGame.getBool("isBackgroundMusic", isBackgroundMusic);
		isBigKey = ArbSettingGame.getBool( "isBigKey", false);
		isKeyCircular = ArbSettingGame.getBool( "isKeyCircular", isKeyCircular);
		isDeveloper = ArbSettingGame.getBool( "isDeveloper", isDeveloper);
		isMoveKey = ArbSettingGame.getBool( "isMoveKey", isMoveKey);
		// indexLangDef is -1, so a missing indexLang row yields -1 and triggers the locale-based
		// choice below.
		indexLang = ArbSettingGame.getInt( "indexLang", indexLangDef);
		if(indexLang == -1)
		{
			setDefultLang() ;
			
		}
		
		// The global flag is overwritten only when it is already true, so a stored false can turn
		// it off but a stored true cannot turn it on.
		if(ArbGlobalGame.isDeveloper)
		{
			
			ArbGlobalGame.isDeveloper = isDeveloper;
			
		}
	}

	/**
	 * Picks Arabic when the device's display language, trimmed and upper-cased, equals either of
	 * the two Arabic names, and English otherwise; the choice is only set in indexLang, not
	 * written to the table.
	 */
	public static void setDefultLang() {
		
		String lang = (Locale.getDefault().getDisplayLanguage().trim()).toUpperCase();
		
		if(lang.equals("العربية") || lang.equals("ARABIC"))
			indexLang = ArbConstGame.langArabic;
		else
			indexLang = ArbConstGame.langEnglish;
		
		
	}

	/**
	 * Index of the last filled slot, so -1 means the cache is empty and getStrHold scans nothing.
	 */
	public static int count = -1;
	/**
	 * key[i] and value[i] belong together: reloadHold fills both from the same row in one step.
	 */
	public static String[] key = new String[10000];
	public static String[] value = new String[10000];

	public static void reloadHold() {

		Cursor c = null;
		try { 

			String sql = "select [Name], [key] from options";

			c = ArbGlobalGame.con.con.rawQuery(sql, null);

			c.moveToFirst();
			
			// Reset before the loop so a reload writes from slot 0 again instead of appending;
			// slots past the new count keep old strings, but getStrHold never reads them.
			count = -1;

			while (!c.isAfterLast()) {

				count++;
				
				key[count] = c.getString(c.getColumnIndex("key"));
				value[count] = c.getString(c.getColumnIndex("Name"));
				
				c.moveToNext();
			}
			// The logged number is the last index, one less than the row count, so three rows log
			// "Count: 2".
			ArbGlobalGame.AddMessage("Count: "+Integer.toString(count));
		} catch (Exception e) {

			// On failure count keeps the value it had reached, so the rows read before the error
			// stay visible to getStrHold.
			ArbGlobalGame.Error(ArbMessageGame.Error0027, e);

		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Scans the cached arrays from slot 0 and stops at the first match, so with duplicate keys the
	 * earliest row read wins; returns defaultValue when nothing matches or when reloadHold has not
	 * filled the cache.
	 */
	public static String getStrHold(String key, String defaultValue) {
		for(int i=0;i<= count; i++)
		{
			if(ArbSettingGame.key[i].equals(key))
			{
				defaultValue = value[i];
				break;
			}
		}
		return defaultValue;
	}

	/**
	 * An empty stored string counts as missing and gives defaultValue; non-numeric stored text
	 * makes Integer.parseInt throw NumberFormatException.
	 */
	public static int getIntHold(String key, int defaultValue) {
		String s = getStrHold(key, "");
		return !s.equals("") ? Integer.parseInt(s) : defaultValue;
	}

	/**
	 * Boolean.parseBoolean gives true only for "true" in any letter case, so any other non-empty
	 * text yields false rather than defaultValue.
	 */
	public static Boolean getBoolHold(String key, Boolean defaultValue) {
		String s = getStrHold(key, "");
		return !s.equals("") ? Boolean.parseBoolean(s) : defaultValue;
	}

	// Doubles single quotes so the text can sit inside an SQL string literal
	private static String escape(String s) {
		return s == null ? null : s.replace("'", "''");
	}

	/**
	 * Queries the database on every call, unlike getStrHold, so it sees writes made after the last
	 * reloadHold.
	 */
	public static String getStr(String key, String defaultValue) {

		return ArbGlobalGame.con.getValueStr( "options", "Name",
				"key = '" + escape(key) + "'", defaultValue);

	}

	public static int getInt(String key, int defaultValue) {

		return ArbGlobalGame.con.getValueInt( "options", "Name",
				"key = '" + escape(key) + "'", defaultValue);

	}

	public static Boolean getBool(String key, Boolean defaultValue) {

		return ArbGlobalGame.con.getValueBool( "options", "Name",
				"key = '" + escape(key) + "'",  defaultValue);

	}

	/**
	 * Removes every row with this key, so duplicates left by repeated inserts are cleared
	 * together.
	 */
	public static void deleteValue(String key) {

		String sql = " delete from options"
				+ " where key = '" + escape(key) + "'";

		ArbGlobalGame.con.execute(sql);

	}

	/**
	 * Plain insert with no uniqueness check: two calls for one key leave two rows, which is why
	 * setStr deletes first by default.
	 */
	public static void setValue(String key, String value) {

		String sql = " insert into options"
				+ " ( key, Name) values "
				+ "('" + escape(key) + "' , '" + escape(value)+"')";

		ArbGlobalGame.con.execute(sql);

	}

	public static void setStr(String key, String value) {

		setStr(key, value, true);

	}

	/**
	 * With isDelete false a new row is added beside the old one, and which of them the getters
	 * return then depends on the database's row order.
	 */
	public static void setStr(String key, String value, boolean isDelete) {

		if (isDelete)
			deleteValue(key);

		setValue(key, value);

	}

	public static void setInt(String key, int value) {

		setInt(key, value, true);

	}

	public static void setInt(String key, int value, boolean isDelete) {

		setStr(key, Integer.toString(value), isDelete);

	}

	public static void setBool(String key, Boolean value) {

		setBool(key, value, true);

	}

	public static void setBool(String key, Boolean value, boolean isDelete) {

		// Stores "true" or "false", the text that getBool and getBoolHold read back; a null value
		// throws NullPointerException when it is unboxed.
		setStr(key, Boolean.toString(value), isDelete);

	}

	public static String getVersion() {

		return getStr("Version", "");

	}

	public static void setVersion(String ver) {

		setStr("Version", ver);

	}

	
	public static int indexMoreGames() {

		return getInt("indexMoreGames", 0);

	}

	/**
	 * Read, increment, write: with no stored row the first call stores 1, the next stores 2.
	 */
	public static void setIndexMoreGames() {
		
		int index = getInt("indexMoreGames", 0);
		index++;
		setInt("indexMoreGames", index);

	}



	public static int getScoreBest() {

		return getInt("scoreBest", 0);

	}

	/**
	 * Writes only when the level score beats the stored best: a stored 300 and a scoreLevel of 450
	 * store 450 and update ArbGlobalGame.scoreBest, while a tie changes nothing.
	 */
	public static void setScoreBest() {
		
		int scoreBest = getScoreBest();
		
		if(ArbGlobalGame.scoreLevel > scoreBest)
		{
			setInt("scoreBest", ArbGlobalGame.scoreLevel);
			ArbGlobalGame.scoreBest = ArbGlobalGame.scoreLevel;
		}
	}
	
	/**
	 * True while the dialog is being built or a radio listener is setting the buttons, so the
	 * listeners ignore those changes made by the code.
	 */
	private boolean isChange = true;

	private Dialog dialogSetting;

	public void menuSetting() {
		
		// A call while the dialog is already showing does nothing, so only one settings dialog is
		// open at a time.
		if (dialogSetting == null || dialogSetting.isShowing() == false) {

			try {
				
				
				isChange = true;
				dialogSetting = new Dialog(ArbGlobalGame.act);
				dialogSetting.setContentView(R.layout.dialog_setting_game);
				dialogSetting.setTitle(ArbGlobalGame.getLang("Setting"));

				ArbGlobalGame.setLayoutLang(dialogSetting,R.id.layout_main); 

				
				Button button = (Button) dialogSetting
						.findViewById(R.id.buttonMessage);
				button.setTag(messageID);
				button.setOnClickListener(new setting_clicker());
				
				// Made visible only when ArbSecurity reports a developer device; otherwise it
				// keeps the visibility set in the layout.
				if(ArbSecurity.isDeveloper(ArbGlobalGame.act))
					button.setVisibility(View.VISIBLE);
				
				CheckBox checkPlaySound = (CheckBox) dialogSetting
						.findViewById(R.id.checkPlaySound);
				CheckBox checkBackgroundMusic = (CheckBox) dialogSetting
						.findViewById(R.id.checkBackgroundMusic);
				CheckBox checkBigKey = (CheckBox) dialogSetting
						.findViewById(R.id.checkBigKey);
				CheckBox checkMoveKey = (CheckBox) dialogSetting
						.findViewById(R.id.checkMoveKey);
				CheckBox checkDeveloper = (CheckBox) dialogSetting
						.findViewById(R.id.checkDeveloper);

				checkPlaySound.setChecked(isPlaySound);
				checkBackgroundMusic.setChecked(isBackgroundMusic);
				checkBigKey.setChecked(isBigKey);
				checkMoveKey.setChecked(isMoveKey);
				checkDeveloper.setChecked(isDeveloper);
				
				if(ArbSecurity.isDeveloper(ArbGlobalGame.act))
					checkDeveloper.setVisibility(View.VISIBLE);
			
				
				final RadioButton radioClassic = (RadioButton) dialogSetting
						.findViewById(R.id.radioClassic);
				
				final RadioButton radioCircular = (RadioButton) dialogSetting
						.findViewById(R.id.radioCircular);
				
				radioClassic.setChecked(!isKeyCircular);
				radioCircular.setChecked(isKeyCircular);
				
				
				RadioButton radioEnglish = (RadioButton) dialogSetting
						.findViewById(R.id.radioEnglish);
				
				RadioButton radioArabic = (RadioButton) dialogSetting
						.findViewById(R.id.radioArabic);

				radioEnglish.setChecked(indexLang == ArbConstGame.langEnglish);
				radioArabic.setChecked(indexLang == ArbConstGame.langArabic);
				
				if(!ArbTypeGame.isLanguage)
					dialogSetting.findViewById(R.id.groupLanguage).setVisibility(View.GONE);
				
				
				// Any change on radioClassic, checked or unchecked, makes classic the selected
				// one; isChange is raised around the two setChecked calls so the callbacks they
				// cause on both buttons return at once instead of recursing.
				radioClassic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		            @Override
		            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		                
		            	if(!isChange)
		            	{
		            		isChange=true;
		            		
		            		radioClassic.setChecked(true);
		            		radioCircular.setChecked(false);
		            		
		            		isChange=false;
		            		
		            	}
		            }
		        });
				
				// Mirror of the classic listener: any change here leaves circular selected and
				// classic cleared.
				radioCircular.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		            @Override
		            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		                
		            	if(!isChange)
		            	{
		            		isChange=true;
		            		radioClassic.setChecked(false);
		            		radioCircular.setChecked(true);
		            		
		            		
		            		isChange=false;
		            		
		            	}
		            	
		            }
		        });

				// Key size, key movement and the classic layout apply only to the MouseAB
				// keyboard, so they are hidden for every other keyboard type.
				if(ArbTypeGame.typeKeyboard!=ArbTypeGame.TypeKeyboard.MouseAB)
				{
					checkBigKey.setVisibility(View.GONE);
					checkMoveKey.setVisibility(View.GONE);
					dialogSetting.findViewById(R.id.layoutClassic).setVisibility(View.GONE);
				}
				
				
				final TextView textWeb = (TextView) dialogSetting
						.findViewById(R.id.textWeb);
				final TextView textEmail = (TextView) dialogSetting
						.findViewById(R.id.textEmail);
				
				textWeb.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// The address comes from the displayed text, with a scheme prefix and a
						// trailing slash added, so changing textWeb's text changes the page
						// opened.
						Intent myIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://" + textWeb.getText().toString() + "/"));
						ArbGlobalGame.act.startActivity(myIntent);
						
					}
				});
				
				// For this developer type both contact texts are replaced, which also changes the
				// page the web link opens.
				if(ArbTypeGame.typeDeveloper == ArbTypeGame.TypeDeveloper.DreamGames)
				{
					textEmail.setText("info@studio-one.example");
					textWeb.setText("www.studio-one.example");
					
				}

				ImageView imageAbout = (ImageView) dialogSetting
						.findViewById(R.id.imageAbout);
				// Tags 0, 1 and 2 pick the branch taken in main_click.
				imageAbout.setTag(0);
				imageAbout.setOnClickListener(new main_click());

				
				ImageView imageClassic = (ImageView) dialogSetting
						.findViewById(R.id.imageClassic);
				imageClassic.setTag(1);
				imageClassic.setOnClickListener(new main_click());
				
				ImageView imageCircular = (ImageView) dialogSetting
						.findViewById(R.id.imageCircular);
				imageCircular.setTag(2);
				imageCircular.setOnClickListener(new main_click());
				
				// Runs on every dismissal, because cancel() also dismisses, so finish is reached
				// both from the back key and from the code paths that cancel the dialog.
				dialogSetting.setOnDismissListener(new DialogInterface.OnDismissListener() {
					  @Override
					  public void onDismiss(DialogInterface dialog) {

							finish();
							
					  }
				});

				dialogSetting.show();

				// Cleared only after show(), so the setChecked calls made while building never
				// reach the listeners' logic.
				isChange=false;
				
			} catch (Exception e) {

				ArbGlobalGame.Error(ArbMessageGame.Error0028, e);

			}

		}

	}

	/**
	 * Shows the message screen and cancels the settings dialog when the tapped view's tag equals
	 * messageID; views with any other tag are ignored.
	 */
	public class setting_clicker implements View.OnClickListener {
		public void onClick(View v) {

			int id = (Integer) v.getTag();
			if (id == messageID) {

				ArbGlobalGame.act.showMessagePro();

				dialogSetting.cancel();
				
			}
			
		}
	}

	/**
	 * Copies the dialog's controls into the static fields, stores each one, cancels the dialog and
	 * sets ArbGlobalGame.isReloadSetting; the language file is reloaded only if indexLang differs
	 * from the value saved in indexLangHold on entry. It needs dialogSetting to still hold its
	 * views.
	 */
	public void saveSetting() {

		int indexLangHold = indexLang;
		
		CheckBox checkPlaySound = (CheckBox) dialogSetting
				.findViewById(R.id.checkPlaySound);
		CheckBox checkBackgroundMusic = (CheckBox) dialogSetting
				.findViewById(R.id.checkBackgroundMusic);
		CheckBox checkBigKey = (CheckBox) dialogSetting
				.findViewById(R.id.checkBigKey);
		CheckBox checkMoveKey = (CheckBox) dialogSetting
				.findViewById(R.id.checkMoveKey);
		CheckBox checkDeveloper = (CheckBox) dialogSetting
				.findViewById(R.id.checkDeveloper);
		
		RadioButton radioCircular = (RadioButton) dialogSetting
				.findViewById(R.id.radioCircular);
		
		RadioButton radioArabic = (RadioButton) dialogSetting
				.findViewById(R.id.radioArabic);
			

		isPlaySound = checkPlaySound.isChecked();
		isBackgroundMusic = checkBackgroundMusic.isChecked();
		isBigKey = checkBigKey.isChecked();
		isMoveKey = checkMoveKey.isChecked();
		isKeyCircular = radioCircular.isChecked();
		isDeveloper = checkDeveloper.isChecked();
		
		// Only two choices exist: anything but a checked Arabic radio, including a hidden language
		// group, stores English.
		if(radioArabic.isChecked())
			indexLang = ArbConstGame.langArabic;
		else
			indexLang = ArbConstGame.langEnglish;

		setBool("isPlaySound", isPlaySound);
		setBool("isBackgroundMusic", isBackgroundMusic);
		setBool("isBigKey", isBigKey);
		setBool("isMoveKey", isMoveKey);
		setBool("isKeyCircular", isKeyCircular);
		setBool("isDeveloper", isDeveloper);
		setInt("indexLang", indexLang);
		
		// As in the dialog, only a device ArbSecurity accepts as a developer device can change the
		// global flag.
		if(ArbSecurity.isDeveloper(ArbGlobalGame.act))
			ArbGlobalGame.isDeveloper = isDeveloper;

		dialogSetting.cancel();
			
		ArbGlobalGame.isReloadSetting = true;

		if(indexLangHold != indexLang)
			ArbGlobalGame.loadFileLang(ArbGlobalGame.act);
		
	}

	/**
	 * checkLoad compares the stored save_version text exactly with this constant; a missing row
	 * gives "" and so false.
	 */
	public static final String save_version = "1.0.0.1";

	public static boolean checkLoad() {

		return getStr("save_version", "").equals(save_version);

	}

	/**
	 * Gives 5 when no rating has been stored.
	 */
	public static int getRating() {

		return getInt("Rating", 5);

	}
	
	public static void  setRating(int index) {

		setInt("Rating", index);

	}

	/**
	 * Handles the image views by tag: 0 opens a fixed web page, 1 selects the classic radio, 2
	 * selects the circular one, and any other tag does nothing.
	 */
	public class main_click implements View.OnClickListener {
		public void onClick(View v) {

			
			int id = (Integer) v.getTag();
			
			if(id==0)
			{
				Intent myIntent = new Intent(Intent.ACTION_VIEW,
				         Uri.parse("http://www.studio-two.example/"));
				ArbGlobalGame.act.startActivity(myIntent);
			}else
			{
				final RadioButton radioClassic = (RadioButton) dialogSetting
						.findViewById(R.id.radioClassic);
				
				final RadioButton radioCircular = (RadioButton) dialogSetting
						.findViewById(R.id.radioCircular);
			
				if(id==1)
				{
					radioClassic.setChecked(true);
					radioCircular.setChecked(false);
				}else if(id==2)
				{
					radioClassic.setChecked(false);
					radioCircular.setChecked(true);
				}
			}
			
		}
	}
	
	/**
	 * Asks whether to save the changes: OK runs saveSetting, while Cancel leaves the static fields
	 * and the table as they were. With setCancelable(false) the back key cannot close the prompt
	 * without a choice.
	 */
	public void finish() {

		AlertDialog.Builder builder = new AlertDialog.Builder(ArbGlobalGame.act);
		builder.setMessage(ArbGlobalGame.getLang(R.string.meg_want_save_changes));
		builder.setCancelable(false);
		builder.setPositiveButton(ArbGlobalGame.getLang(R.string.ok),	new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						saveSetting();
						
					}
				});
		builder.setNegativeButton(ArbGlobalGame.getLang(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
					}
				});

		AlertDialog alert = builder.create();

		alert.show();

	}

	
}
