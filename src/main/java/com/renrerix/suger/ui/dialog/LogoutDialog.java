/*
 * Centred, full-width confirmation dialog with cancel and confirm buttons. Cancel only dismisses
 * it, while confirm dismisses it and then calls onLogoutConfirmed. That method is empty here and
 * not final, so the logout action comes from overriding it.
 */
package com.renrerix.suger.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.renrerix.suger.R;

public class LogoutDialog extends Dialog {

    public LogoutDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_logout);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        // Unlike the comment, image and choice dialogs, this one keeps CENTER gravity instead of
        // BOTTOM.
        lp.gravity = Gravity.CENTER;
        findViewById(R.id.cancel).setOnClickListener(new LogoutCancelListener(this));
        findViewById(R.id.sure).setOnClickListener(new LogoutSureListener(this));
    }

    public void onLogoutConfirmed() {

    }
}
