/*
 * Loads the CustomVariables instance for the stored context, with no signal to any waiting thread.
 */
package com.zallalio;

import android.content.Context;

import com.zallalio.net.CustomVariables;

final class ConfigUpdateTask implements Runnable {

    private final Context context;

    ConfigUpdateTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
    	CustomVariables.getInstance(context);
    }
}
