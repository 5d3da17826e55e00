/*
 * Lists the items of one category, chosen by the index in the "key" extra, which defaults to 0.
 * That index picks the title and its colour from MarryApplication's sorted name and colour arrays.
 * Night mode is applied to the background and the list once, at creation. CategoryPageLoadTask
 * does the loading: onCreate starts it with focusLoad true, a completed pull starts it again with
 * false, and a short pull only resets the header. isSameCategory compares two strings by their
 * first space-separated word.
 */
package com.renrerix.suger.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.adapter.CategoryListAdapter;
import com.renrerix.suger.ui.view.pull.PullRefreshListener;
import com.renrerix.suger.ui.view.pull.PullToRefreshBase;
import com.renrerix.suger.ui.view.pull.PullToRefreshListView;

public class CategoryListActivity extends BaseActivity implements
		PullRefreshListener {

	CategoryListAdapter adapter;
	ListView listView;
	TextView emptyView;
	PullToRefreshListView pullList;
	/**
	 * For example, "A x" and "A y" give true. A null argument throws inside the try and yields
	 * false.
	 */
	public static boolean isSameCategory(String o1, String o2) {
		boolean result = false;
		try {
			String[] s1 = o1.split(" ");
			String[] s2 = o2.split(" ");
			result = s1[0].equals(s2[0]);
		} catch (Exception e) {
		}
		return result;
	}

	public static void start(Context context, int categoryIndex) {
		Intent intent = new Intent(context, CategoryListActivity.class);
		intent.putExtra("key", categoryIndex);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	int categoryIndex = 0;

	private void loadData(boolean focusLoad) {
		new CategoryPageLoadTask(this, this, focusLoad).execute();
	}

	@Override
	public final void onPullRefresh(PullToRefreshBase view) {
		if (view.isRefreshReady()) {
			loadData(false);
		} else {
			view.onRefreshComplete();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_categorylist);
		this.categoryIndex = getIntent().getIntExtra("key", 0);

		findViewById(R.id.cont).setBackgroundColor(
				MarryApplication.isNightTime() ? MarryApplication.themeColor
						: Color.WHITE);

		TextView itemName = (TextView) findViewById(R.id.item_name);
		// The index must lie within both the name and the colour arrays, or this line throws.
		itemName.setText(MarryApplication.sortedCategoryNames[this.categoryIndex]);

		itemName.setTextColor(MarryApplication.sortedCategoryColors[this.categoryIndex]);

		pullList = (PullToRefreshListView) findViewById(R.id.plist);
		pullList.setOnRefreshListener(this);
		listView = (ListView) pullList.getRefreshableView();
		boolean isNightTime = MarryApplication.isNightTime();
		pullList.setNightMode(isNightTime);
		listView.setOnItemClickListener(new CategoryItemClickListener(this));
		findViewById(R.id.top).setOnClickListener(
				new CategoryListCloseClickListener(this));
		emptyView = (TextView) findViewById(R.id.empty);
		// The first load passes true, unlike the false used by a pull refresh.
		this.loadData(true);
	}
}
