/*
 * Reports share outcomes with toasts through the dialog's owning SetActivity. Only a completed
 * share also calls dismiss; cancel and error only show a toast.
 */
package com.renrerix.suger.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareDialogListener implements PlatformActionListener {
    final AppShareDialog dialog;

    ShareDialogListener(AppShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        // Reaches the activity through dialog.listener.activity, so the dialog must have been
        // built with a ShareClickListener.
        dialog.listener.activity.showToast("分享操作被取消！");
    }

    @Override
    public final void onComplete(Platform platform, int action,
                                 HashMap<String, Object> res) {
        dialog.listener.activity.showToast("分享成功");
        dialog.dismiss();
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        dialog.listener.activity.showToast("分享失败，请稍后重试！");
    }
}
