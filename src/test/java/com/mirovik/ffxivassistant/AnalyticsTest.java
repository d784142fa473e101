/*
 * Drives the app through Robolectric while the agent reports to an AnalyticsServer, then checks
 * what reached the server or the cache file. start points AgentConfig.serverUrl at the server.
 * stop waits for the agent's worker, stops the server and restores the statics that tests change.
 * Reports are matched by path and by a value they contain, and the cache file is read as text.
 */
package com.mirovik.ffxivassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.widget.GridView;

import com.zallalio.AgentCache;
import com.zallalio.agent.AgentConfig;
import com.zallalio.agent.CrashHandler;
import com.zallalio.agent.DeviceUtils;
import com.zallalio.agent.ThreadPoolHelper;
import com.zallalio.report.ReportRequest;
import com.zallalio.server.AnalyticsServer;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** The analytics agent as the app drives it, reporting to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	private static final String GUIDES = GuideActivity.class.getName();

	/**
	 * Saved so stop can restore them, since tests overwrite these statics and MdsAgent.init
	 * replaces the default handler.
	 */
	private final String url = AgentConfig.serverUrl;
	private final int maxFileSize = AgentConfig.maxFileSize;
	private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
	private AnalyticsServer server;

	@Before
	public void start() throws Exception {
		// Port 0 lets the server take any free port, and its url then becomes the agent's target.
		server = new AnalyticsServer(0).start();
		AgentConfig.serverUrl = server.url();
		Device.grantManifestPermissions();
	}

	@After
	public void stop() throws Exception {
		// Drained first so that tasks queued during the test finish before the server stops and
		// the statics are restored.
		drain();
		server.stop();
		AgentConfig.serverUrl = url;
		AgentConfig.maxFileSize = maxFileSize;
		Thread.setDefaultUncaughtExceptionHandler(handler);
	}

	/** Waits until the agent's single worker has run all it was given. */
	private static void drain() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// Queued behind every earlier task, so its countdown means they have all run; this holds
		// only because the worker runs tasks in order.
		ThreadPoolHelper.execute(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	/** The first event of the type whose key has the value, in a report on the event path. */
	private JSONObject event(String type, String key, String value) throws Exception {
		// A report can contain the value yet lack it under this type and key, so the loop keeps
		// awaiting reports until await returns null.
		for (AnalyticsServer.Report r; (r = server.await(ReportRequest.PATH, value, 5000)) != null; ) {
			JSONArray events = new JSONObject(r.body).optJSONArray(type);
			for (int i = 0; events != null && i < events.length(); i++) {
				if (value.equals(events.getJSONObject(i).optString(key))) {
					return events.getJSONObject(i);
				}
			}
		}
		return null;
	}

	/** Launches the app, opens the guide grid from the home grid and returns its intent. */
	private static Intent guidesIntent() throws Exception {
		((GridView) Device.home().findViewById(R.id.home_gv)).performItemClick(null, 0, 0);
		return shadowOf(Device.app()).getNextStartedActivity();
	}

	private static File cacheFile() {
		return new File(Device.app().getFilesDir(), AgentCache.CACHE_FILE);
	}

	private static String cached() throws Exception {
		// An empty string stands for no file, as after takeCache has deleted it.
		return cacheFile().exists() ? new String(Files.readAllBytes(cacheFile().toPath()), "UTF-8") : "";
	}

	@Test
	public void launchSendsTheClientDataAndInstallsTheCrashHandler() throws Exception {
		Device.launch();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		JSONObject client = event("clientData", "channel_id", "official");
		assertNotNull(client);
		assertFalse(client.getString("device_id").isEmpty());
		assertEquals("1.2", client.getString("app_version"));
		// Width x height, each a positive number with no leading zero.
		assertTrue(client.getString("resolution").matches("[1-9][0-9]*x[1-9][0-9]*"));
		assertTrue(client.getBoolean("isnew"));
	}

	@Test
	public void leavingAScreenSendsItsUsageRecord() throws Exception {
		// setup takes the guide screen through create, start and resume, and pause then ends it.
		Robolectric.buildActivity(GuideActivity.class, guidesIntent()).setup().pause();
		JSONObject usage = event("activityInfo", "activity", GUIDES);
		assertNotNull(usage);
		assertTrue(usage.getLong("duration") >= 0);
	}

	@Test
	public void tappingAGuideSendsItsEvent() throws Exception {
		GridView grid = Device.build(guidesIntent()).findViewById(R.id.guide_gv);
		grid.performItemClick(null, 0, 0);
		JSONObject tap = event("eventInfo", "event_id", "adventure");
		assertNotNull(tap);
		assertEquals(GUIDES, tap.getString("activity"));
	}

	@Test
	public void anUncaughtExceptionIsReportedWithItsStackTrace() throws Exception {
		Device.launch();
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("analytics-crash");
		});
		thread.start();
		thread.join();
		// Crash reports go to their own path, not to ReportRequest.PATH.
		AnalyticsServer.Report report = server.await("/mds/sendErrorLog", "java.lang.IllegalStateException", 5000);
		assertNotNull(report);
		assertTrue(report.body.contains("analytics-crash"));
	}

	@Test
	public void aCrashWhoseReportFailsStillEndsTheApp() throws Exception {
		Device.launch();
		// An unusable URL makes the crash report fail, yet the process must still be killed.
		AgentConfig.serverUrl = "not an address";
		Thread thread = new Thread(() -> {
			throw new IllegalStateException("analytics-crash");
		});
		thread.start();
		thread.join();
		assertTrue(Device.waitFor(() -> ShadowProcess.wasKilled(Process.myPid())));
	}

	@Test
	public void theClientDataKeepsAFixThatALaterProviderLacks() throws Exception {
		shadowOf(Device.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = Device.app().getSystemService(LocationManager.class);
		List<String> providers = locations.getAllProviders();
		Location fix = new Location(providers.get(0));
		fix.setLatitude(31.5);
		fix.setLongitude(121.25);
		shadowOf(locations).setLastKnownLocation(providers.get(0), fix);
		// This is a static flag, so it is reset in finally, where a failed assertion cannot skip
		// the reset.
		AgentCache.locationAllowed = true;
		try {
			Device.launch();
			JSONObject client = event("clientData", "channel_id", "official");
			assertEquals("31.5", client.getString("latitude"));
			assertEquals("121.25", client.getString("longitude"));
		} finally {
			AgentCache.locationAllowed = false;
		}
	}

	@Test
	public void aStoredReportPolicyOtherThanOneKeepsReportsInTheCache() throws Exception {
		// Stores a policy of 0 under this key. Launching and draining then let the worker run,
		// after which the client data must be in the cache file with no matching report within
		// 300.
		Device.app().getSharedPreferences(DeviceUtils.PREFS_FILE, Context.MODE_PRIVATE).edit()
				.putInt("mds_local_report_policy", 0).commit();
		Device.launch();
		drain();
		assertTrue(cached().contains("\"clientData\""));
		assertNull(server.await(ReportRequest.PATH, "official", 300));
	}

	@Test
	public void offlineTheRecordIsCachedAndSentOnTheNextResume() throws Exception {
		ConnectivityManager network = Device.app().getSystemService(ConnectivityManager.class);
		NetworkInfo online = network.getActiveNetworkInfo();
		Intent intent = guidesIntent();
		// Draining while still online lets the launch's client data go out first, so only the
		// screen's record meets the missing network.
		drain();
		// With no active network, the usage record written on pause goes to the cache file and is
		// not posted.
		shadowOf(network).setActiveNetworkInfo(null);
		ActivityController<GuideActivity> guides = Robolectric.buildActivity(GuideActivity.class, intent).setup().pause();
		assertTrue(cached().contains(GUIDES));
		assertNull(server.await(ReportRequest.PATH, GUIDES, 300));

		shadowOf(network).setActiveNetworkInfo(online);
		// With the network back, resume takes the cache, posting it and deleting the file, so
		// cached() returns an empty string.
		guides.resume();
		assertNotNull(event("activityInfo", "activity", GUIDES));
		assertEquals("", cached());
	}

	@Test
	public void aReportTheServerDoesNotTakeIsCachedAgain() throws Exception {
		// Binds a free port and closes it when the block ends, so the URL points at a port with
		// nothing listening and the upload fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			AgentConfig.serverUrl = "http://127.0.0.1:" + closed.getLocalPort();
		}
		Device.launch();
		drain();
		// ReportRequest has put the failed client data back into the cache file.
		assertTrue(cached().contains("\"clientData\""));
		assertTrue(cached().contains("official"));
	}

	@Test
	public void anEventThatWouldOverfillTheCacheIsDropped() throws Exception {
		ConnectivityManager network = Device.app().getSystemService(ConnectivityManager.class);
		Intent intent = guidesIntent();
		drain();
		shadowOf(network).setActiveNetworkInfo(null);
		ActivityController<GuideActivity> guides = Robolectric.buildActivity(GuideActivity.class, intent).setup().pause();
		String first = cached();
		assertTrue(first.contains(GUIDES));
		// Set to 10 more than the file's current length, so the next usage record cannot fit.
		AgentConfig.maxFileSize = first.length() + 10;
		// The device is still offline, so resume sends nothing and the record made on pause is
		// dropped, leaving the file unchanged.
		guides.resume().pause();
		assertEquals(first, cached());
	}
}
