/*
 * Main game activity. onCreate registers itself as ArbGlobalGame.act, opens the connection and
 * settings, shows an ArbViewGame, and then starts a self-rescheduling timer that drives the splash
 * sequence. That sequence draws the splash and starts ads at tick 5, reloads the language at tick
 * 25, and after tick 50 hides the splash and then shows the menu. The class also handles back
 * presses once the menu is up, and opens the developer store page or a "more games" dialog.
 */
package com.dalvevex.arbgameengine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalvevex.arbstandard.ArbFile;
import com.dalvevex.arbstandard.ArbSecurity;

import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("all")
public class ArbActivityGame extends ArbActivityAdmob {

	/**
	 * Set when the menu is first shown; from then on onBackPressed applies its 2000 ms
	 * double-press window.
	 */
	public boolean isDoubleClose = false;
	/**
	 * Counts splash ticks; it does not advance while ArbGlobalGame.isStartDraw is true.
	 */
	private int timeStart = 0;

	public void startTypeScreen()
	{
		if (ArbGlobalGame.isTab(this))
			ArbGlobalGame.typeScreen = ArbGlobalGame.TypeScreen.Tab;
		else
			ArbGlobalGame.typeScreen = ArbGlobalGame.TypeScreen.Normal;
	}

	public void startActivityGame(){
		setContentView(new ArbViewGame(this));
		startTypeScreen();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be set first, because closeGames, the show paths and storeListStore all reach the
		// activity through this global.
		ArbGlobalGame.act = this;
		ArbGlobalGame.isDeveloper = ArbSecurity.isDeveloper(this);
		// Resets every heapedBitmap slot to an empty string.
		for (int i = 0; i < ArbGlobalGame.heapedBitmap.length; i++)
			ArbGlobalGame.heapedBitmap[i] = "";
		openConnection();

		ArbGlobalGame.typePage = ArbGlobalGame.TypePage.None;

		startActivityGame();
		StartTimer();
	}

	public void StartTimer(){
		StartTimer(ArbConstGame.timeStart);
	}

	// Steps through the splash sequence until the menu is shown
	public void StartTimer(final int time) {
		final Handler handler = new Handler();
		// A new Timer is made per tick and cancelled inside its own task, so each Timer runs once.
		// The Handler posts the work back to the thread that created it, which is the UI thread
		// for every call here.
		final Timer timerSplash = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				timerSplash.cancel();
				handler.post(new Runnable() {
					public void run() {
						try {
							// While a draw is in progress, the tick is rescheduled without
							// advancing the counter.
							if (ArbGlobalGame.isStartDraw) {
								StartTimer(time);
								return;
							}
							// Example: after 5 counted ticks startSetting runs, after 25 the
							// language reloads, and from 51 on each tick checks the splash. The
							// first such tick hides the splash; a later one, once isHideSplash is
							// true, shows the menu and stops rescheduling by returning.
							timeStart++;
							if(timeStart == 5){
								startSetting();
							}
							else if (timeStart == 25) {
								reloadLanguage();
							} else if (timeStart > 50) {
								// If auto-draw or the splash flags never line up, ticks continue
								// indefinitely without ever reaching the menu.
								if (ArbGlobalGame.isAutoDraw
										&& ArbGlobalGame.isShowSplash
										&& !ArbGlobalGame.isHideSplash)
									ArbGlobalGame.mag.hideSplash();
								else if (ArbGlobalGame.isAutoDraw
										&& ArbGlobalGame.isShowSplash
										&& ArbGlobalGame.isHideSplash) {
									isDoubleClose = true;
									ArbGlobalGame.mag.showMenu();
									return;
								}
							}
							StartTimer(time);
						} catch (Exception e) {
							// An exception here ends the sequence, because StartTimer is not
							// called again.
							ArbGlobalGame.Error(ArbMessageGame.Error0073, e);
						}
					}
				});
			}
		};

		timerSplash.schedule(timerTask, time);
	}

	public void openConnection(){
		try {
			// The connection is opened before the settings are read and the more-games index is
			// set.
			ArbGlobalGame.OpenConnection();

			// Open setting
			ArbSettingGame.startSetting();
			ArbSettingGame.setIndexMoreGames();
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0053, e);
		}
	}

	public void startSetting(){
		try {
			ArbGlobalGame.typePage = ArbGlobalGame.TypePage.Splash;
			ArbGlobalGame.mag.drawSplash();

			// Ads start only at tick 5, after the splash has been drawn.
			startAds();
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0054, e);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean r = true;
		// On developer devices this shows the pro message and returns false, so no options menu is
		// displayed.
		if (ArbSecurity.isDeveloper(this)) {
			showMessagePro();
			r = false;
		}

		return r;
	}

	public void showMessagePro() {
		if (ArbSecurity.isDeveloper(this)) {
			new ArbMenuGame().showMessage();
		}
	}

	public void reloadLanguage(){
		ArbGlobalGame.loadFileLang(this);
	}
	public boolean doubleClose() {
		return ArbGlobalGame.mag.doubleClose();
	}

	@Override
	public void startAds() {
		super.startAds();
	}

	@Override
	public void onResume() {
		super.onResume();
		ArbGlobalGame.surface.Resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		ArbGlobalGame.surface.Pause();
		ArbGlobalGame.mag.onPause();
	}

	public void closeAll() {
		super.finish();
		System.exit(0);
	}

	private boolean doubleBackToExitPressedOnce = false;

	@Override
	public void onBackPressed() {
		// Example: once the menu is up, a first press only arms the flag for 2000 ms; a second
		// press inside that window calls doubleClose(), and the default back runs only if that
		// returns true. Before the menu, every press goes straight to doubleClose().
		if (isDoubleClose && !doubleBackToExitPressedOnce) {
			this.doubleBackToExitPressedOnce = true;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		} else {
			if (doubleClose())
				super.onBackPressed();
		}
	}

	public void option() {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					showSetting();
				} catch (Exception e) {
					ArbGlobalGame.Error(ArbMessageGame.Error0055, e);
				}
			}
		});
	}

	public void showSetting() {
		new ArbSettingGame().menuSetting();
	}

	private boolean isGooglePLay = true;

	public void store() {
		// Alternates on each call, starting from true: the first call opens the more-games dialog,
		// the second opens the developer store page, and so on.
		isGooglePLay = !isGooglePLay;
		if (!isGooglePLay)
			storeListStore();
		else {
			try {
				String tempDeveloper = "";
				if (ArbTypeGame.typeDeveloper == ArbTypeGame.TypeDeveloper.DreamGames)
					tempDeveloper = "Sample.Studio";
				else if (ArbTypeGame.typeDeveloper == ArbTypeGame.TypeDeveloper.GoldenGames)
					tempDeveloper = "SampleStudio";
				else if (ArbTypeGame.typeDeveloper == ArbTypeGame.TypeDeveloper.MHM)
					tempDeveloper = "ABC";
				
				// A developer type with no mapped name opens nothing.
				if (!tempDeveloper.equals("")) {
					Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + tempDeveloper));
					startActivity(myIntent);
				}
			} catch (Exception e) {
				ArbGlobalGame.Error(ArbMessageGame.Error0098, e);
			}
		}
	}
	
	public void storeListStore() {
		try {
			// Posted to the activity's UI thread, so this can be called from the game thread.
			ArbGlobalGame.act.runOnUiThread(new Runnable() {
				@SuppressLint("InlinedApi")
				public void run() {
					final Dialog dialog = new Dialog(ArbGlobalGame.act,
							android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);

					dialog.setContentView(R.layout.arb_more_games);
					dialog.setTitle("Top Games");
					Button buttonPlay = (Button) dialog.findViewById(R.id.buttonPlay);
					buttonPlay.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							String tempDeveloper = "";
							if (ArbTypeGame.typeDeveloper == ArbTypeGame.TypeDeveloper.DreamGames)
								tempDeveloper = "Sample.Studio";
							else if (ArbTypeGame.typeDeveloper == ArbTypeGame.TypeDeveloper.GoldenGames)
								tempDeveloper = "SampleStudio";
							else if (ArbTypeGame.typeDeveloper == ArbTypeGame.TypeDeveloper.MHM)
								tempDeveloper = "ABC";

							if (!tempDeveloper.equals("")) {
								Intent myIntent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/developer?id="
												+ tempDeveloper));
								ArbGlobalGame.act.startActivity(myIntent);
							}
							dialog.dismiss();
						}
					});

					Button buttonClose = (Button) dialog.findViewById(R.id.buttonClose);
					buttonClose.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.setCanceledOnTouchOutside(true);

					ListView listView = (ListView) dialog.findViewById(R.id.listView);

					String tempFileName = "";
					if (ArbTypeGame.typeDeveloper == ArbTypeGame.TypeDeveloper.DreamGames)
						tempFileName = "app_dream_golden";
					else if (ArbTypeGame.typeDeveloper == ArbTypeGame.TypeDeveloper.GoldenGames)
						tempFileName = "app_golden_games";
					else if (ArbTypeGame.typeDeveloper == ArbTypeGame.TypeDeveloper.MHM)
						tempFileName = "app_mhm";

					// The dialog is shown only for a developer type with a mapped raw file name.
					if (!tempFileName.equals("")) {
						int rawID = ArbFile.getRawID(ArbGlobalGame.act, tempFileName);
						// A rawID of 0 means no such raw resource, so the list stays empty but the
						// dialog still shows.
						if (rawID != 0) {
							listView.setAdapter(new ArbAdapterMoreGames(listView, rawID));
						}

						dialog.show();
					}
				}
			});
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0099, e);
		}
	}
}
