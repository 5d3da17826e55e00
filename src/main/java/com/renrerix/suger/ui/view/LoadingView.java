/*
 * View that paints a ring and six coloured dots around its centre. The size, unit and ring radius
 * are taken lazily in onDraw; start posts a LoadingAnimator, given this view, to a new Handler,
 * and reset restores the drawing state, hides the view and clears animating. Dot colours come from
 * the first six entries of MarryApplication.sortedCategoryColors.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.renrerix.suger.MarryApplication;

public class LoadingView extends View {
	private int viewWidth, viewHeight;
	protected Paint dotPaint = new LoadingFillPaint(this);
	protected Paint ringPaint = new LoadingStrokePaint(this);

	int backgroundColor = 0xffffffff;
	boolean animating = false;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void start() {
		animating = true;
		new Handler().post(new LoadingAnimator(this));
	}

	void finishFirstPhase() {
		animationDone = true;
	}

	// 动画结束后复位所有状态并隐藏
	void reset() {
		// Uses the diagonal and unitSize from the first sized onDraw; before that both are 0.
		ringRadius = diagonal / 4;
		angleOffset = 0;
		orbitRadius = unitSize * 4;
		animationDone = false;
		ringAlpha = 1f;
		scaleUnused = 1f;
		dotScale = 1f;
		setVisibility(View.GONE);
		animating = false;
	}

	int angleOffset = 0;
	float unitSize, orbitRadius = 1f;

	int diagonal;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The size is read until layout gives non-zero values; until then only the background
		// colour is drawn.
		if (viewWidth <= 0 || viewHeight <= 0) {
			viewWidth = getWidth();
			viewHeight = getHeight();
		}

		if (viewWidth <= 0 || viewHeight <= 0) {
			canvas.drawColor(backgroundColor);
			return;
		}

		if (unitSize <= 0) {
			unitSize = 10 * getResources().getDisplayMetrics().density;
			orbitRadius = unitSize * 4;
			diagonal = (int) Math.sqrt(viewWidth * viewWidth + viewHeight
					* viewHeight);
			ringRadius = diagonal / 4;
		}

		// A stroke of width diagonal/2 centred at radius diagonal/4 spans from the centre out to
		// half the diagonal, the distance to each corner: diagonal 1000 gives width 500 at radius
		// 250.
		ringPaint.setStrokeWidth(diagonal / 2);
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, ringRadius, ringPaint);

		for (int i = 0; i < 6; i++) {
			dotPaint.setColor(MarryApplication.sortedCategoryColors[i]);
			int angle = angleOffset + 60 * i;
			// Simplifies to (cx - r cos a, cy - r sin a), a circle of radius orbitRadius with
			// angle 0 on the left; at density 2, orbitRadius is 80, so dot 0 sits 80 px left of
			// centre with radius 20.
			canvas.drawCircle(
					(float) (viewWidth / 2 - orbitRadius + orbitRadius
							* (1 - Math.cos(Math.toRadians(angle)))),
					(float) (viewHeight / 2 - orbitRadius
							* Math.sin(Math.toRadians(angle))), orbitRadius / 4,
					dotPaint);
		}
	}

	boolean animationDone = false;
	boolean ringExpanded = false;
	float scaleUnused = 1f;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	float dotScale = 1f;
	float ringRadius = 1 * .1f, ringAlpha = 1f;

}
