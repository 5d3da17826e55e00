/*
 * Settings screen with the account header, a notification toggle and links to rate, feedback,
 * share and close. onCreate sizes the header to half the screen, wires a listener class to each
 * entry and schedules RoundAvatarRunnable. On every resume the notify flag is read from PrefsStore
 * and the header is filled from MarryApplication's login item. When no one is logged in, initCover
 * builds a small blurred cover from the cachedBitmap and cachedKey that MainActivity stores.
 * Otherwise the avatar is loaded from the login item's headImage through AvatarBitmapCallback.
 */
package com.renrerix.suger.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.imageloader.ImageLoader;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.service.BlurHelper;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.data._LoginItemDataSource;
import com.renrerix.suger.ui.dialog.ShareDialog;

public class SetActivity extends BaseActivity {
	public static void start(Context context) {
		Intent intent = new Intent(context, SetActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	ImageView avatarView;
	ImageView coverView;

	final void initCover() {
		// The default avatar is set first, so it stays even when no cover can be built.
		avatarView.setImageResource(R.drawable.touxiang);
		Bitmap header = MarryApplication.cachedBitmap;
		// MainActivity recycles its header bitmap in onDestroy, so a recycled one is skipped as
		// well as a missing one.
		if (header == null || header.isRecycled()) {
			return;
		}
		header = BlurHelper.prepare(header);
		Bitmap tinted = Bitmap.createBitmap(header.getWidth(),
				header.getHeight(), header.getConfig());
		Canvas canvas = new Canvas(tinted);
		ColorMatrix colorMatrix = new ColorMatrix();
		// The row is chosen as in MainActivity.setAlbumIcon, from the category saved in cachedKey.
		int colorIndex = MarryApplication.indexOf(MarryApplication.cachedKey,
				MarryApplication.categoryKeys) / 2;
		float[] multiplier = MarryApplication.colorMultipliers[colorIndex];
		colorMatrix.set(new float[] {
				multiplier[0], 0, 0, 0, 0,
						0, multiplier[1], 0, 0, 0,
						0, 0, multiplier[2], 0, 0,
						0, 0, 0, multiplier[3], 0,
				});
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(
				colorMatrix));
		canvas.drawBitmap(header, new Matrix(), paint);
		// The cover is drawn at one eighth of the screen size, e.g. 135 x 240 px on a 1080 x 1920
		// screen.
		Bitmap sized = Bitmap.createBitmap(getResources().getDisplayMetrics().widthPixels / 8,
				getResources().getDisplayMetrics().heightPixels / 8, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(sized);
		paint = new Paint();
		// FILTER_BITMAP_FLAG gives smooth scaling.
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawColor(0xffffffff);
		// The source keeps the full width and is cut to the destination's aspect ratio: a 540 px
		// wide header gives 540 * 240 / 2 / 135 = 480 px drawn into the top 135 x 120; the lower
		// half stays white.
		canvas.drawBitmap(header, new Rect(0, 0, header.getWidth(),
				header.getWidth() * sized.getHeight() / 2
						/ sized.getWidth()), new Rect(0, 0, sized.getWidth(),
				sized.getHeight() / 2), paint);
		// A small bitmap keeps the radius-22 blur cheap, and BlurHelper's result replaces sized.
		sized = BlurHelper.blur(sized, 22);
		coverView.setImageBitmap(sized);
	}

	final void scheduleBlur() {
		// RoundAvatarRunnable runs 100 ms later on the Handler's thread, after onCreate has
		// returned.
		new Handler().postDelayed(new RoundAvatarRunnable(this), 100L);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);

		// An alpha of 0x44 (68 of 255, about 27%) lays a light white veil over the cover.
		findViewById(R.id.imageCover).setBackgroundColor(0x44FFFFFF);

		View topImage = findViewById(R.id.top_image);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topImage.getLayoutParams();
		layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
		topImage.requestLayout();

		sexView = (ImageView) findViewById(R.id.set_iv_sex);
		ageView = (TextView) findViewById(R.id.set_tv_age);
		nameView = (TextView) findViewById(R.id.set_tv_name);

		notifyView = (ImageView) findViewById(R.id.set_iv_notify);
		avatarView = (ImageView) findViewById(R.id.set_iv_image);
		coverView = (ImageView) findViewById(R.id.image);

		topImage.setOnClickListener(new AccountClickListener(this));
		findViewById(R.id.set_comment).setOnClickListener(
				new RateAppClickListener(this));
		findViewById(R.id.set_feedback).setOnClickListener(
				new FeedbackClickListener(this));
		findViewById(R.id.set_notify).setOnClickListener(
				new NotifyToggleClickListener(this));
		findViewById(R.id.set_share).setOnClickListener(
				new ShareClickListener(this));
		findViewById(R.id.topcontainer).setOnClickListener(
				new CloseClickListener(this));

		scheduleBlur();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	ShareDialog shareDialog;
	ImageView notifyView;
	private ImageView sexView;
	private TextView ageView;
	private TextView nameView;

	@Override
	protected void onResume() {
		super.onResume();
		boolean notifyEnabled = PrefsStore.getFlag("notify");
		notifyView.setImageResource(notifyEnabled ? R.drawable.set_on
				: R.drawable.set_off);
		_LoginItemDataSource loginItem = MarryApplication.getLoginItem();
		// No login item, or one with an empty userId, counts as logged out.
		if (loginItem == null || TextUtils.isEmpty(loginItem.userId)) {
			sexView.setVisibility(View.INVISIBLE);
			ageView.setVisibility(View.INVISIBLE);
			nameView.setText("未登录");
			initCover();
		} else {
			ageView.setVisibility(View.VISIBLE);
			int sexResId = loginItem.getSexIcon();
			// getSexIcon returns a drawable id; 0 or less means no sex icon.
			if (sexResId > 0) {
				sexView.setVisibility(View.VISIBLE);
				sexView.setImageResource(sexResId);
			} else {
				sexView.setVisibility(View.INVISIBLE);
			}
			ageView.setText(loginItem.age);
			this.nameView.setText(loginItem.nickName);
			String url = loginItem.headImage;
			// The URL's hash is the image cache key, so the same avatar URL reuses the same cache
			// entry.
			String key = url.hashCode() + "";
			ImageLoader.getDefault().loadAsync(url, key,
					new AvatarBitmapCallback(this));
		}
	}
}
