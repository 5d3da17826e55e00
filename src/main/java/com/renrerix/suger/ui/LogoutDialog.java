/*
 * Confirm step of the user info logout. On confirmation it logs out through the application,
 * finishes the user info activity and shows a success toast.
 */
package com.renrerix.suger.ui;

import android.app.Activity;

import com.renrerix.suger.MarryApplication;

final class LogoutDialog extends com.renrerix.suger.ui.dialog.LogoutDialog {
    final UserInfoLogoutClickListener listener;
    LogoutDialog(UserInfoLogoutClickListener listener, Activity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public final void onLogoutConfirmed() {
        // Logout happens before the screen closes, so the activity is finished with the session
        // already cleared.
        MarryApplication.logout();
        this.listener.activity.finish();
        this.listener.activity.showToast("注销成功");
    }
}
