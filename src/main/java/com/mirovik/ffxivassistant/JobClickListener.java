/*
 * Click listener bound to one keyword: each click on its view asks the JobDetailActivity to show
 * the icon detail for that keyword.
 */
package com.mirovik.ffxivassistant;

import android.view.View;

class JobClickListener implements View.OnClickListener {
    final private JobDetailActivity activity;

    private String keyword;

    public JobClickListener(JobDetailActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        activity.showIconDetail(keyword);
    }
}
