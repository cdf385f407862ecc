/*
 * Makes no assertions. It sets a native install ad and builds MainActivity, then for about ten
 * seconds alternates real sleeps with idling the paused main looper for the same 250 ms. The
 * sleeps let network threads progress, and the idling runs what they posted. It then prints the
 * slide page, button label, row names, each top icon's drawable class and the ad headline.
 */
package com.welrovan.phone.screen.gold.theme;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, lets it run for some seconds and prints its screen.
 * Run it with: mvn -B -q test -Dtest=AppStart -Dmoreapps.server=http://localhost:8089
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		NativeAd.Image picture = new NativeAd.Image(new ColorDrawable(Color.YELLOW));
		AdLoader.setNativeAd(new NativeAppInstallAd("Gold Clock Widget", "A clock in gold.",
				"Install", picture, Collections.singletonList(picture), false));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		JazzyViewPager pager = activity.findViewById(R.id.jazzy_pager);
		// 40 rounds of 250 ms; i % 8 prints at rounds 0, 8, 16, 24 and 32, once every two seconds.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(250);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			if (i % 8 == 0) {
				System.out.println("page " + pager.getCurrentItem());
			}
		}
		System.out.println("page " + pager.getCurrentItem());
		System.out.println("button: " + ((Button) activity.findViewById(R.id.btn)).getText());
		ViewGroup list = activity.findViewById(R.id.linear_listview);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.wallpapername);
			System.out.println("row: " + name.getText());
		}
		for (int id : new int[] { R.id.app1, R.id.app2, R.id.app3 }) {
			ImageView icon = activity.findViewById(id);
			// The class name tells a downloaded picture, e.g. PicassoDrawable, from a bundled one.
			System.out.println("top icon: " + icon.getDrawable().getClass().getSimpleName());
		}
		ViewGroup ad = activity.findViewById(R.id.fl_adplaceholder);
		// The headline comes from the native ad set at the start.
		System.out.println("ad: " + ((TextView) ad.findViewById(R.id.appinstall_headline)).getText());
	}
}
