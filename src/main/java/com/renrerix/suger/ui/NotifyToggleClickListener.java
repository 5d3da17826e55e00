/*
 * Toggles the stored "notify" flag and reflects the new state in the settings icon, a toast and
 * the push service.
 */
package com.renrerix.suger.ui;

import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.renrerix.suger.R;
import com.renrerix.suger.service.PrefsStore;

final class NotifyToggleClickListener implements View.OnClickListener {
    final SetActivity activity;

    NotifyToggleClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // flag holds the old value, so each branch below describes the new state. An old value of
        // true means notifications are now off: the off icon shows and push is stopped.
        boolean flag = PrefsStore.getFlag("notify");
        PrefsStore.setFlag("notify", !flag);
        activity.notifyView
                .setImageResource(flag ? R.drawable.set_off : R.drawable.set_on);
        activity.showToast(flag ? "关闭成功" : "通知已开启");

        if (flag) {
            JPushInterface.stopPush(activity);
        } else {
            JPushInterface.resumePush(activity);
        }
    }
}
