/*
 * Runs as a task on ThreadPoolHelper and posts the whole report in one call to
 * HttpUtil.postCompressed. On failure, each event goes back one at a time, under its own type, to
 * AgentCache.cacheEvent, so the file size limit applies to each event separately.
 */
package com.zallalio.report;

import android.content.Context;

import com.zallalio.AgentCache;
import com.zallalio.agent.AgentConfig;
import com.zallalio.agent.DeviceUtils;
import com.zallalio.agent.HttpUtil;
import com.zallalio.net.Result;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a report {type: [event, ...]} to the server; when that fails, caches its events again.
 */
public class ReportRequest implements Runnable {

	public static final String PATH = "/mds/sendEventLog";

	private final Context context;
	private final JSONObject json;

	public ReportRequest(Context context, JSONObject json) {
		this.context = context;
		this.json = json;
	}

	@Override
	public void run() {
		Result result = HttpUtil.postCompressed(AgentConfig.serverUrl + PATH, json.toString());
		if (result != null && result.isSuccess()) {
			return;
		}
		// A null result also counts as a failure and is logged as "no result".
		DeviceUtils.logMessage("error", result == null ? "no result" : result.getMessage());
		Iterator<String> types = json.keys();
		while (types.hasNext()) {
			String type = types.next();
			JSONArray events = json.optJSONArray(type);
			// A type whose value is not an array is skipped.
			for (int i = 0; events != null && i < events.length(); i++) {
				AgentCache.cacheEvent(type, events.optJSONObject(i), context);
			}
		}
	}
}
