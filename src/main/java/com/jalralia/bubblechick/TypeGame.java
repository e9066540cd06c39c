/*
 * Static start-up configuration for the engine. Main.onCreate calls startSetting before the
 * engine's own onCreate, so these values are already in place while the engine initialises.
 * startSetting first picks ad-unit, developer, asset-folder and level-background settings from the
 * running package name. It then sets options that are the same for every package, and finally
 * builds the per-level threshold table in ArbTypeGame.scoreLevel. Everything it writes is static
 * and shared with the rest of the game, and Mang later overwrites Const.secondsCount each time a
 * level is shown.
 */
package com.jalralia.bubblechick;

import com.dalvevex.arbgameengine.ArbActivityGame;
import com.dalvevex.arbgameengine.ArbTypeGame;

public class TypeGame extends ArbTypeGame
{
 /**
  * Works only by writing static fields. A second call overwrites the same state, including a fresh
  * scoreLevel array. The activity supplies the package name and is passed on to adsTest.
  */
 public static void startSetting(ArbActivityGame activity)
 {
	 // Per-package ad units, developer and asset settings
	 String namePackage=activity.getPackageName();
	 // Exact string comparison selects at most one branch. An unlisted package matches none and
	 // leaves the per-package fields holding whatever values they already had.
	 if(namePackage.equals("com.goldengames.bubblysea"))
	 	{
  		ArbTypeGame.adsID="ca-app-pub-0000000000000000/0000000000";
	 	ArbTypeGame.adsInterstitialID="ca-app-pub-0000000000000000/0000000000";
	 	ArbTypeGame.typeDeveloper=ArbTypeGame.TypeDeveloper.GoldenGames;
	 	// Both packages of the same game set the same pathFile and levelBackground, so the two
	 	// builds of each game differ here in developer type.
	 	ArbTypeGame.pathFile="BubblySea";
	 	// An ARGB colour int; the leading ff byte makes it fully opaque.
	 	ArbTypeGame.levelBackground=0xffedb206;
	 	}
	 else
	 if(namePackage.equals("com.dreamgames.bubblysea"))
		 {
		 ArbTypeGame.adsID="ca-app-pub-0000000000000000/0000000000";
		 ArbTypeGame.adsInterstitialID="ca-app-pub-0000000000000000/0000000000";
		 ArbTypeGame.typeDeveloper=ArbTypeGame.TypeDeveloper.DreamGames;
		 ArbTypeGame.pathFile="BubblySea";
		 ArbTypeGame.levelBackground=0xffedb206;
		 }
		 else
	 if(namePackage.equals("com.jalralia.bubblechick"))
		 {
		  ArbTypeGame.adsID="ca-app-pub-0000000000000000/0000000000";
		  ArbTypeGame.adsInterstitialID="ca-app-pub-0000000000000000/0000000000";
		  ArbTypeGame.typeDeveloper=ArbTypeGame.TypeDeveloper.GoldenGames;
		  ArbTypeGame.pathFile="BubbleChick";
		  ArbTypeGame.levelBackground=0xff645ba8;
		  // isLoadAsset is set only in the two BubbleChick branches and the BubbleDemo branch; the
		  // BubblySea branches leave it unchanged.
		  ArbTypeGame.isLoadAsset=true;
         }
	 else
	 if(namePackage.equals("com.dreamgames.bubblechick"))
		  {
		 ArbTypeGame.adsID="ca-app-pub-0000000000000000/0000000000";
		 ArbTypeGame.adsInterstitialID="ca-app-pub-0000000000000000/0000000000";
		 ArbTypeGame.typeDeveloper=ArbTypeGame.TypeDeveloper.DreamGames;
		 ArbTypeGame.pathFile="BubbleChick";
	     ArbTypeGame.levelBackground=0xff645ba8;
	     ArbTypeGame.isLoadAsset=true;
		 }
		 else
		 if(namePackage.equals("com.dreamgames.bubbledemo"))
		       {
			 ArbTypeGame.adsID="";
			 ArbTypeGame.adsInterstitialID="";
			 ArbTypeGame.typeDeveloper=ArbTypeGame.TypeDeveloper.GoldenGames;
			 ArbTypeGame.pathFile="BubbleDemo";
		     ArbTypeGame.levelBackground=0xff645ba8;
		     ArbTypeGame.isLoadAsset=true;
			 }
	 
	 // Runs after the package branch, so it sees whatever ad fields that branch set, or the
	 // earlier values if no branch matched.
	 ArbTypeGame.adsTest(activity);
	 // TypeAdmob, TypeKeyboard and ScreenType resolve without qualification because they are
	 // nested types inherited from ArbTypeGame.
	 ArbTypeGame.    typeAdmob=TypeAdmob.AlwaysShow;
	 // Overrides the default of 10 declared in Const. colCount is the only non-final field there,
	 // which is what allows this assignment.
	 Const.colCount=9;
	 // Written through Global, but the field is a static inherited from the engine's global class,
	 // so engine code reading it sees 50.
	 Global.refreshRate=50;
	 ArbTypeGame.isThreadSleep=false;
	 ArbTypeGame.isThreadSound=true;
	 ArbTypeGame.pageCountlevel=6;
	 ArbTypeGame.typeKeyboard=TypeKeyboard.None;
	 ArbTypeGame.isInfoScore=false;
	 // Holds only until the first level is shown, because Mang.showLevel replaces it with 4000 or
	 // 2000 on every call.
	 Const. secondsCount=10000;
	 ArbTypeGame.isMenuPlay2=true;
	 ArbTypeGame.screenType=ScreenType.Vertical;
	 ArbTypeGame.isLevelThread=true;
	 // These four global score and time thresholds are separate from the per-level table built
	 // below.
	 ArbTypeGame.scoreLevel3=10000;
	 ArbTypeGame.scoreLevel2=1200;
	 ArbTypeGame.timeLevel3=600;
	 ArbTypeGame.timeLevel2=1000;
	 // 100 slots are allocated, but only indices 0 to 35 are filled below. Slots 36 to 99 stay
	 // null, so a lookup past 35 returns null rather than an entry.
	 ArbTypeGame.scoreLevel=new ArbTypeGame.TypeScoreLevel[100];
	 // index always names the slot just written. It starts at 0 for the first entry, and each
	 // later block increments it before allocating.
	 int index=0;
	 
	 
	 // TypeGame.TypeScoreLevel is the nested type inherited from ArbTypeGame, so its instances fit
	 // the ArbTypeGame array. Every entry in this table uses 100 for both score2 and score3 and
	 // varies only the two times.
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 // In this entry, as in most, time2 sits above time3: 11000 against 10000.
	 ArbTypeGame.scoreLevel[index].time2=11000;
	 ArbTypeGame.scoreLevel[index].time3=10000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;
	 
	 
	 // The increment must come before the allocation. Otherwise slot 0 would be overwritten and
	 // the last slot would be left null.
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=9000;
	 ArbTypeGame.scoreLevel[index].time3=8000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=8000;
	 ArbTypeGame.scoreLevel[index].time3=7000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=10000;
	 ArbTypeGame.scoreLevel[index].time3=9000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=6500;
	 ArbTypeGame.scoreLevel[index].time3=6000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=6500;
	 ArbTypeGame.scoreLevel[index].time3=6000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=9500;
	 ArbTypeGame.scoreLevel[index].time3=8000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=3000;
	 ArbTypeGame.scoreLevel[index].time3=2500;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=2500;
	 ArbTypeGame.scoreLevel[index].time3=2000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=19000;
	 ArbTypeGame.scoreLevel[index].time3=18000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=15000;
	 ArbTypeGame.scoreLevel[index].time3=14000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=12000;
	 ArbTypeGame.scoreLevel[index].time3=10000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=12000;
	 ArbTypeGame.scoreLevel[index].time3=10000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=20000;
	 ArbTypeGame.scoreLevel[index].time3=18000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=7000;
	 ArbTypeGame.scoreLevel[index].time3=6000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 
	 // Levels 15 to 19 share the same thresholds
	 for(int i=15;i<=19;i++)
	 {
	 // index enters the loop at 14, so the five passes fill slots 15 to 19. The counter i only
	 // sets how many passes run and is never read in the body.
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=7000;
	 ArbTypeGame.scoreLevel[index].time3=6000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 }	 
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 // Slot 20, the first entry after the loop; index is 20 here because the loop left it at 19.
	 ArbTypeGame.scoreLevel[index].time2=1900;
	 ArbTypeGame.scoreLevel[index].time3=1800;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=1700;
	 ArbTypeGame.scoreLevel[index].time3=1500;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=3500;
	 ArbTypeGame.scoreLevel[index].time3=2800;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=7000;
	 ArbTypeGame.scoreLevel[index].time3=6000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=7000;
	 ArbTypeGame.scoreLevel[index].time3=6000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=25000;
	 ArbTypeGame.scoreLevel[index].time3=21000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=4000;
	 ArbTypeGame.scoreLevel[index].time3=5000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=15000;
	 ArbTypeGame.scoreLevel[index].time3=20000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=10000;
	 ArbTypeGame.scoreLevel[index].time3=13000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=30000;
	 ArbTypeGame.scoreLevel[index].time3=20000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=20000;
	 ArbTypeGame.scoreLevel[index].time3=17000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=30000;
	 ArbTypeGame.scoreLevel[index].time3=26000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 index++;
	 // Slots 32 and 33 hold the smallest times in the table: 700/600 here and 700/500 next.
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=700;
	 ArbTypeGame.scoreLevel[index].time3=600;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=700;
	 ArbTypeGame.scoreLevel[index].time3=500;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 index++;
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=2000;
	 ArbTypeGame.scoreLevel[index].time3=1400;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	 
	 
	 index++;
	 // Final entry at index 35, so the method ends with index at 35 and the table holds 36 levels.
	 ArbTypeGame.scoreLevel[index]=new TypeGame.TypeScoreLevel();
	 ArbTypeGame.scoreLevel[index].time2=20000;
	 ArbTypeGame.scoreLevel[index].time3=16000;
	 ArbTypeGame.scoreLevel[index].score2=100;
	 ArbTypeGame.scoreLevel[index].score3=100;	 
	
	 }
}
