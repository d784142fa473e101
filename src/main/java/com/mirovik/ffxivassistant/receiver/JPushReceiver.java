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
		logBundle(context, bundle);
		String link = "";
		String json = bundle.getString(JPushInterface.u);
		int bundleState = state;
		if (JPushInterface.a_3.equals(intent.getAction())) {
		} else if (JPushInterface.e.equals(intent.getAction())) {
			try {
				JSONObject extra = new JSONObject(json);
				if ("gift".equals(extra.getString("type"))) {
					link = extra.getString("url");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(link)) {
				NotificationUtil.showSystemNotification(1, bundle.getString(JPushInterface.t), bundle.getString(JPushInterface.r), true, true, link);
			}
		} else if (JPushInterface.f.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
		} else if (JPushInterface.g.equals(intent.getAction())) {
		} else if (JPushInterface.C.equals(
				intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.u));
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
		JPushInterface.a(context, set, new TagAliasListener());
	}

	// 拼接所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.v_2)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (JPushInterface.q.equals(
					key)) {
				bundle.putString(JPushInterface.q, "您有新的消息,请查看");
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
