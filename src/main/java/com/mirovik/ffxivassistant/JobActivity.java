/*
 * Lists eight LevelInfo entries in a grid. On a tap it reports the entry's getDescription to
 * MdsAgent. It then opens JobDetailActivity with getName as "title" and the position as "type".
 * List order therefore decides which detail the next screen gets; for example, the fourth entry
 * sends type 3.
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

public class JobActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

	private GridView jobGrid;

	private GuideAdapter jobAdapter;

	private List<LevelInfo> jobItems;

	private ImageView backButton;

	/**
	 * Runs after initViews so jobGrid exists; positions run from 0 to 7 in the order added.
	 */
	private void initItems() {
		jobItems = new ArrayList<LevelInfo>();
		jobItems.add(new LevelInfo(R.drawable.job_jss_icon, getString(R.string.job_jss), "jss"));
		jobItems.add(new LevelInfo(R.drawable.job_gdj_icon, getString(R.string.job_gdj), "gdj"));
		jobItems.add(new LevelInfo(R.drawable.job_fss_icon, getString(R.string.job_fss), "fss"));
        jobItems.add(new LevelInfo(R.drawable.job_qss_icon, getString(R.string.job_qss), "qss"));
        jobItems.add(new LevelInfo(R.drawable.job_gjs_icon, getString(R.string.job_gjs), "gjs"));
        jobItems.add(new LevelInfo(R.drawable.job_hss_icon, getString(R.string.job_hss), "hss"));
		jobItems.add(new LevelInfo(R.drawable.job_zss_icon, getString(R.string.job_zss), "zss"));
        jobItems.add(new LevelInfo(R.drawable.job_mss_icon, getString(R.string.job_mss), "mss"));
		jobAdapter = new GuideAdapter(jobItems, this);
		jobGrid.setAdapter(jobAdapter);
		jobGrid.setOnItemClickListener(this);
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back);
		jobGrid = (GridView) findViewById(R.id.job_gv);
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
		setContentView(R.layout.activity_job);
		initViews();
		initItems();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The same position indexes jobItems for both the analytics event and the title extra.
		MdsAgent.onEvent(this, jobItems.get(position).getDescription());
		startActivity(new Intent(this, JobDetailActivity.class).putExtra("title",
				jobItems.get(position).getName()).putExtra("type", position));
	}
}
