package com.renrerix.suger.ui;

import android.widget.Toast;

/**
 * @Description: 显示信息
 */
final class ToastRunnable implements Runnable {

    final BaseActivity activity;
    private final String message;

    ToastRunnable(BaseActivity baseActivity, String message) {
        this.activity = baseActivity;
        this.message = message;
    }

    /**
     * Reuses one Toast per activity and swaps its text, so quick messages replace each other.
     */
    public final void run() {
        if (activity.toast == null) {
            activity.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        }
        activity.toast.setText(message);
        activity.toast.show();
    }
}
