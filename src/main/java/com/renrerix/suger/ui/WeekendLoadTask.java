/*
 * Fetches weekend news in the background and fills the activity's slot views on the UI thread.
 * Each slot that has an item is shown, bound to a WeekendItemClickListener and rendered via
 * showWeekendItem; the remaining slots are made invisible.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;
import android.view.View;

import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._WeekendItem;
import com.renrerix.suger.ui.data._WeekendItemDataSource;

final class WeekendLoadTask extends AsyncTask {
    final WeekendActivity activity;
    WeekendLoadTask(WeekendActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        return NewsApi.getInstance().loadWeekendNews();
    }

    @Override
    protected final void onPostExecute(Object result) {
        if(result != null && result instanceof _WeekendItem) {
            _WeekendItem weekend = (_WeekendItem)result;
            // items is assigned before the success check, so even a failed reply replaces the
            // activity's list.
            activity.items = weekend.datasource;
            if(weekend.isSuccess()) {
                // A missing or empty list leaves every slot as it was.
                if(activity.items == null || activity.items.size() <= 0) {
                    return;
                }

                WeekendActivity weekendActivity = activity;

                // Slots without an item are hidden
                for(int slot = 0; slot < weekendActivity.checkIds.length; ++slot) {
                    if(slot < weekendActivity.items.size()) {
                        weekendActivity.findViewById(weekendActivity.checkIds[slot]).setVisibility(View.VISIBLE);
                        weekendActivity.findViewById(weekendActivity.checkIds[slot]).setOnClickListener(new WeekendItemClickListener(weekendActivity, slot));
                        weekendActivity.showWeekendItem(slot, (_WeekendItemDataSource)weekendActivity.items.get(slot));
                    } else {
                        // INVISIBLE rather than GONE keeps the slot's space; with four slots and
                        // two items, slots 2 and 3 stay blank but hold their places.
                        weekendActivity.findViewById(weekendActivity.checkIds[slot]).setVisibility(View.INVISIBLE);
                    }
                }

                return;
            }
        }

    }
}
