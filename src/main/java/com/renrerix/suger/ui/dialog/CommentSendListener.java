/*
 * Send button handler: passes the reply prefix length and the trimmed field text, which still
 * contains any reply prefix, to onCommentSubmit.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class CommentSendListener implements View.OnClickListener {
    final CommentDialog dialog;

    CommentSendListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.onCommentSubmit(dialog.replyPrefixLength, dialog.commentEdit.getText().toString()
                .trim());
    }

}
