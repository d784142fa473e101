/*
 * Drives the app's own activities under Robolectric through the Device helper, the way a user
 * reaches them: each test starts from the launcher or the home grid, taps a view or grid item,
 * then either reads the intent the app asked to start or builds that activity with Device.next.
 * Time is moved by idling the main looper, so the splash hand-off can be checked on both sides of
 * its delay. Permissions from the manifest are granted before every test, so each activity starts
 * with them already held.
 */
package com.mirovik.ffxivassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mirovik.ffxivassistant.widget.XListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's own screens, reached from its launcher as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

	@Before
	public void grant() throws Exception {
		Device.grantManifestPermissions();
	}

	@Test
	public void launchShowsTheSplashThenTheHomeGridOfFive() throws Exception {
		Activity splash = Device.launch();
		assertTrue(splash instanceof LoadingActivity);
		// With 1900 ms of looper time nothing may be started yet, which pins the splash delay
		// above 1.9 s.
		Device.pass(Duration.ofMillis(1900));
		assertNull(shadowOf(Device.app()).peekNextStartedActivity());
		// Another 100 ms, 2 s in all, lets the splash start the home screen and finish itself.
		Device.pass(Duration.ofMillis(100));
		Activity home = Device.next();
		assertTrue(home instanceof FFActivity);
		assertTrue(splash.isFinishing());
		// The grid's five entries match the five screens the next test taps in order.
		assertEquals(5, ((GridView) home.findViewById(R.id.home_gv)).getAdapter().getCount());
	}

	@Test
	public void eachHomeEntryOpensItsScreen() throws Exception {
		GridView grid = Device.home().findViewById(R.id.home_gv);
		Class<?>[] screens = { GuideActivity.class, JobActivity.class, RaidersActivity.class,
				NewsActivity.class, AboutActiviy.class };
		for (int i = 0; i < screens.length; i++) {
			// Position i is passed as both position and id. getNextStartedActivity takes the
			// intent off the queue, so each pass of the loop reads only the intent its own click
			// caused.
			grid.performItemClick(null, i, i);
			Intent started = shadowOf(Device.app()).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void aGuideEntryOpensItsPageWithItsTitle() throws Exception {
		Activity guides = Device.openHomeEntry(0);
		GridView grid = guides.findViewById(R.id.guide_gv);
		assertEquals(9, grid.getAdapter().getCount());
		// The sixth guide, at position 5, is expected to load map.html and show the guide_six
		// title.
		grid.performItemClick(null, 5, 5);
		Activity page = Device.next();
		assertTrue(page instanceof WebViewActivity);
		assertEquals("file:///android_asset/map.html",
				shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(page.getString(R.string.guide_six), ((TextView) page.findViewById(R.id.title)).getText());
	}

	@Test
	public void aJobEntryOpensTheDetailWithItsTypeAndTitle() throws Exception {
		Activity jobs = Device.openHomeEntry(1);
		GridView grid = jobs.findViewById(R.id.job_gv);
		assertEquals(8, grid.getAdapter().getCount());
		grid.performItemClick(null, 3, 3);
		Intent detail = shadowOf(Device.app()).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The tapped position travels as the int extra "type"; the default of -1 makes a missing
		// extra fail the check.
		assertEquals(3, detail.getIntExtra("type", -1));
		assertEquals(jobs.getString(R.string.job_qss), detail.getStringExtra("title"));
	}

	@Test
	public void aboutShowsTheInstalledVersion() throws Exception {
		Activity about = Device.openHomeEntry(4);
		assertEquals("V1.2", ((TextView) about.findViewById(R.id.version)).getText().toString());
	}

	@Test
	public void feedbackCountsCharactersAndRefusesEmptyText() throws Exception {
		Activity about = Device.openHomeEntry(4);
		about.findViewById(R.id.feedback).performClick();
		Activity feedback = Device.next();
		EditText content = feedback.findViewById(R.id.content_et);
		// "你好 ok" is five chars (two Han, a space, two Latin), so the counter counts chars, not
		// bytes, against its limit of 500.
		content.setText("你好 ok");
		assertEquals("5/500", ((TextView) feedback.findViewById(R.id.number_count)).getText().toString());

		// Whitespace-only text counts as empty: sending toasts feedback_empty and the loading
		// dialog stays hidden.
		content.setText("   ");
		feedback.findViewById(R.id.perform).performClick();
		assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(((FeedBackActivity) feedback).loadingDialog.isShowing());
	}

	/**
	 * Sends one gesture at a single timestamp with x fixed at 10: DOWN at fromY, a MOVE every 20
	 * px from fromY while y stays at or below toY, then UP at toY; for example 0 to 100 gives
	 * MOVEs at 0, 20, 40, 60, 80 and 100.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		for (float y = fromY; y <= toY; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void pullingTheListPastTheThresholdAsksAgainFromTheFirstPage() throws Exception {
		NewsActivity news = (NewsActivity) Device.openHomeEntry(3);
		// Waits until the first load has ended in failure and shown retry, so the list is idle
		// before it is dragged.
		assertTrue(Device.waitFor(() -> news.retryView.getVisibility() == View.VISIBLE));
		XListView list = news.listView;
		// Setting page to 2 makes a reset to the first page visible.
		news.page = 2;

		// A 100 px pull stays under the refresh threshold, so the page is left as it was.
		drag(list, 0, 100);
		assertEquals(2, news.page);

		// A 400 px pull passes it: page drops to 0 and loadingView shows until that request ends.
		drag(list, 0, 400);
		assertEquals(0, news.page);
		assertEquals(View.VISIBLE, news.loadingView.getVisibility());
		assertTrue(Device.waitFor(() -> news.loadingView.getVisibility() == View.GONE));
	}
}
