/*
 * Receives the ShareSDK outcome for a miracle share and reports it by toast. A completed share
 * dismisses the dialog, reports the share in the background via MiracleCollectTask and records the
 * date as shared. It then opens WeekendActivity and closes the current screen. Cancel and error
 * only show their toasts.
 */
package com.renrerix.suger.ui;

import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.renrerix.suger.service.PrefsStore;

import java.util.HashMap;

final class ShareActionListener implements PlatformActionListener {
    final MiracleShareDialog dialog;
    ShareActionListener(MiracleShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        this.dialog.listener.pageView.activity.showToast("分享操作被取消！");
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap result) {
        this.dialog.listener.pageView.activity.showToast("分享成功");
        this.dialog.dismiss();
        LastPageView pageView = this.dialog.listener.pageView;
        (new MiracleCollectTask(pageView)).execute(new Void[0]);
        PrefsStore.markShared(pageView.activity.date);
        // Unlike MoreClickListener, this starts WeekendActivity with a plain Intent and passes no
        // date.
        pageView.activity.startActivity(new Intent(pageView.activity, WeekendActivity.class));
        pageView.activity.finish();
    }

    @Override
    public final void onError(Platform platform, int action, Throwable error) {
        this.dialog.listener.pageView.activity.showToast("分享失败，请稍后重试！");
    }
}
