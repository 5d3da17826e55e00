/*
 * Registers the username and password in the background and handles the reply like LoginTask.
 * Success shows a toast, stores the first returned entry as the login record and closes
 * RegisterActivity; failure shows the server message. This task owns resetting the registering
 * flag set by RegisterSubmitClickListener.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._LoginItem;
import com.renrerix.suger.ui.data._LoginItemDataSource;

final class RegisterTask extends AsyncTask {
    final RegisterSubmitClickListener listener;

    private final String username;

    private final String password;

    RegisterTask(RegisterSubmitClickListener listener, String username, String password) {
        this.listener = listener;
        this.username = username;
        this.password = password;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return NewsApi.getInstance().register(username, password);
    }

    @Override
    protected final void onCancelled() {
        // Without this reset a cancelled task would leave registering true, and every later submit
        // tap would be ignored.
        listener.activity.registering = false;
    }

    @Override
    protected final void onPostExecute(Object object) {
        // Cleared before any checks, so even a null or unexpected result lets the user submit
        // again.
        listener.activity.registering = false;

        if (object == null || !(object instanceof _LoginItem)) {
            return;
        }

        _LoginItem item = (_LoginItem) object;

        if (item.isSuccess()) {
            listener.activity.showToast("注册成功");

            if (item.datasource != null && item.datasource.size() > 0) {
                MarryApplication.setLoginItem((_LoginItemDataSource) item.datasource.get(0));
            }

            listener.activity.finish();
        } else {
            listener.activity.showToast(item.message);
        }
    }
}
