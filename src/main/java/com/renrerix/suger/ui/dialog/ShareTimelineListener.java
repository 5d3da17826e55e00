/*
 * Share button handler that calls the share dialog's onShareClick with type 2, next to 0 and 1.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class ShareTimelineListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareTimelineListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.onShareClick(2);
    }

}
