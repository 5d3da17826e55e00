/*
 * Button handler that reports choice 1 to onPickSex; the other two choice buttons send 0 and 2.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class PickFemaleListener implements View.OnClickListener {
    final PickSexDialog dialog;

    PickFemaleListener(PickSexDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.onPickSex(1);
    }

}
