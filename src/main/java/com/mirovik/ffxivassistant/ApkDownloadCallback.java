package com.mirovik.ffxivassistant;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

class ApkDownloadCallback extends net.tsz.afinal.e.a_2 {

    final AboutActiviy activity;
    private final File file;

    ApkDownloadCallback(AboutActiviy activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void a(long l, long i) {
        activity.progressDialog.setProgress((int) (i * 1.0f / l * 100));
        super.a(l, i);
    }

    public void onDownloadSuccess(File file) {
        super.a(file);
        activity.progressDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + this.file.getAbsolutePath()),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    @Override
    public void a(Throwable t, int errorNo, String strMsg) {
        Toast.makeText(activity, activity.getString(R.string.error_net), Toast.LENGTH_SHORT).show();
        activity.progressDialog.dismiss();
        super.a(t, errorNo, strMsg);
    }

    @Override
    public void a(Object t) {
        onDownloadSuccess((File) t);
    }
}
