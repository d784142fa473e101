/*
 * Shows notifications in two ways: showSystemNotification posts an Android notification whose tap
 * opens a url, while showJPushNotification only sets the default builder that JPush uses for the
 * notifications it shows afterwards. Both map the sound and vibrate flags to Notification default
 * bits in the same way, keep the lights bit in every case, and take their context from
 * AppInitializer.
 */
package com.mirovik.ffxivassistant.d;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mirovik.ffxivassistant.R;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

/**
 * @description 通知辅助类
 * @class NotificationUtil
 */
public class NotificationUtil {

	/**
	 * 显示信息通知
	 * @fun showNotification
	 */
	public static void showNotification() {
		// Turns on sound and vibration for the JPush notifications built after this call.
		showJPushNotification(true, true);
	}

	/**
	 * 显示信息提示
	 * @fun showSystemNotification
	 * @param id 信息Id
	 * @param title 信息标题
	 * @param subTitle 信息子标题
	 * @param sound 是否有声音
	 * @param vibrate 是否震动
	 * @param url 点击链接地址
	 */
	public static void showSystemNotification(int id, String title, String subTitle, boolean sound, boolean vibrate, String url) {
		Context mContext = AppInitializer.getInstance().getContext();
		// 获得NotificationManager引用
		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// 创建Notification对象
		Notification notification = new Notification(R.drawable.icon, subTitle,	System.currentTimeMillis());
		// 设置声音和震动
		if (sound && vibrate) {
			// DEFAULT_ALL already includes sound, vibration and lights.
			notification.defaults = Notification.DEFAULT_ALL;
		} else if (sound) {
			notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		} else if (vibrate) {
			notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		} else {
			notification.defaults = Notification.DEFAULT_LIGHTS;
		}
		// Assigning replaces any earlier flags, so the notification is cleared once it is tapped.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent();
		// A tap fires a view intent for the given url, so the system picks an app that handles
		// that address.
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(url));
		
		// With request code 0 and FLAG_ONE_SHOT, the pending intent can be sent only once.
		notification.setLatestEventInfo(mContext, title, subTitle,
				PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT));
		// A later call with the same id replaces this notification instead of adding another one.
		notificationManager.notify(id, notification);
	}
	
	/**
	 * 显示信息提示(极光推送提供的接口)
	 * @fun showJPushNotification
	 * @param sound 是否有声音
	 * @param vibrate 是否震动
	 */
	public static void showJPushNotification(boolean sound, boolean vibrate) {
		Context mContext = AppInitializer.getInstance().getContext();
		BasicPushNotificationBuilder builderInfo = new BasicPushNotificationBuilder(mContext);
		// 声音(1)、震动(2)、灯光(4)的组合
		if (sound && vibrate) {
			builderInfo.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		} else if (sound) {
			builderInfo.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		} else if (vibrate) {
			builderInfo.notificationDefaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		} else {
			builderInfo.notificationDefaults = Notification.DEFAULT_LIGHTS;
		}
		// Only the default builder changes; this call shows nothing by itself.
		JPushInterface.setDefaultPushNotificationBuilder(builderInfo);
	}
}
