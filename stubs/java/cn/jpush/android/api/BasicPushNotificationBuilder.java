package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the push service's default notification builder. */
public class BasicPushNotificationBuilder {

	/** Notification defaults: sound 1, vibrate 2, lights 4. */
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
