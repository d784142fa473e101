/*
 * Caches the ImageView of one home cell for reuse by HomeAdapter.
 */
package com.mirovik.ffxivassistant.adapter;

import android.widget.ImageView;

class HomeViewHolder {
    ImageView icon;

    final private HomeAdapter adapter;

    HomeViewHolder(HomeAdapter adapter) {
        this.adapter = adapter;
    }
}
