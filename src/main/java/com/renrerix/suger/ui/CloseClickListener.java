package com.renrerix.suger.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final BaseActivity activity;

    CloseClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the image viewer or the settings screen.
     */
    public final void onClick(View v) {
        activity.finish();
    }
}
