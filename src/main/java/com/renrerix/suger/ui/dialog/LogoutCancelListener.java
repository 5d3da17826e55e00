/*
 * Cancel button handler for the logout dialog; it only dismisses the dialog and never calls
 * onLogoutConfirmed.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class LogoutCancelListener implements View.OnClickListener {
    final LogoutDialog dialog;

    LogoutCancelListener(LogoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.dismiss();
    }

}
