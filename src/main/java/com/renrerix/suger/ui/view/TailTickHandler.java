/*
 * Each message adds 0.5 to LoadingViewBackup's ringAlpha and then adds ringAlpha to ringRadius, so
 * the ring grows by 0.5, 1, 1.5 and so on.
 */
package com.renrerix.suger.ui.view;

import android.os.Handler;
import android.os.Message;

final class TailTickHandler extends Handler {
	final LoadingViewBackup owner;

	TailTickHandler(LoadingViewBackup owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		owner.ringAlpha += 1.0 / 2.0;
		owner.ringRadius += owner.ringAlpha;
		owner.invalidate();
	}
}
