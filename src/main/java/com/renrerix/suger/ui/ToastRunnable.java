package com.renrerix.suger.ui;

import android.widget.Toast;

/**
 * @Description: 显示信息
 */
final class ToastRunnable implements Runnable {

    final BaseActivity activity;
    private final String message;

    ToastRunnable(BaseActivity baseActivity, String str) {
        this.activity = baseActivity;
        this.message = str;
    }

    /**
     * Reuses one Toast per activity and swaps its text, so quick messages replace each other.
     * Duration 0 is LENGTH_SHORT.
     */
    public final void run() {
        if (((BaseActivity) activity).toast == null) {
            ((BaseActivity) activity).toast = Toast.makeText(activity, message, 0);
        }
        ((BaseActivity) activity).toast.setText(message);
        ((BaseActivity) activity).toast.show();
    }
}
