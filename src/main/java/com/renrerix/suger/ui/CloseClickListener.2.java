package com.renrerix.suger.ui;

import android.view.View;

/**
 * Closes the settings screen.
 */
final class CloseClickListener implements View.OnClickListener {
    final SetActivity activity;

    CloseClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
