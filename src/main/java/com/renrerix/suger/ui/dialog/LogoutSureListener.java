/*
 * Confirm button handler: dismisses the dialog first, then calls onLogoutConfirmed, so the
 * override runs after the dismiss call.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class LogoutSureListener implements View.OnClickListener {
    final LogoutDialog dialog;

    LogoutSureListener(LogoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.dismiss();
        dialog.onLogoutConfirmed();
    }

}
