/*
 * Anti-aliased solid-fill Paint that stores the LoadingViewBackup passed to its constructor.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Paint;

final class FillPaint extends Paint {
	final LoadingViewBackup owner;

	FillPaint(LoadingViewBackup owner) {
		this.owner = owner;
		setStyle(Paint.Style.FILL);
		setAntiAlias(true);
	}
}
