/*
 * Tests the main button's launcher rules and the publisher links. Each test has a fresh
 * MainActivity already through setup, installs launcher packages at chosen version codes in the
 * shadow package manager, and reads the intent the activity would start next. The free package is
 * checked before the paid one, and a version code below 12 gets an update dialog. With neither
 * installed, a dialog offers the paid package's download. A present launcher gets an action intent
 * named after its package.
 */
package com.welrovan.phone.screen.gold.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	static final String FREE = "com.welrovan.phone.screen.theme.boost.wallpapers.free";
	static final String PAID = "com.welrovan.phone.screen.theme.boost.wallpapers";

	/**
	 * JUnit builds a new instance per test, so no test sees another's activity or packages.
	 */
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity activity = controller.get();
	Button button = activity.findViewById(R.id.btn);

	static void install(String packageName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// Installing the same name again with a new versionCode updates the package, as the
		// version 11 then 12 test relies on.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	// Clicks the button, then the OK of the dialog that shows, and returns the intent sent.
	Intent clickThroughDialog(String title) {
		button.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		// Positive button; idle runs anything it posts before the started intent is read.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void freeLauncherAppliesTheThemeAndRelabelsOnResume() {
		assertEquals("Download", button.getText().toString());
		install(FREE, 12);
		// The label is refreshed on resume, so a pause and resume is needed after installing.
		controller.pause().resume();
		assertEquals("Apply", button.getText().toString());

		button.performClick();
		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FREE + ".Launcher.action", sent.getAction());
		assertEquals(FREE, sent.getPackage());
		// The extra named data carries this app's package name.
		assertEquals(activity.getPackageName(), sent.getStringExtra("data"));
		assertEquals("Theme Applied Successfully.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void launcherBelowVersion12AsksForAnUpdate() {
		install(PAID, 11);
		Intent store = clickThroughDialog("Update SJ Launcher App");
		assertEquals("market://details?id=" + PAID, store.getDataString());

		// Version 12 replaces 11, and the next click starts the launcher with no dialog, so the
		// version is checked at click time.
		install(PAID, 12);
		button.performClick();
		assertEquals(PAID + ".Launcher.action", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void freeLauncherWinsWhenBothAreInstalled() {
		// Free at 11 and paid at 12: the free one is chosen, so an update dialog shows even though
		// the paid one is current.
		install(FREE, 11);
		install(PAID, 12);
		Intent store = clickThroughDialog("Update Launcher App");
		assertEquals("market://details?id=" + FREE, store.getDataString());
	}

	@Test
	public void noLauncherLeadsToTheStore() {
		// Nothing installed: the download dialog leads to the paid package's store page.
		Intent store = clickThroughDialog("Download Launcher App");
		assertEquals("market://details?id=" + PAID, store.getDataString());
	}

	@Test
	public void publisherLinksOpenTheStoreOrTheWebPage() {
		// checkActivities is still off here, so the store search starts without a resolving
		// activity.
		activity.findViewById(R.id.b4).performClick();
		assertEquals("market://search?q=pub:Example+Studio",
				shadowOf(activity).getNextStartedActivity().getDataString());

		String web = "https://play.google.com/store/apps/developer?id=Example+Studio";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "com.example.browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// From here, starting an intent nothing resolves fails, so the browser entry registered
		// above is what lets the web link open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.more).performClick();
		assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void startAsksForStorageAndLocation() {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Request code 1; the request may also hold other permissions besides these three.
		assertEquals(1, request.requestCode);
		assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION)));
	}
}
