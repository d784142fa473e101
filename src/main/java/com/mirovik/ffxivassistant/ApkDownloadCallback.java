/*
 * Reports an APK download's progress through the owning activity's progress dialog. When the
 * download finishes, it dismisses the dialog and asks the system to open the file as an Android
 * package. On failure it shows a network error toast and dismisses the dialog.
 */
package com.mirovik.ffxivassistant;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class ApkDownloadCallback extends AjaxCallBack {

    final AboutActiviy activity;
    private final File file;

    ApkDownloadCallback(AboutActiviy activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onLoading(long total, long current) {
        // Progress is an integer percentage; for example, 512 of 2048 bytes gives 0.25 × 100 = 25.
        activity.progressDialog.setProgress((int) (current * 1.0f / total * 100));
        super.onLoading(total, current);
    }

    public void onDownloadSuccess(File file) {
        super.onSuccess(file);
        activity.progressDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URI is built from the file given to the constructor, not from the file passed to
        // this method.
        intent.setDataAndType(Uri.parse("file://" + this.file.getAbsolutePath()),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        Toast.makeText(activity, activity.getString(R.string.error_net), Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
        super.onFailure(t, errorNo, strMsg);
    }

    @Override
    public void onSuccess(Object t) {
        onDownloadSuccess((File) t);
    }
}
