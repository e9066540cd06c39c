/*
 * Shows one banner ad as a separate floating window attached through WindowManager, placed and
 * sized by the global settings in ArbTypeGame. It also keeps an interstitial loaded and reloads it
 * after every close. The banner starts GONE and becomes visible only once it has loaded and a show
 * has been requested through setVisibilityAds, in either order. getHeightAds and checkHeightAds
 * let game layout react to the banner's size. Exceptions are reported through ArbGlobalGame.Error
 * rather than thrown.
 */
package com.dalvevex.arbgameengine;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("all")
public class ArbActivityAdmob extends Activity {

	/**
	 * isVisibilityAdmob records the requested visibility, and isLoadAdmob becomes true on the
	 * first banner load; both are needed before the view is made VISIBLE.
	 */
	public boolean isVisibilityAdmob = false;
	private boolean isLoadAdmob = false;
	private boolean isCloseAds = false;

	// Google ads
	private AdView adView;
	private InterstitialAd interstitialAd;
	private boolean	isLoadedInterstitial = false;
	/**
	 * Written by the UI-thread runnable in showAdmobDialog(boolean).
	 */
	public boolean resAdmobDialog = false;

	public void setVisibilityAds(final boolean isView) {
		// Returning early when the state is unchanged, or when no banner exists, avoids posting
		// redundant runnables; the flag is updated before the runnable runs.
		if (isVisibilityAdmob == isView || adView == null)
			return;

		isVisibilityAdmob = isView;
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (isView) {
						// A show request before the first ad has loaded leaves the view GONE; the
						// first onAdLoaded shows it then.
						if (isLoadAdmob) {
							ArbGlobalGame.AddProcessor("**********Admob: ","true");
							adView.setVisibility(View.VISIBLE);
						}
					} else
						adView.setVisibility(View.GONE);
				} catch (Exception e) {
					ArbGlobalGame.Error(ArbMessageGame.Error0056, e);
				}
			}
		});
	}

	/**
	 * Returns 0 before the first load, so callers reserve no space for a banner that is not
	 * showing.
	 */
	public int getHeightAds() {
		if (!isLoadAdmob || adView == null)
			return 0;

		return adView.getHeight();
	}

	/**
	 * Example: with h = 40 and a 50-pixel banner, the global typeAdmob is switched to AutoHide,
	 * which affects every later reader of that setting.
	 */
	public void checkHeightAds(int h) {
		if (h < getHeightAds())
			ArbTypeGame.typeAdmob = ArbTypeGame.TypeAdmob.AutoHide;
	}

	public void startAds(){
		startAdmob(ArbTypeGame.adsID);
		startAdmobInterstitial(ArbTypeGame.adsInterstitialID);
	}

	public void startAdmob(String id) {
		// An empty id or type None leaves adView null, which makes setVisibilityAds, getHeightAds
		// and the lifecycle methods do nothing.
		if (id.equals("") || ArbTypeGame.typeAdmob == ArbTypeGame.TypeAdmob.None)
			return;

		try {
			if (ArbTypeGame.typeAdmob != ArbTypeGame.TypeAdmob.None) {
				WindowManager.LayoutParams param = new WindowManager.LayoutParams();

				// Any wayAdmob value outside these four leaves the default gravity.
				if (ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.Top)
					param.gravity = Gravity.TOP;
				else if (ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.Bottom)
					param.gravity = Gravity.BOTTOM;
				else if (ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.Left)
					param.gravity = Gravity.LEFT;
				else if (ArbTypeGame.wayAdmob == ArbTypeGame.WayAdmob.Right)
					param.gravity = Gravity.RIGHT;

				param.x = 0;
				param.y = 0;
				param.height = WindowManager.LayoutParams.WRAP_CONTENT;
				if (ArbTypeGame.isSmartAds)
					param.width = WindowManager.LayoutParams.MATCH_PARENT;
				else
					param.width = WindowManager.LayoutParams.WRAP_CONTENT;
				// Not focusable and not touch-modal, so touches outside the banner pass to the
				// game window beneath it; the layout flags let it sit anywhere on the full screen.
				param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
				param.format = PixelFormat.TRANSLUCENT;
				param.windowAnimations = 0;

				WindowManager wm = getWindowManager();
				adView = new AdView(this);
				if (ArbTypeGame.isSmartAds)
					adView.setAdSize(AdSize.SMART_BANNER);
				else
					adView.setAdSize(AdSize.BANNER);
				adView.setAdUnitId(id);

				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
						.build();
				adView.loadAd(adRequest);
				adView.setAdListener(new AdListener() {
					public void onAdLoaded() {
						if (!isLoadAdmob){
							isLoadAdmob = true;
							ArbGlobalGame.AddProcessor("*****isLoadAdmob: ","true");
							if (isVisibilityAdmob)
								adView.setVisibility(View.VISIBLE);
						}
					}
				});

				wm.addView(adView, param);
				// Added as GONE; the first onAdLoaded makes it visible only if
				// setVisibilityAds(true) was already called.
				adView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0095, e);
		}
	}

	public void closeGames(){
		ArbGlobalGame.act.closeAll();
	}

	private void startAdmobInterstitial(String id) {
		// Both the global interstitial id and the argument must be non-empty.
		if (ArbTypeGame.adsInterstitialID.equals("") || id.equals(""))
			return;

		try {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(id);
			interstitialAd.setAdListener(new AdListener() {
				public void onAdLoaded() {
					isLoadedInterstitial = true;
				}
				public void onAdFailedToLoad(int errorCode) {
					isLoadedInterstitial = false;
					String message = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
					ArbGlobalGame.AddProcessor("Failed Admob:",message);
				}
				// Unless isCloseAds is set, every close triggers a reload, so an ad is usually
				// ready for the next show.
				public void onAdClosed() {
					if (isCloseAds)
						ArbGlobalGame.act.closeAll();
					else
						loadInterstitial();
				}
			});

			loadInterstitial();
		} catch (Exception e) {
			ArbGlobalGame.Error(ArbMessageGame.Error0093, e);
		}
	}

	private String getErrorReason(int errorCode) {
		// Codes not listed here yield an empty reason string.
		String errorReason = "";
		switch(errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReason = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReason = "Network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorReason = "No fill";
				break;
		}
		return errorReason;
	}


	private void loadInterstitial() {
		isLoadedInterstitial = false;
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * The loaded flag is not cleared here; it stays true until onAdClosed calls loadInterstitial.
	 * If no ad is ready and isClose is true, the app exits.
	 */
	private boolean showAdmobInterstitial(boolean isClose) {
		boolean result = false;
		if (!ArbTypeGame.adsInterstitialID.equals(""))
		{
			if (interstitialAd.isLoaded() && isLoadedInterstitial)
			{
				interstitialAd.show();
				result = true;
			}
			else if (isClose)
			{
				ArbGlobalGame.act.closeAll();
			}
		}

		return result;
	}

	public boolean showAdmobDialog() {
		return showAdmobDialog(false);
	}

	public boolean showAdmobDialog(final boolean isClose) {
		// runOnUiThread runs the runnable immediately only when called on the UI thread, so the
		// returned value reflects this call only in that case.
		resAdmobDialog = false;
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (!ArbTypeGame.adsInterstitialID.equals(""))
						resAdmobDialog = showAdmobInterstitial(isClose);
					else if (isClose) {
						ArbGlobalGame.act.closeAll();
					}
				} catch (Exception e) {
					ArbGlobalGame.Error(ArbMessageGame.Error0041, e);
				}
			}
		});

		return resAdmobDialog;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The banner was added as its own window, so it is removed from the WindowManager after
		// being destroyed.
		if (adView != null) {
			adView.destroy();
			getWindowManager().removeView(adView);
		}
		super.onDestroy();
	}
}
