package com.zallalio.agent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 帮助程序类
 * 执行异步存储SharedPreference值的技巧，不管版本。
 * 
 */

public class PrefsWriter {

	/**
	 * Opens one preferences file on a background thread; the put methods write to it once it is
	 * loaded.
	 */
	private final ExecutorService executor;
	private Future pendingTask;
	private final boolean useApply;

	public PrefsWriter() {

		executor = Executors.newSingleThreadExecutor();
		// apply() exists from API 9 (GINGERBREAD) on. Older versions fall back to the synchronous
		// commit().
		useApply = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD);
	}

	/**
	 * 异步执行SharedPreference打开操作。
	 * 
	 * @param context
	 *            上下文。
	 * @param name
	 *            首选项文件的名称。
	 * @param listener
	 *            监听器。
	 * @return 打开偏好操作的任务。
	 */
	public Future openPreferences(Context context, String name, PrefsListener listener) {

		Future task = null;
		Callable taskTemplate = new PreferencesLoader(context, name, listener);

		try {
			task = new FutureTask(taskTemplate);
			executor.execute((FutureTask) task);
			// The put methods read this task and return false while it is unset.
			pendingTask = task;
		} finally {
			// Shutdown runs right after queuing, so the queued load still runs but any later
			// openPreferences call on this instance is rejected. Open only once per instance.
			executor.shutdown();
		}

		return task;
	}

	/**
	 * 写入SharedPreference的int值。
	 * 
	 * @param key
	 *            键。
	 * @param value
	 *            值。
	 * @return true 成功,否则无效(无法存储值)。
	 */
	@SuppressWarnings("unchecked")
	public boolean putInt(String key, int value) {

		/*
		 * 偏好还没有打开。
		 */
		if (pendingTask == null) {
			return false;
		}

		/*
		 * 也可以有异常提交设置失败。
		 */
		try {

			// get() blocks until the file is loaded. Any failure in loading or writing makes this
			// return false. With apply, true does not mean the value is on disk yet.
			if (useApply) {
				((SharedPreferences) pendingTask.get()).edit().putInt(key, value).apply();
			} else {
				((SharedPreferences) pendingTask.get()).edit().putInt(key, value).commit();
			}

			return true;
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * 写入SharedPreference的long值。
	 * 
	 * @param key
	 *            键。
	 * @param value
	 *            值。
	 * @return true 成功,否则无效(无法存储值)。
	 */
	@SuppressWarnings("unchecked")
	public boolean putLong(String key, long value) {

		/*
		 * 偏好还没有打开。
		 */
		if (pendingTask == null) {
			return false;
		}

		/*
		 * 也可以有异常提交设置失败。
		 */
		try {

			// Same blocking and failure rules as putInt.
			if (useApply) {
				((SharedPreferences) pendingTask.get()).edit().putLong(key, value).apply();
			} else {
				((SharedPreferences) pendingTask.get()).edit().putLong(key, value).commit();
			}

			return true;
		} catch (Exception e) {
		}

		return false;
	}

	/**
	 * 写入SharedPreference的String值。
	 * 
	 * @param key
	 *            键。
	 * @param value
	 *            值。
	 * @return true 成功,否则无效(无法存储值)。
	 */
	@SuppressWarnings("unchecked")
	public boolean putString(String key, String value) {

		/*
		 * 偏好还没有打开。
		 */
		if (pendingTask == null) {
			return false;
		}

		/*
		 * 也可以有异常提交设置失败。
		 */
		try {

			// Same blocking and failure rules as putInt.
			if (useApply) {
				((SharedPreferences) pendingTask.get()).edit().putString(key, value).apply();
			} else {
				((SharedPreferences) pendingTask.get()).edit().putString(key, value).commit();
			}

			return true;
		} catch (Exception e) {
		}

		return false;
	}

}
