// Stand-in for the Google Mobile Ads SDK (not served here): no network, no ad server.
// loadAd delivers the native ad handed to setNativeAd (by a test or the start example), else fails.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class AdLoader {

	private static NativeAppInstallAd nativeAd;

	public static void setNativeAd(NativeAppInstallAd ad) {
		nativeAd = ad;
	}

	private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
	private final AdListener adListener;

	private AdLoader(Builder builder) {
		appInstallListener = builder.appInstallListener;
		adListener = builder.adListener;
	}

	/**
	 * Unlike the SDK, which requests over the network and answers later, this ignores the request
	 * and calls a listener at once on the calling thread.
	 */
	public void loadAd(AdRequest request) {
		if (nativeAd != null && appInstallListener != null) {
			appInstallListener.onAppInstallAdLoaded(nativeAd);
		} else if (adListener != null) {
			adListener.onAdFailedToLoad(3);
		}
	}

	public static class Builder {
		private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
		private AdListener adListener;

		public Builder(Context context, String adUnitId) {
		}

		public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
			appInstallListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}

		public AdLoader build() {
			return new AdLoader(this);
		}
	}
}
