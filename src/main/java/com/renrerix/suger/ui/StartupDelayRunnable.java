/*
 * Shows MainActivity's loading view only if its loading flag is still set when this runs; a load
 * that already cleared the flag shows nothing.
 */
package com.renrerix.suger.ui;

final class StartupDelayRunnable implements Runnable {
    final MainActivity activity;

    StartupDelayRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.loading) {
            activity.showLoading();
        }
    }
}
