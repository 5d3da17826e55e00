/*
 * Sends a username and password login in the background and applies the reply on the UI thread. A
 * successful reply shows a toast and stores its first datasource entry, when present, as the app's
 * login record. It then closes LoginActivity. A failed reply shows the server's message and keeps
 * the screen open.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._LoginItem;
import com.renrerix.suger.ui.data._LoginItemDataSource;

final class LoginTask extends AsyncTask {
    final LoginClickListener listener;

    private final String username;

    private final String password;

    LoginTask(LoginClickListener listener, String username, String password) {
        this.listener = listener;
        this.username = username;
        this.password = password;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return NewsApi.getInstance().login(username, password);
    }

    @Override
    protected final void onPostExecute(Object object) {
        // A null or non-_LoginItem result returns silently, with no toast, leaving the user on the
        // login screen.
        if (object == null || !(object instanceof _LoginItem)) {
            return;
        }

        _LoginItem item = (_LoginItem) object;

        if (item.isSuccess()) {
            listener.activity.showToast("登录成功");

            if (item.datasource != null && item.datasource.size() > 0) {
                // Only the first entry is stored; an empty or null list still counts as a
                // successful login and the screen still closes.
                MarryApplication.setLoginItem((_LoginItemDataSource) item.datasource.get(0));
            }

            listener.activity.finish();
        } else {
            listener.activity.showToast(item.message);
        }
    }
}
