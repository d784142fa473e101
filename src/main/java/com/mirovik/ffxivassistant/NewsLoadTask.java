package com.mirovik.ffxivassistant;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.mirovik.ffxivassistant.adapter.NewsAdapter;
import com.mirovik.ffxivassistant.c.ApiClient;
import com.mirovik.ffxivassistant.d.DateUtil;

import java.util.List;

/**
 * Loads one page of news per run and appends it to the activity's newsItems.
 */
class NewsLoadTask extends AsyncTask<String, Void, String> {

    final private NewsActivity activity;

    private List newsList;

    private boolean loadFailed;

    NewsLoadTask(NewsActivity activity) {
        this.activity = activity;
    }

    protected String loadNews(String... urls) {
        ApiClient apiClient = new ApiClient();
        // The argument is page * 6, so page 2 passes 12. The six-item page size is also used in
        // the size check below.
        newsList = apiClient.getNews(activity.page
                * 6);

        // A null list counts as a failure. A list shorter than six marks the last page through
        // activity.noMore, which later shows the end footer.
        if (newsList == null) {
            loadFailed = true;
        } else if (newsList.size() < 6) {
            activity.noMore = true;
        }

        return null;
    }


    protected void showNews(String result) {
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
            activity.newsItems.addAll(newsList);
            // The adapter is built once around the activity's own list, so later pages only need
            // notifyDataSetChanged.
            if (activity.adapter == null) {
                activity.adapter = new NewsAdapter(
                        activity.newsItems, activity);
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
        return loadNews(urls);
    }


    protected void onPostExecute(String result) {
        showNews(result);
    }


    @Override
    // can use UI thread here
    protected void onPreExecute() {
        // loading stays true from here until showNews resets it.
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
