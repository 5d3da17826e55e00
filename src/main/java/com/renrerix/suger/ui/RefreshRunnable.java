package com.renrerix.suger.ui;

/**
 * Shows the loading view only if loading is still in progress when this runs.
 */
final class RefreshRunnable implements Runnable {
    final MainActivity activity;

    RefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // If loading has already finished, nothing is shown.
        if (activity.loading) {
            activity.showLoading();
        }
    }
}
