package com.mirovik.ffxivassistant;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.mirovik.ffxivassistant.adapter.RaidersAdapter;
import com.mirovik.ffxivassistant.c.ApiClient;
import com.mirovik.ffxivassistant.d.DateUtil;

import java.util.List;

/**
 * Loads one page of strategies per run and appends it to the activity's raiderItems.
 */
class RaidersLoadTask extends AsyncTask<String, Void, String> {

    final private RaidersActivity activity;

    private List raidersList;

    private boolean loadFailed;

    RaidersLoadTask(RaidersActivity activity) {
        this.activity = activity;
    }

    protected String loadRaiders(String... urls) {
        ApiClient apiClient = new ApiClient();
        // The argument is page * 6, so page 3 passes 18. The six-item page size is also used in
        // the size check below.
        raidersList = apiClient.getStrategies(activity.page * 6);

        // A null list counts as a failure. A list shorter than six marks the last page through
        // activity.noMore, which later shows the end footer.
        if (raidersList == null) {
            loadFailed = true;
        } else if (raidersList.size() < 6) {
            activity.noMore = true;
        }

        return null;
    }


    protected void showRaiders(String result) {
        // This runs on the UI thread and clears the loading flag set in onPreExecute.
        super.onPostExecute(result);
        activity.loading = false;
        activity.loadingView.setVisibility(View.GONE);
        activity.listView.stopRefresh();
        activity.listView.setRefreshTime(DateUtil.getCurrentDate());

        // On failure nothing is appended and the retry view is shown.
        if (loadFailed) {
            activity.retryView.setVisibility(View.VISIBLE);
            Toast.makeText(activity.context,
                    activity.getString(R.string.net_error), Toast.LENGTH_SHORT)
                    .show();
        } else {
            activity.raiderItems.addAll(raidersList);
            // The adapter is built once around the activity's own list, so later pages only need
            // notifyDataSetChanged.
            if (activity.adapter == null) {
                activity.adapter = new RaidersAdapter(
                        activity.raiderItems, activity);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
            activity.listView.setVisibility(View.VISIBLE);
        }

        if (activity.noMore) {
            activity.showFooterEnd();
        }
    }


    @Override
    protected String doInBackground(String... urls) {
        return loadRaiders(urls);
    }


    protected void onPostExecute(String result) {
        showRaiders(result);
    }


    @Override
    // can use UI thread here
    protected void onPreExecute() {
        // loading stays true from here until showRaiders resets it.
        activity.loading = true;

        // Only the first page hides the list behind the loading view, and later pages keep the
        // current rows visible.
        if (activity.page == 0) {
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        }

        super.onPreExecute();
    }

}
