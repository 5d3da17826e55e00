/*
 * First-run guide of three pages built from item_help, one per guide image, with a start button
 * shown only on the last page. A row of dots marks the current page in red. The user leaves
 * through enterMain, either with that button or by dragging on past the last page. enterMain marks
 * help as seen in PrefsStore, opens MainActivity for today and finishes, and the navigating flag
 * makes it run only once.
 */
package com.renrerix.suger.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renrerix.suger.R;
import com.renrerix.suger.service.PrefsStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HelpActivity extends BaseActivity implements OnPageChangeListener {

	private ViewPager helpPager;
	private List helpViews;
	private HelpPagerAdapter helpAdapter;

	/**
	 * Both arrays need the same length, since page positions index dotViews directly.
	 */
	private int[] guideImages = { R.drawable.guid1, R.drawable.guid2,
			R.drawable.splash };
	private int[] dotIds = { R.id.dot1, R.id.dot2, R.id.dot3 };
	private View[] dotViews;
	int currentPage = 0;
	boolean navigating = false;
	boolean swipeArmed = false;
	int overscrollCount = 0;

	private void selectDot(int position) {
		for (int i = 0; i < dotViews.length; i++) {
			dotViews[i].setBackgroundResource(i == position ? R.drawable.dot_red
					: R.drawable.dot_white);
		}
	}

	final void enterMain() {
		if (!navigating) {
			navigating = true;
			PrefsStore.markHelped();
			MainActivity.start(HelpActivity.this,
					Calendar.getInstance());
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		dotViews = new View[dotIds.length];
		for (int i = 0; i < dotIds.length; i++) {
			dotViews[i] = findViewById(dotIds[i]);
		}
		helpPager = (ViewPager) findViewById(R.id.help_viewpager);
		helpViews = new ArrayList();
		for (int i = 0; i < guideImages.length; i++) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(
					R.layout.item_help, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.item_iv_icon);
			View start = view.findViewById(R.id.item_btn_start);
			if (i == guideImages.length - 1) {
				start.setVisibility(View.VISIBLE);
				start.setOnClickListener(new HelpClickListener(this));
			} else {
				start.setVisibility(View.GONE);
			}
			imageView.setImageResource(guideImages[i]);
			helpViews.add(view);
		}
		/**
		 * 设置适配器
		 */
		helpAdapter = new HelpPagerAdapter(this, helpViews);
		helpPager.setAdapter(helpAdapter);

		/**
		 * 设置滑动事件
		 */
		helpPager.setOnPageChangeListener(this);
		selectDot(0);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	public void onPageScrollStateChanged(int state) {
		// The swipe is armed only by a user drag and cleared when scrolling goes idle; the
		// settling state leaves it as it is.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			swipeArmed = true;
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			swipeArmed = false;
		}
	}

	/**
	 * While armed, each scroll callback on the last page adds one, and any other page or an
	 * unarmed state resets the count to 0. The third such callback in a row (count 3 > 2) calls
	 * enterMain, so dragging past the last page, which keeps reporting that position, moves on.
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (swipeArmed) {
			if (position == helpAdapter.getCount() - 1) {
				overscrollCount++;
			} else {
				overscrollCount = 0;
			}
		} else {
			overscrollCount = 0;
		}

		if (overscrollCount > 2) {
			enterMain();
		}

	}

	public void onPageSelected(int position) {
		selectDot(position);
	}

}
