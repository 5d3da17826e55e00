/*
 * Full-width bottom dialog with three choice buttons and a cancel button. Each choice button
 * reaches onPickSex with 0, 1 or 2 through its own listener, while cancel only dismisses.
 */
package com.renrerix.suger.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.renrerix.suger.R;

public class PickSexDialog extends Dialog {
    public PickSexDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_picsex);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;

        findViewById(R.id.cancel).setOnClickListener(new PickSexCancelListener(this));
        findViewById(R.id.pick_male).setOnClickListener(new PickMaleListener(this));
        findViewById(R.id.pick_female).setOnClickListener(new PickFemaleListener(this));
        findViewById(R.id.pick_unknown).setOnClickListener(new PickUnknownListener(this));
    }

    /**
     * Empty here, and the choice listeners do not dismiss the dialog, so an override decides both
     * what to do with the value and whether to close.
     */
    protected void onPickSex(int i) {

    }
}
