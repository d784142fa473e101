/*
 * Handles confirmation by showing the activity's shared progress dialog, which ApkDownloadCallback
 * updates and dismisses, and then starting the APK download into the given file.
 */
package com.mirovik.ffxivassistant;

import android.content.DialogInterface;

import java.io.File;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final AboutActiviy activity;
    private final File file;

    DownloadConfirmListener(AboutActiviy activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.show();
        activity.downloadApk(file);
    }
}
