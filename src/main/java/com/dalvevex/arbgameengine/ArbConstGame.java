/*
 * Shared game settings: grid and animation sizes, language codes, storage folder names, timing and
 * life counts, a save version string and level-grid layouts, some fixed and some changeable at
 * runtime.
 */
package com.dalvevex.arbgameengine;

public class ArbConstGame {

	
	public static final int rowCharacters = 7;
	public static final int colCharacters = 6;
	public static final int animationCount = 4;
	public static final int animationLevel = 10;
	
	
	
	public static final int animMoveCount = 7;


	/**
	 * Language codes run consecutively from 0 to 9, one distinct value per language.
	 */
	public static final int langEnglish = 0;
	public static final int langArabic = 1;
	public static final int langTurkish = 2;
	public static final int langFrench = 3;
	public static final int langRussian = 4;
	public static final int langGerman = 5;
	public static final int langSpanish = 6;
	public static final int langItalian = 7;
	public static final int langChinese = 8;
	public static final int langPortuguese = 9;
	
	
	
	
	
	
	


	public static final int refreshRate = 100;


	//###################### NAME FOLDERS
	public final static String pathSD = "goldengames";
	public final static String dirImageLow = "images-low";
	public final static String dirImageBig = "images-big";


	
	


	
	/**
	 * Unlike the final constants, these counts are non-final statics, so any code can change them
	 * at runtime.
	 */
	public static int secondsCount = 10;
	
	
	public static int waitCount = 8;
	
	public static int timeStart = 5;
	
	
	public static int lifePlayerCount = 3;
	
	
	public static int countShowInfo = 100;



	public static final String VersionSave = "1.0.0.1";





	public static final int maxLevelCount = 225;


	/**
	 * The vertical layout holds 4 columns by 5 rows, 20 cells; the horizontal one, 7 by 3, holds
	 * 21.
	 */
	public static int colCountLevelVertical = 4;

	public static int rowCountLevelVertical = 5;

	public static int colCountLevelHorizontal = 7;

	public static int rowCountLevelHorizontal = 3;

}
