/*
 * Runs MainActivity against a local HTTP server that serves the app-list feed. serveFeed starts
 * the server and points HttpFetcher at it through the moreapps.server property. item and category
 * build feed JSON with single quotes, and start turns those into double quotes before building the
 * activity. start then pumps real time and the main looper until a condition holds. The tests
 * cover banner rows, the top three icons, an unreachable feed, the back-press full-screen ad, a
 * parse cut short by a bad item, and the offline list.
 */
package com.welrovan.phone.screen.gold.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

	HttpServer server;
	String feed;
	MainActivity activity;
	ViewGroup list;

	@Before
	public void serveFeed() throws Exception {
		// Any path ending in .png gets these bytes, so image loads for icons and banners get real
		// picture data.
		final byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/top_app1.png"));
		// Port 0 lets the system pick a free port, read back for the property below.
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", exchange -> {
			boolean picture = exchange.getRequestURI().getPath().endsWith(".png");
			// feed is read on each request, so it is whatever start last set.
			byte[] body = picture ? png : feed.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("moreapps.server", "http://localhost:" + server.getAddress().getPort());
		// Cleared so a wait on a non-null pick only ends once this test's feed sets it.
		MainActivity.pendingAppId = null;
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Cleared so fetches after this test use their real URLs.
		System.clearProperty("moreapps.server");
	}

	String item(String packageName, int order, String... leftOut) {
		// The package name fills name, app and the image file name, and the server base fills
		// banner and image URLs; e.g. item("a", 2) gives name 'a name', app 'a app', order 2 and
		// image <server>/a.png.
		String json = String.format("{'name':'%1$s name','banner':'%2$s/b.png','category':'c','app':'%1$s app',"
				+ "'desc':'d','downloads':'1','id':'1','image':'%2$s/%1$s.png','is_web':false,'order':%3$d,"
				+ "'package_name':'%1$s','rating':'4','tracking_url':'','url':''}",
				packageName, System.getProperty("moreapps.server"), order);
		// A key is dropped only when its value is '4', which here only rating has; its comma goes
		// too, so the JSON stays valid.
		for (String key : leftOut) {
			json = json.replace("'" + key + "':'4',", "");
		}
		return json;
	}

	static String category(String name, String... items) {
		return "{'name':'" + name + "','items':[" + String.join(",", items) + "]}";
	}

	void start(BooleanSupplier done, String... categories) throws InterruptedException {
		// Set before the activity is built, since the fetch starts during setup.
		feed = ("[" + String.join(",", categories) + "]").replace('\'', '"');
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = activity.findViewById(R.id.linear_listview);
		// Up to 400 rounds: 20 ms of real sleep lets the server and fetch threads run, and 250 ms
		// of looper time runs what they posted. done is checked first, so an already true supplier
		// skips the loop.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
	}

	void startOffline() throws InterruptedException {
		// With the default network inactive, the activity takes its offline path during setup.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setDefaultNetworkActive(false);
		// No wait: everything checked offline is built in setup.
		start(() -> true);
	}

	String row(int index) {
		return ((TextView) list.getChildAt(index).findViewById(R.id.wallpapername)).getText().toString();
	}

	String clickAndGetStorePage(int viewId) {
		activity.findViewById(viewId).performClick();
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	@Test
	public void onlineListShowsOneRowPerBanner() throws Exception {
		// Two BANNERS items and one TOOLS item; only banners become rows.
		start(() -> list.getChildCount() > 0, category("BANNERS", item("a.collage", 2), item("b.recorder", 1)),
				category("TOOLS", item("c.light", 1)));
		assertEquals(2, list.getChildCount());
		// Rows keep feed order, not order: a.collage has order 2 yet is row 0.
		assertEquals("a.collage name", row(0));
		assertEquals("INSTALL NOW", ((TextView) list.getChildAt(1).findViewById(R.id.btn)).getText());
		list.getChildAt(0).performClick();
		assertEquals("market://details?id=a.collage", shadowOf(activity).getNextStartedActivity().getDataString());
		list.getChildAt(1).findViewById(R.id.btn).performClick();
		assertEquals("market://details?id=b.recorder", shadowOf(activity).getNextStartedActivity().getDataString());
		// Both categories are kept in the static list, though only one yields rows.
		assertEquals(2, MainActivity.categories.size());
	}

	@Test
	public void topThreeShowTheirIconsInOrder() throws Exception {
		// Waits until each top icon holds a downloaded picture.
		start(() -> picture(R.id.app1) && picture(R.id.app2) && picture(R.id.app3),
				category("TOP3", item("third", 3), item("first", 1), item("second", 2)));
		// The feed lists third, first, second; the icons follow order 1, 2, 3.
		assertEquals("market://details?id=first", clickAndGetStorePage(R.id.app1));
		assertEquals("market://details?id=second", clickAndGetStorePage(R.id.app2));
		assertEquals("market://details?id=third", clickAndGetStorePage(R.id.app3));
	}

	boolean picture(int id) {
		ImageView icon = activity.findViewById(id);
		// Matches the simple class name, so no image-library class needs importing.
		return icon.getDrawable() != null && icon.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
	}

	@Test
	public void unreachableFeedLeavesTheListEmptyAndTopThreeOpenTheFixedApps() throws Exception {
		// Stopped before start, so the fetch cannot connect.
		server.stop(0);
		AtomicReference<RuntimeException> crash = new AtomicReference<>();
		// Runs AsyncTask bodies inline and records any RuntimeException, so a failure in the task
		// is asserted on rather than lost.
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				crash.set(e);
			}
		});
		start(() -> true);
		// One more idle delivers what the failed task posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(crash.get());
		assertEquals(0, list.getChildCount());
		// Without a feed, the top icons keep fixed store targets.
		assertEquals("market://details?id=com.examplestudio.callernameannouncer", clickAndGetStorePage(R.id.app1));
		assertEquals("market://details?id=com.examplestudio.gpsroutefinder", clickAndGetStorePage(R.id.app2));
		assertEquals("market://details?id=com.examplestudio.flowerphotoframes", clickAndGetStorePage(R.id.app3));
	}

	@Test
	public void backShowsTheFirstFullScreenAdNotInstalled() throws Exception {
		// x.installed has order 1 and would come first, but it is installed, so y.pending is
		// picked.
		LauncherTest.install("x.installed", 1);
		start(() -> MainActivity.pendingAppId != null,
				category("FULL SCREEN ADS", item("y.pending", 2), item("x.installed", 1)));
		assertEquals("y.pending", MainActivity.pendingAppId);

		java.util.concurrent.atomic.AtomicInteger closings = AdsTest.countClosings(activity);
		// Back shows the interstitial; its one closing leads to NativeFullScreen being started.
		activity.onBackPressed();
		assertEquals(1, closings.get());
		NativeFullScreen ad = Robolectric.buildActivity(NativeFullScreen.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// The name is the item's app field, 'y.pending app'.
		assertEquals("y.pending app", ((TextView) ad.findViewById(R.id.pending_name)).getText());
		ad.findViewById(R.id.pending_install).performClick();
		assertEquals("market://details?id=y.pending", shadowOf(ad).getNextStartedActivity().getDataString());
		ad.findViewById(R.id.exit_app).performClick();
		// The exit button's finishAffinity leaves the activity finishing.
		assertTrue(ad.isFinishing());
	}

	@Test
	public void itemMissingAKeyEndsTheParse() throws Exception {
		// c.broken lacks rating: parsing stops there, so a.kept stays the only banner row and
		// d.lost, in a later category, never appears.
		start(() -> list.getChildCount() > 0, category("BANNERS", item("a.kept", 1)),
				category("TOOLS", item("b.kept", 1), item("c.broken", 2, "rating")),
				category("BANNERS", item("d.lost", 1)));
		assertEquals(1, list.getChildCount());
		assertEquals("a.kept name", row(0));
	}

	@Test
	public void offlineListShowsTheBundledTools() throws Exception {
		startOffline();
		// Three bundled tools; row 1 is checked by name, icon resource and store link.
		assertEquals(3, list.getChildCount());
		assertEquals("GPS Route Finder", row(1));
		ImageView icon = list.getChildAt(1).findViewById(R.id.iconimg);
		// The icon is set as the view's background, not its image drawable.
		assertEquals(R.drawable.tool_gps, shadowOf(icon.getBackground()).getCreatedFromResId());
		list.getChildAt(1).performClick();
		assertEquals("market://details?id=com.examplestudio.gpsroutefinder",
				shadowOf(activity).getNextStartedActivity().getDataString());
		list.getChildAt(2).findViewById(R.id.btn).performClick();
		assertEquals("market://details?id=com.examplestudio.flowerphotoframes",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void offlineTopThreeOpenFixedAppsAndBackFinishes() throws Exception {
		startOffline();
		assertEquals("market://details?id=com.examplestudio.callernameannouncer", clickAndGetStorePage(R.id.app1));
		assertEquals("market://details?id=com.examplestudio.gpsroutefinder", clickAndGetStorePage(R.id.app2));
		assertEquals("market://details?id=com.examplestudio.flowerphotoframes", clickAndGetStorePage(R.id.app3));
		// Offline, back finishes the activity at once.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
