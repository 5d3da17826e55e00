/*
 * Full-screen zoomable image viewer. onCreate shows the loading indicator and asks ImageLoader for
 * the image asynchronously, either by the "path" extra or by the "status" and "id" extras that
 * start puts in; each load listener receives this activity. setImage hides the indicator and shows
 * any non-null bitmap. The return and save buttons pass this activity to their listeners. On
 * destroy, destroyed is set, the view is cleared and the held bitmap is recycled.
 */
package com.renrerix.suger.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.renrerix.marriagescoring.lib.imageloader.ImageLoader;
import com.renrerix.marriagescoring.lib.util.ImageSaveHelper;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.view.ScrollZoomImageView;

import java.util.Calendar;

@SuppressLint("HandlerLeak")
public class ImageViewActivity extends BaseActivity {

	public static void start(Context context, String fileStatus, String id) {
		Intent intent = new Intent(context, ImageViewActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("status", fileStatus);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	// Hides the loading indicator and shows the loaded bitmap, if any
	void setImage(Bitmap loaded) {
		hideLoading();
		// A null result still hides the indicator but keeps whatever was shown before.
		if (loaded != null) {
			bitmap = loaded;
			imageView.setImageBitmap(loaded);
			imageView.clearAnimation();
		}
	}

	ImageSaveHelper imageLoader;

	ScrollZoomImageView imageView;

	private LinearLayout returnButton;
	private LinearLayout saveButton;

	boolean destroyed = false;

	Bitmap bitmap;
	long startTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_imageview);
		imageView = (ScrollZoomImageView) findViewById(R.id.imageviewer_multitouchimageview);
		returnButton = (LinearLayout) findViewById(R.id.imageviewer_linearlayout_return);
		saveButton = (LinearLayout) findViewById(R.id.imageviewer_linearlayout_save);
		returnButton.setOnClickListener(new CloseClickListener(this));
		saveButton.setOnClickListener(new SaveImageClickListener(this));
		startTime = Calendar.getInstance().getTimeInMillis();
		showLoading();
		if (getIntent().hasExtra("path")) {
			String path = getIntent().getStringExtra("path");
			ImageLoader.getDefault().loadAsync(null, path,
					new SetBitmapListener(this));
		} else {
			String fileStatus = getIntent().getStringExtra("status");
			String id = getIntent().getStringExtra("id");
			ImageLoader.getDefault()
					.loadAsync(fileStatus, id, new ShowBitmapListener(this));
		}
		imageLoader = new ImageSaveHelper(this.getApplicationContext());
	}

	Handler handler = new ImageSaveHandler(this);

	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		if (imageView != null) {
			// The view lets go of the bitmap before it is recycled, so it never draws a recycled
			// bitmap.
			imageView.setImageBitmap(null);
		}
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}

}
