/*
 * Chooses the weekend entry's action by whether PrefsStore reports the current date as shared.
 */
package com.renrerix.suger.ui;

import android.content.Intent;
import android.view.View;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.service.PrefsStore;

final class WeekendClickListener implements View.OnClickListener {
    final MainActivity activity;

    WeekendClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // Shared dates call shareScreenshot and open WeekendActivity. Other dates call onItemClick
        // with position and id both equal to the category count, one past the last category index;
        // for example, 8 categories give position 8.
        if (PrefsStore.isShared(activity.date)) {
            activity.shareScreenshot();
            Intent intent = new Intent(activity, WeekendActivity.class);
            activity.startActivity(intent);
        } else {
            activity.onItemClick(null, null,
                    MarryApplication.sortedCategoryNames.length,
                    MarryApplication.sortedCategoryNames.length);
        }
    }
}
