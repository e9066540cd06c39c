/*
 * Holds static switches for the game engine as enums and fields that other classes read;
 * ArbSettingGame, for example, hides controls according to typeKeyboard, typeDeveloper and
 * isLanguage. The only method with logic is adsTest, which startSetting calls: on a device
 * ArbSecurity accepts as a developer device, it replaces both ad unit IDs with fixed values.
 */
package com.dalvevex.arbgameengine;

import android.graphics.Color;

import com.dalvevex.arbstandard.ArbSecurity;

public class ArbTypeGame {
	
	
	public static enum ScreenType {None,Horizontal,Vertical };
	public static ScreenType screenType = ScreenType.None;
	
	
	public static boolean isLoadSD =false;
	public static String  pathFile = "";
	
	
	
	public static enum TypeKeyboard {None, MouseAB,TouchRepeat,TouchMove };
	
	
	public static TypeKeyboard typeKeyboard=TypeKeyboard.None;
	
	public static boolean isInfoScore = false;
	
	
	public static boolean isMenuPlay2 = false;
	public static boolean isLevel1 = true;
	public static boolean isLevel2 = true;
	public static int levelBackground=Color.BLACK;
	
	public static boolean isImageLevel=false;
	
	public static boolean isLevelThread =true;
	
	
	

	/**
	 * Holds score and time pairs for one level, all four set to zero by the constructor.
	 */
	public static class TypeScoreLevel {

		public int score2,time2,score3,time3;
		
		public TypeScoreLevel() {
			
			score2 = 0;
			time2 = 0;
			score3 =  0;
			time3 =  0;
			
		}
	
	}
	
	/**
	 * Stays null until an array is assigned to it.
	 */
	public static ArbTypeGame.TypeScoreLevel[] scoreLevel;
	
	public static boolean isNumLevel=false;//تحديد مرحلة معينة
	
	
	
	public static int loadCharacter=2;
	
	public static boolean isLoadWait=false;
	
	
	
	
	public static boolean isThreadSleep=false;
	
	
	
	
	
	public static boolean isThreadSound=false;
	
	
	
	public static boolean isAnimaButMenu=true;
	
	
	
	

	public static boolean isWinLevel = true;

    public static boolean isAutoMoreApp = true;
    
    
    

    
	
	public static boolean isLoadAsset = false;
	
	
public static enum TypeDeveloper {None, GoldenGames ,DreamGames,MHM};
	
	
	public static TypeDeveloper typeDeveloper=TypeDeveloper.None;
	public static int pageCountlevel = 5;
	
	public static boolean isLanguage = false;
	public static boolean isLanguageFont = false;
	
	public static void startSetting(ArbActivityGame act) {

		
		ArbTypeGame.adsTest(act);
		
	}
	
	

	public static enum TypeAdmob {None, AutoHide ,AlwaysShow,AlwaysPlaces};
	public static TypeAdmob typeAdmob=TypeAdmob.AlwaysPlaces;
	
	
	public static enum WayAdmob {Top, Bottom,Left,Right};
	public static WayAdmob wayAdmob=WayAdmob.Top;
	
	
	
	public static boolean isSmartAds = true;
	
	public static String adsID = "";
	public static String adsInterstitialID = "";
	
	
	
	/**
	 * Returns true only when ArbSecurity reports a developer device, and only then overwrites
	 * adsID and adsInterstitialID; otherwise both keep their current values, which start empty.
	 */
	public static boolean adsTest(ArbActivityGame act) {

  
		
		boolean isDeveloper = false; 
		
		 if(ArbSecurity.isDeveloper(act))
		 {
			 adsID = "ca-app-pub-3940256099942544/6300978111";
			 adsInterstitialID = "ca-app-pub-3940256099942544/1033173712";

			 isDeveloper = true;
		 }
		
		return isDeveloper;
	}
	
	
	public static boolean isInterstitialLevel = true;
	
	
	public static boolean isPartGames = false;
	public static int partRow = 2;
	public static int partCol = 3;
	
	
	public static int scoreLevel3 = 4000;
	public static int scoreLevel2 = 2500;
	public static int timeLevel3 = 250;
	public static int timeLevel2 = 500;
	
	
}
