/*
 * Caches the four child views of one news row so NewsAdapter binds them without looking them up
 * again.
 */
package com.mirovik.ffxivassistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
    ImageView icon;
    TextView time;
    TextView title;
    TextView info;

    final private NewsAdapter adapter;

    NewsViewHolder(NewsAdapter adapter) {
        this.adapter = adapter;
    }
}
