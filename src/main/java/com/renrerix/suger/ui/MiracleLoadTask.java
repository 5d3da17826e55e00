/*
 * Fetches the daily miracle entry for the summary page's date on a background thread and caches a
 * non-empty reply. On the UI thread it shows the first entry in the page's title and time views.
 * It also stores that entry on the LastPageView, where the share and collect code read it.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;
import android.view.View;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.service.DataCache;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.data._MiracleItem;
import com.renrerix.suger.ui.data._MiracleItemDataSource;

import java.util.Calendar;

final class MiracleLoadTask extends AsyncTask {
    final LastPageView pageView;
    MiracleLoadTask(LastPageView pageView) {
        this.pageView = pageView;
    }

    private Object loadMiracle() {
        // mode is 1 when MarryApplication.selectedIndex is 100 or less, else 0; for example 100
        // gives 1 and 101 gives 0.
        int mode = 0;
        LastPageView page = this.pageView;
        Calendar date = page.activity.date;
        int selectedIndex = MarryApplication.selectedIndex;
        if(selectedIndex <= 100) {
            mode = 1;
        }

        _MiracleItem miracle = NewsApi.getInstance().loadMiracle(date, mode);
        if(miracle != null && miracle.isSuccess() && miracle.datasource != null && miracle.datasource.size() > 0) {
            // The cache key carries the date as yyyy-MM-dd, so each day is stored separately;
            // failed or empty replies are not cached.
            DataCache.put("miracleContent_" + ViewPagerActivity.formatDate(page.activity.date, "yyyy-MM-dd"), miracle.datasource);
        }

        return miracle;
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        return this.loadMiracle();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Anything other than a _MiracleItem, including a null reply, leaves the page untouched.
        if(result != null && result instanceof _MiracleItem) {
            _MiracleItem miracle = (_MiracleItem)result;
            if(miracle.isSuccess() && miracle.datasource != null && miracle.datasource.size() > 0) {
                // Only the first entry is used, even when the reply holds several.
                this.pageView.miracleItem = (_MiracleItemDataSource)miracle.datasource.get(0);
                this.pageView.titleView.setText("“" + this.pageView.miracleItem.title + "”");
                // A title of nine or more characters hides the linel and liner views; an
                // eight-character title keeps them.
                if(this.pageView.miracleItem.title.length() > 8) {
                    View rootView = this.pageView.rootView;
                    rootView.findViewById(R.id.linel).setVisibility(View.GONE);
                    rootView.findViewById(R.id.liner).setVisibility(View.GONE);
                }

                this.pageView.timeView.setText(this.pageView.miracleItem.content);
                // A reply already marked read records the date as shared, the same step a
                // completed share takes.
                if(this.pageView.miracleItem.isReaded()) {
                    PrefsStore.markShared(this.pageView.activity.date);
                }
            }
        }

    }
}
