/*
 * Runnable that opens FFActivity from the LoadingActivity and then finishes the loading activity,
 * so Back does not return to it.
 */
package com.mirovik.ffxivassistant;

import android.content.Intent;

class StartMainRunnable implements Runnable {

    final private LoadingActivity activity;

    StartMainRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Intent intent = new Intent(activity, FFActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
