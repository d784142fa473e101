/*
 * Holds the icon and title views of one guide cell so getView need not look them up again.
 */
package com.mirovik.ffxivassistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GuideViewHolder {
    ImageView icon;
    TextView title;

    final private GuideAdapter adapter;

    GuideViewHolder(GuideAdapter adapter) {
        this.adapter = adapter;
    }
}
