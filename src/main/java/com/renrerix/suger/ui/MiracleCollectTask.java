/*
 * Background call that reports the loaded miracle entry as shared by its miracleId; no
 * onPostExecute is defined, so the result goes unused.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;

import com.renrerix.suger.service.NewsApi;

final class MiracleCollectTask extends AsyncTask {
    final LastPageView pageView;
    MiracleCollectTask(LastPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        // Requires pageView.miracleItem to be set, which only happens after MiracleLoadTask
        // succeeds.
        return NewsApi.getInstance().shareMiracle(this.pageView.miracleItem.miracleId);
    }
}
