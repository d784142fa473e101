/*
 * Shows an about screen with the app version and three tappable rows: feedback, an update check
 * run by CheckUpdateTask, and back. When promptUpdate is called, a dialog offers an APK file path
 * built from apkUrl under a folder on external storage. Confirming hands that file to
 * DownloadConfirmListener, and downloadApk streams apkUrl into it with FinalHttp, reporting to
 * ApkDownloadCallback. apkUrl is shared state read by both steps.
 */
package com.mirovik.ffxivassistant;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirovik.ffxivassistant.d.DialogUtil;
import com.mirovik.ffxivassistant.d.FileNameUtils;
import com.mirovik.ffxivassistant.d.UpdateParams;

import net.tsz.afinal.FinalHttp;

import java.io.File;

public class AboutActiviy extends BaseActivity implements View.OnClickListener {

	private TextView versionText;

	private View updateView;

	private View feedbackView;

	/**
	 * Package-visible and never assigned in this class, so it must be set before promptUpdate or
	 * downloadApk run.
	 */
	String apkUrl;

	ProgressDialog progressDialog;

	private ImageView backButton;

	/**
	 * Ends with a slash so a file name can be appended directly.
	 */
	private String apkDirectory;

	/**
	 * Must run after initViews because it writes into versionText, which shows "V" followed by the
	 * version name.
	 */
	private void initData() {
		progressDialog = DialogUtil.createProgressDialog(this);
		apkDirectory = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/ff14/";
		versionText.setText("V" + UpdateParams.getVersionName(this));
	}

	private void initViews() {
		versionText = (TextView) findViewById(R.id.version);
		backButton = (ImageView) findViewById(R.id.back);
		feedbackView = findViewById(R.id.feedback);
		updateView = findViewById(R.id.version_update);
		feedbackView.setOnClickListener(this);
		updateView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	private void checkUpdate() {
		new CheckUpdateTask(this).execute();
	}

	final void promptUpdate() {
		showUpdateDialog();
	}

	private void showUpdateDialog() {
		// The path is apkDirectory, then FileNameUtils.getFileName(apkUrl), then ".apk"; if that
		// name were "x", the result is <storage>/ff14/x.apk.
		File file = new File(apkDirectory + FileNameUtils.getFileName(apkUrl) + ".apk");
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		// A leftover file at that path is deleted before the user answers, so it is gone even if
		// they cancel.
		if (file.exists()) {
			file.delete();
		}
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.title_loading))
				.setMessage(getString(R.string.update_info))
				.setPositiveButton(R.string.update,
						new DownloadConfirmListener(this, file))
				.setNegativeButton(R.string.cancel, null).show();
	}

	protected void downloadApk(File file) {
		FinalHttp finalHttp = new FinalHttp();
		finalHttp
				.download(apkUrl, file.getAbsolutePath(), new ApkDownloadCallback(
						this, file));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback:
			startActivity(new Intent(this, FeedBackActivity.class));
			break;
		case R.id.version_update:
			this.checkUpdate();
			break;
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initViews();
		initData();
	}
}
