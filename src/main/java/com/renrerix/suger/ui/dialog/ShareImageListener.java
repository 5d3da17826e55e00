/*
 * Handler for taps on the blurred background image; it dismisses the share dialog without sharing.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class ShareImageListener implements View.OnClickListener {
    final ShareDialog dialog;

    ShareImageListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.dismiss();
    }

}
