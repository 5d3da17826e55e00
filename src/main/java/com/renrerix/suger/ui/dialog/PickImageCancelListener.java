/*
 * Cancel button handler that dismisses the image dialog without starting any picker activity.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class PickImageCancelListener implements View.OnClickListener {
    final PickImageDialog dialog;

    PickImageCancelListener(PickImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.dismiss();
    }

}
