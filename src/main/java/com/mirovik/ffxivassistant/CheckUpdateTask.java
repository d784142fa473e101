/*
 * Checks for an app update off the UI thread and reports the outcome on the activity. onPreExecute
 * shows a loading dialog, doInBackground asks ApiClient using parameters built from the activity,
 * and onPostExecute dismisses the dialog and branches on the returned string.
 */
package com.mirovik.ffxivassistant;

import android.app.Dialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.mirovik.ffxivassistant.c.ApiClient;
import com.mirovik.ffxivassistant.d.DialogUtil;
import com.mirovik.ffxivassistant.d.UpdateParams;

class CheckUpdateTask extends AsyncTask<String, Void, String> {

    final private AboutActiviy activity;

    /**
     * Created and shown in onPreExecute, which runs before the background work, so it is set by
     * the time showResult dismisses it.
     */
    private Dialog loadingDialog;

    CheckUpdateTask(AboutActiviy activity) {
        this.activity = activity;
    }

    /**
     * The urls passed to execute are not read; the request parameters come from
     * UpdateParams.build(activity).
     */
    protected String fetchVersion(String... urls) {
        ApiClient apiClient = new ApiClient();
        String url = apiClient.checkUpdate(UpdateParams.build(activity));
        return url;
    }


    protected void showResult(String result) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onPostExecute(result);

        // An empty string means no update and "fail" means a network error. Any other string is
        // taken as the download URL, stored on the activity and followed by promptUpdate.
        if (result.equals("")) {
            Toast.makeText(activity, activity.getString(R.string.no_update),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (result.equals("fail")) {
                Toast.makeText(activity, activity.getString(R.string.net_error),
                        Toast.LENGTH_SHORT).show();

            } else {
                activity.apkUrl = result;
                activity.promptUpdate();
            }
        }

    }


    @Override
    protected String doInBackground(String... urls) {
        return fetchVersion(urls);
    }


    protected void onPostExecute(String result) {
        showResult(result);
    }


    @Override
    // can use UI thread here
    protected void onPreExecute() {
        this.loadingDialog = DialogUtil.createLoadingDialog(activity);
        loadingDialog.show();
        super.onPreExecute();
    }

}
