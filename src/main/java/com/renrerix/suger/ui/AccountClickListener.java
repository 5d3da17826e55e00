/*
 * Routes a click on the settings screen's account entry. Signed-in users go to the profile screen;
 * others get the activity's shareScreenshot call first and then the login screen.
 */
package com.renrerix.suger.ui;

import android.view.View;

import com.renrerix.suger.MarryApplication;

final class AccountClickListener implements View.OnClickListener {
    final SetActivity activity;

    AccountClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (MarryApplication.isLoggedIn()) {
            UserInfoActivity.start(activity);
        } else {
            activity.shareScreenshot();
            LoginActivity.start(activity);
        }
    }
}
