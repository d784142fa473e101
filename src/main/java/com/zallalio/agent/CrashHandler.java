/*
 * A single shared uncaught-exception handler that turns a crash into a JSON error report. On a
 * crash it starts a CrashReportTask on a new thread. That task fills the package-private fields
 * below, using the context given through setContext, and then calls buildErrorJson to read them
 * back into the report.
 */
package com.zallalio.agent;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  mds 异常捕捉
 *
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;

    /**
     * Written by CrashReportTask under a lock on this handler just before buildErrorJson reads it;
     * the same holds for the fields below.
     */
    Object stackTrace;

    Context context;

    String activity;

    String time;

    String appKey;

    String osVersion;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new CrashHandler();
            return instance;
        }
    }

    /**
     * Prints the full trace, including causes, into a StringWriter; closing the PrintWriter
     * flushes it before the text is read.
     */
    static String stackTraceToString(Throwable throwable) throws IOException {
        Writer writer = new StringWriter();
        PrintWriter printWriter = null;
        try {
            printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
        } finally {
            if (printWriter != null) {
                printWriter.flush();
                printWriter.close();
            }
        }
        try {
            return writer.toString();
        } finally {
            writer.close();
        }
    }

    /**
     * app_version and device_id come from the context argument, while every other key comes from
     * the handler's fields.
     */
    final JSONObject buildErrorJson(Context context) {

        JSONObject json = new JSONObject();

        try {
            json.put("stacktrace", stackTrace);
            json.put("time", time);
            json.put("app_version", DeviceUtils.getAppVersion(context));
            json.put("activity", activity);
            json.put("app_key", appKey);
            json.put("os_version",osVersion);

            String device_id = DeviceUtils.getDeviceIdentifier(context);
            json.put("device_id", device_id);
            // For example "Acme X1"; a null manufacturer gives an empty name even when the model
            // is set.
            String deviceName = Build.MANUFACTURER == null ? ""
                    : Build.MANUFACTURER + " " + (Build.MODEL == null ? "" : Build.MODEL);
            json.put("device_name", deviceName);

        } catch (JSONException e) {
            // The object is still returned, holding only the keys put before the failure.
            DeviceUtils.logException("warn", e);
        }
        return json;

    }

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void uncaughtException(Thread thread, final Throwable throwable) {

        // Runs off the crashing thread; the task ends by killing the process.
        CrashReportTask task = new CrashReportTask(this, throwable);

        new Thread(task).start();
    }

}
