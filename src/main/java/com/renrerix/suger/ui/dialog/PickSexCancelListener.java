/*
 * Cancel button handler that dismisses the choice dialog without calling onPickSex.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class PickSexCancelListener implements View.OnClickListener {
    final PickSexDialog dialog;

    PickSexCancelListener(PickSexDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.dismiss();
    }

}
