/*
 * Grid adapter that shows each LevelInfo in a list as an icon with its name. getView inflates
 * item_guide_gv only when there is no cell to recycle. It caches the image and text views in a
 * GuideViewHolder stored as the view tag and rebinds them for each position.
 */
package com.mirovik.ffxivassistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirovik.ffxivassistant.R;
import com.mirovik.ffxivassistant.b.LevelInfo;

import java.util.List;

public class GuideAdapter extends BaseAdapter {

    private List items;

    private Context context;

    public GuideAdapter(List items, Context context) {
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
        // The id is the position itself, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        GuideViewHolder guideViewHolder;
        // A null convertView means there is no cell to reuse, so a new one is inflated and tagged;
        // a recycled cell already carries its holder.
        if (v == null) {
            View vi = ImageView.inflate(context, R.layout.item_guide_gv, null);

            guideViewHolder = new GuideViewHolder(this);
            guideViewHolder.icon = (ImageView) vi.findViewById(R.id.guide_iv);
            guideViewHolder.title = (TextView) vi.findViewById(R.id.guide_tv);
            vi.setTag(guideViewHolder);

            // The black background is set only at inflation, and recycled cells keep it.
            vi.setBackgroundColor(context.getResources().getColor(R.color.black));
            v = vi;

        } else {
            guideViewHolder = (GuideViewHolder) v.getTag();
        }

        // getIcon is a drawable resource id. Every item must be a LevelInfo, or the cast
        // throws.
        guideViewHolder.icon.setImageResource(((LevelInfo) items.get(position)).getIcon());
        guideViewHolder.title.setText(((LevelInfo) items.get(position)).getName());

        return v;
    }

}
