package com.b.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** Stand-in for the obfuscated image loader's singleton: hands on to Universal Image Loader 1.9.5's ImageLoader. */
public class f_2 {

	private static final f_2 instance = new f_2();

	public static f_2 a() {
		return instance;
	}

	public void a(g_2 config) {
		ImageLoader.getInstance().init(config.config);
	}

	public void a(String uri, ImageView view) {
		ImageLoader.getInstance().displayImage(uri, view);
	}
}
