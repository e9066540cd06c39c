/*
 * Adds up to two banner ads and one interstitial ad to an activity. Each banner is placed into a
 * LinearLayout looked up by id, and that layout is shown on the banner's first successful load.
 * The interstitial is loaded ahead of time, shown on request, and can be reloaded after each
 * close. The back button can be set to need a double press, which ends the whole process. The
 * lifecycle overrides forward pause, resume and destroy to whichever banners exist.
 */
package com.dalvevex.arbactivity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressWarnings("all")
public class ArbBaseAdmob extends ArbBaseActivity {

	// Google ads
	public static final String adsID = "ca-app-pub-3940256099942544/6300978111";
	public static final String adsInterstitialID = "ca-app-pub-3940256099942544/1033173712";
	/**
	 * Each banner is created by its own start method and stays null until then, which is why the
	 * lifecycle methods null-check both.
	 */
	private AdView adView1, adView2;
	private InterstitialAd interstitialAd;
	/**
	 * These flags make the layout visibility switch happen only on the first onAdLoaded, so later
	 * refreshes never touch the layout again.
	 */
	private boolean isLoaded1 = false, isLoaded2 = false;
	private boolean isCloseAds = false;
	private boolean isLoadedInterstitial = false;
	private boolean isReloadInterstitial = false;
	/**
	 * Set true only after the empty-id check passes, and the show methods test it before using
	 * interstitialAd.
	 */
	private boolean isAdsInterstitial = false;
	/**
	 * When true, onBackPressed needs a double press and then exits the process instead of doing
	 * the default back action.
	 */
	public boolean isInterstitialClose = false;

	/**
	 * Any exception, for example when layoutADS is not a LinearLayout, is swallowed, so the banner
	 * is simply absent; this method leaves the layout's existing visibility alone until the first
	 * load.
	 */
	public void startAdmob(String id, final int layoutADS, boolean isSmart) {
		try {
			adView1 = new AdView(this);
			if (isSmart)
				adView1.setAdSize(AdSize.SMART_BANNER);
			else
				adView1.setAdSize(AdSize.BANNER);
			adView1.setAdUnitId(id);

			final LinearLayout layout = (LinearLayout) findViewById(layoutADS);
			layout.addView(adView1);

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
			adView1.loadAd(adRequest);

			adView1.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (!isLoaded1) {
						isLoaded1 = true;
						layout.setVisibility(View.VISIBLE);
					}
				}
			});
		} catch (Exception e) {
		}
	}

	public void startAdmob2(String id, final int layoutADS, boolean isSmart) {
		try {
			adView2 = new AdView(this);
			if (isSmart)
				adView2.setAdSize(AdSize.SMART_BANNER);
			else
				adView2.setAdSize(AdSize.BANNER);
			adView2.setAdUnitId(id);

			final LinearLayout layout = (LinearLayout) findViewById(layoutADS);
			// The container stays hidden until onAdLoaded sets it VISIBLE, so no empty space shows
			// if no ad is ever served.
			layout.setVisibility(View.GONE);
			layout.addView(adView2);

			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE").build();
			adView2.loadAd(adRequest);

			adView2.setAdListener(new AdListener() {
				public void onAdLoaded() {
					if (!isLoaded2) {
						isLoaded2 = true;
						layout.setVisibility(View.VISIBLE);
					}
				}
			});
		} catch (Exception e) {
		}
	}

	public void startAdmobInterstitial(String id, boolean isReload) {
		startAdmobInterstitial(id, isReload, true);
	}

	public void startAdmobInterstitial(String id, boolean isReload,
			boolean isClosed) {
		// An empty id returns before any flag is set, so isAdsInterstitial stays false and the
		// show methods only take their close paths.
		if (id.equals(""))
			return;

		try {
			isInterstitialClose = isClosed;
			isAdsInterstitial = true;
			isReloadInterstitial = isReload;
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(id);
			interstitialAd.setAdListener(new AdListener() {
				public void onAdLoaded() {
					isLoadedInterstitial = true;
				}

				public void onAdFailedToLoad(int errorCode) {
					isLoadedInterstitial = false;
				}

				// With isReload false the interstitial is used once, since nothing requests a new
				// ad after it closes.
				public void onAdClosed() {
					if (isCloseAds)
						closeAll();
					else {
						if (isReloadInterstitial)
							loadInterstitial();
					}
				}
			});

			loadInterstitial();
		} catch (Exception e) {
		}
	}

	public void closeAdmob() {
		closeAll();
	}

	private void loadInterstitial() {
		// Cleared before requesting so no show is attempted between the request and onAdLoaded,
		// which sets it back to true.
		isLoadedInterstitial = false;
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * Showing needs both the SDK's isLoaded and our own flag. Clearing the flag after show stops a
	 * second call from reshowing the same ad before a reload. If no ad is ready and isClose is
	 * true, the app exits instead.
	 */
	private boolean showAdmobInterstitial(boolean isClose) {
		boolean result = false;
		if (isAdsInterstitial)
			if (interstitialAd.isLoaded() && isLoadedInterstitial) {
				interstitialAd.show();
				isLoadedInterstitial = false;
				result = true;
			} else if (isClose) {
				closeAll();
			}

		return result;
	}

	public boolean showAdmobDialog() {
		boolean result = false;
		// Checks the flag first and passes false, so this overload never closes the app.
		if (isLoadedInterstitial)
			result = showAdmobInterstitial(false);

		return result;
	}

	/**
	 * Marshals onto the UI thread. With no interstitial configured, isClose true exits the app
	 * directly.
	 */
	public void showAdmobDialog(final boolean isClose) {
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					if (isAdsInterstitial)
						showAdmobInterstitial(isClose);
					else if (isClose) {
						closeAll();
					}
				} catch (Exception e) {
				}
			}
		});
	}

	public void showAdmobThread() {
		showAdmobThread(350);
	}

	/**
	 * Only acts when an ad is already loaded. It shows a progress dialog, sleeps t ms on a worker
	 * thread (350 by default), then posts the show to the UI thread.
	 */
	public void showAdmobThread(final int t) {
		if (isLoadedInterstitial) {
			final ProgressDialog dialog = ProgressDialog.show(this, "",
					"Loading ADS", true);
			new Thread() {
				public void run() {
					try {
						sleep(t);
						runOnUiThread(new Runnable() {
							public void run() {
								showAdmobDialog();
							}
						});
						dialog.cancel();
					} catch (Exception e) {
					}
				}
			}.start();
		}
	}

	private boolean doubleBackToExitPressedOnce = false;

	@Override
	public void onBackPressed() {
		// Example: the first press shows the toast and arms the flag. A second press within 2000
		// ms exits. Otherwise the delayed runnable resets the flag and the next press starts over.
		if (isInterstitialClose == false)
			super.onBackPressed();
		else {
			if (doubleBackToExitPressedOnce)
				closeAdmob();
			else {
				this.doubleBackToExitPressedOnce = true;
				Toast.makeText(this, "Press again to exit", Toast.LENGTH_SHORT)
						.show();

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						doubleBackToExitPressedOnce = false;
					}
				}, 2000);
			}
		}
	}

	@Override
	public void closeAll() {
		// System.exit terminates the whole process, not just this activity.
		super.finish();
		System.exit(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView1 != null)
			adView1.resume();
		if (adView2 != null)
			adView2.resume();
	}

	@Override
	public void onPause() {
		// Banners are paused before super.onPause and resumed after super.onResume, so they are
		// active only while the activity is.
		if (adView1 != null)
			adView1.pause();
		if (adView2 != null)
			adView2.pause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView1 != null)
			adView1.destroy();
		if (adView2 != null)
			adView2.destroy();
		super.onDestroy();
	}
}
