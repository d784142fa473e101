package com.zallalio;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.zallalio.agent.AgentConfig;
import com.zallalio.agent.DeviceUtils;
import com.zallalio.agent.EventJsonBuilder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The agent's cached values: static fields, the preferences behind getCachedValue, and the file of
 * events waiting to be sent, one JSON object {type: [event, ...]}.
 */
public class AgentCache {

	public static final String CACHE_FILE = "mds_agent_cache.json";

	public static String appKey = "";
	public static String channelId = "";
	public static String osVersion = "";
	public static String phoneNumber = "";
	public static String deviceId = "";
	public static boolean locationAllowed = false;
	public static final Map<String, Object> memoryCache = Collections.synchronizedMap(new HashMap<String, Object>());

	public static String getCachedValue(Context context, String key) {
		return context.getSharedPreferences(DeviceUtils.PREFS_FILE, Context.MODE_PRIVATE).getString(key, "-1");
	}

	public static void putCachedValue(Context context, String key, String value) {
		context.getSharedPreferences(DeviceUtils.PREFS_FILE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/**
	 * True when a version was cached before and differs from the running one; a first run is not
	 * an upgrade. The running version is cached.
	 */
	public static boolean isUpgradeUser(Context context) {
		String before = getCachedValue(context, "app_version");
		String now = DeviceUtils.getAppVersion(context);
		putCachedValue(context, "app_version", now);
		return !"-1".equals(before) && !before.equals(now);
	}

	public static BluetoothAdapter getBluetooth() {
		try {
			return BluetoothAdapter.getDefaultAdapter();
		} catch (Exception e) {
			return null;
		}
	}

	public static String fetch(Callable callable) {
		try {
			Object value = callable.call();
			return value == null ? "" : value.toString();
		} catch (Exception e) {
			DeviceUtils.logException("warn", e);
			return "";
		}
	}

	public static void saveClientData(Context context, JSONObject json) {
		save(context, "clientData", json);
	}

	public static void saveErrorLog(Context context, String trace) {
		save(context, "errorLog", EventJsonBuilder.buildCrashLogJson(trace, context));
	}

	static void save(Context context, String type, JSONObject json) {
		if (DeviceUtils.canReport(context)) {
			DeviceUtils.sendEvent(type, json, context);
		} else {
			cacheEvent(type, json, context);
		}
	}

	public static String getAppKey() {
		return appKey;
	}

	/**
	 * Keeps the report in memory only: the file cache gets it when its upload is not made or fails.
	 */
	public static void cacheEvent(JSONObject json, String key) {
		memoryCache.put("errorLog_" + key, json);
	}

	/**
	 * Appends the event to the cache file; an event that would take the file over
	 * AgentConfig.maxFileSize is dropped.
	 */
	public static void cacheEvent(String type, JSONObject json, Context context) {
		synchronized (AgentConfig.lock) {
			try {
				File file = new File(context.getFilesDir(), CACHE_FILE);
				JSONObject cache = read(file);
				JSONArray events = cache.optJSONArray(type);
				if (events == null) {
					events = new JSONArray();
					cache.put(type, events);
				}
				events.put(json);
				byte[] data = cache.toString().getBytes("UTF-8");
				if (data.length > AgentConfig.maxFileSize) {
					DeviceUtils.logMessage("warn", "cache full, event dropped");
					return;
				}
				FileOutputStream out = new FileOutputStream(file);
				try {
					out.write(data);
				} finally {
					out.close();
				}
			} catch (Exception e) {
				DeviceUtils.logException("warn", e);
			}
		}
	}

	/**
	 * Returns the cached events and empties the cache, or null when nothing is cached.
	 */
	static JSONObject takeCache(Context context) {
		synchronized (AgentConfig.lock) {
			try {
				File file = new File(context.getFilesDir(), CACHE_FILE);
				JSONObject cache = read(file);
				file.delete();
				return cache.length() == 0 ? null : cache;
			} catch (Exception e) {
				DeviceUtils.logException("warn", e);
				return null;
			}
		}
	}

	private static JSONObject read(File file) throws Exception {
		if (!file.exists()) {
			return new JSONObject();
		}
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(data);
		} finally {
			in.close();
		}
		return new JSONObject(new String(data, "UTF-8"));
	}
}
