// Stand-in for the Google Mobile Ads SDK (not served here): no network, no ad server.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// A banner slot; with no ad server it has nothing to show.
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here; the SDK fetches a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
