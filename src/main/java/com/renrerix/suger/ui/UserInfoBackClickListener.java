/*
 * Back control on the user info screen; it routes through onBackPressed, so the activity's own
 * back handling runs rather than a direct finish.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class UserInfoBackClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    UserInfoBackClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
