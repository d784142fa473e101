/*
 * Sets up the whole process. The native library loads when the class loads. onCreate then
 * initializes the app helpers, JPush with debug logging off, a notification and the image loader.
 * Last, it fills the AesCrypto key and IV from the native getApi call.
 */
package com.mirovik.ffxivassistant;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.mirovik.ffxivassistant.d.AesCrypto;
import com.mirovik.ffxivassistant.d.AppInitializer;
import com.mirovik.ffxivassistant.d.NotificationUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class FFMainApp extends Application {

	public native static String getApi(int[] str);

	public static final String imageCacheDir = Environment
			.getExternalStorageDirectory().getPath() + File.separator + "FF14/Image";

	static {
		// Runs when the class is first initialized, before onCreate, so getApi is linked by the
		// time initApiKeys calls it.
		System.loadLibrary("ff14");
	}

	private void initApiKeys() {
		// placeholder codes
		AesCrypto.key = getApi(new int[] { 0 });
		AesCrypto.iv = getApi(new int[] { 0 });
	}

	public void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				imageCacheDir);
		// Images are saved under MD5-hashed file names in a disk cache with no size limit. Only
		// one size of each image is kept in memory, and queued loads run newest-first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCache(
						new UnlimitedDiskCache(cacheDir)).build();

		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.getInstance().init(getApplicationContext());
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		NotificationUtil.showNotification();
		this.initImageLoader(getApplicationContext());
		// Runs last, so the AesCrypto fields are still unset while the earlier initializers run.
		initApiKeys();
	}
}
