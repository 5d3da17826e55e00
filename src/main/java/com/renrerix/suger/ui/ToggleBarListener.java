package com.renrerix.suger.ui;

/**
 * Toggles the top and bottom bars together from the top bar's visibility: 0 is VISIBLE, 8 GONE.
 */
final class ToggleBarListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {

    final AtlasPagerAdapter adapter;

    ToggleBarListener(AtlasPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onViewTap(android.view.View view, float x, float y) {
        if (adapter.activity.topView.getVisibility() == 0) {
            adapter.activity.topView.setVisibility(8);
            adapter.activity.bottomView.setVisibility(8);
        } else {
            adapter.activity.topView.setVisibility(0);
            adapter.activity.bottomView.setVisibility(0);
        }
    }
}
