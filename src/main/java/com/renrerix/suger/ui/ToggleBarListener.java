/*
 * Handles taps on images whose bitmap was already cached when AtlasPagerAdapter built the page,
 * reaching the bars through the adapter's activity.
 */
package com.renrerix.suger.ui;

import android.view.View;

/**
 * Toggles the top and bottom bars together from the top bar's visibility.
 */
final class ToggleBarListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {

    final AtlasPagerAdapter adapter;

    ToggleBarListener(AtlasPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onViewTap(android.view.View view, float x, float y) {
        // Only the top bar's visibility is read and the bottom bar is set to match, so if the two
        // ever differ, one tap brings them back in step.
        if (adapter.activity.topView.getVisibility() == View.VISIBLE) {
            adapter.activity.topView.setVisibility(View.GONE);
            adapter.activity.bottomView.setVisibility(View.GONE);
        } else {
            adapter.activity.topView.setVisibility(View.VISIBLE);
            adapter.activity.bottomView.setVisibility(View.VISIBLE);
        }
    }
}
