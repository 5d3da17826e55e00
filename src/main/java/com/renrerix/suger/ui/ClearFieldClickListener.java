package com.renrerix.suger.ui;

import android.view.View;

/**
 * Empties the age field.
 */
final class ClearFieldClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    ClearFieldClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.ageField.setText("");
    }
}
