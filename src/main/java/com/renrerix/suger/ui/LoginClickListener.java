/*
 * Checks the login form on click and, if both fields are filled, starts a LoginTask with the typed
 * credentials.
 */
package com.renrerix.suger.ui;

import android.text.TextUtils;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        String username = activity.usernameField.getText().toString();
        String password = activity.passwordField.getText().toString();
        // The username is checked before the password. The first empty field gets a toast and the
        // focus. Whitespace-only input is not empty here.
        if (TextUtils.isEmpty(username)) {
            activity.showToast("请输入用户名");
            activity.usernameField.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            activity.showToast("请输入密码");
            activity.passwordField.requestFocus();
        } else {
            new LoginTask(this, username, password).execute();
        }
    }
}
