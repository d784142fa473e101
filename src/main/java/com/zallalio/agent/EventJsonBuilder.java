/*
 * Builds the JSON bodies for custom-event and crash reports. Custom events are copied from a
 * ClientInfo, and crash entries combine an error message with app key, activity name, time, OS
 * version and device id read through DeviceUtils.
 */
package com.zallalio.agent;

import android.content.Context;

import com.zallalio.net.ClientInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonBuilder {
	/**
	 * Copies ClientInfo values into fixed keys. label is added only when it is not null.
	 * A JSON error is logged and the partly filled object is returned.
	 */
	public static JSONObject buildCustomLogJson(ClientInfo info) {
		JSONObject categoryJson = new JSONObject();
		try {
			categoryJson.put("time", info.getTime());
			categoryJson.put("app_version", info.getAppVersion());
			categoryJson.put("event_id", info.getEventId());
			categoryJson.put("app_key", info.getAppKey());
			categoryJson.put("activity", info.getActivity());

			if (info.getLabel() != null) {
				categoryJson.put("label", info.getLabel());
			}
			categoryJson.put("acc", info.getUserId());
		} catch (JSONException e) {
			DeviceUtils.logMessage("MdsAgent", "json error in emitCustomLogReport");
		}
		return categoryJson;
	}

	/**
	 * Throws NullPointerException for a null context instead of returning an object. When
	 * getOsVersion returns null, org.json drops the "os_version" key rather than storing a null. A
	 * JSON error is logged and reported, and the partly filled object is returned.
	 */
	public static JSONObject buildCrashLogJson(String errorMsg, Context context) {
		if (context == null) {
			throw new NullPointerException("context对象为空，无法读取数据");
		}
		String activityName = DeviceUtils.getActivityName(context);
		String timeString = DeviceUtils.getCurrentTime();
		String appKey = DeviceUtils.getAppKey(context);
		String osVersion = DeviceUtils.getOsVersion(context);
		JSONObject jsonInfo = new JSONObject();

		try {
			jsonInfo.put("stack_trace", errorMsg);
			jsonInfo.put("time", timeString);
			jsonInfo.put("activity", activityName);
			jsonInfo.put("app_key", appKey);
			jsonInfo.put("os_version", osVersion);
			jsonInfo.put("device_id", DeviceUtils.getDeviceIdentifier(context));
		} catch (JSONException e) {
			DeviceUtils.logException("AssemBjsoin", e);
			DeviceUtils.reportError(context, e);
		}
		return jsonInfo;
	}
}
