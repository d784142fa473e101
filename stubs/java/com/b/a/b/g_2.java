package com.b.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Stand-in for the obfuscated image loader's configuration: holds a Universal Image Loader 1.9.5 one. */
public final class g_2 {

	final ImageLoaderConfiguration config;

	g_2(ImageLoaderConfiguration config) {
		this.config = config;
	}
}
