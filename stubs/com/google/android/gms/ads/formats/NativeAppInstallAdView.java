// Stand-in for the Google Mobile Ads SDK (not served here): no network, no ad server.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class NativeAppInstallAdView extends FrameLayout {

	private View headlineView, bodyView, callToActionView, iconView;

	public NativeAppInstallAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeadlineView(View view) {
		headlineView = view;
	}

	public View getHeadlineView() {
		return headlineView;
	}

	public void setBodyView(View view) {
		bodyView = view;
	}

	public View getBodyView() {
		return bodyView;
	}

	public void setCallToActionView(View view) {
		callToActionView = view;
	}

	public View getCallToActionView() {
		return callToActionView;
	}

	public void setIconView(View view) {
		iconView = view;
	}

	public View getIconView() {
		return iconView;
	}

	/**
	 * The media and image views are dropped, unlike the SDK.
	 */
	public void setMediaView(MediaView view) {
	}

	public void setImageView(ImageView view) {
	}

	/**
	 * Ignored here; the SDK binds the ad, tracking clicks and impressions.
	 */
	public void setNativeAd(NativeAppInstallAd ad) {
	}
}
