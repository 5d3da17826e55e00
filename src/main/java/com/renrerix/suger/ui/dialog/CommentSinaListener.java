/*
 * Share button handler that calls the comment dialog's onShareClick with type 0; the other two
 * share buttons pass 1 and 2.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class CommentSinaListener implements View.OnClickListener {
    final CommentDialog dialog;

    CommentSinaListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.onShareClick(0);
    }

}
