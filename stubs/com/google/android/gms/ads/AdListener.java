// Stand-in for the ad service's listener (com.google.android.gms.ads): the real ad SDK is not
// served by the registries and is not rebuilt. Only the callbacks this project overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
