/*
 * Share button handler that calls the comment dialog's onShareClick with type 1, next to 0 and 2
 * from the other buttons.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class CommentWebchatListener implements View.OnClickListener {
    final CommentDialog dialog;

    CommentWebchatListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.onShareClick(1);
    }

}
