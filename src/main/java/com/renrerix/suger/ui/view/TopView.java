/*
 * Paints a solid color over the view with a circle cut out, so the color shows only below the arc,
 * in the two lower corners. A pressed or focused state adds a second layer in pressedColor on top.
 * Each draw builds its layer in an offscreen ARGB bitmap, clears the circle from it and copies the
 * result to the canvas.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class TopView extends View {

	private int viewWidth, viewHeight;
	
	protected Paint clearPaint = new TopViewPaint(this);
	
	public TopView(Context context) {
		super(context);
	}
	
	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	boolean pressed = false;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public final void setPressedColor(int color) {
		this.pressedColor = color;
	}
	
	public final void setNormalColor(int color) {
		this.normalColor = color;
	}
	
	int pressedColor = 0xFFFF0000;
	int normalColor = Color.WHITE;
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		int[] states =getDrawableState();
		// pressed is true while either the pressed or the focused state is present, and invalidate
		// redraws with the matching layer.
		pressed = false;
		for (int i = 0; i < states.length; i++) {
			if(states[i] == android.R.attr.state_focused ||states[i] == android.R.attr.state_pressed){
				pressed = true;
			}
		}
		invalidate();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The size is taken again whenever the view's size has changed since the last draw.
		if(viewWidth != getWidth() || viewHeight != getHeight()){
			viewWidth = this.getWidth();
			viewHeight = this.getHeight();
		}
		if(viewWidth > 0 && viewHeight > 0){
			Bitmap image = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
			Canvas imageCanvas = new Canvas(image);
			imageCanvas.drawColor(this.normalColor);
			// With SRC_OUT the circle is kept only where the layer is transparent, so over the
			// opaque fill it leaves the circle's area transparent.
			clearPaint.setXfermode(
					new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
			// The circle passes through both top corners and touches the bottom center: r = (w²/4
			// + h²) / (2h) in integer math; e.g. 400×100 gives r 250 with the center at y -150.
			float radius = (viewWidth*viewWidth/4 + viewHeight*viewHeight) /(2*viewHeight);
			imageCanvas.drawCircle(viewWidth/2, viewHeight-radius, radius, clearPaint);
			canvas.drawBitmap(image, 0, 0, new Paint());
			
			// The pressed layer is drawn over the normal one, using the same circle.
			if(pressed){
				image = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
				imageCanvas = new Canvas(image);
				imageCanvas.drawColor(this.pressedColor);
				clearPaint.setXfermode(
						new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
				imageCanvas.drawCircle(viewWidth/2, viewHeight-radius, radius, clearPaint);
				canvas.drawBitmap(image, 0, 0, new Paint());
			}
		}
	}
}
