/*
 * Opens the feedback screen on click, using SetActivity as the launching context.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
    final SetActivity activity;

    FeedbackClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FeedbackActivity.start(activity);
    }
}
