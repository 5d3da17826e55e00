package com.renrerix.suger.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows or hides the age field's clear button on every edit of the watched field.
 */
final class UserInfoTextWatcher implements TextWatcher {
    final UserInfoActivity activity;
    UserInfoTextWatcher(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // The icon is only shown while the field holds text
        byte visibility = View.GONE;
        View icon = activity.clearAgeButton;
        if(text.length() > 0) {
            visibility = View.VISIBLE;
        }

        icon.setVisibility(visibility);
    }
}
