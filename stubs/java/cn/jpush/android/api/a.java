package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for the obfuscated push service's default notification builder. */
public class a {

	/** Notification defaults: sound 1, vibrate 2, lights 4. */
	public int a;

	public a(Context context) {
	}
}
