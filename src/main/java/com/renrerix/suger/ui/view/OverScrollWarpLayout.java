/*
 * Vertical LinearLayout that moves its content by scrolling itself through a Scroller with an
 * overshoot interpolator, so moves animate and returns to rest bounce slightly past zero.
 * OverScrollView calls springScroll and springBack, and computeScroll applies each animation
 * frame.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class OverScrollWarpLayout extends LinearLayout {

	
	public OverScrollWarpLayout(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(getContext(), new OvershootInterpolator(0.75f));
	}
	
	public OverScrollWarpLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(getContext(), new OvershootInterpolator(0.75f));
	}
 
	public Scroller scroller;
		
	public final void springBack() {
		// Targeting minus the final position returns the scroll to (0, 0) from wherever the last
		// animation was heading.
		springScroll(0 - scroller.getFinalX(), 0 - scroller.getFinalY());
	}
	
	public final void springScroll(int dx, int dy) {
		// Each scroll starts from the previous target, not the current animated position, so rapid
		// drag steps add up to their summed offset.
		scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
		invalidate();
	}
	
	 @Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()  ) {
			// scrollTo is skipped when the position is unchanged; the next frame is asked for
			// until the scroller finishes.
			if (getScrollX() != scroller.getCurrX() || lastScrollY != scroller.getCurrY()) {
				scrollTo(scroller.getCurrX(), scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	} 
	 
	 /**
	  * Last scroll Y reported by onScrollChanged, compared against the scroller's current Y.
	  */
	 private int lastScrollY;
	 
	 @Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		super.onScrollChanged(l, t, oldl, oldt);
		lastScrollY = t;
	}
}
