/*
 * Fills a caller-supplied JSONObject with device, app, network, storage and location values,
 * caches the result through AgentCache and then signals completion. The caller shares the params
 * object and the flags array: run writes into params, sets flags[0] under the array's lock and
 * calls notify, so a thread waiting on flags can read params afterwards. Any exception in
 * collection is logged, and the signal is still sent.
 */
package com.zallalio;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zallalio.agent.DeviceUtils;
import com.zallalio.net.Counters;
import com.zallalio.net.Pair;

import java.util.Locale;

import org.json.JSONObject;

final class DeviceInfoCollector implements Runnable {

    private final Context context;
    private final JSONObject params;
    private final boolean[] flags;

    DeviceInfoCollector(Context context, JSONObject params, boolean flags[]) {
        this.context = context;
        this.params = params;
        this.flags = flags;
    }

    @SuppressWarnings("deprecation")
	@Override
	public final void run() {
		try {
			WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics displayMetrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
			// Both stay null if either lookup throws SecurityException; later steps test them
			// before use.
			TelephonyManager telephonyManager = null;
			LocationManager locationManager = null;
			try {
				telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			} catch (SecurityException e) {
				DeviceUtils.logMessage("promission", e.toString());
			}

			params.put("isupgrade_user", AgentCache.isUpgradeUser(context));
			params.put("os_version", DeviceUtils.getOsVersion(context));
			params.put("platform", "android");
			params.put("language", Locale.getDefault().getLanguage());

			// phonetype and imsi are added only when the telephony service was obtained.
			if (telephonyManager != null) {
				params.put("phonetype", telephonyManager.getPhoneType());
				params.put("imsi", telephonyManager.getSubscriberId());
			}
			params.put("device_id", DeviceUtils.getDeviceIdentifier(context));

			params.put("app_key", DeviceUtils.getAppKey(context));
			params.put("resolution", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
			params.put("is_mobile_device", true);

			// getNetworkType returns null on a SecurityException; that case is stored as an empty
			// string.
			params.put("network_type", DeviceUtils.getNetworkType(context) != null ? DeviceUtils.getNetworkType(context) : "");
			params.put("time", DeviceUtils.getCurrentTime());
			params.put("app_version", DeviceUtils.getAppVersion(context));
			Counters mCellInfo = DeviceUtils.getCellInfo(context);
			// The three cell fields become strings, or empty strings when no cell info object was
			// returned.
			params.put("mccmnc", mCellInfo != null ? "" + mCellInfo.mccmnc : "");
			params.put("cellid", mCellInfo != null ? "" + mCellInfo.cellId : "");
			params.put("lac", mCellInfo != null ? "" + mCellInfo.lac : "");
			params.put("module_name", Build.PRODUCT);
			params.put("device_name", Build.MANUFACTURER + " " + Build.MODEL);

			params.put("have_bluetooth", AgentCache.getBluetooth() != null);
			params.put("have_wifi", DeviceUtils.isWifiConnected(context));
			params.put("have_gps", locationManager != null);
			params.put("have_gravity", DeviceUtils.hasGravitySensor(context));
			params.put("wifi_mac", DeviceUtils.getWifiMacAddress(context));

			params.put("avaliablememory", DeviceUtils.getAvailableMemory(context));
			params.put("cpuinfo", DeviceUtils.getCpuAbi());
			params.put("sdcardsize", DeviceUtils.getSdcardSize());
			params.put("rom", DeviceUtils.getTotalRomSize());
			params.put("ram", DeviceUtils.getTotalMemory());
			params.put("manufacturer", Build.MANUFACTURER);
			params.put("channel_id", DeviceUtils.getChannelId(context));
			// A cached "isnew" of "-1" marks the first collection: it is set to "1" and isnew is
			// true. Both other branches give false.
			if (("-1").equals(AgentCache.getCachedValue(context, "isnew"))) {
				AgentCache.putCachedValue(context, "isnew", "1");
				params.put("isnew", true);
			} else if (!("-1").equals(AgentCache.getCachedValue(context, "device_id"))) {
				params.put("isnew", false);
			} else {
				params.put("isnew", false);
			}
			// Stores "1" on every run, so only one run sees "-1".
			AgentCache.putCachedValue(context, "isnew", "1");
			try{
				Pair p = DeviceUtils.getLocation(context,AgentCache.locationAllowed);
				params.put("latitude", p.first);
				params.put("longitude", p.second);
			} catch (SecurityException e) {
				DeviceUtils.logMessage("warn", e.toString());
				DeviceUtils.reportError(context, e);
			}
			// Caches the filled object before logging an URL-encoded copy of it.
			AgentCache.saveClientData(context, params);
			DeviceUtils.logMessage("clientData---------->", DeviceUtils.encodeValues(params).toString());
		} catch (Exception e) {
			DeviceUtils.logException("warn", e);
		}

		// Runs after the outer try, so a waiting thread is released even when collection failed.
		synchronized (flags) {
			try {
				flags[0] = true;
			} finally {
				flags.notify();
			}
		}
	}
}
