/*
 * Opens a named SharedPreferences file in private mode as a Callable, so PrefsWriter can run it in
 * a FutureTask on its executor. It later casts the result of get() to SharedPreferences before
 * writing.
 */
package com.zallalio.agent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

final class PreferencesLoader implements Callable {
	private final PrefsListener listener;
	private final Context context;
	private final String prefsName;

	/**
	 * 创建一个新的PreferencesLoader实例。
	 * 
	 * @param ctx
	 *            上下文。
	 * @param name
	 *            要打开的首选项文件的名称。
	 * @param listener
	 *            监听器。
	 */
	public PreferencesLoader(Context ctx, String name, PrefsListener listener) {

		this.context = ctx;
		this.prefsName = name;
		this.listener = listener;
	}

	@Override
	public final Object call() {
		// MODE_PRIVATE limits the file to this app. The first open reads it from disk, which is
		// why this runs on an executor.
		SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return preferences;
	}
}
