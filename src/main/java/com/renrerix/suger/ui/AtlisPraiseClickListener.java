/*
 * Handles taps on the atlas display screen's praise control: it either toasts that a vote already
 * exists or starts a PraiseTask.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class AtlisPraiseClickListener implements android.view.View.OnClickListener {
    final AtlisDisplayActivity activity;
    AtlisPraiseClickListener(final AtlisDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // hidden acts as an in-flight flag; it is set before the task starts, so repeated taps are
        // ignored until something clears it.
        if(!activity.hidden) {
            if(activity.dataSource.canNotPraise()) {
                String message;
                // The toast text depends on isPraise, telling the user which kind of vote was
                // already cast.
                if(activity.dataSource.isPraise()) {
                    message = "你已赞过";
                } else {
                    message = "你已踩过";
                }

                activity.showToast(message);
            } else {
                activity.hidden = true;
                new PraiseTask(this).execute(new Void[0]);
            }
        }

    }
}
