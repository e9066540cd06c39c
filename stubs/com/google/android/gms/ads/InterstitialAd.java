// Stand-in for the ad service's full-screen ad (com.google.android.gms.ads): the real ad SDK is not
// served by the registries and is not rebuilt. Every load succeeds; show() closes the ad at once.
// Both are reported to the listener on the UI thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener adListener;
	private boolean isLoaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			public void run() {
				isLoaded = true;
				if (adListener != null)
					adListener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	/**
	 * Shows nothing and closes at once, unlike the SDK.
	 */
	public void show() {
		if (!isLoaded)
			return;
		isLoaded = false;
		handler.post(new Runnable() {
			public void run() {
				if (adListener != null)
					adListener.onAdClosed();
			}
		});
	}
}
