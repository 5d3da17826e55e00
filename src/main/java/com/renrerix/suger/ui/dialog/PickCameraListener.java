/*
 * Camera button handler that calls pickImageFrom(1); pickImageFrom treats any non-zero type as a
 * camera capture.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class PickCameraListener implements View.OnClickListener {
    final PickImageDialog dialog;

    PickCameraListener(PickImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.pickImageFrom(1);
    }

}
