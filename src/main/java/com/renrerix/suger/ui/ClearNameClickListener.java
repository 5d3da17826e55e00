/*
 * Empties the profile name field on click, setting an empty string rather than null.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class ClearNameClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    ClearNameClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.nameField.setText("");
    }
}
