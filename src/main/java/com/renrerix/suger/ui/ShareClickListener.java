/*
 * Shows the settings share dialog, creating it on the first click and reusing that same instance
 * on every later click.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final SetActivity activity;

    ShareClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.shareDialog == null) {
            activity.shareDialog = new AppShareDialog(this, activity);
        }
        activity.shareDialog.show();
    }
}
