/*
 * Steps one frame of the LoadingView animation through the view's shared fields, invalidates it
 * and calls start() again. The orbit phase runs while orbitRadius is non-negative; after that the
 * ring phase grows ringRadius by an accelerating ringAlpha until it passes diagonal.
 */
package com.renrerix.suger.ui.view;

final class LoadingAnimator implements Runnable {

	final LoadingView view;

	LoadingAnimator(LoadingView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		// Grow the orbit, then shrink it back; once it is gone, expand the ring
		if (view.orbitRadius >= 0) {
			if (!view.animationDone) {
				view.dotScale += 0.025;
				if (view.orbitRadius >= 5f * view.unitSize) {
					view.animationDone = true;
					view.dotScale = 0f;
				}
			} else {
				// After the flip dotScale restarts at 0 and loses 0.25 per frame, so orbitRadius
				// shrinks faster each frame until it goes negative.
				view.dotScale -= 0.25;
			}
			view.orbitRadius += view.dotScale;
			view.invalidate();
			view.start();
		} else {
			if (view.ringRadius <= view.diagonal) {
				view.ringAlpha += 0.5;
				view.ringRadius += view.ringAlpha;
				view.invalidate();
				view.start();
				return;
			}
			// This branch makes no start() call, so frames stop here.
			view.ringExpanded = true;
		}
	}
}
