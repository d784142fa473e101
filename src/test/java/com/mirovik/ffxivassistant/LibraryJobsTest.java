/*
 * Exercises app features that go through outside libraries: a picture opened from a web page's
 * JavaScript bridge, a stream copy helper, push broadcasts turned into notifications, list screens
 * and feedback failing against the backend, and the update check with its APK download. Tests
 * reach screens through Device, call the app's callbacks directly (the JS interface, a broadcast,
 * CheckUpdateTask's pre and post hooks), then pump the main looper with Device.waitFor until
 * asynchronous work has posted its result. The download tests use a loopback HttpServer or a
 * closed loopback port, so no outside network is involved.
 */
package com.mirovik.ffxivassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import cn.jpush.android.api.JPushInterface;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs that run through the outside libraries' stand-ins: pictures, push, network, download. */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobsTest {

	@Before
	public void grant() throws Exception {
		Device.grantManifestPermissions();
	}

	/**
	 * Opens the first guide entry; its page holds the WebView and the full-screen picture overlay
	 * the picture tests use.
	 */
	private static WebViewActivity openGuidePage() throws Exception {
		GridView grid = Device.openHomeEntry(0).findViewById(R.id.guide_gv);
		grid.performItemClick(null, 0, 0);
		return (WebViewActivity) Device.next();
	}

	/**
	 * Calls openImage on the object registered under "imagelistner", as the page's script would,
	 * then waits until the loader has set a drawable on photoView.
	 */
	private static void openPicture(WebViewActivity page) throws Exception {
		WebView web = page.findViewById(R.id.webview);
		((WebViewActivity.JsInterface) shadowOf(web).getJavascriptInterface("imagelistner"))
				.openImage("file:///android_asset/picture.png");
		assertTrue(Device.waitFor(() -> page.photoView.getDrawable() != null));
	}

	@Test
	public void aTappedPictureShowsFullScreenUntilTappedOrBack() throws Exception {
		WebViewActivity page = openGuidePage();
		openPicture(page);
		assertEquals(View.VISIBLE, page.imageLayout.getVisibility());
		// The test expects a width of 240 px, the asset's own size, which tells the loaded picture
		// apart from the loading drawable.
		assertEquals(240, page.photoView.getDrawable().getIntrinsicWidth());

		page.photoView.getOnViewTapListener().onViewTap(page.photoView, 1, 1);
		assertEquals(View.GONE, page.imageLayout.getVisibility());
		assertEquals(View.GONE, page.photoView.getVisibility());

		openPicture(page);
		// With the picture open, back only closes the overlay and the activity stays.
		page.onBackPressed();
		assertEquals(View.GONE, page.photoView.getVisibility());
		assertFalse(page.isFinishing());

		WebView web = page.findViewById(R.id.webview);
		// Two history entries let the WebView go back; after one goBack only one entry remains, so
		// the third back finishes the activity.
		shadowOf(web).pushEntryToHistory("file:///android_asset/adventure.html");
		shadowOf(web).pushEntryToHistory("file:///android_asset/map.html");
		openPicture(page);
		page.onBackPressed();
		assertEquals(View.GONE, page.photoView.getVisibility());
		// Closing the picture takes precedence over history: goBack has not been called yet.
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		page.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aCopyOfUnknownSizeStopsWhenTheListenerAsks() throws Exception {
		// available() returning 0 makes the size unknown; the listener answers false, so
		// copyStream gives false and out stays empty with a 1024-byte buffer.
		InputStream in = new ByteArrayInputStream(new byte[4096]) {
			@Override
			public synchronized int available() {
				return 0;
			}
		};
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertFalse(com.b.a.c.IoUtils.copyStream(in, out, (current, total) -> false, 1024));
		assertEquals(0, out.size());
	}

	/**
	 * Builds the broadcast the push receiver gets: the JSON extra carries type and url, while
	 * title and message are fixed.
	 */
	private static Intent push(String extra) {
		return new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, extra)
				.putExtra(JPushInterface.EXTRA_TITLE, "礼包").putExtra(JPushInterface.EXTRA_MESSAGE, "新礼包已发放");
	}

	@Test
	public void aGiftPushRaisesANotificationThatOpensItsUrl() throws Exception {
		Device.launch();
		// Launch alone must register the "ffxivAndroid" tag.
		assertTrue(JPushInterface.getTags().contains("ffxivAndroid"));
		NotificationManager manager = (NotificationManager) Device.app()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// A push of type news must raise no notification.
		Device.app().sendBroadcast(push("{\"type\":\"news\",\"url\":\"http://localhost/news\"}"));
		// A condition that is already true idles the looper once, which delivers the broadcast.
		Device.waitFor(() -> true);
		assertEquals(0, shadowOf(manager).size());

		Device.app().sendBroadcast(push("{\"type\":\"gift\",\"url\":\"http://localhost/gift\"}"));
		Device.waitFor(() -> true);
		// Notification id 1 is the one posted for a gift push.
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("礼包", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("新礼包已发放", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's tap intent is ACTION_VIEW on the url from the push.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, opens.getAction());
		assertEquals("http://localhost/gift", opens.getDataString());
	}

	/**
	 * With the backend address hidden the first page fails; retry asks again and fails again. When
	 * a later page fails, retry asks for that page again.
	 */
	private static void failsThenRetries(Activity screen, View retry, IntConsumer setPage, IntSupplier page)
			throws Exception {
		assertTrue(Device.waitFor(() -> retry.getVisibility() == View.VISIBLE));
		assertEquals(screen.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		// Retry hides at once while the request is in flight.
		retry.performClick();
		assertEquals(View.GONE, retry.getVisibility());
		assertTrue(Device.waitFor(() -> retry.getVisibility() == View.VISIBLE));
		// Two toasts, one for each failed attempt.
		assertEquals(2, ShadowToast.shownToastCount());

		// Acting as if page 2 had been reached, retry must ask for page 2 again rather than
		// resetting to 0.
		setPage.accept(2);
		retry.performClick();
		assertEquals(2, page.getAsInt());
		assertTrue(Device.waitFor(() -> retry.getVisibility() == View.VISIBLE));
	}

	@Test
	public void strategiesShowRetryWhenTheBackendFails() throws Exception {
		RaidersActivity raiders = (RaidersActivity) Device.openHomeEntry(2);
		// The lambdas let the shared helper read and write this screen's page field.
		failsThenRetries(raiders, raiders.retryView, p -> raiders.page = p, () -> raiders.page);
	}

	@Test
	public void newsShowRetryWhenTheBackendFails() throws Exception {
		NewsActivity news = (NewsActivity) Device.openHomeEntry(3);
		failsThenRetries(news, news.retryView, p -> news.page = p, () -> news.page);
	}

	@Test
	public void aFailedFeedbackKeepsTheText() throws Exception {
		Device.openHomeEntry(4).findViewById(R.id.feedback).performClick();
		FeedBackActivity feedback = (FeedBackActivity) Device.next();
		EditText content = feedback.findViewById(R.id.content_et);
		content.setText("地图加载太慢");
		feedback.findViewById(R.id.perform).performClick();
		// The dialog shows as soon as send is tapped; waitFor then pumps until the request has
		// ended.
		assertTrue(feedback.loadingDialog.isShowing());
		assertTrue(Device.waitFor(() -> !feedback.loadingDialog.isShowing()));
		assertEquals(feedback.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		// The typed text survives the failure, so the user can send it again.
		assertEquals("地图加载太慢", content.getText().toString());
	}

	@Test
	public void checkUpdateFailsWithTheNetworkError() throws Exception {
		Activity about = Device.openHomeEntry(4);
		about.findViewById(R.id.version_update).performClick();
		// The update check is expected to end in exactly one net_error toast.
		assertTrue(Device.waitFor(() -> ShadowToast.shownToastCount() == 1));
		assertEquals(about.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
	}

	/** As a backend would answer the update check with an APK address. */
	private static AboutActiviy answerWithApk(String url) throws Exception {
		AboutActiviy about = (AboutActiviy) Device.openHomeEntry(4);
		// The task's hooks run directly on the test thread, skipping the background step, so the
		// url arrives as if the backend had returned it.
		CheckUpdateTask task = new CheckUpdateTask(about);
		task.onPreExecute();
		task.onPostExecute(url);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(about.getString(R.string.update_info), shadowOf(prompt).getMessage().toString());
		// Confirming the prompt starts the download.
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return about;
	}

	@Test
	public void anApkUrlIsDownloadedAndHandedToTheInstaller() throws Exception {
		// Port 0 lets the system pick a free loopback port, which is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ff14-2.0.apk", exchange -> {
			// A declared length of 20000 gives the download a known total, so progress can reach
			// 100.
			exchange.sendResponseHeaders(200, 20000);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(new byte[20000]);
			}
		});
		server.start();
		try {
			AboutActiviy about = answerWithApk("http://127.0.0.1:" + server.getAddress().getPort() + "/ff14-2.0.apk");
			assertTrue(Device.waitFor(() -> shadowOf(Device.app()).peekNextStartedActivity() != null));
			Intent install = shadowOf(Device.app()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The file lands in a folder named ff14, under the URL's last path segment.
			File apk = new File(install.getData().getPath());
			assertEquals("ff14", apk.getParentFile().getName());
			assertEquals("ff14-2.0.apk", apk.getName());
			assertEquals(20000, apk.length());
			assertEquals(100, about.progressDialog.getProgress());
			assertFalse(about.progressDialog.isShowing());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aFailedDownloadShowsTheErrorToast() throws Exception {
		// Port 1 on loopback is expected to refuse the connection, so the download fails.
		AboutActiviy about = answerWithApk("http://127.0.0.1:1/ff14-2.0.apk");
		assertTrue(Device.waitFor(() -> ShadowToast.shownToastCount() == 1));
		assertFalse(about.progressDialog.isShowing());
		// The download error uses error_net, a string resource other than net_error.
		assertEquals(about.getString(R.string.error_net), ShadowToast.getTextOfLatestToast());
	}
}
