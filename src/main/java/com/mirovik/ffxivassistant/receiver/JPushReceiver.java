/*
 * Handles broadcasts from the JPush SDK. The extras of each incoming intent are logged first.
 * Custom messages whose extra JSON has type gift and a url become a system notification that opens
 * that url, and the other handled actions are at most logged. init subscribes the device to the
 * ffxivAndroid tag, and TagAliasListener receives the result.
 */
package com.mirovik.ffxivassistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.mirovik.ffxivassistant.d.NotificationUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 极光推送接收类
 */
public class JPushReceiver extends BroadcastReceiver {
	private int state = 0;
	private int level = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Runs before anything else reads the bundle, and it also rewrites the bundle's alert
		// text.
		logBundle(context, bundle);
		String link = "";
		String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
		int bundleState = state;
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			try {
				JSONObject extra = new JSONObject(json);
				// getString throws if type or url is absent; the catch then leaves link empty, so
				// no notification is shown.
				if ("gift".equals(extra.getString("type"))) {
					link = extra.getString("url");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(link)) {
				// The fixed id 1 means each new gift message replaces the previous one; title and
				// message come from the push, with sound and vibration on.
				NotificationUtil.showSystemNotification(1, bundle.getString(JPushInterface.EXTRA_TITLE), bundle.getString(JPushInterface.EXTRA_MESSAGE), true, true, link);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(
				intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
		}
	}

	/**
	 * 初始化信息推送
	 * @fun init
	 * @param context 上下文
	 */
	public static void init(Context context) {
		final Set<String> set = new HashSet<String>();
		set.add("ffxivAndroid");
		// Pushes addressed to this tag reach the device, and the listener receives the outcome of
		// the request.
		JPushInterface.setTags(context, set, new TagAliasListener());
	}

	// 拼接所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification id is stored as an int, so it is read with getInt rather than
			// getString.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (JPushInterface.EXTRA_ALERT.equals(
					key)) {
				// Overwrites the alert in the bundle itself, not only in the log text, so the
				// logged value is the replacement.
				bundle.putString(JPushInterface.EXTRA_ALERT, "您有新的消息,请查看");
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * 记录推送信息
	 * @fun logBundle
	 * @param context 上下文
	 * @param bundle 信息包
	 */
	private void logBundle(Context context, Bundle bundle) {
		String logs = bundleToString(bundle);
		Log.i("jpush", logs);
	}

}
