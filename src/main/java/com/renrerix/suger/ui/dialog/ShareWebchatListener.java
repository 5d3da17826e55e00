/*
 * Share button handler that calls the share dialog's onShareClick with type 1, next to 0 and 2.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class ShareWebchatListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareWebchatListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.onShareClick(1);
    }

}
