package com.mirovik.ffxivassistant;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.b.a.a.a.a.b;
import com.b.a.a.a.b.c;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.h;
import com.mirovik.ffxivassistant.d.AesCrypto;
import com.mirovik.ffxivassistant.d.AppInitializer;
import com.mirovik.ffxivassistant.d.NotificationUtil;

import java.io.File;

public class FFMainApp extends Application {

	public native static String getApi(int[] str);

	public static final String imageCacheDir = Environment
			.getExternalStorageDirectory().getPath() + File.separator + "FF14/Image";

	static {
		System.loadLibrary("ff14");
	}

	private void initApiKeys() {
		// placeholder codes
		AesCrypto.key = getApi(new int[] { 0 });
		AesCrypto.iv = getApi(new int[] { 0 });
	}

	public void initImageLoader(Context context) {
		File cacheDir = com.b.a.c.g.a(context,
				imageCacheDir);
		g_2 config = new h(context)
				.a(3)
				.a()
				.a(new c())
				.a(com.b.a.b.a.h.LIFO)
				.a(
						new b(cacheDir)).b();

		f_2.a().a(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppInitializer.getInstance().init(getApplicationContext());
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		NotificationUtil.showNotification();
		this.initImageLoader(getApplicationContext());
		initApiKeys();
	}
}
