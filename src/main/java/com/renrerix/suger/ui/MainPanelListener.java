/*
 * Maps the pull panel's callbacks onto MainActivity actions. A started refresh opens the atlas
 * screen for the current date and scrolls the panel back 1248 ms later; an ended refresh restores
 * the panel. The isRefreshing and isLoadingMore queries fade the top container in and out and
 * always return true, so every query also starts an animation.
 */
package com.renrerix.suger.ui;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.renrerix.suger.R;
import com.renrerix.suger.ui.view.PullStateListener;

final class MainPanelListener implements PullStateListener {
    final MainActivity activity;

    MainPanelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            activity.restorePanel();
        } else {
            AtlasActivity.start(activity, activity.date);

            // Handler() binds to the calling thread's looper, so PanelDelayedRunnable runs on that
            // same thread after the delay.
            new Handler().postDelayed(new PanelDelayedRunnable(this), 1248);
        }
    }

    @Override
    public final boolean isRefreshing() {
        // Clearing first stops any running fade, so the new one starts cleanly from its own start
        // value.
        activity.topContainer.clearAnimation();
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(300);
        fadeIn.setFillAfter(true);
        activity.topContainer.startAnimation(fadeIn);
        return true;
    }

    @Override
    public final void setLoadingMore(boolean loadingMore) {
        activity.findViewById(R.id.bottomcontaintview).setVisibility(
                loadingMore ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean isLoadingMore() {
        activity.topContainer.clearAnimation();
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(300);
        // setFillAfter keeps alpha at 0 once the fade ends; without it the container would snap
        // back to fully visible.
        fadeOut.setFillAfter(true);
        activity.topContainer.startAnimation(fadeOut);
        return true;
    }

    @Override
    public final void reset() {
        // reset passes true to the circle view's scheduleRefresh.
        activity.circleView.scheduleRefresh(true);
    }
}
