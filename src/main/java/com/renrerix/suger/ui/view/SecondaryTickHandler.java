/*
 * One step of LoadingViewBackup's orbit per message. dotScale grows by 0.1 until orbitRadius
 * reaches five unitSize, then restarts at 0 and drops 0.5 per message; each message adds dotScale
 * to orbitRadius and invalidates.
 */
package com.renrerix.suger.ui.view;

import android.os.Handler;
import android.os.Message;

final class SecondaryTickHandler extends Handler {

	final LoadingViewBackup owner;

	SecondaryTickHandler(LoadingViewBackup owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (!owner.secondPhaseDone) {
			owner.dotScale += 1.0 / 10.0;
			if (owner.orbitRadius >= 5f * owner.unitSize) {
				owner.secondPhaseDone = true;
				owner.dotScale = 0f;
			}
		} else {
			owner.dotScale -= 1.0 / 2.0;
		}
		owner.orbitRadius += owner.dotScale;
		owner.invalidate();
	}
}
