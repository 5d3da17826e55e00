/*
 * Click handler for one weekend slot; it opens MainActivity for the date of the item in that slot.
 */
package com.renrerix.suger.ui;

import android.view.View;

import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.ui.data._WeekendItemDataSource;

import java.util.Calendar;

final class WeekendItemClickListener implements View.OnClickListener {
    final WeekendActivity activity;
    /**
     * The slot index is fixed at construction, and the item is looked up only at click time.
     */
    int position;

    public WeekendItemClickListener(WeekendActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // A slot beyond the current list is ignored; for example, slot 3 does nothing when there
        // are three items.
        if(activity.items != null && this.position <= activity.items.size() - 1) {
            _WeekendItemDataSource item = (_WeekendItemDataSource)activity.items.get(this.position);
            Calendar date = DateUtil.parseDate(item.pubTime);
            if(date == null) {
                // Fall back to counting days back from today
                date = Calendar.getInstance();
                // Slot 2 becomes two days before today.
                date.add(Calendar.DAY_OF_YEAR, -this.position);
            }

            // Runs for both a parsed pubTime and the fallback date.
            MainActivity.start(activity, date);
        }
    }
}
