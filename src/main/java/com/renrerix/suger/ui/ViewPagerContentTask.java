/*
 * Background call that marks the article at the activity's currentPosition as read; no
 * onPostExecute handles the result.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;

import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._CoaxItemDataSource;

final class ViewPagerContentTask extends AsyncTask {
    final ViewPagerActivity activity;
    ViewPagerContentTask(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        // items and currentPosition are read when the background work runs, not when the task is
        // created.
        return NewsApi.getInstance().markNewsRead(((_CoaxItemDataSource)this.activity.items.get(this.activity.currentPosition)).newsId);
    }
}
