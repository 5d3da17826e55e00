/*
 * Base class for the app's screens. It counts open screens in MarryApplication.launchCount, adding
 * one in onCreate and removing one in finish. It reports pause and resume to Umeng analytics, and
 * when the "notify" preference is on it stops JPush while a screen is in front and resumes it on
 * pause. onReload runs on every resume after the first. It also offers toasts posted to the UI
 * thread, a loading spinner found under R.id.loading, and screen snapshots that are shrunk and
 * blurred through BlurHelper.
 */
package com.renrerix.suger.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.service.BlurHelper;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.view.LoadingView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BaseActivity extends InstrumentedActivity {
	protected Bitmap blurBitmap;
	private boolean firstResume = true;
	protected boolean isToday = true;
	protected boolean shouldRefresh = true;

	/**
	 * Ordered Sunday first, matching Calendar.DAY_OF_WEEK, where SUNDAY is 1.
	 */
	protected String[] weekNames = new String[] { "周日", "周一", "周二", "周三", "周四", "周五",
			"周六" };
	protected String[] weekdaysFull = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };
	/**
	 * A null calendar formats the current time. A new SimpleDateFormat is made per call, in the
	 * default locale, so no formatter instance is shared between calls.
	 */
	protected static String formatDate(Calendar calendar, String pattern) {
		if (calendar == null) {
			calendar = Calendar.getInstance();
		}
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	private Animation loadingAnimation;
	private ImageView loadingImage;

	/**
	 * Caches the lookup. Returns false when R.id.loading is missing or is not an ImageView, so
	 * showLoading and hideLoading then do nothing.
	 */
	private boolean initLoadingImage() {
		if (loadingImage != null) {
			return true;
		}
		View view = findViewById(R.id.loading);
		if (view != null && view instanceof ImageView) {
			loadingImage = (ImageView) view;
			return true;
		}
		return false;
	}

	protected final void bindClickListener(int resId) {
		View view = findViewById(resId);
		if (view != null) {
			view.setOnClickListener(new BaseBackClickListener(this));
		}
	}

	Toast toast;

	/**
	 * Empty hook that onResume calls on every resume except the first, so subclasses can refresh
	 * when the user comes back.
	 */
	protected void onReload() {

	}

	protected final void updateToday(Calendar calendar) {
		// isToday is true only when daysBetween reports 0 days between the given day and now; any
		// other count makes it false.
		int diff = DateUtil
				.daysBetween(calendar, Calendar.getInstance());
		isToday = diff == 0;
	}

	protected boolean useCachedBlur() {
		return true;
	}

	/**
	 * 消息提示
	 */
	public final void showMessage(String mess) {
		showToast(mess);
	}

	protected final void showLoading() {
		if (initLoadingImage()) {
			loadingImage.setVisibility(View.VISIBLE);
			// The rotation is loaded once and reused by later calls.
			if (loadingAnimation == null) {
				loadingAnimation = AnimationUtils.loadAnimation(this,
						R.anim.loadingrotate);
			}
			loadingImage.startAnimation(loadingAnimation);
		}
	}

	/**
	 * 消息提示
	 */
	public final void showToast(final String message) {
		try {
			// Posting through runOnUiThread lets background threads call this. Any exception is
			// printed, not thrown.
			runOnUiThread(new ToastRunnable(this, message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void hideLoading() {
		if (initLoadingImage()) {
			// Acts only while the image is visible, so calling it again is harmless.
			if (loadingImage.getVisibility() == View.VISIBLE) {
				loadingImage.clearAnimation();
				loadingImage.setVisibility(View.GONE);
			}
		}
	}

	private LoadingView loadingView;

	protected final void startLoadingView() {
		boolean status = false;

		if (loadingView != null) {
			status = true;
		} else {
			View view = findViewById(R.id.loading);
			// Shares R.id.loading with the ImageView spinner; only a LoadingView found there is
			// started.
			if (view != null && view instanceof LoadingView) {
				loadingView = (LoadingView) view;
				status = true;
			}
		}
		if (status) {
			loadingView.start();
		}
	}

	public final void showErrorToast() {
		showToast("操作失败，请稍后重试！");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MarryApplication.launchCount++;
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Balances the increment in onCreate for screens closed through finish().
		MarryApplication.launchCount--;
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		if (PrefsStore.getFlag("notify")) {
			JPushInterface.resumePush(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);

		// Skips the resume that directly follows creation, so onReload runs only when the user
		// returns to the screen.
		if (!firstResume) {
			onReload();
		}

		firstResume = false;

		// With "notify" on, push is stopped while this screen is in front; onPause resumes it.
		if (PrefsStore.getFlag("notify")) {
			JPushInterface.stopPush(this);
		}
	}

	/**
	 * Copies the decor view's drawing cache cropped to the screen size, then draws it at one
	 * eighth scale with bitmap filtering. The result is passed to BlurHelper.blur with 22 and
	 * stored through MarryApplication.addBitmap; nothing is returned.
	 */
	public final void shareScreenshot() {
		View view = getWindow().getDecorView();
		view.buildDrawingCache();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		view.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, 0,
				screenWidth, screenHeight);
		view.destroyDrawingCache();

		// For example, a view measured at 1080x1920 gives a 135x240 bitmap; the translate and
		// scale below map the full view onto it.
		Bitmap map = Bitmap.createBitmap((int) (view.getMeasuredWidth() / 8f),
				(int) (view.getMeasuredHeight() / 8f), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(map);
		canvas.translate(-view.getLeft() / 8f, -view.getTop() / 8f);
		canvas.scale(1 / 8f, 1 / 8f);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bmp, 0, 0, paint);

		Bitmap blur = BlurHelper.blur(map, 22);
		MarryApplication.addBitmap(blur);
	}

	public final Bitmap getBlurBackground() {

		View mainView = getWindow().getDecorView();
		// The cached snapshot is returned only when the subclass allows it and the bitmap has not
		// been recycled.
		if (useCachedBlur() && blurBitmap != null && !blurBitmap.isRecycled())
			return blurBitmap;
		mainView.buildDrawingCache();
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;

		mainView.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(mainView.getDrawingCache(), 0, 0,
				screenWidth, screenHeight);
		mainView.destroyDrawingCache();

		// One third of the measured size, so a 1080x1920 view gives 360x640, larger than the
		// one-eighth bitmap in shareScreenshot.
		blurBitmap = Bitmap.createBitmap(
				(int) (mainView.getMeasuredWidth() / 3f),
				(int) (mainView.getMeasuredHeight() / 3f),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(blurBitmap);
		
		canvas.translate(-mainView.getLeft() / 3f, -mainView.getTop() / 3f);
		canvas.scale(1 / 3f, 1 / 3f);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bmp, 0, 0, paint);
		// The field then holds the blurred result, which later calls return for as long as
		// useCachedBlur() allows.
		blurBitmap = BlurHelper.blur(blurBitmap, 16);
		return blurBitmap;
	}
}
