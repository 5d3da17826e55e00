/*
 * Bound to one UserInfoActivity; each click sets its ageField text to the empty string.
 */
package com.renrerix.suger.ui;

import android.view.View;

/**
 * Empties the age field.
 */
final class ClearAgeClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    ClearAgeClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.ageField.setText("");
    }
}
