/*
 * Logs in on the app's server with the identity that an authorized third-party platform stored
 * locally, then applies the reply like LoginTask. The user id, icon and name come from the
 * platform's PlatformDb, and the last two arguments are fixed strings. On success it shows a
 * toast, stores the first returned entry as the login record and finishes LoginActivity. Otherwise
 * it shows the server message.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._LoginItem;
import com.renrerix.suger.ui.data._LoginItemDataSource;

final class ThirdPartyLoginTask extends AsyncTask {
    final LoginActivity activity;

    private final Platform platform;

    ThirdPartyLoginTask(LoginActivity activity, Platform platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Read on the background thread, after LoginShareListener's onComplete has confirmed the
        // authorization.
        PlatformDb db = platform.getDb();
        return NewsApi.getInstance().thirdPartyLogin(
                db.getUserId(),
                db.getUserIcon(),
                db.getUserName(),
                "18",
                "no_sex"
        );
    }

    @Override
    protected final void onPostExecute(Object object) {
        // A null or unexpected result returns silently and leaves LoginActivity open.
        if (object == null || !(object instanceof _LoginItem)) {
            return;
        }

        _LoginItem item = (_LoginItem) object;

        if (item.isSuccess()) {
            activity.showToast("登录成功");

            if (item.datasource != null && item.datasource.size() > 0) {
                MarryApplication.setLoginItem((_LoginItemDataSource) item.datasource.get(0));
            }

            activity.finish();
        } else {
            activity.showToast(item.message);
        }
    }
}
