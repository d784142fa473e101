package com.mirovik.ffxivassistant.widget;

/**
 * Told by XListView when the list is pulled down to refresh, or asks for more.
 */
public interface XListViewListener {

    void onRefresh();

    void onLoadMore();
}
