/*
 * Leaves the login screen without logging in when cancel is clicked.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class LoginCancelClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCancelClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
