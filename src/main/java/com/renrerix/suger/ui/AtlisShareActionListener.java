/*
 * Receives the ShareSDK outcome for an atlas share and reports it with a toast, reaching the
 * activity through the dialog's listener. Only a completed share dismisses the dialog and starts a
 * NewsDetailLoadTask for the activity; cancel and error only show their toasts.
 */
package com.renrerix.suger.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class AtlisShareActionListener implements PlatformActionListener {
    final AtlisShareDialog dialog;
    AtlisShareActionListener(AtlisShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        this.dialog.listener.activity.showToast("分享操作被取消！");
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap result) {
        this.dialog.listener.activity.showToast("分享成功");
        this.dialog.dismiss();
        AtlisDisplayActivity activity = this.dialog.listener.activity;
        (new NewsDetailLoadTask(activity)).execute(new Void[0]);
    }

    @Override
    public final void onError(Platform platform, int action, Throwable error) {
        this.dialog.listener.activity.showToast("分享失败，请稍后重试！");
    }
}
