/*
 * Splash screen that initializes MdsAgent and JPushReceiver, then posts StartMainRunnable on a
 * main-thread Handler to run delayMillis (two seconds) later.
 */
package com.mirovik.ffxivassistant;

import android.os.Bundle;
import android.os.Handler;

import com.zallalio.MdsAgent;
import com.mirovik.ffxivassistant.receiver.JPushReceiver;

public class LoadingActivity extends BaseActivity {

    private final int delayMillis = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        MdsAgent.init(this);
        JPushReceiver.init(this);
        Handler handler = new Handler();
        handler.postDelayed(new StartMainRunnable(this), delayMillis);
    }
}
