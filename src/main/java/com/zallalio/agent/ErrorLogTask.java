/*
 * Renders a throwable's stack trace as text and passes it to AgentCache.saveErrorLog with the
 * given context, as a Runnable for a background thread. Any failure is logged as a warning and not
 * rethrown.
 */
package com.zallalio.agent;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import com.zallalio.AgentCache;

final class ErrorLogTask implements Runnable {

    private final Throwable throwable;
    private final Context context;

    ErrorLogTask(Throwable throwable, Context ctx) {
        this.throwable = throwable;
        this.context = ctx;
    }

    @Override
    public final void run() {

        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
        try {
            PrintStream printStream = new PrintStream(arrayOutputStream);
            throwable.printStackTrace(printStream);
            // The bytes are decoded with the platform default charset, the same one PrintStream
            // used to encode them.
            AgentCache.saveErrorLog(context, new String(arrayOutputStream.toByteArray()));
        } catch (Exception e) {
            DeviceUtils.logMessage("warn", e.getMessage());
        } finally {

            try {
                // The stream is closed whether or not saving succeeded.
                arrayOutputStream.close();
            } catch (IOException e1) {
                // Ignore
            }
        }
    }
}
