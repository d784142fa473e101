package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the push service's entry point: no push server here. It keeps what the app
 * sets (builder, tags); pushes reach the app as broadcasts with the actions and extras below.
 */
public class JPushInterface {

	/** Broadcast actions. */
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.RICHPUSH_CALLBACK";

	/** Broadcast extras. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static final String TAG = "JPushInterface";

	private static boolean debug;

	private static BasicPushNotificationBuilder builder;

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
	public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder notificationBuilder) {
		builder = notificationBuilder;
	}

	/** Keeps the tags and answers the callback with code 0 (success). */
	public static void setTags(Context context, Set tagSet, TagAliasCallback callback) {
		Set<String> kept = new LinkedHashSet<String>();
		for (Object tag : tagSet) {
			kept.add(String.valueOf(tag));
		}
		tags = Collections.unmodifiableSet(kept);
		if (debug) {
			Log.d(TAG, "tags " + tags);
		}
		if (callback != null) {
			callback.gotResult(0, null, tags);
		}
	}

	/** The tags set last. */
	public static Set<String> getTags() {
		return tags;
	}
}
