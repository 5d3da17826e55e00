/*
 * Opens a fresh GenderDialog on each click, passing itself so the dialog can reach the activity's
 * sex view.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class UserInfoGenderClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    UserInfoGenderClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        (new GenderDialog(this, activity)).show();
    }
}
