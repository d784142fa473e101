/*
 * List adapter that binds NewsItem objects to item_news rows: title, creation time, summary text
 * and an image loaded from the item's extra field. The constructor sets up one FinalBitmap loader
 * that every row shares. getView reuses rows through a NewsViewHolder tag and passes each icon to
 * that loader. NewsLoadTask builds it over the activity's newsItems list and calls
 * notifyDataSetChanged after later pages are appended.
 */
package com.mirovik.ffxivassistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovik.ffxivassistant.R;
import com.mirovik.ffxivassistant.b.NewsItem;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class NewsAdapter extends BaseAdapter {

    private List items;

    private Context context;

    private FinalBitmap imageLoader;

    public NewsAdapter(List items, Context context) {
        this.items = items;
        this.context = context;

        imageLoader = FinalBitmap.create(context);
        // Up to five bitmap loads run at once, and downloaded images are cached on disk up to the
        // configured size.
        imageLoader.configBitmapLoadThreadSize(5);
        imageLoader.configDiskCacheSize(10485760);
        // This drawable fills the icon while its image is still loading.
        imageLoader.configLoadingImage(R.drawable.icon_news_loading);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        NewsViewHolder newsViewHolder;
        if (v == null) {
            View vi = LinearLayout.inflate(context, R.layout.item_news, null);

            newsViewHolder = new NewsViewHolder(this);
            newsViewHolder.time = (TextView) vi.findViewById(R.id.news_time);
            newsViewHolder.icon = (ImageView) vi.findViewById(R.id.news_iv);
            newsViewHolder.title = (TextView) vi.findViewById(R.id.news_title);
            newsViewHolder.info = (TextView) vi.findViewById(R.id.news_info);
            vi.setTag(newsViewHolder);
            v = vi;

        } else {
            newsViewHolder = (NewsViewHolder) v.getTag();
        }

        // Every item must be a NewsItem or this cast throws.
        NewsItem newsItem = (NewsItem) items.get(position);
        newsViewHolder.title.setText(newsItem.getTitle());
        newsViewHolder.time.setText(newsItem.getCreateTime());
        newsViewHolder.info.setText(newsItem.getSummary());
        // The icon is filled asynchronously from getExtra, so a recycled row shows the loading
        // drawable until its own image arrives.
        imageLoader.display(newsViewHolder.icon, newsItem.getExtra());

        return v;
    }

}
