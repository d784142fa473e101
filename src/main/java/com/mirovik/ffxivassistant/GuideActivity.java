/*
 * Builds nine LevelInfo entries, each with an icon, a string resource and a key, and shows them in
 * a grid. On a tap it reports the entry's getDescription to MdsAgent. It then opens
 * WebViewActivity with the tapped position as "type" and getName as "title". The grid position is
 * the only link between an entry and the page shown, so list order matters.
 */
package com.mirovik.ffxivassistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.zallalio.MdsAgent;
import com.mirovik.ffxivassistant.adapter.GuideAdapter;
import com.mirovik.ffxivassistant.b.LevelInfo;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private GridView guideGrid;

    private GuideAdapter guideAdapter;

    /**
     * An entry's index in this list is its grid position, which onItemClick forwards as "type".
     */
    private List<LevelInfo> guideItems;

    private ImageView backButton;

    private void initItems() {
        guideItems = new ArrayList<LevelInfo>();
        guideItems.add(new LevelInfo(R.drawable.icon_guide_one,
                getString(R.string.guide_one), "adventure"));
        guideItems.add(new LevelInfo(R.drawable.icon_guide_two,
                getString(R.string.guide_two), "profession"));
        guideItems.add(new LevelInfo(R.drawable.icon_guide_three,
                getString(R.string.guide_three), "interface"));
        guideItems.add(new LevelInfo(R.drawable.icon_guide_four,
                getString(R.string.guide_four), "task"));
        guideItems.add(new LevelInfo(R.drawable.icon_guide_five,
                getString(R.string.guide_five), "characteristic"));
        // This is the sixth entry, at position 5, so tapping it starts WebViewActivity with type
        // 5.
        guideItems.add(new LevelInfo(R.drawable.icon_guide_seven,
                getString(R.string.guide_six), "map"));
        guideItems.add(new LevelInfo(R.drawable.icon_guide_eight,
                getString(R.string.guide_seven), "userguide"));
        guideItems.add(new LevelInfo(R.drawable.icon_guide_nine,
                getString(R.string.guide_eight), "bag"));
        guideItems.add(new LevelInfo(R.drawable.icon_guide_six,
                getString(R.string.guide_nine), "fight"));
        guideAdapter = new GuideAdapter(guideItems, this);
        guideGrid.setAdapter(guideAdapter);
        guideGrid.setOnItemClickListener(this);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        guideGrid = (GridView) findViewById(R.id.guide_gv);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // initViews must come first because initItems binds the adapter to guideGrid.
        initViews();
        initItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MdsAgent.onEvent(this, guideItems.get(position).getDescription());
        startActivity(new Intent(this, WebViewActivity.class).putExtra("type",
                position).putExtra("title", guideItems.get(position).getName()));
    }
}
