/*
 * Full-screen photo pager for one _NextItemDataSource, passed whole as the serializable "id"
 * extra. onCreate fills the title, praise count and praise icon from that object. If the object
 * has pictures, they are wrapped with its content in AtlasPagerAdapter, the total is shown as "/N"
 * next to a 1-based current index, and share and praise clicks are wired. With no pictures it
 * shows a toast and closes. Page changes update the index and the caption, and the adapter's
 * bitmaps are recycled on destroy.
 */
package com.renrerix.suger.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerix.suger.R;
import com.renrerix.suger.ui.data._NextItemDataSource;
import com.renrerix.suger.ui.dialog.ShareDialog;
import com.renrerix.suger.ui.view.PagerView;

import java.util.ArrayList;

public class AtlisDisplayActivity extends BaseActivity implements
		OnPageChangeListener {

	public static void start(Context context,
			_NextItemDataSource _NextItemDataSource) {
		Intent intent = new Intent(context, AtlisDisplayActivity.class);

		intent.putExtra("id", _NextItemDataSource);

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Returning false makes BaseActivity.getBlurBackground rebuild the blurred snapshot on every
	 * call instead of returning the cached one.
	 */
	protected final boolean useCachedBlur() {
		return false;
	}

	protected TextView countView;
	protected TextView currentView;
	protected TextView titleView;
	_NextItemDataSource dataSource;
	ImageView praiseIcon;
	TextView praiseText;
	protected View topContainer;
	View topView;
	View bottomView;
	protected TextView contentView;
	protected AtlasPagerAdapter photoAdapter;
	protected PagerView pager;
	ShareDialog shareHelper;
	boolean hidden = false;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images);
		pager = (PagerView) findViewById(R.id.viewpager);
		// Gives an 8 dp gap between pages, converted to pixels; at density 2.0 that is 16 px.
		pager.setPageMargin((int) (8 * this.getResources().getDisplayMetrics().density));

		dataSource = (_NextItemDataSource) getIntent().getSerializableExtra(
				"id");
		topView = findViewById(R.id.topview);
		bottomView = findViewById(R.id.bottomview);
		praiseIcon = (ImageView) findViewById(R.id.praise);
		praiseText = (TextView) findViewById(R.id.dsa);
		contentView = (TextView) findViewById(R.id.bottom_content);
		titleView = (TextView) findViewById(R.id.bottom_title);
		currentView = (TextView) findViewById(R.id.bottom_current);
		countView = (TextView) findViewById(R.id.bottom_count);
		topContainer = findViewById(R.id.topcontainer);
		topContainer.setOnClickListener(new AtlisBackClickListener(this));

		praiseText.setText(dataSource.praise);
		// A praised item uses the fixed colour -1031551 with the red icon; otherwise the text and
		// icon are white.
		praiseText.setTextColor(dataSource.isPraise() ? -1031551 : Color.WHITE);
		praiseIcon
				.setImageResource(dataSource.isPraise() ? R.drawable.ic_zan_red
						: R.drawable.ic_zan_white);
		ArrayList data = dataSource.newsPic;
		titleView.setText(dataSource.title);
		praiseText.setText(dataSource.praise);
		praiseText.setTextColor(dataSource.isPraise() ? -1031551 : Color.WHITE);
		praiseIcon
				.setImageResource(dataSource.isPraise() ? R.drawable.ic_zan_red
						: R.drawable.ic_zan_white);

		// A null picture list and an empty one both take the else branch.
		if (data != null && data.size() > 0) {
			photoAdapter = new AtlasPagerAdapter(this, data, dataSource.content);
			pager.setAdapter(photoAdapter);
			// For example, 5 pictures show "/5", and the onPageSelected(0) call below sets the
			// current index to "1".
			countView.setText("/" + photoAdapter.getCount());
			// Called by hand because the listener is attached only on the next line, so the first
			// page would otherwise get no index or caption. It needs photoAdapter to be set
			// already.
			this.onPageSelected(0);
			pager.setOnPageChangeListener(this);
			findViewById(R.id.share).setOnClickListener(
					new AtlisShareClickListener(this));
			findViewById(R.id.praise).setOnClickListener(
					new AtlisPraiseClickListener(this));
		} else {
			showToast("暂无图集");
			// onCreate still returns after finish(), leaving the fields above unset; this is why
			// onDestroy checks photoAdapter for null.
			finish();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		if (photoAdapter != null) {
			photoAdapter.recycleBitmaps();
		}
	}

	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public void onPageSelected(int position) {
		// position is 0-based, while the shown index is 1-based.
		currentView.setText(String.valueOf(position + 1));
		contentView.setText(photoAdapter.getTitle(position));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
