/*
 * Opens the atlas share dialog. It creates the dialog on the first click and stores it in the
 * activity's shareHelper, so later clicks reuse the same instance.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class AtlisShareClickListener implements View.OnClickListener {
    final AtlisDisplayActivity activity;
    AtlisShareClickListener(AtlisDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(activity.shareHelper == null) {
            activity.shareHelper = new AtlisShareDialog(this, activity);
        }

        activity.shareHelper.show();
    }
}
