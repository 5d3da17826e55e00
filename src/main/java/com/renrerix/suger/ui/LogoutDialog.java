package com.renrerix.suger.ui;

import android.app.Activity;

import com.renrerix.suger.MarryApplication;

final class LogoutDialog extends com.renrerix.suger.ui.dialog.LogoutDialog {
    final UserInfoLogoutClickListener outer;
    LogoutDialog(UserInfoLogoutClickListener listener, Activity activity) {
        super(activity);
        this.outer = listener;
    }

    @Override
    public final void onLogoutConfirmed() {
        // The session is cleared first; then the user info screen closes and a toast confirms the
        // logout.
        MarryApplication.logout();
        this.outer.activity.finish();
        this.outer.activity.showToast("注销成功");
    }
}
