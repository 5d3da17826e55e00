/*
 * Performs the first news load for MainActivity's date. It blocks on a network call, so it must
 * run off the UI thread. A cached list is shown at once as stage 0. A fresh network result is then
 * cached and sent as stage 1. Stage 2 always follows for MainHandler to clear the loading state.
 */
package com.renrerix.suger.ui;

import com.renrerix.suger.service.DataCache;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._CoaxItem;

import java.util.ArrayList;
import java.util.List;

final class InitialLoadRunnable implements Runnable {
    final MainActivity activity;

    InitialLoadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // try get cache first
        _CoaxItem cacheItem = new _CoaxItem();
        // The cache stores only the list, so the wrapper is built here and marked "true" like a
        // successful network reply.
        cacheItem.success = "true";

        // Same key format as ReloadRunnable: "getDateNews_" plus yyyy-MM-dd.
        Object cacheResult = DataCache.get("getDateNews_"
                + MainActivity.formatDate(activity.date, "yyyy-MM-dd"));

        if (cacheResult != null && (cacheResult instanceof List)) {
            cacheItem.datasource = (ArrayList) cacheResult;

            if (cacheItem.datasource != null) {
                // onDateLoaded runs before the message is posted, in both the cache and network
                // paths.
                activity.onDateLoaded(cacheItem);
                activity.sendLoadMessage(0, cacheItem);
            }
        }

        // fetch from network
        final _CoaxItem item = NewsApi.getInstance().loadNewsByDate(activity.date);

        if (item != null && item.isSuccess() && item.datasource != null) {
            activity.onDateLoaded(item);
            String cachedId = "getDateNews_"
                    + MainActivity.formatDate(activity.date, "yyyy-MM-dd");
            DataCache.put(cachedId, item.datasource);

            activity.sendLoadMessage(1, item);
        }

        // Sent even when both cache and network failed, so MainHandler always gets a final message
        // that hides loading.
        activity.sendLoadMessage(2, null);
    }
}
