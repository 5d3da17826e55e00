package com.renrerix.suger.ui.view;

import android.os.Handler;
import android.os.Message;

final class PrimaryTickHandler extends Handler {

	final LoadingViewBackup owner;

	PrimaryTickHandler(LoadingViewBackup owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (!owner.firstPhaseDone) {
			owner.spinSpeed += 1.0 / 10.0;
			if (owner.angleOffset >= 1000) {
				owner.firstPhaseDone = true;
			}
		} else {
			owner.spinSpeed -= 1.0 / 10.0;
		}
		// The int cast drops the fraction: at 0.1 per tick, angleOffset stays unchanged until
		// spinSpeed reaches 1, after ten ticks.
		owner.angleOffset = (int)(owner.angleOffset + owner.spinSpeed);
		owner.invalidate();
	}
}
