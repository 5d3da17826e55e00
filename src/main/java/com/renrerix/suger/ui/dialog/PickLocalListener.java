/*
 * Gallery button handler that calls pickImageFrom(0), the only type value that opens the gallery
 * picker.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class PickLocalListener implements View.OnClickListener {
    final PickImageDialog dialog;

    PickLocalListener(PickImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.pickImageFrom(0);
    }

}
