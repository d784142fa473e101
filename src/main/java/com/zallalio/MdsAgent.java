package com.zallalio;

import android.content.Context;

import com.zallalio.agent.AgentConfig;
import com.zallalio.agent.CrashHandler;
import com.zallalio.agent.DeviceUtils;
import com.zallalio.agent.EventJsonBuilder;
import com.zallalio.agent.ThreadPoolHelper;
import com.zallalio.net.ClientInfo;
import com.zallalio.report.ReportRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The agent's entry: init at launch, onResume and onPause for each screen, onEvent for a custom event.
 */
public class MdsAgent {

	private static String activity = "";
	private static String startTime = "";
	private static long startMillis;

	/**
	 * Installs the crash handler, then loads the config and collects the client data on the agent's
	 * single worker thread, in that order; nothing waits for them.
	 */
	public static void init(Context context) {
		CrashHandler handler = CrashHandler.getInstance();
		handler.setContext(context);
		Thread.setDefaultUncaughtExceptionHandler(handler);
		ThreadPoolHelper.execute(new ConfigUpdateTask(context));
		ThreadPoolHelper.execute(new DeviceInfoCollector(context, new JSONObject(), new boolean[1]));
	}

	/**
	 * Notes the screen and its start; a crash report names this screen. Sends the cached events
	 * when reporting is possible.
	 */
	public static void onResume(Context context) {
		activity = DeviceUtils.getActivityName(context);
		startTime = DeviceUtils.getCurrentTime();
		startMillis = System.currentTimeMillis();
		CrashHandler.getInstance().setContext(context);
		if (DeviceUtils.canReport(context)) {
			JSONObject cached = AgentCache.takeCache(context);
			if (cached != null) {
				ThreadPoolHelper.execute(new ReportRequest(context, cached));
			}
		}
	}

	public static void onEvent(Context context, String eventId) {
		ClientInfo info = new ClientInfo();
		info.setTime(DeviceUtils.getCurrentTime());
		info.setAppVersion(DeviceUtils.getAppVersion(context));
		info.setEventId(eventId);
		info.setAppKey(DeviceUtils.getAppKey(context));
		info.setActivity(DeviceUtils.getActivityName(context));
		info.setUserId(AgentConfig.userId);
		AgentCache.save(context, "eventInfo", EventJsonBuilder.buildCustomLogJson(info));
	}

	/**
	 * The usage record of the screen noted by onResume; duration in milliseconds.
	 */
	public static void onPause(Context context) {
		JSONObject json = new JSONObject();
		try {
			json.put("activity", activity);
			json.put("start_time", startTime);
			json.put("end_time", DeviceUtils.getCurrentTime());
			json.put("duration", System.currentTimeMillis() - startMillis);
			json.put("app_key", DeviceUtils.getAppKey(context));
			json.put("app_version", DeviceUtils.getAppVersion(context));
		} catch (JSONException e) {
			DeviceUtils.logException("warn", e);
		}
		AgentCache.save(context, "activityInfo", json);
	}
}
