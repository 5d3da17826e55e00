/*
 * Button handler that reports choice 0 to onPickSex; the other two choice buttons send 1 and 2.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class PickMaleListener implements View.OnClickListener {
    final PickSexDialog dialog;

    PickMaleListener(PickSexDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.onPickSex(0);
    }

}
