package com.renrerix.suger.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading animation driven from onDraw. Each draw sends the message for the first unfinished
 * phase, which takes one step and asks for the next frame: count spinSpeed down, shrink the
 * orbit, then grow the ring past the diagonal. After that everything resets.
 */
public class LoadingViewBackup extends View {

	private int diagonal, viewWidth, viewHeight;

	/**
	 * One colour per dot; the loop draws as many dots as this array holds, 60 degrees apart.
	 */
	private int[] dotColors = new int[] { 0xff69cafa, 0xffff739e, 0xffff9670,
			0xfff01670, 0xfff0ab70, 0xfff0b67a };

	protected Paint dotPaint = new FillPaint(this);

	protected Paint ringPaint = new StrokePaint(this);

	public LoadingViewBackup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void finishFirstPhase() {
		firstPhaseDone = true;
	}

	private void finishSecondPhase() {
		secondPhaseDone = true;
	}

	int angleOffset = 0;
	boolean firstPhaseDone = false;
	float spinSpeed = 1f;

	private Handler firstPhaseHandler = new Handler() {

		public void handleMessage(Message msg) {

			// One step per drawn frame; starting from 1 in steps of 0.02, it takes about 51 frames
			// to drop below zero.
			spinSpeed -= 0.02f;
			if (spinSpeed >= 0) {

				invalidate();
			} else {
				firstPhaseHandler.removeMessages(0);
				finishFirstPhase();
				invalidate();
			}
		}

	};

	boolean secondPhaseDone = false;

	float dotScale = 1f;

	private Handler secondPhaseHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Starting from four units, it goes negative after five steps.
			orbitRadius -= unitSize;
			if (orbitRadius >= 0) {

				invalidate();
			} else {
				secondPhaseHandler.removeMessages(0);
				finishSecondPhase();
				invalidate();
			}
		}

	};

	@SuppressLint("HandlerLeak")
	private Handler thirdPhaseHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Grows by ten units per frame. onDraw moves on once the ring passes the diagonal.
			ringRadius += 10 * unitSize;
			invalidate();
		}

	};

	float unitSize, orbitRadius;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// unitSize is 10 dp. At density 2 that is 20 px, giving an 80 px orbit and dots of radius
		// 20.
		if (unitSize <= 0) {
			unitSize = 10 * getResources().getDisplayMetrics().density;
			orbitRadius = unitSize * 4;
		}
		// Until onMeasure has stored a non-zero size, only the white background is drawn.
		if (viewWidth <= 0 || viewHeight <= 0) {
			canvas.drawColor(0xffffffff);
			return;
		}

		// A stroke half the diagonal wide, centred on a quarter-diagonal radius, reaches from the
		// centre to the corners.
		ringPaint.setStrokeWidth(diagonal / 2);
		canvas.drawCircle(viewWidth / 2, viewHeight / 2, ringRadius, ringPaint);

		for (int i = 0; i < dotColors.length; i++) {
			dotPaint.setColor(dotColors[i]);
			int angle = angleOffset + 60 * i;
			canvas.drawCircle(
					(float) (viewWidth / 2 - orbitRadius + orbitRadius
							* (1 - Math.cos(Math.toRadians(angle)))),
					(float) (viewHeight / 2 - orbitRadius
							* Math.sin(Math.toRadians(angle))), orbitRadius / 4,
					dotPaint);
		}
		// 依次执行三个阶段的动画，全部结束后复位重来
		if (spinSpeed >= 0) {
			firstPhaseHandler.sendEmptyMessage(0);
		} else if (orbitRadius >= 0) {
			secondPhaseHandler.sendEmptyMessage(0);
		} else if (ringRadius <= diagonal) {
			thirdPhaseHandler.sendEmptyMessage(0);
		} else {
			// All phases are done: restore the start values and redraw to begin again.
			ringRadius = diagonal / 4;
			angleOffset = 0;
			orbitRadius = unitSize * 4;
			firstPhaseDone = false;
			secondPhaseDone = false;
			ringAlpha = 1f;
			spinSpeed = 1f;
			dotScale = 1f;
			invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The measured size is known from the first pass on; the diagonal and ring radius are
		// derived from it.
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		diagonal = (int) Math.sqrt(viewWidth * viewWidth + viewHeight
				* viewHeight);
		ringRadius = diagonal / 4;
	}

	float ringRadius = 1 * .1f, ringAlpha = 1f;

}
