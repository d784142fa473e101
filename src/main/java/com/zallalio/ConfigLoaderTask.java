/*
 * Loads the CustomVariables instance for the stored context, then sets flags[0] and wakes one
 * thread waiting on that array, so a caller can block until loading ends.
 */
package com.zallalio;

import android.content.Context;

import com.zallalio.net.CustomVariables;

final class ConfigLoaderTask implements Runnable {

    private final Context context;
    private final boolean[] flags;

    ConfigLoaderTask(Context context, boolean flags[]) {
        this.context = context;
        this.flags = flags;
    }

    @Override
    public final void run() {
    	CustomVariables.getInstance(context);

        synchronized (flags) {
            try {
                flags[0] = true;
            } finally {
                flags.notify();
            }
        }
    }
}
