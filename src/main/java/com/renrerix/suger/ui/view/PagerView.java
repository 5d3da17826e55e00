/*
 * ViewPager whose intercept check treats an IllegalArgumentException or
 * ArrayIndexOutOfBoundsException from the pager as a decision not to intercept.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PagerView extends ViewPager {

	public PagerView(Context context) {
		super(context);
	}
	
	public PagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
        try {
            // On either exception false is returned, so the event goes on to the child.
            intercepted = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
        return intercepted;
	}
}
