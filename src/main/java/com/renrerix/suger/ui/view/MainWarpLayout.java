/*
 * Over-scroll wrapper for MainScrollView. While its scroller is still moving, it passes the
 * scroller's current Y to scrollView.stretchHeader and, unless the header is locked, drives the
 * refresh listener. Reaching the exact end of the content clears refreshing; pulling past 58dp
 * sets refreshing and locks the header, so later frames skip the listener.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;

final class MainWarpLayout extends OverScrollWarpLayout {

	final MainScrollView scrollView;

	MainWarpLayout(MainScrollView scrollView, Context context) {
		super(context);
		this.scrollView = scrollView;
	}

	@Override
	public final void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			if (scrollView.scrollListener != null && !scrollView.headerLocked) {
				// Example: scrollY 200, height 800 and content 1000 give 0, the visible bottom
				// exactly at the content's end.
				int overflow = getScrollY() + getHeight()
						- scrollView.scrollContent.getHeight();
				if (overflow >= 0 && scroller.getCurrY() >= 0) {
					if (overflow == 0) {
						scrollView.scrollListener.setRefreshing(false);
					}
					// Pulled past 58dp: trigger the refresh once
					if (scrollView.scrollListener != null
							&& scroller.getCurrY() > 58.0F
									* getResources().getDisplayMetrics().density) {
						scrollView.scrollListener.setRefreshing(true);
						scrollView.headerLocked = true;
					}
				}
			}
			scroller.getCurrX();
			scrollView.stretchHeader(scroller.getCurrY());
		}
	}
}
