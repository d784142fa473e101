package com.zallalio.agent;

import android.os.Process;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import com.zallalio.AgentCache;
import com.zallalio.net.Result;

/**
 *
 * 异常报告任务
 */



final class CrashReportTask implements Runnable {

    private CrashHandler handler;
    private final Throwable throwable;

    CrashReportTask(CrashHandler crashHandler, Throwable throwable) {
        this.handler = crashHandler;
        this.throwable = throwable;
    }

    @Override
    public final void run() {

        try {
            JSONObject json;
            // The handler's fields must be set before buildErrorJson, which reads them; one crash
            // at a time holds the handler while doing so.
            synchronized (handler) {
                handler.stackTrace = CrashHandler.stackTraceToString(throwable);
                handler.activity = DeviceUtils.getActivityName(handler.context);
                handler.time = DeviceUtils.getCurrentTime();
                handler.appKey = DeviceUtils.getAppKey(handler.context);
                handler.osVersion=DeviceUtils.getOsVersion(handler.context);

                json = handler.buildErrorJson(handler.context);
            }
            // The event is always cached before any upload is tried.
            AgentCache.cacheEvent(json, AgentCache.getAppKey());

            DeviceUtils.logMessage("MdsAgent", json.toString());
            // Uploads now only when the report policy is 1 and the network is reachable. Otherwise
            // the report is cached as errorLog.
            if (1 == DeviceUtils.getReportPolicy(handler.context) && DeviceUtils.hasInternetAccess(handler.context)) {

                // An empty trace skips the upload, and no errorLog entry is cached for it.
                if (!handler.stackTrace.equals("")) {
                    Result webResponse = HttpUtil.postCompressed(AgentConfig.serverUrl
                            + "/mds/sendErrorLog", DeviceUtils.encodeValues(json).toString());
                    DeviceUtils.logMessage("error log", webResponse.getMessage());

                    if (!webResponse.isSuccess()) {
                        AgentCache.cacheEvent("errorLog", json, handler.context);
                        DeviceUtils.logMessage("error", webResponse.getMessage());
                    }
                }
            } else {
                AgentCache.cacheEvent("errorLog", json, handler.context);

            }

            // Waits 5000 ms, then kills the process below. This is what ends the app after a
            // crash; an exception earlier in run skips the wait, not the kill.
            Thread.sleep(5000);

        } catch (IOException ex) {
            DeviceUtils.logException("warn", ex);
        } catch (JSONException ex) {
            DeviceUtils.logException("warn", ex);
        } catch (Exception ex) {
            DeviceUtils.logException("warn", ex);
        }
        Process.killProcess(Process.myPid());

    }

}
