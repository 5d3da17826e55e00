/*
 * Watches the comment field and leaves reply mode when the text becomes shorter than the stored
 * prefix length. Only afterTextChanged does anything.
 */
package com.renrerix.suger.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {
    final CommentDialog dialog;

    CommentTextWatcher(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
        if (dialog.replyTarget != null) {
            String text = dialog.commentEdit.getText().toString();
            if (text.length() < dialog.replyPrefixLength) {
                System.out.println(text + ">>>" + dialog.replyPrefixLength);
                // The target is cleared before setText, so the nested afterTextChanged that
                // setText triggers sees null and does nothing.
                dialog.replyTarget = null;
                dialog.commentEdit.setText("");
                dialog.replyPrefixLength = -1;
            }

        }
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

}
