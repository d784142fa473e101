/*
 * List adapter that binds Summary objects to item_raiders rows, showing each title and summary
 * text. RaidersLoadTask creates it over the activity's raiderItems list. It calls
 * notifyDataSetChanged after appending each page, so the adapter reads that shared list directly.
 */
package com.mirovik.ffxivassistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovik.ffxivassistant.R;
import com.mirovik.ffxivassistant.b.Summary;

import java.util.List;

public class RaidersAdapter extends BaseAdapter {

    private List items;

    private Context context;

    public RaidersAdapter(List items, Context context) {
        this.items = items;
        this.context = context;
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
        RaidersViewHolder raidersViewHolder;
        // Only a row with nothing to recycle is inflated and given a RaidersViewHolder tag;
        // recycled rows reuse the holder they carry.
        if (v == null) {
            View vi = LinearLayout.inflate(context, R.layout.item_raiders, null);

            raidersViewHolder = new RaidersViewHolder(this);
            raidersViewHolder.titleView = (TextView) vi.findViewById(R.id.raiders_title);
            raidersViewHolder.infoView = (TextView) vi.findViewById(R.id.raiders_info);
            vi.setTag(raidersViewHolder);
            v = vi;

        } else {
            raidersViewHolder = (RaidersViewHolder) v.getTag();
        }

        // Every item must be a Summary or this cast throws.
        Summary summary = (Summary) items.get(position);
        raidersViewHolder.titleView.setText(summary.getTitle());
        raidersViewHolder.infoView.setText(summary.getSummary());
        return v;
    }

}
