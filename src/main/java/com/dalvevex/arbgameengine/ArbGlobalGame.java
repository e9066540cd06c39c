/*
 * Holds the game engine's shared state in public static fields, plus static helpers that any
 * screen can call without an instance. Text lookups go through the ArbLang object that
 * loadFileLang builds when ArbTypeGame.isLanguage is true; otherwise they use Android string
 * resources or the raw text. OpenConnection opens the SQLite store and runs the table script when
 * the saved version differs from the database name. Failures are sent to Error, which posts toasts
 * and log lines on the UI thread. act must be assigned before any helper that toasts, reads
 * resources or opens the database.
 */
package com.dalvevex.arbgameengine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dalvevex.arblanguage.ArbLang;
import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbSQLiteDB;

public class ArbGlobalGame 
{
	public enum TypeAssets
	{
		None,
		Low,
		Big,
	}
	
	public enum TypePage
	{
		None,
		Splash,
		Menu,
		Part,
		Level,
		Game,
	}
	
	public enum TypeScreen
	{
		Normal,
		Tab,
	}
	
	public enum StateKey
	{
		None,
		Down,
		DownLeft,
		DownRight,
		Left,
		Right,
		Up,
		UpLeft,
		UpRight,
		A,
		B,
	}
	
	public static boolean isDeveloper = false;

	public static ArbViewGame surface;
	public static SurfaceHolder holder;
	
	/**
	 * Activity used for toasts, resources, the database and UI-thread posting; the helpers below
	 * dereference it with no null check.
	 */
	public static ArbActivityGame act;
	public static ArbManagerGame mag;
	
	public static ArbLang lang;
	public static ArbSQLiteDB con;
	public static TypeAssets typeAssets = TypeAssets.None;
	
	public static Bitmap bmpDraw;
	/**
	 * Running text log: AddMessage, AddProcessor, AddNote, ShowMessageThreed and Error append
	 * newline-separated lines to it, and nothing shown here clears it.
	 */
	public static String message = "Message";
	public static String messageProcess = "Process";
	public static int runAdsImageNum = 0;
	
	/**
	 * Name passed to ArbSQLiteDB, and also the version string that OpenConnection expects to find
	 * saved in the settings.
	 */
	private static String dataBase = "data";
	
	public static boolean isStartDraw = true;
	
	public static boolean isReloadSetting = false;
	public static boolean isAutoDraw = true;
	public static boolean isStopTouch = false;
	public static boolean isShowSplash = false;
	public static boolean isHideSplash = false;
	public static boolean isAnimation = true;
	public static boolean isReceiveAdmob = false;
	

	public static ArbAnimationGame animation;
	public static boolean isGameForm = false;
	public static int levelID = 0;
	
	public static boolean isPause = false;


	public static int indexPageLevel = 0;

	
	public static int levelIndex = 0;
	public static int scoreValue = 0;
	public static int scoreLevel = 0;
	public static String textLevel = "";
	public static int starLevel = 0;
	public static int scoreBest = 0;
	
	public static int lifePlayerCount = ArbConstGame.lifePlayerCount;
	
	public static int timeLevel = 0;
	public static int timeLevelHold = 0;
	
	public static int indexAnimation = 0;
	public static int indexAnimMove = 0;
	public static int indexSeconds = 0;
	
	public static int refreshRate = ArbConstGame.refreshRate;
	
	public static int rangeMoveHorizontal = 50;
	public static int rangeMoveVertical = 50;
	
	public static int indexShowInfo = 0;
	
	public static String textAnimation = "";
	/**
	 * Fixed table of 1000 slots used as a list by addMesCreate and addMesDestroy; the list ends at
	 * the first slot that equals the empty string.
	 */
	public static String[] heapedBitmap = new String[1000];

	public static TypeScreen typeScreen = TypeScreen.Normal;
	public static TypePage typePage = TypePage.None;
	public static StateKey stateKey = StateKey.None;
	
	public static boolean isKeyboard = false;
	public static boolean isScroulLevel = false;
	
	/**
	 * With language support on, the text is looked up through lang, which loadFileLang must
	 * already have created; otherwise the input is returned unchanged.
	 */
	public static String getLang(String value)
	{
		if(ArbTypeGame.isLanguage)
		{
			return lang.getLang(value);
		}
		else
		{
			return value;
		}
	}
	
	/**
	 * Resolves a resource ID through act's resources when language support is off, and through
	 * lang when it is on.
	 */
	public static String getLang(int resID)
	{
		if(!ArbTypeGame.isLanguage)
		{
			return act.getString(resID);
		}
		else
		{
			return lang.getLang(resID);
		}
	}
	
	/**
	 * Rebuilds lang from three raw files: English, Arabic, and a third slot for the selected
	 * language. The old instance is reset with setDefault before it is replaced. Does nothing when
	 * language support is off.
	 */
	public static void  loadFileLang(Context context)
	{ 
		if(ArbTypeGame.isLanguage)
		{
			if(lang != null)
				lang.setDefault();
			
			lang = new ArbLang(context);  
			
	        // Raw resource IDs, looked up by file name.
	        int langEn = ArbFile.getRawID(context, "lang_en");
	        int langAr = ArbFile.getRawID(context, "lang_ar");
	        int langTr = ArbFile.getRawID(context, "lang_tr");
	        
	        // Each check replaces only the third file ID; when none matches, the Turkish file
	        // stays in that slot.
	        if(ArbSettingGame.indexLang==ArbConstGame.langFrench)
	        {
		        langTr = ArbFile.getRawID(context, "lang_fr");	        	
	        }
	        if(ArbSettingGame.indexLang==ArbConstGame.langRussian)
	        {
		        langTr = ArbFile.getRawID(context, "lang_ru");	        	
	        }
	        if(ArbSettingGame.indexLang==ArbConstGame.langGerman)
	        {
		        langTr = ArbFile.getRawID(context, "lang_de");	        	
	        }
	        if(ArbSettingGame.indexLang==ArbConstGame.langSpanish)
	        {
		        langTr = ArbFile.getRawID(context, "lang_es");	        	
	        }
	        if(ArbSettingGame.indexLang==ArbConstGame.langItalian)
	        {
		        langTr = ArbFile.getRawID(context, "lang_it");	        	
	        }
	        if(ArbSettingGame.indexLang==ArbConstGame.langChinese)
	        {
		        langTr = ArbFile.getRawID(context, "lang_ch");	        	
	        }
	        if(ArbSettingGame.indexLang==ArbConstGame.langPortuguese)
	        {
		        langTr = ArbFile.getRawID(context, "lang_br");	        	
	        }
	        	        
	        // Conversion mode comes from indexLang: any index at or above langTurkish uses
	        // EngToLat, the Arabic index uses EngToArb, and every other index uses None.
	        if(ArbSettingGame.indexLang>=ArbConstGame.langTurkish)
	        	lang.load(langEn, langAr, langTr, ArbLang.TConvertType.EngToLat);
	        else
		        if(ArbSettingGame.indexLang==ArbConstGame.langArabic)
		        	lang.load(langEn, langAr, langTr, ArbLang.TConvertType.EngToArb);
		        else
		        	lang.load(langEn, langAr, langTr, ArbLang.TConvertType.None);
		}
	}
	
	/**
	 * Finds the view with the given ID inside the dialog and lets lang apply its text to it; the
	 * cast requires that view to be a LinearLayout.
	 */
	public static void  setLayoutLang(Dialog dialog, int layoutResId)
	{
		if(ArbTypeGame.isLanguage)
		{
			LinearLayout linLay =  (LinearLayout)dialog.findViewById(layoutResId);
			lang.setLayoutLang(linLay);
		}
	}

	/**
	 * Opens the database into con and returns true once it is open. If the saved setting version
	 * differs from the database name, as on a first run, it shows a toast, runs the table script
	 * and saves the name as the new version. Any exception is reported through Error with code
	 * Error0064, and the result stays false.
	 */
	public static boolean OpenConnection()
	{
		boolean resault = false;
		try 
		{
			con = new ArbSQLiteDB(ArbGlobalGame.act, dataBase);
			if (con.open()) 
			{
				String sql_version = dataBase;
				String db_version = ArbSettingGame.getVersion();
				if (!db_version.equals(sql_version)) 
				{
					Toast.makeText(ArbGlobalGame.act, " Start Setting ", Toast.LENGTH_SHORT).show();
					con.executeFile(R.raw.arb_tables_game);
					ArbSettingGame.setVersion(sql_version);
				}
				resault = true;
			}
		} 
		catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0064, e);
		}
		return resault; 
	}
		
	/**
	 * Shows a short toast through act on the calling thread; if that throws, the failure goes to
	 * Error with code Error0025.
	 */
	public static void ShowMessage(String mes)
	{
		try
		{
			Toast.makeText(ArbGlobalGame.act, mes, Toast.LENGTH_SHORT).show();
		}
		catch(Exception ex)
		{
			ArbGlobalGame.Error(ArbMessageGame.Error0025, ex);
		}
	}
	public static void AddMessage(String mes)
	{
		message = message + "\n" + mes; 
	}
	/**
	 * For name "Loader" and note "done", appends the line "----------Loader: done".
	 */
	public static void AddProcessor(String name, String note)
	{
		message = message + "\n" + "----------" + name + ": " + note;
	}
	public static void AddNote(String note)
	{
		message = message + "\n" + "---" + note;
	}
	/**
	 * Scans from slot 0 and writes mesProcess into the first slot that equals the empty string.
	 * Any exception during the scan, including running past the last slot, is swallowed, and the
	 * entry is then not stored.
	 */
	public static void addMesCreate(String mesProcess)
	{
		int index = 0;
		try
		{
			while(true)
			{
				if(heapedBitmap[index].equals(""))
				{
					break;
				}
				index++;
			}
			heapedBitmap[index] = mesProcess;
		}
		catch(Exception ex){}
	}
	
	/**
	 * Removes the entry with unLoad set to true.
	 */
	public static void addMesDestroy(String mesProcess)
	{
		addMesDestroy(mesProcess, true);
	}
	/**
	 * Scans from slot 0 until it reaches an empty slot or a slot equal to mesProcess. On a match,
	 * every later slot moves down one place: removing b from [a, b, c, "", …] leaves [a, c, "",
	 * …]. Exceptions are swallowed.
	 */
	public static void addMesDestroy(String mesProcess,boolean unLoad)
	{
		int index = 0;
		try
		{
			while(true)
			{
				if(heapedBitmap[index].equals(""))
				{
					break;
				}
				else if(heapedBitmap[index].equals(mesProcess))
				{
					break;
				}
				index++;
			}
			if(heapedBitmap[index].equals(mesProcess))
			{
				for(int i=index;i<heapedBitmap.length-1;i++)
				{
					heapedBitmap[i] = heapedBitmap[i+1];
				}
			}
		}
		catch(Exception ex){}
	}

	/**
	 * Appends to messageProcess, a log kept apart from message.
	 */
	public static void AddMesProcess(String mes)
	{
		messageProcess = messageProcess + "\n" + mes; 
	}
	
	
	/**
	 * Posts an AddMessage call to act's UI thread and returns without waiting; exceptions inside
	 * the posted task are dropped.
	 */
	public static void ShowMessageThreed(final String mes)
	{
		act.runOnUiThread(new Runnable() 
		{
            public void run() 
            {            	
        		try 
        		{
        			AddMessage(mes);
        		}
        		catch (Exception e) 
        		{
        			
        		}
            }
		});
	}	
	
	/**
	 * Reports the error with toasts turned on.
	 */
	public static void Error(final String mes , final Exception e)
	{
		ArbGlobalGame.Error(mes, e, true);
	}
	/**
	 * The work runs later on the UI thread, so any thread may call this. When isMes is true, two
	 * toasts show the code and the exception message; in every case both lines plus a separator
	 * are appended to message. For code Error0064 the first toast reads "Error: 00:064".
	 */
	public static void Error(final String mes , final Exception e, final boolean isMes)
	{
		act.runOnUiThread(new Runnable() 
		{
            public void run() 
            {
        		try
        		{
                	if(isMes)
                	{
                		Toast.makeText(act, "Error: " + mes, Toast.LENGTH_SHORT).show();
                		Toast.makeText(act, e.getMessage(), Toast.LENGTH_SHORT).show();
                	}
                	AddMessage("Error: " + mes);
                	AddMessage(e.getMessage());
                	AddMessage("-------------------------------");
        		}
        		catch(Exception ex)
        		{
        			
        		}
            }
		});
	}
	
	/**
	 * Recycles only a non-null bitmap that is not yet recycled, so a null argument or a second
	 * call on the same bitmap does nothing.
	 */
	public static void freeBitmap(Bitmap bmp)
	{
		if (bmp != null&&!bmp.isRecycled()) 
		{
			bmp.recycle();
		}
	}
	
	/**
	 * Truncates the float coordinates toward zero before testing.
	 */
	public static boolean checkRect(Rect rc, float x, float y)
	{
		return checkRect(rc, (int)x, (int)y);
	}
	/**
	 * Uses strict bounds, so a point on an edge counts as outside. For rc (10,10,20,20), the point
	 * (15,15) is inside and (10,15) is not. A null rect gives false.
	 */
	public static boolean checkRect(Rect rc, int x, int y)
	{
		boolean result = false;

		if(rc != null)
		{	
			if(rc.left < x && rc.right > x 
					&& rc.top < y && rc.bottom > y)
			{	
				result = true;
			}	
		}
		
		return result;
	}
	
	/**
	 * True when any corner of rc2 lies strictly inside rc1, so argument order matters. A small rc2
	 * wholly inside rc1 matches, but a small rc1 inside a larger rc2 does not. Two rectangles that
	 * cross without either's corner inside the other also give false.
	 */
	public static boolean checkRect(Rect rc1, Rect rc2)
	{
		boolean result = false;

		if(rc1 != null && rc2 != null)
		{	
			if((rc1.left < rc2.left && rc1.right > rc2.left && rc1.top < rc2.top && rc1.bottom > rc2.top)
					|| (rc1.left < rc2.left && rc1.right > rc2.left && rc1.top < rc2.bottom && rc1.bottom > rc2.bottom)
					|| (rc1.left < rc2.right && rc1.right > rc2.right && rc1.top < rc2.top && rc1.bottom > rc2.top)
					|| (rc1.left < rc2.right && rc1.right > rc2.right && rc1.top < rc2.bottom && rc1.bottom > rc2.bottom))
			{
				result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Treats each rectangle as a circle at its centre, with radius half its width. It measures
	 * only pairs that already pass checkRect(rc1, rc2). Example: rc1 (0,0,20,20) and rc2
	 * (15,5,35,25) have centres (10,10) and (25,15); the distance is about 15.8, which is at most
	 * 10+10, so the result is true.
	 */
	public static boolean checkCircuit(Rect rc1, Rect rc2)
	{
		boolean result = false;

		if(rc1 != null && rc2 != null)
		{	
			if(checkRect(rc1, rc2))
			{
				int rc1X = rc1.left + rc1.width()/2;
				int rc1Y = rc1.top + rc1.height()/2;
				
				int rc2X = rc2.left + rc2.width()/2;
				int rc2Y = rc2.top + rc2.height()/2;
				
				double distance = Math.sqrt((rc1X - rc2X) * (rc1X - rc2X) + (rc1Y - rc2Y) * (rc1Y - rc2Y));
				// Halves use integer division, so a width of 21 contributes 10.
				double totalRadius = rc1.width()/2 + rc2.width()/2;
				if(distance <= totalRadius)
				{
					result = true;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Packs two values as numberTwo*1000 + numberOne; (7, 12) gives 12007. decodeNumber recovers
	 * them only while numberOne stays within 0..999.
	 */
	public static int encodeNumber(int numberOne, int numberTwo)
	{
		return (numberTwo * 1000) + numberOne;
	}
	
	/**
	 * isTwo selects value/1000 as a non-negative number, otherwise value%1000; for 12007 these
	 * give 12 and 7.
	 */
	public static int decodeNumber(int value, boolean isTwo)
	{
		int result = 0; 
		
		if(isTwo)
		{
			result = Math.abs( value / 1000 );
		}
		else
		{
			result = value % 1000;
		}
		
		return result;
	}
	
	
	/**
	 * Level buttons per page: rows times columns for the current screen orientation.
	 */
	public static int levelCountPage()
	{
		int result = 0;
		if(ArbTypeGame.screenType == ArbTypeGame.ScreenType.Horizontal)
		{
			result = ArbConstGame.rowCountLevelHorizontal * ArbConstGame.colCountLevelHorizontal;
		}
		else
		{
			result = ArbConstGame.rowCountLevelVertical * ArbConstGame.colCountLevelVertical;
		}
		return result; 
	}
	
	
	
	
	/**
	 * Reads the type_dimen dimension resource, truncated to int; any non-zero value counts as a
	 * tablet.
	 */
	public static boolean isTab(Activity act)
	{
		boolean result = false;
		int type = (int)act.getResources().getDimension(R.dimen.type_dimen);
		if(type != 0)
		{
			result = true;
		}
		return result;
	}
}
