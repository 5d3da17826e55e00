/*
 * Button handler that reports choice 2 to onPickSex; the other two choice buttons send 0 and 1.
 */
package com.renrerix.suger.ui.dialog;

import android.view.View;

final class PickUnknownListener implements View.OnClickListener {
    final PickSexDialog dialog;

    PickUnknownListener(PickSexDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View arg0) {
        dialog.onPickSex(2);
    }

}
