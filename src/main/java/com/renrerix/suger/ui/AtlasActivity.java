/*
 * Shows a pull-to-refresh list for the day in the "calendar" extra, or for today when the extra is
 * absent. The list is filled first from whatever DataCache holds for that day, and AtlasLoadTask
 * is then run with this activity. A pull that reaches the ready point closes the screen with a
 * slide animation instead of reloading. A static listener lets dispatchMessage pass praise notices
 * by id to the newest instance, and onDestroy drops that listener only if it still belongs to this
 * instance. Each resume re-applies night or day colours to the list and the container.
 */
package com.renrerix.suger.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.service.DataCache;
import com.renrerix.suger.ui.adapter.RandomCoverAdapter;
import com.renrerix.suger.ui.view.pull.PullRefreshListener;
import com.renrerix.suger.ui.view.pull.PullToRefreshBase;
import com.renrerix.suger.ui.view.pull.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AtlasActivity extends BaseActivity implements PullRefreshListener {

	RandomCoverAdapter adapter;
	TextView emptyView;
	PullToRefreshListView pullList;
	private ListView listView;
	public Calendar calendar;
	/**
	 * Static, and replaced on every onCreate, so praise messages reach only the most recently
	 * created instance; cleared when that instance is destroyed.
	 */
	private static AtlasPraiseListener messageListener;

	@SuppressWarnings("unchecked")
	void bindList(ArrayList data) {
		data.size();
		// Builds a new adapter on every call and swaps it onto the list, so binding again replaces
		// the rows shown rather than adding to them.
		adapter = new AtlasItemAdapter(AtlasActivity.this, this, data);
		listView.setAdapter(adapter);
	}

	public static void start(Context context, Calendar calendar) {
		Intent intent = new Intent(context, AtlasActivity.class);
		intent.putExtra("calendar", calendar);
		// NEW_TASK lets callers launch this screen from a non-Activity context, such as the
		// application context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void dispatchMessage(String id) {
		if (messageListener != null)
			messageListener.onPraised(id);
	}

	@Override
	public final void onPullRefresh(PullToRefreshBase view) {
		// A pull released past the ready point leaves the screen. A shorter pull only resets the
		// header, so no data is reloaded from here.
		if (view.isRefreshReady()) {
			this.finish();
		} else {
			view.onRefreshComplete();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Plays the reverse of the slide used in onCreate. The pending transition is set after
		// super.finish(), as the platform expects.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			overridePendingTransition(R.anim.slide_in_from_top,
					R.anim.slide_out_to_bottom);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
			overridePendingTransition(R.anim.slide_in_from_bottom,
					R.anim.slide_out_to_top);
		}
		setContentView(R.layout.activity_next);
		if (getIntent().hasExtra("calendar")) {
			calendar = (Calendar) getIntent().getSerializableExtra("calendar");
		} else {
			calendar = Calendar.getInstance();
		}
		emptyView = (TextView) findViewById(R.id.empty);
		pullList = (PullToRefreshListView) findViewById(R.id.plist);
		pullList.setOnRefreshListener(this);
		pullList.setLabels("向下拉", "松手", "正在跳转");
		listView = (ListView) pullList.getRefreshableView();

		// The key is "atlas" followed by the day as yyyy-MM-dd. A cached List is bound at once; a
		// missing value or one of another type leaves the list unbound here.
		Object o = DataCache.get("atlas" + formatDate(calendar, "yyyy-MM-dd"));
		if (o != null && o instanceof List) {
			bindList((ArrayList) o);
		}
		// Started whether or not the cache supplied rows.
		new AtlasLoadTask(this, this).execute();

		messageListener = new AtlasPraiseCallback(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MarryApplication.recycleFirstBitmap();
		// A closed screen lets go of the listener, unless a newer instance has replaced it.
		if (messageListener instanceof AtlasPraiseCallback
				&& ((AtlasPraiseCallback) messageListener).activity == this) {
			messageListener = null;
		}
	}

	protected void onResume() {
		super.onResume();
		// Night mode is read again on every resume, so a screen that was left open picks up a
		// change when the user returns.
		boolean isNightTime = MarryApplication.isNightTime();
		if (pullList != null)
			pullList.setNightMode(isNightTime);
		if (isNightTime) {
			findViewById(R.id.cont).setBackgroundColor(
					MarryApplication.themeColor);
		} else {
			findViewById(R.id.cont).setBackgroundColor(
					getResources().getColor(R.color.background));
		}
	}

}
