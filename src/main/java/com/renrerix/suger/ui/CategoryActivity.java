/*
 * Category picker screen. It shows MarryApplication's first bitmap as the backdrop when that
 * bitmap is still usable. It makes the CatelogView as tall as the screen is wide and wires its
 * click, the settings button and the top back area. The date from the "calendar" extra is kept in
 * a public field, and the shared bitmap is recycled on destroy.
 */
package com.renrerix.suger.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.view.CatelogView;

import java.util.Calendar;

public class CategoryActivity extends BaseActivity {
	CatelogView catelogView;
	public Calendar calendar;

	public static void start(Context context, Calendar calendar) {
		Intent intent = new Intent(context, CategoryActivity.class);
		intent.putExtra("calendar", calendar);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		// There is no fallback to today here; a missing extra leaves calendar null.
		calendar = (Calendar) getIntent().getSerializableExtra("calendar");
		ImageView background = (ImageView) findViewById(R.id.image);
		Bitmap bitmap = MarryApplication.getFirstBitmap();
		// A null or recycled shared bitmap leaves the layout's own image in place.
		if (bitmap != null && !bitmap.isRecycled()) {
			background.setImageBitmap(bitmap);
		}

		catelogView = (CatelogView) findViewById(R.id.circle);
		DisplayMetrics display = getResources().getDisplayMetrics();
		// The cast needs the view's parent in the layout to be a LinearLayout. Setting the height
		// to widthPixels, for example 1080, makes the view as tall as the screen is wide.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) catelogView
				.getLayoutParams();
		params.height = display.widthPixels;
		catelogView.requestLayout();
		catelogView.setOnClickListener(new ViewTypeClickListener(this));
		findViewById(R.id.topset).setOnClickListener(
				new SettingsClickListener(this));
		bindClickListener(R.id.topcontainer);

	}

	protected void onDestroy() {
		super.onDestroy();
		MarryApplication.recycleFirstBitmap();
	}

}
