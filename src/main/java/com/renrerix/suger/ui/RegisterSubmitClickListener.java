/*
 * Validates the registration form and starts RegisterTask. The activity's registering flag guards
 * against duplicate submissions.
 */
package com.renrerix.suger.ui;

import android.text.TextUtils;
import android.view.View;

final class RegisterSubmitClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Taps while a request is in flight are dropped; RegisterTask clears the flag when it
        // finishes or is cancelled.
        if (!activity.registering) {
            String username = activity.usernameInput.getText().toString();
            String password = activity.passwordInput.getText().toString();
            // TextUtils.isEmpty catches only null or zero length, so a name of spaces passes. Only
            // the first missing field gets the toast and focus.
            if (TextUtils.isEmpty(username)) {
                activity.showToast("请输入用户名");
                activity.usernameInput.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(password)) {
                activity.showToast("请输入密码");
                activity.passwordInput.requestFocus();
                return;
            }

            // Set before execute, so a second tap is ignored even before the task starts.
            activity.registering = true;
            new RegisterTask(this, username, password).execute();
        }
    }
}
