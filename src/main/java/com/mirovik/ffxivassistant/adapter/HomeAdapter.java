/*
 * Adapter that shows one drawable resource id from an int array per cell. Each cell is an inflated
 * ImageView whose holder is kept as the view tag. getItem returns the boxed resource id at that
 * position, and the count is the array length.
 */
package com.mirovik.ffxivassistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mirovik.ffxivassistant.R;

public class HomeAdapter extends BaseAdapter {
    private int[] images = null;

    private Context context;

    public HomeAdapter(int[] images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        HomeViewHolder homeViewHolder;
        if (v == null) {
            // The root of item_home_gv is cast straight to ImageView below, so that layout must be
            // a single ImageView.
            v = ImageView.inflate(context, R.layout.item_home_gv, null);
            homeViewHolder = new HomeViewHolder(this);
            homeViewHolder.icon = (ImageView) v;
            v.setTag(homeViewHolder);
            // Set only when the cell is first inflated; recycled cells keep the black background.
            v.setBackgroundColor(context.getResources().getColor(R.color.black));
        } else {
            homeViewHolder = (HomeViewHolder) v.getTag();
        }
        homeViewHolder.icon.setImageResource(images[position]);

        return v;
    }

}
