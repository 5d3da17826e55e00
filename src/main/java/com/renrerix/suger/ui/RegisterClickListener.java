/*
 * Opens the registration screen from the login screen on click.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        RegisterActivity.start(activity);
    }
}
