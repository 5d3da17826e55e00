/*
 * Sends one profile field change in the background. On a successful reply with entries, it
 * replaces the app's login record with the first returned entry. Failures produce no feedback
 * here.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._LoginItem;
import com.renrerix.suger.ui.data._LoginItemDataSource;

final class UpdateProfileTask extends AsyncTask {
  final UserInfoActivity activity;

  private final String key;

  private final String value;

  private final String extra;

  UpdateProfileTask(UserInfoActivity activity, String k, String v, String e) {
      this.activity = activity;
      key = k;
      value = v;
      extra = e;
  }

  @Override
  protected final Object doInBackground(Object... params) {
      // key, value and extra reach updateUserInfo unchanged, in that order.
      return NewsApi.getInstance().updateUserInfo(key, value, extra);
  }

  @Override
  protected final void onPostExecute(Object object) {
      // A null result casts to null and is then caught by the check below.
      _LoginItem item = (_LoginItem) object;

      if (item != null && item.isSuccess() && item.datasource != null
              && item.datasource.size() > 0) {
          MarryApplication.setLoginItem((_LoginItemDataSource) item.datasource.get(0));
      }
  }
}
