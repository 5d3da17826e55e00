/*
 * Loads the top advertisement list off the main thread. Back on the main thread, it rebuilds
 * MarryApplication.adItems with only the entries whose androidJar package is not installed on the
 * device.
 */
package com.renrerix.suger;

import android.os.AsyncTask;

import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._AdItem;
import com.renrerix.suger.ui.data._AdItemDataSource;

import java.util.ArrayList;

final class AdLoadTask extends AsyncTask {
        @Override
        protected final Object doInBackground(Object params[]) {
            return NewsApi.getInstance().loadTopAd();
        }

        @Override
        protected final void onPostExecute(Object obj) {
            _AdItem adItem = (_AdItem)obj;

            // A null, failed or source-less result returns early and leaves any earlier adItems
            // list as it was.
            if (adItem == null || !adItem.isSuccess() || adItem.datasource == null) {
            	return;
            }
            // A fresh list replaces the old one, so entries from a previous load never mix with
            // this one.
            MarryApplication.adItems = new ArrayList();
            for (int i = 0; i < adItem.datasource.size(); i ++) {
            	_AdItemDataSource item = (_AdItemDataSource) adItem.datasource.get(i);
            	if (!MarryApplication.isAppInstalled(item.androidJar)) {
            		MarryApplication.adItems.add(item);
            	}
            }
        }

        AdLoadTask() {
        }
    }
