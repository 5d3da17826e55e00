/*
 * Closes the feedback screen when the back control is clicked, without sending anything.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    BackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
