// Stand-in for the Google Mobile Ads SDK (not served here): no network, no ad server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

	/**
	 * Does nothing, unlike the SDK.
	 */
	public static void initialize(Context context, String appId) {
	}
}
