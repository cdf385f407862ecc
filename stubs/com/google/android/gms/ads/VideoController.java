// Stand-in for the Google Mobile Ads SDK (not served here): no network, no ad server.
package com.google.android.gms.ads;

public class VideoController {

	public static abstract class VideoLifecycleCallbacks {
		public void onVideoEnd() {
		}
	}

	private final boolean videoContent;

	public VideoController(boolean videoContent) {
		this.videoContent = videoContent;
	}

	public boolean hasVideoContent() {
		return videoContent;
	}

	/**
	 * Callbacks are dropped, so onVideoEnd never fires.
	 */
	public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
	}
}
