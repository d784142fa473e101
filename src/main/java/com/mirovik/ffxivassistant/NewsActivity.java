/*
 * Paged news list. loadPage records the page and replaces any running NewsLoadTask with a new one
 * that is given this activity, whose package-visible fields it can reach. Creation and
 * pull-to-refresh clear the list and fetch page 0. Coming to rest at the bottom fetches the next
 * page unless noMore or loading is set. A tapped item opens its URL in WebViewActivity.
 */
package com.mirovik.ffxivassistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirovik.ffxivassistant.adapter.NewsAdapter;
import com.mirovik.ffxivassistant.b.NewsItem;
import com.mirovik.ffxivassistant.widget.XListView;
import com.mirovik.ffxivassistant.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

public class NewsActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, XListViewListener {

	View retryView;
	List<NewsItem> newsItems;
	NewsAdapter adapter;
	View loadingView;
	int page;
	XListView listView;
	private View footerView;
	private boolean atEnd;
	Context context;
	boolean loading;
	boolean noMore;
	private ImageView backButton;
	private NewsLoadTask task;

	/**
	 * Only one task is kept: an earlier one is cancelled with cancel(false) before the new one is
	 * executed.
	 */
	private void loadPage(int page){
		this.page = page;
		if (task != null)
			task.cancel(false);
		task = new NewsLoadTask(this);
		task.execute();
	}
	
	/**
	 * With adapter nulled and newsItems replaced, the next results build a fresh list instead of
	 * appending. noMore is cleared so paging can resume, and the footer returns to its loading
	 * text.
	 */
	private void resetState() {
		noMore=false;
		adapter =null;
		newsItems  = new ArrayList();
		loadPage(0);
		showFooterLoading();
	}

	private void bindViews(){
		retryView = findViewById(R.id.loading_again);
		loadingView = findViewById(R.id.loading_view);
		backButton=(ImageView)findViewById(R.id.back);
		listView =(XListView)findViewById(R.id.news_lv);
		listView.setOnItemClickListener(this);
		listView.addFooterView(createFooterView());
		backButton.setOnClickListener(this);
		listView.setXListViewListener(this);
		listView.setOnScrollListener(this);
		retryView.setOnClickListener(this);
	}

	private View createFooterView() {
		footerView = LinearLayout.inflate(context,
				R.layout.loading_footer, null);
		return footerView;
	}

	/**
	 * The progress bar becomes INVISIBLE, so it keeps its space, and the footer text reads
	 * loading_end.
	 */
	final void showFooterEnd() {
		View progress = footerView.findViewById(R.id.progressBar1);
		progress.setVisibility(View.INVISIBLE);
		TextView footerText = ((TextView) footerView
				.findViewById(R.id.footer_tv));
		footerText.setText(getString(R.string.loading_end));
	}

	private void showFooterLoading(){
		View progress = footerView.findViewById(R.id.progressBar1);
		progress.setVisibility(View.VISIBLE);
		((TextView) footerView.findViewById(R.id.footer_tv)).setText(getString(R.string.loading_more));
	}
	
	@Override
	public void onRefresh() {
        page=0;
		resetState();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Hides the retry view and requests the last recorded page again.
		case R.id.loading_again:
			retryView.setVisibility(View.GONE);
			loadPage(page);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		context=this;
		bindViews();
		resetState();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Items sit at positions 1 to getCount(), so getCount() + 1 is the footer and is ignored.
		// With 10 items, position 11 returns and position 3 opens newsItems index 2.
		if(position==adapter.getCount()+1)
			return;
		NewsItem item=newsItems.get(position-1);
		Intent i=new Intent(this,WebViewActivity.class).putExtra("title", getString(R.string.news_title)).putExtra("url", item.getUrl());
		startActivity(i);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// True only while the last row, the footer included, is on screen.
		if (firstVisibleItem + visibleItemCount == totalItemCount)
			atEnd = true;
		else
			atEnd = false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page once scrolling stops at the end of the list
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& atEnd && !noMore && !loading) {
			// Clearing atEnd means one stop at the bottom asks for just one more page.
			atEnd = false;
			page++;
			loadPage(page);
		}
	}
}
