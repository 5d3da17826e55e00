/*
 * Registers a new user in the background, then drives the splash navigation for them. For a new
 * user it stores the returned userId and starts a login info refresh. It navigates at once if more
 * than 2000 ms have passed since the splash started, and otherwise posts a
 * DelayedNavigateRunnable. For a returning user it only refreshes the login info.
 */
package com.renrerix.suger;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.MainActivity;
import com.renrerix.suger.ui.HelpActivity;
import com.renrerix.suger.ui.data._WeekendItem;
import com.renrerix.suger.ui.data._WeekendItemDataSource;

import android.content.Intent;

import java.util.Calendar;

final class SplashLoadTask extends AsyncTask {
    final SplashActivity activity;

    @Override
    protected final Object doInBackground(Object params[]) {
        return NewsApi.getInstance().newUser();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        _WeekendItem weekendItem = (_WeekendItem) obj;
        // The check sees userId as it stood before this result, and a failed registration still
        // navigates, leaving userId empty.
        if (TextUtils.isEmpty(MarryApplication.userId)) {
            if (weekendItem != null && weekendItem.isSuccess() && weekendItem.datasource != null && weekendItem.datasource.size() > 0) {
                MarryApplication.userId = ((_WeekendItemDataSource) weekendItem.datasource.get(0)).userId;
                PrefsStore.setUserId(MarryApplication.userId);
                MarryApplication.loadLoginInfo();
            }

            if (System.currentTimeMillis() - activity.startTime > 2000L) {
                if (!PrefsStore.isHelped()) {
                    activity.startActivity(new Intent(activity, HelpActivity.class));
                    activity.finish();
                    return;
                } else {
                    MainActivity.start(activity, Calendar.getInstance());
                    activity.finish();
                    return;
                }
            } else {
                // The delay aims at 2500 ms after startTime; for example, a result at 800 ms waits
                // 1700 ms. Only elapsed times of 2000 ms or less reach this line, so the wait is
                // at least 500 ms.
                activity.handler.postDelayed(new DelayedNavigateRunnable(this), 2500L - (System.currentTimeMillis() - activity.startTime));
            }
        } else {
            MarryApplication.loadLoginInfo();
            return;
        }
    }

    SplashLoadTask(SplashActivity activity) {
        this.activity = activity;
    }
}
