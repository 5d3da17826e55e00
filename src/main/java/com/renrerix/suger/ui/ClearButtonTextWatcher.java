/*
 * Watches text and toggles UserInfoActivity's clear button from onTextChanged; the before and
 * after callbacks are deliberately empty.
 */
package com.renrerix.suger.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the name field's clear button only while the watched text is non-empty.
 */
final class ClearButtonTextWatcher implements TextWatcher {
    final UserInfoActivity activity;

    ClearButtonTextWatcher(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // Uses the length after each change: pasting into an empty field shows the button, and
        // deleting the last character hides it. GONE also frees the button's layout space.
        activity.clearNameButton
                .setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
