/*
 * Refetches news for MainActivity's date straight from the network, with no cache step, and on
 * success records, caches and sends it as stage 1. Unlike InitialLoadRunnable it sends no stage 2.
 * A failed reload therefore posts no message, and MainHandler does not run for it.
 */
package com.renrerix.suger.ui;

import com.renrerix.suger.service.DataCache;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._CoaxItem;

final class ReloadRunnable implements Runnable {
    final MainActivity activity;

    ReloadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final _CoaxItem item = NewsApi.getInstance().loadNewsByDate(activity.date);

        if (item != null && item.isSuccess() && item.datasource != null) {
            activity.onDateLoaded(item);
            // Must match the key format in InitialLoadRunnable so later cache reads find this.
            String cachedId = "getDateNews_"
                    + MainActivity.formatDate(activity.date, "yyyy-MM-dd");
            DataCache.put(cachedId, item.datasource);

            activity.sendLoadMessage(1, item);
        }
    }
}
