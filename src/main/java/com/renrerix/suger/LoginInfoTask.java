/*
 * Fetches the user's login info in the background. On the main thread it stores the first returned
 * entry through MarryApplication.setLoginItem, which also writes it to DataCache.
 */
package com.renrerix.suger;

import android.os.AsyncTask;

import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._LoginItem;
import com.renrerix.suger.ui.data._LoginItemDataSource;

final class LoginInfoTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object params[]) {
            return NewsApi.getInstance().loadUserInfo();
        }

        @Override
        protected final void onPostExecute(Object obj) {
            _LoginItem loginItem = (_LoginItem)obj;
            // A null, failed or empty result is ignored, so the login item stored earlier stays in
            // place.
            if (loginItem == null || !loginItem.isSuccess() || loginItem.datasource == null || 
            	loginItem.datasource.size() <= 0) {
            	return;
            } else {
            	MarryApplication.setLoginItem((_LoginItemDataSource)loginItem.datasource.get(0));
            }
        }

        LoginInfoTask() {
        }
}
