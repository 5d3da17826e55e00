/*
 * Shows one day's news: a header image tinted by the first item's category, a date and weekday
 * title, a circle of per-item dots, and a list that opens ViewPagerActivity at the tapped
 * position. onCreate builds the views from the Calendar in the "key" extra, then starts
 * InitialLoadRunnable on a new thread and posts StartupDelayRunnable. showDateNews, onDateLoaded
 * and setAlbumIcon turn a loaded _CoaxItem into the list, dots and header, and sendLoadMessage
 * hands a what/obj pair to MainHandler. onDateLoaded subscribes the activity to DateStateCache for
 * its date; onChanged receives those events and onReload applies them to the adapter and scroll
 * position.
 */
package com.renrerix.suger.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.imageloader.ImageLoader;
import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.service.BlurHelper;
import com.renrerix.suger.service.ChangeListener;
import com.renrerix.suger.service.DateStateCache;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.adapter.MainListAdapter;
import com.renrerix.suger.ui.data._CoaxItem;
import com.renrerix.suger.ui.data._CoaxItemDataSource;
import com.renrerix.suger.ui.view.BottomView;
import com.renrerix.suger.ui.view.CircleView;
import com.renrerix.suger.ui.view.MainScrollView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, ChangeListener {
	MainListAdapter adapter;
	BottomView bottomView;
	Bitmap blurredBitmap;
	/**
	 * Set to true in onCreate before loading starts; only removeLoadingRunnable clears it.
	 */
	boolean loading = false;
	_CoaxItemDataSource currentItem;
	Handler handler = new MainHandler(this);
	CircleView circleView;
	TextView emptyView;
	View resultView;
	ImageView backgroundImage;
	MainScrollView scrollView;

	ListView topicList;
	View bottomBackground;

	/**
	 * onCreate gives this fade 1000 ms and fillAfter, so a faded-in view stays opaque afterwards.
	 */
	AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
	Calendar date;
	int index = 0;
	/**
	 * Alpha 0, so fully transparent until showDateNews sets a category color.
	 */
	int backgroundColor = 0x00FFFFFF;
	private View contentView;
	private TextView timeView;
	private TextView dayView;
	/**
	 * One category index per list item, filled in reverse item order by onDateLoaded and passed to
	 * circleView.setData.
	 */
	int[] dotColors;

	/**
	 * -1 means nothing pending; onChanged sets 0 on any event and 1 when a type-1 event comes
	 * while the scroll view is near its bottom. onReload refreshes the adapter for 0 or 1, but
	 * resets the scroll and returns to -1 only for 1.
	 */
	private int resumeState = -1;

	/**
	 * Set by onStop and consumed once by onReload, which then starts a ReloadRunnable thread.
	 */
	private boolean reopenOnResume = false;

	View topContainer;

	@Override
	protected final void onReload() {
		super.onReload();
		updateTheme();
		if (resumeState >= 0) {
			if (adapter != null) {
				adapter.refresh();
				adapter.notifyDataSetChanged();
			}
			if (resumeState == 1 && scrollView != null) {
				resumeState = -1;
				scrollView.resetScroll();
			}
		}
		if (reopenOnResume) {
			reopenOnResume = false;
			new Thread(new ReloadRunnable(this)).start();
		}
	}

	boolean ready = false;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must be set, as start does; showDateText dereferences it straight away.
		date = (Calendar) getIntent().getSerializableExtra("key");

		timeView = (TextView) findViewById(R.id.time);
		dayView = (TextView) findViewById(R.id.day);
		updateToday(date);
		showDateText();
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/fzzzhjt.TTF");
		timeView.setTypeface(typeFace);

		emptyView = (TextView) findViewById(R.id.empty);

		circleView = (CircleView) findViewById(R.id.circle);
		circleView.setOnClickListener(new LastItemClickListener(this));
		resultView = findViewById(R.id.result);
		contentView = findViewById(R.id.cont);

		LinearLayout.LayoutParams resultParams = (LinearLayout.LayoutParams) resultView
				.getLayoutParams();
		// The result panel gets half the screen height, e.g. 960 px on a 1920 px screen.
		resultParams.height = getResources().getDisplayMetrics().heightPixels / 2;
		resultView.requestLayout();

		bottomBackground = findViewById(R.id.bottombg);
		bottomView = (BottomView) findViewById(R.id.bottomview);
		bottomView.setOnClickListener(new WeekendClickListener(this));

		fadeIn.setDuration(1000L);
		fadeIn.setFillAfter(true);

		topContainer = findViewById(R.id.topcontainer);
		scrollView = (MainScrollView) findViewById(R.id.pg);
		topicList = (ListView) findViewById(R.id.topic_lv_ask);
		backgroundImage = (ImageView) findViewById(R.id.image);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backgroundImage
				.getLayoutParams();
		// Header height is the screen height minus 126 dp in pixels, e.g. 1920 - 126 * 3.0 = 1542
		// px at density 3.
		layoutParams.height = (int) (1.0f
				* getResources().getDisplayMetrics().heightPixels - 126.0
				* getResources().getDisplayMetrics().density);
		backgroundImage.requestLayout();
		scrollView.setParallaxView(findViewById(R.id.toptime));
		// The scroll view gets the same height that was just applied, so its header handling
		// matches the layout.
		scrollView.setHeader(backgroundImage, layoutParams.height);
		topicList.setOnItemClickListener(this);
		scrollView.setScrollListener(new MainPanelListener(this));
		topContainer.setOnClickListener(new OpenCategoryClickListener(this));
		topContainer
				.setOnLongClickListener(new LongClickToggleListener(this));

		loading = true;
		// StartupDelayRunnable runs 888 ms later on the main thread while InitialLoadRunnable runs
		// in parallel on its own thread.
		new Handler().postDelayed(new StartupDelayRunnable(this), 1000l - 112l);
		new Thread(new InitialLoadRunnable(this)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener that onDateLoaded added for the current date, so the cache
		// stops calling this destroyed screen.
		DateStateCache.forDate(date).removeListener(this);
		// The ImageView is switched to a resource before blurredBitmap is recycled, so it never
		// draws a recycled bitmap.
		if (backgroundImage != null) {
			backgroundImage.setImageResource(R.drawable.default_img);
		}
		if (blurredBitmap != null && !blurredBitmap.isRecycled()) {
			blurredBitmap.recycle();
			blurredBitmap = null;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// Clicks arrive only once showDateNews has set an adapter; the pager gets the adapter's
		// whole item list, the date and the tapped position.
		ViewPagerActivity.startWithList(this,
				(ArrayList) adapter.getItems(), date,
				position);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		// With fewer than two running tasks get(1) throws; the catch below only prints it and
		// reopenOnResume stays unchanged.
		try {
			ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

			// the task below this one: reload when it shows another MainActivity
			ComponentName component = activityManager
					.getRunningTasks(2).get(1).topActivity;
			String currentActivityName = component.getClassName();
			if (this.getClass().getName()
					.equalsIgnoreCase(currentActivityName)) {
				reopenOnResume = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	public static void start(Context context, Calendar date) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.putExtra("key", date);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	final void showDateText() {
		timeView.setText(formatDate(date, "MM月dd日"));
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives
		// indexes 0 to 6.
		dayView.setText(weekdaysFull[date
				.get(Calendar.DAY_OF_WEEK) - 1] + " · 红糖资讯");
	}

	final void updateTheme() {
		// Night and day swap the theme color and white between the circle's two colors and the
		// content background.
		boolean nightMode = MarryApplication.isNightTime();
		circleView.setActiveColor(nightMode ? MarryApplication.themeColor
				: 0xFFFFFFFF, nightMode ? 0xFFFFFFFF
				: MarryApplication.themeColor);
		contentView.setBackgroundColor(nightMode ? MarryApplication.themeColor
				: 0xFFFFFFFF);
		((ImageView) findViewById(R.id.bottomimageview))
				.setImageResource(nightMode ? R.drawable.arrow_night
						: R.drawable.arrow_day);
		((TextView) findViewById(R.id.bottomtipview))
				.setTextColor(nightMode ? 0xFFEEEEEE : 0xFF1D1D1D);
	}

	@Override
	public final void onChanged(final int what, int addressId) {
		if (resumeState < 0) {
			resumeState = 0;
		}
		switch (what) {
		case 1:
			try {
				if (scrollView != null) {
					// "Near bottom" uses half the screen height as its distance; any exception
					// here is swallowed and leaves resumeState at 0.
					if (scrollView
							.isNearBottom(getResources().getDisplayMetrics().heightPixels / 2)) {
						resumeState = 1;
					}
				}
			} catch (Exception e) {
			}
			break;
		case 2:
		case 3:
		case 4:
			try {
				// addressId is used as the adapter position; the item updates itself for the event
				// and is written back. Any exception, such as a null adapter before the first
				// load, drops the event silently.
				_CoaxItemDataSource categoryInfo = (_CoaxItemDataSource) adapter
						.getItem(addressId);
				categoryInfo.onChange(what);
				adapter.setItem(addressId, categoryInfo);
				adapter.notifyDataSetChanged();
			} catch (Exception ex) {
			}
			break;
		default:
		}
	}

	final void sendLoadMessage(int what, Object obj) {
		Message message = new Message();
		message.what = what;
		message.obj = obj;
		handler.sendMessage(message);
	}

	final void removeLoadingRunnable() {
		loading = false;
	}

	final void setAlbumIcon(Bitmap bitmap) {
		if (bitmap != null) {
			// The output bitmap copies the prepared bitmap's size and config, so the tint is drawn
			// 1:1 into it.
			Bitmap prepared = BlurHelper.prepare(bitmap);
			blurredBitmap = Bitmap.createBitmap(prepared.getWidth(),
					prepared.getHeight(), prepared.getConfig());
			Canvas canvas = new Canvas(blurredBitmap);
			// tint the picture with the colors of the item's category
			ColorMatrix colorMatrix = new ColorMatrix();
			// The category's index in categoryKeys is halved to pick a multiplier row, e.g. index
			// 5 selects row 2.
			int colorIndex = MarryApplication.indexOf(currentItem.newsType,
					MarryApplication.categoryKeys) / 2;
			float[] multiplier = MarryApplication.colorMultipliers[colorIndex];
			// Scales red, green, blue and alpha by multiplier[0..3] with no offsets; a multiplier
			// of 0.5 halves that channel.
			colorMatrix.set(new float[] {
					multiplier[0], 0, 0, 0, 0,
					0, multiplier[1], 0, 0, 0,
					0, 0, multiplier[2], 0, 0,
					0, 0, 0, multiplier[3], 0 });
			Paint paint = new Paint();
			paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			canvas.drawBitmap(prepared, new Matrix(), paint);
			backgroundImage.setImageBitmap(blurredBitmap);
			// SetActivity.initCover reads this as its cover source; onDestroy recycles it, which
			// is why initCover checks isRecycled.
			MarryApplication.cachedBitmap = blurredBitmap;
		} else {
			backgroundImage.setImageResource(R.drawable.default_img);
		}
	}

	final void onDateLoaded(_CoaxItem item) {
		// The listener is removed under the old date before the first item's pubtime may replace
		// date, then added back under the new one.
		DateStateCache.forDate(date).removeListener(this);
		HashMap<Integer, Boolean> readStates = new HashMap<Integer, Boolean>();
		dotColors = new int[item.datasource.size()];
		for (int i = 0; i < item.datasource.size(); i++) {
			_CoaxItemDataSource source = (_CoaxItemDataSource) item.datasource
					.get(i);
			if (i == 0) {
				date = DateUtil.parseDate(source.pubtime);
			}
			// items are stored in reverse order
			if (source.isReaded()) {
				// Index i is mirrored: with 5 items, i = 0 maps to 4 and i = 4 maps to 0.
				readStates.put(item.datasource.size() - i - 1, true);
			}
			dotColors[item.datasource.size() - 1 - i] = MarryApplication
					.indexOf(source.newsType, MarryApplication.sortedCategoryNames);
		}
		PrefsStore.saveReadIds(date, readStates);
		DateStateCache.forDate(date).reload();
		DateStateCache.forDate(date).addListener(this);
	}

	final void showDateNews(Object result, boolean showEmpty) {
		if (result != null && result instanceof _CoaxItem) {
			_CoaxItem item = (_CoaxItem) result;
			if (item.isSuccess() && item.datasource != null) {
				if (item.datasource.size() > 0) {
					resultView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
					currentItem = (_CoaxItemDataSource) item.datasource.get(0);
					// The image cache key is the hash of the picture URL, or of the item itself
					// when it has no picture.
					String key = TextUtils.isEmpty(currentItem.newsPic) ? String
							.valueOf(currentItem.hashCode()) : String
							.valueOf(currentItem.newsPic.hashCode());
					// The default image is set only before any blurred header exists, so an
					// earlier header stays until the new one arrives.
					if (blurredBitmap == null) {
						backgroundImage.setImageResource(R.drawable.default_img);
					}
					// Records the first item's category, which SetActivity.initCover uses to pick
					// its tint row.
					MarryApplication.cachedKey = currentItem.newsType;
					ImageLoader.getDefault().loadAsync(currentItem.newsPic, key,
							new HeaderImageCallback(this));
					MarryApplication.indexOf(currentItem.newsType,
							MarryApplication.sortedCategoryNames);
					int[] colors = MarryApplication.sortedCategoryColors;
					int colorIndex = MarryApplication.indexOf(
							currentItem.newsType, MarryApplication.categoryKeys);
					// The category's color set, halved as in setAlbumIcon, colors the bottom view,
					// and its first entry is what restorePanel later applies.
					bottomView
							.setColors(MarryApplication.themeColorSets[colorIndex / 2]);
					backgroundColor = MarryApplication.themeColorSets[colorIndex / 2][0];
				} else {
					resultView.setVisibility(View.GONE);
					if (showEmpty) {
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setText("暂无当天新闻");
					}
				}
				// The adapter is rebuilt even for an empty day, so the list and circle always
				// match the latest result.
				adapter = new MainListAdapter(this, item.datasource, date);
				adapter.refresh();
				topicList.setAdapter(adapter);
				updateTheme();
				circleView.setData(date, dotColors);
				circleView.setItemCount(adapter.getCount());
				if (circleView.isAllCompleted()) {
					circleView.setVisibility(View.GONE);
					return;
				}
				circleView.setVisibility(View.VISIBLE);
				return;
			}
		}
		// Reached when result is not a successful _CoaxItem with a datasource; the empty view
		// appears only if showEmpty is true.
		if (showEmpty) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	final void restorePanel() {
		// The bottom background takes the category color only once every item is completed;
		// otherwise it stays fully transparent.
		if (circleView.isAllCompleted()) {
			bottomBackground.setBackgroundColor(backgroundColor);
		} else {
			bottomBackground.setBackgroundColor(0x00FFFFFF);
		}
	}
}
