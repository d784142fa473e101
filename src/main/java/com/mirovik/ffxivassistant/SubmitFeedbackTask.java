/*
 * Sends feedback text through ApiClient off the UI thread. onPreExecute shows the activity's own
 * loading dialog, and doInBackground submits the first string passed to execute. onPostExecute
 * then dismisses the dialog and shows a thanks or network-error toast.
 */
package com.mirovik.ffxivassistant;

import android.os.AsyncTask;
import android.widget.Toast;

import com.mirovik.ffxivassistant.c.ApiClient;

class SubmitFeedbackTask extends AsyncTask<String, Void, Boolean> {

    final private FeedBackActivity activity;


    SubmitFeedbackTask(FeedBackActivity activity) {
        this.activity = activity;
    }

    protected Boolean sendFeedback(String... content) {
        ApiClient apiClient = new ApiClient();
        // Only content[0] is sent, so execute must be given at least one string or this throws.
        return apiClient.submitFeedback(content[0]);
    }


    protected void showResult(Boolean result) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        super.onPostExecute(result);

        if (result) {
            Toast.makeText(activity, activity.getString(R.string.feedback_thanks),
                    Toast.LENGTH_SHORT).show();
            // The input is cleared only on success, so a failed submit keeps the text for another
            // try.
            activity.contentEdit.getText().clear();
        } else {
            Toast.makeText(activity, activity.getString(R.string.net_error),
                    Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected Boolean doInBackground(String... content) {
        return sendFeedback(content);
    }


    protected void onPostExecute(Boolean result) {
        showResult(result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingDialog.show();
    }

}
