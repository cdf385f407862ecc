// Stand-in for the Google Mobile Ads SDK (not served here): no network, no ad server.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public class NativeAppInstallAd extends NativeAd {

	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}

	private final CharSequence headline, body, callToAction;
	private final Image icon;
	private final List<Image> images;
	private final VideoController videoController;

	/**
	 * The SDK supplies these ads itself; here they are built directly, and the video controller
	 * only reports the given hasVideo flag.
	 */
	public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction,
			Image icon, List<Image> images, boolean hasVideo) {
		this.headline = headline;
		this.body = body;
		this.callToAction = callToAction;
		this.icon = icon;
		this.images = images;
		this.videoController = new VideoController(hasVideo);
	}

	public CharSequence getHeadline() {
		return headline;
	}

	public CharSequence getBody() {
		return body;
	}

	public CharSequence getCallToAction() {
		return callToAction;
	}

	public Image getIcon() {
		return icon;
	}

	public List<Image> getImages() {
		return images;
	}

	public VideoController getVideoController() {
		return videoController;
	}
}
