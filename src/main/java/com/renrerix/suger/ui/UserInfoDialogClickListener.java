/*
 * Opens a new PickImageDialog for the user info screen on each click; no instance is kept between
 * clicks.
 */
package com.renrerix.suger.ui;

import android.view.View;

import com.renrerix.suger.ui.dialog.PickImageDialog;

final class UserInfoDialogClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    UserInfoDialogClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        (new PickImageDialog(activity)).show();
    }
}
