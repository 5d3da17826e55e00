/*
 * Forwards a click to HelpActivity.enterMain, so the help activity decides what leaving help
 * means.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    final HelpActivity activity;

    HelpClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to the help activity's enterMain.
     */
    public final void onClick(View v) {
        activity.enterMain();
    }
}
