/*
 * Runnable that fades out the activity's toast container once the last pending toast has expired.
 */
package com.renrerix.suger.ui;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;

final class ViewPagerHideTask implements Runnable {
    final ViewPagerActivity activity;
    ViewPagerHideTask(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Each run decrements the counter, and only a run that brings it to zero or below fades;
        // with two toasts queued, the first run leaves 1 and the second starts the 300 ms fade.
        --activity.toastCount;
        if(activity.toastCount <= 0) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(300L);
            // fillAfter keeps the container at zero alpha after the animation ends.
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            activity.toastContainer.startAnimation(animation);
        }
    }
}
