/*
 * Keeps the RegisterActivity it was built with and calls finish on it for every click, with no
 * checks.
 */
package com.renrerix.suger.ui;

import android.view.View;

/**
 * Closes the registration screen.
 */
final class RegisterCloseClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterCloseClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
