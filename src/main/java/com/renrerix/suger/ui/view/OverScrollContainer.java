package com.renrerix.suger.ui.view;

import android.content.Context;

/**
 * Over-scroll wrapper of an OverScrollView; each scroller step stretches the header picture.
 */
final class OverScrollContainer extends OverScrollWarpLayout {

	final OverScrollView scrollView;

	OverScrollContainer(OverScrollView scrollView, Context context) {
		super(context);
		this.scrollView = scrollView;
	}

	@Override
	public final void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			scrollView.stretchHeader(scroller.getCurrY());
		}
	}
}
