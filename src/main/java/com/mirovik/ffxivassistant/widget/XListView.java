/*
 * Turns touch moves into a resizable header row, giving a pull-to-refresh list. A downward move
 * while the first row shows grows the header's content by half the finger travel. On release past
 * the threshold, the header is held at threshold height, the loading text is shown and onRefresh
 * is called; otherwise the header collapses to 0. refreshing then blocks further pulls until
 * stopRefresh resets the text and the height. lastY carries the previous raw Y between events, and
 * -1 means no gesture is in progress.
 */
package com.mirovik.ffxivassistant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mirovik.ffxivassistant.R;

/**
 * A ListView with a pull-to-refresh header. The header is the list's first row, so the caller's
 * items start at position 1.
 */
public class XListView extends ListView {

    /** The header grows by the finger's move divided by this. */
    private static final float PULL_RATIO = 2f;

    private final LinearLayout headerContent;

    private final TextView hintView;

    private final TextView timeView;

    /** Header height past which letting go refreshes. */
    private final int threshold;

    private XListViewListener listener;

    private float lastY = -1;

    private boolean refreshing;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels: at density 2 this is 120 px, which takes 240 px of finger travel given
        // PULL_RATIO.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        hintView = new TextView(context);
        hintView.setText(R.string.refresh_pull);
        timeView = new TextView(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerContent.addView(hintView);
        headerContent.addView(timeView);
        // headerContent sits in a wrapper with a height of 0, so the header starts hidden and
        // later grows only by a change to its layout height.
        LinearLayout header = new LinearLayout(context);
        header.addView(headerContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setRefreshTime(String time) {
        timeView.setText(getContext().getString(R.string.refresh_last) + time);
    }

    /** Puts the header back at rest once the refresh has finished. */
    public void stopRefresh() {
        refreshing = false;
        hintView.setText(R.string.refresh_pull);
        setHeaderHeight(0);
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        // Clamped at 0, so pushing back up shrinks the header to nothing and no further.
        lp.height = Math.max(height, 0);
        headerContent.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no DOWN seen first starts from its own position, which gives a delta
                // of 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Once the header is open, upward moves shrink it as well. The event is consumed
                // so the list does not scroll at the same time.
                if (!refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / PULL_RATIO));
                    hintView.setText(getHeaderHeight() > threshold ? R.string.refresh_release
                            : R.string.refresh_pull);
                    return true;
                }
                break;
            default:
                // Any other action, such as UP or CANCEL, ends the gesture and settles the header.
                lastY = -1;
                if (!refreshing && getHeaderHeight() > 0) {
                    if (getHeaderHeight() > threshold) {
                        refreshing = true;
                        hintView.setText(R.string.refresh_loading);
                        setHeaderHeight(threshold);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
