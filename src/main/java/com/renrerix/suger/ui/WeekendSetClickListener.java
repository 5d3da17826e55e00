/*
 * Opens SetActivity from the weekend screen on click.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class WeekendSetClickListener implements View.OnClickListener {
    final WeekendActivity activity;

    WeekendSetClickListener(WeekendActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SetActivity.start(activity);
    }
}
