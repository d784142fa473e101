package com.mirovik.ffxivassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.GridView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the device under Robolectric: grants what the manifest asks for, starts the app from its
 * launcher intent, and builds each activity the app starts.
 */
final class Device {

	private Device() {
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Install-time permissions, granted as a device does for this target SDK. */
	static void grantManifestPermissions() throws Exception {
		PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(),
				PackageManager.GET_PERMISSIONS);
		shadowOf(app()).grantPermissions(info.requestedPermissions);
	}

	/** Starts the app as its launcher does. */
	static Activity launch() throws Exception {
		Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return build(intent);
	}

	/** Builds the activity that the app asked to start last, or null. */
	static Activity next() throws Exception {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		return intent == null ? null : build(intent);
	}

	/** Starts the app and lets the splash open the home grid. */
	static Activity home() throws Exception {
		launch();
		pass(Duration.ofSeconds(2));
		return next();
	}

	/** Taps an entry of the home grid and builds the screen it opens. */
	static Activity openHomeEntry(int position) throws Exception {
		GridView grid = home().findViewById(R.id.home_gv);
		grid.performItemClick(null, position, position);
		return next();
	}

	@SuppressWarnings("unchecked")
	static Activity build(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
				intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void pass(Duration time) {
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
