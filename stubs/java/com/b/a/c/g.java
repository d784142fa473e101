package com.b.a.c;

import android.content.Context;

import java.io.File;

/** Stand-in for the obfuscated image loader's storage helper. */
public final class g {

	/** The given folder if the app can make and write it, else the app's own cache folder. */
	public static File a(Context context, String cacheDir) {
		File dir = new File(cacheDir);
		if ((dir.isDirectory() || dir.mkdirs()) && dir.canWrite()) {
			return dir;
		}
		return context.getCacheDir();
	}
}
