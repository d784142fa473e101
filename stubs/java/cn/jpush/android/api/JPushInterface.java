package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the obfuscated push service's entry point: no push server here. It keeps what the app
 * sets (builder, tags); pushes reach the app as broadcasts with the actions and extras below.
 */
public class JPushInterface {

	/** Broadcast actions. */
	public static final String a_3 = "cn.jpush.android.intent.REGISTRATION";
	public static final String e = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String f = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String C = "cn.jpush.android.intent.RICHPUSH_CALLBACK";

	/** Broadcast extras. */
	public static final String u = "cn.jpush.android.EXTRA";
	public static final String t = "cn.jpush.android.TITLE";
	public static final String r = "cn.jpush.android.MESSAGE";
	public static final String v_2 = "cn.jpush.android.NOTIFICATION_ID";
	public static final String q = "cn.jpush.android.ALERT";

	private static final String TAG = "JPushInterface";

	private static boolean debug;

	private static a builder;

	private static Set<String> tags = Collections.emptySet();

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void init(Context context) {
		if (debug) {
			Log.d(TAG, "init " + context.getPackageName());
		}
	}

	/** Keeps the default notification builder. */
	public static void a(a notificationBuilder) {
		builder = notificationBuilder;
	}

	/** Keeps the tags and answers the callback with code 0 (success). */
	public static void a(Context context, Set tagSet, f callback) {
		Set<String> kept = new LinkedHashSet<String>();
		for (Object tag : tagSet) {
			kept.add(String.valueOf(tag));
		}
		tags = Collections.unmodifiableSet(kept);
		if (debug) {
			Log.d(TAG, "tags " + tags);
		}
		if (callback != null) {
			callback.a(0, null, tags);
		}
	}

	/** The tags set last. */
	public static Set<String> getTags() {
		return tags;
	}
}
