/*
 * Runs the app end to end against a locally started analytics server and prints a text outline of
 * each screen instead of asserting. The agent is pointed at that server, then the splash, the home
 * grid and every home entry are opened in turn. Each screen gets a second of real time and a
 * second of looper time before its visible texts, pictures and list sizes are printed, along with
 * the latest toast.
 */
package com.mirovik.ffxivassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallalio.agent.AgentConfig;
import com.zallalio.server.AnalyticsServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example (not part of the test run): starts the app from its launcher under
 * Robolectric, with the stand-in analytics server, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port comes from the system property analytics.port; 0 takes any free port.
		AnalyticsServer server = new AnalyticsServer(Integer.getInteger("analytics.port", 0)).start();
		// Set before launch so the app's agent reports to this server.
		AgentConfig.serverUrl = server.url();
		Device.grantManifestPermissions();

		Activity splash = Device.launch();
		print(splash);
		Device.pass(Duration.ofSeconds(2));
		Activity home = Device.next();
		System.out.println("splash finished: " + splash.isFinishing());
		print(home);
		GridView grid = home.findViewById(R.id.home_gv);
		for (int i = 0; i < grid.getCount(); i++) {
			grid.performItemClick(null, i, i);
			Activity screen = Device.next();
			// The real sleep lets worker threads run; idling the looper afterwards delivers what
			// they posted.
			Thread.sleep(1000);
			Device.pass(Duration.ofSeconds(1));
			print(screen);
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		server.stop();
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView(), "  ");
	}

	/**
	 * Walks the view tree depth first, two more spaces per level, skipping invisible views
	 * together with their children. A picture is named by its resource entry when it was made from
	 * a resource id, otherwise by its content description.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + "text: " + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			System.out.println(indent + "picture: "
					+ (res > 0 ? view.getResources().getResourceEntryName(res) : view.getContentDescription()));
		}
		if (view instanceof AdapterView) {
			System.out.println(indent + "list of " + ((AdapterView<?>) view).getCount() + " entries");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
