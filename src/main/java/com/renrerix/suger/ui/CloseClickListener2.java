package com.renrerix.suger.ui;

import android.view.View;

/**
 * Closes the registration screen.
 */
final class CloseClickListener2 implements View.OnClickListener {
    final RegisterActivity activity;

    CloseClickListener2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
