/*
 * Home screen showing a grid of five icons whose tap positions map to screens. setupGrid fixes the
 * icon order in iconIds, and onItemClick depends on that same order. Reordering one without the
 * other sends taps to the wrong screen.
 */
package com.mirovik.ffxivassistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mirovik.ffxivassistant.adapter.HomeAdapter;

public class FFActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView homeGrid;

    private HomeAdapter gridAdapter;

    private int[] iconIds;

    private void findViews() {
        homeGrid = (GridView) findViewById(R.id.home_gv);
    }

    private void setupGrid() {
        // The order here is the contract with onItemClick: index 0 is the guide icon and index 4
        // is the about icon.
        iconIds = new int[]{R.drawable.icon_home_guide, R.drawable.icon_home_job, R.drawable.icon_home_advanced, R.drawable.icon_home_news, R.drawable.icon_home_about};
        gridAdapter = new HomeAdapter(iconIds, this);
        homeGrid.setAdapter(gridAdapter);
        homeGrid.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ff);
        this.findViews();
        this.setupGrid();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.f, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 4 follow iconIds, so tapping the third icon gives position 2 and opens
        // RaidersActivity. Any other position falls back to WebViewActivity with no extras.
        switch (position) {
            case 0:
                this.startActivity(new Intent(this, GuideActivity.class));
                break;
            case 1:
                this.startActivity(new Intent(this, JobActivity.class));
                break;
            case 2:
                this.startActivity(new Intent(this, RaidersActivity.class));
                break;
            case 3:
                this.startActivity(new Intent(this, NewsActivity.class));
                break;
            case 4:
                this.startActivity(new Intent(this, AboutActiviy.class));
                break;
            default:
                this.startActivity(new Intent(this, WebViewActivity.class));
                break;
        }
    }

}
