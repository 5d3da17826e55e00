/*
 * Draws a partly transparent filled triangle, 24 dp square, pointing the way its mode pulls, or a
 * filled circle from startRefreshing until reset. Both of those calls invalidate, so the next draw
 * picks up the new shape.
 */
package com.renrerix.suger.ui.view.pull.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.renrerix.suger.ui.view.pull.PullMode;

/**
 * A small arrow at the list edge that can be pulled; a dot while refreshing.
 */
public class LoadingIndicator extends View {

	private final PullMode mode;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean refreshing;

	public LoadingIndicator(Context context, PullMode mode) {
		super(context);
		this.mode = mode;
		paint.setColor(0x99000000);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs: at density 2.0 the view is always 48 by 48 px.
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		if (refreshing) {
			canvas.drawCircle(w / 2, h / 2, w / 4, paint);
			return;
		}
		// Points the way the list is pulled: down from the start, up from the end.
		float tip = mode.permitsPullFromStart() ? h * 3 / 4 : h / 4;
		Path path = new Path();
		path.moveTo(w / 4, h - tip);
		path.lineTo(w * 3 / 4, h - tip);
		path.lineTo(w / 2, tip);
		path.close();
		canvas.drawPath(path, paint);
	}

	public final boolean isVisible() {
		return getVisibility() == View.VISIBLE;
	}

	public final void show() {
		setVisibility(View.VISIBLE);
	}

	public final void hide() {
		setVisibility(View.GONE);
	}

	public final void startRefreshing() {
		refreshing = true;
		invalidate();
	}

	public final void reset() {
		refreshing = false;
		invalidate();
	}
}
