/*
 * Share button handler that calls onShareClick with type 0; the webchat and timeline buttons pass
 * 1 and 2.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class ShareSinaListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareSinaListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.onShareClick(0);
    }

}
