// Stand-in for the ad service's banner sizes (com.google.android.gms.ads): the real ad SDK is not
// served by the registries and is not rebuilt. A width of -1 fills the width of the screen.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);
	/**
	 * Fixed at 50 dp, unlike the SDK's smart banner.
	 */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	final int widthDp;
	final int heightDp;

	private AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}
