package com.b.a.b;

import android.content.Context;

import com.b.a.a.a.a.b;
import com.b.a.a.a.b.c;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/** Stand-in for the obfuscated image loader's configuration builder: hands on to Universal Image Loader 1.9.5. */
public class h {

	private final ImageLoaderConfiguration.Builder builder;

	public h(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** Thread priority. */
	public h a(int priority) {
		builder.threadPriority(priority);
		return this;
	}

	/** Keeps one size of each image in memory. */
	public h a() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	public h a(c generator) {
		builder.diskCacheFileNameGenerator(generator);
		return this;
	}

	public h a(com.b.a.b.a.h order) {
		builder.tasksProcessingOrder(QueueProcessingType.valueOf(order.name()));
		return this;
	}

	public h a(b diskCache) {
		builder.diskCache(diskCache);
		return this;
	}

	public g_2 b() {
		return new g_2(builder.build());
	}
}
