/*
 * Every message first calls removeLoadingRunnable; known stage codes then hide the loading view
 * before any data is shown. The no-argument Handler constructor binds to the looper of the
 * constructing thread. For the view calls here, the handler must therefore be created on the UI
 * thread.
 */
package com.renrerix.suger.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Receives the load-stage codes sent by InitialLoadRunnable and ReloadRunnable.
 */
final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.removeLoadingRunnable();

        switch (msg.what) {
            case 0:
                activity.hideLoading();
                // The boolean tells showDateNews whether the data is fresh; stage 0 carries the
                // cached list, so it passes false.
                activity.showDateNews(msg.obj, false);
                break;

            case 1:
                activity.hideLoading();
                activity.showDateNews(msg.obj, true);
                // Only network data refreshes the date text.
                activity.showDateText();
                break;

            case 2:
                activity.hideLoading();
                break;

            // Unknown codes still ran removeLoadingRunnable above but leave the loading view
            // untouched.
            default:
                break;
        }
    }
}
