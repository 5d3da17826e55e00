/*
 * Share button handler that calls the comment dialog's onShareClick with type 2, next to 0 and 1
 * from the other buttons.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class CommentTimelineListener implements View.OnClickListener {
    final CommentDialog dialog;

    CommentTimelineListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.onShareClick(2);
    }

}
