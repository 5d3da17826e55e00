/*
 * White, anti-aliased, round-capped stroke paint 100 pixels wide that stores the LoadingViewBackup
 * passed to its constructor.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Color;
import android.graphics.Paint;

final class StrokePaint extends Paint {

	final LoadingViewBackup owner;

	StrokePaint(LoadingViewBackup owner) {
		this.owner = owner;
		setStyle(Paint.Style.STROKE); 
		setStrokeCap(Paint.Cap.ROUND);
		setStrokeWidth(100f);
		setAntiAlias(true);
		setColor(Color.WHITE);
	}
}
