/*
 * Receives the third-party authorization result for LoginActivity. Cancel and error each log a
 * line and hide the loading view, while completion hands the platform to doLogin.
 */
package com.renrerix.suger.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.renrerix.marriagescoring.lib.util.LogUtil;

import java.util.HashMap;

final class LoginShareListener implements PlatformActionListener {
    final LoginActivity activity;

    LoginShareListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        // The action code is only logged; every cancel is handled the same way whatever the
        // action.
        LogUtil.info("onCancel " + action);
        activity.hideLoading();
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Completion leaves the loading view up; doLogin takes over from here.
        activity.doLogin(platform);
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        LogUtil.info("onError " + throwable.toString());
        activity.hideLoading();
    }
}
