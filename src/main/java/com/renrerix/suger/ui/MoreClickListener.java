/*
 * Handles the summary page's more control: it calls shareScreenshot on the activity, then opens
 * WeekendActivity for the same date.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class MoreClickListener implements View.OnClickListener {
    final LastPageView pageView;
    MoreClickListener(LastPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void onClick(View view) {
        this.pageView.activity.shareScreenshot();
        WeekendActivity.start(this.pageView.activity, pageView.activity.date);
    }
}
