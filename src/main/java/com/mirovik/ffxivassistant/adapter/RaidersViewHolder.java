/*
 * Keeps the title and info TextViews of one raiders row for reuse by RaidersAdapter.
 */
package com.mirovik.ffxivassistant.adapter;

import android.widget.TextView;

class RaidersViewHolder {
    TextView titleView;
    TextView infoView;

    final private RaidersAdapter adapter;

    RaidersViewHolder(RaidersAdapter adapter) {
        this.adapter = adapter;
    }
}
