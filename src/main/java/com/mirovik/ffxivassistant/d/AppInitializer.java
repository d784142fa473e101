/*
 * A single eagerly created instance holds the Context passed to init. getContext returns null
 * until init has been called, and a later init replaces the stored value.
 */
package com.mirovik.ffxivassistant.d;

import android.content.Context;

/**
 * @description 保存应用上下文
 * @class AppInitializer
 */
public class AppInitializer {

    private static final AppInitializer instance = new AppInitializer();

    private Context context;

    public static AppInitializer getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
