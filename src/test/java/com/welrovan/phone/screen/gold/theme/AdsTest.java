/*
 * Robolectric tests of MainActivity's ads, plus helpers other test classes reuse. interstitial
 * reads the activity's private interstitialAd field by reflection. countClosings wraps that ad's
 * listener so a test can count closings while MainActivity still reacts to them. The native-ad
 * test hands AdLoader an install ad before the activity starts, then checks the filled
 * placeholder; handNoAd clears that ad after each test.
 */
package com.welrovan.phone.screen.gold.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * The field is read by name, so renaming it in MainActivity breaks every caller.
	 */
	static InterstitialAd interstitial(MainActivity activity) {
		return ReflectionHelpers.getField(activity, "interstitialAd");
	}

	// Counts the interstitial's closings, passing each on to MainActivity's own listener.
	static AtomicInteger countClosings(MainActivity activity) {
		final AtomicInteger closings = new AtomicInteger();
		// Must be read before setAdListener replaces it; read afterwards it would be the wrapper,
		// and onAdClosed would call itself.
		final AdListener own = ReflectionHelpers.getField(interstitial(activity), "listener");
		interstitial(activity).setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				closings.incrementAndGet();
				own.onAdClosed();
			}
		});
		return closings;
	}

	@After
	public void handNoAd() {
		// Set through a static call, so without this the next test's activity would still get this
		// ad.
		AdLoader.setNativeAd(null);
	}

	@Test
	public void nativeAdFillsThePlaceholder() {
		NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(Color.RED));
		NativeAd.Image image = new NativeAd.Image(new ColorDrawable(Color.BLUE));
		// Set before the activity is built, since setup is when the native ad is loaded into the
		// placeholder.
		AdLoader.setNativeAd(new NativeAppInstallAd("Headline", "Body", "Install", icon,
				Collections.singletonList(image), false));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		FrameLayout placeholder = activity.findViewById(R.id.fl_adplaceholder);
		// Exactly one child: the inflated ad view.
		assertEquals(1, placeholder.getChildCount());
		assertEquals("Headline", text(placeholder, R.id.appinstall_headline));
		assertEquals("Body", text(placeholder, R.id.appinstall_body));
		assertEquals("Install", text(placeholder, R.id.appinstall_call_to_action));
		// assertSame: the ad's own drawables are shown, not copies.
		assertSame(icon.getDrawable(), ((ImageView) placeholder.findViewById(R.id.appinstall_app_icon)).getDrawable());
		assertSame(image.getDrawable(), ((ImageView) placeholder.findViewById(R.id.appinstall_image)).getDrawable());
		// The media view stays hidden for this ad.
		assertEquals(View.GONE, placeholder.findViewById(R.id.appinstall_media).getVisibility());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
