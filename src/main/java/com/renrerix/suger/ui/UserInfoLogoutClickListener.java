/*
 * Opens a fresh logout confirmation on each click, passing itself so the dialog can finish the
 * user info activity.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class UserInfoLogoutClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    UserInfoLogoutClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        (new LogoutDialog(this, activity)).show();
    }
}
