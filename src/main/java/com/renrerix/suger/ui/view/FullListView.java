/*
 * ListView that measures its height against an AT_MOST bound of Integer.MAX_VALUE >> 2 instead of
 * the parent's height limit, passing the width spec through unchanged.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FullListView extends ListView {
	public FullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 让列表按全部内容的高度测量
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// The shift keeps the size within the 30 bits a MeasureSpec leaves below its two mode
		// bits.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
