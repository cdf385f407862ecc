/*
 * Tests MainActivity's slideshow pager, its timer, the effects menu and the touch that opens the
 * cube screen. Each test builds a fresh activity in the field initializers. The timer test sleeps
 * real time because the slideshow Timer runs on its own thread, and idle then runs what it posted
 * to the main looper.
 */
package com.welrovan.phone.screen.gold.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {

	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	JazzyViewPager pager = activity.findViewById(R.id.jazzy_pager);

	@Test
	public void startsOnTheSecondSlideWithDownload() {
		assertEquals(4, pager.getAdapter().getCount());
		// The pager starts on index 1, not 0.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Download", ((Button) activity.findViewById(R.id.btn)).getText().toString());
	}

	@Test
	public void timerMovesToTheFirstSlideAfterFourSeconds() throws InterruptedException {
		// At 3 s there has been no tick yet; by about 4.7 s the first tick has moved to slide 0.
		Thread.sleep(3000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		Thread.sleep(1700);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void destroyStopsTheSlideshowTimer() {
		MainActivity destroyed = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
		// Timer.schedule throws IllegalStateException once the timer is cancelled, so this shows
		// onDestroy cancelled it.
		assertThrows(IllegalStateException.class, () -> destroyed.slideTimer.schedule(new TimerTask() {
			@Override
			public void run() {
			}
		}, 0));
	}

	@Test
	public void slideshowWrapsAfterTheLastSlide() {
		int[] pages = new int[6];
		for (int i = 0; i < pages.length; i++) {
			// Calls the tick directly: from slide 1 the first run lands on 0, then 1, 2, 3, and
			// wraps to 0.
			activity.slideRunnable.run();
			pages[i] = pager.getCurrentItem();
		}
		assertEquals("[0, 1, 2, 3, 0, 1]", java.util.Arrays.toString(pages));
	}

	@Test
	public void menuRebuildsThePagerWithTheChosenEffectAndTogglesFade() {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Seven items; index 0 toggles fade and index 5 picks ZoomIn.
		assertEquals(7, menu.size());
		assertEquals("Toggle Fade", menu.getItem(0).getTitle().toString());
		Object adapter = pager.getAdapter();
		View page = new View(activity);

		activity.onOptionsItemSelected(menu.getItem(5)); // ZoomIn
		// Choosing an effect installs a new adapter but keeps the current slide, 1.
		assertNotSame(adapter, pager.getAdapter());
		assertEquals(1, pager.getCurrentItem());
		pager.animatePage(page, -0.5f);
		// ZoomIn at -0.5 gives 1 - 0.5 × 0.5 = 0.75; alpha stays 1 while fade is off.
		assertEquals(0.75f, page.getScaleX(), 0.001f);
		assertEquals(1f, page.getAlpha(), 0.001f);

		activity.onOptionsItemSelected(menu.getItem(0));
		assertTrue(pager.getFadeEnabled());
		pager.animatePage(page, 0.5f);
		// With fade on, offset 0.5 gives alpha 1 - 0.5 = 0.5.
		assertEquals(0.5f, page.getAlpha(), 0.001f);
		activity.onOptionsItemSelected(menu.getItem(0));
		assertFalse(pager.getFadeEnabled());
	}

	@Test
	public void touchingASlideOpensTheCubeAndShowsTheInterstitial() {
		AtomicInteger closings = AdsTest.countClosings(activity);
		// A bare ACTION_DOWN on the first page is enough to open the cube.
		pager.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivityCube.class.getName(), started.getComponent().getClassName());
		assertEquals(1, closings.get());
		// After the close, the interstitial reports loaded.
		assertTrue(AdsTest.interstitial(activity).isLoaded());

		MainActivityCube cube = Robolectric.buildActivity(MainActivityCube.class, started).setup().get();
		JazzyViewPager cubePager = cube.findViewById(R.id.cube_pager);
		assertEquals(4, cubePager.getAdapter().getCount());
		// Setup alone attaches at least one slide view.
		assertTrue(cubePager.getChildCount() > 0);
	}
}
