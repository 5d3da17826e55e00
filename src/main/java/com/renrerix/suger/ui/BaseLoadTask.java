/*
 * Base task that shows the activity's loading indicator only if the work outlasts a short delay.
 * onPreExecute clears shouldRefresh and schedules DelayedLoadRunnable after 888 ms, while
 * completion or cancellation sets it back and hides loading.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;
import android.os.Handler;

public abstract class BaseLoadTask extends AsyncTask {

    final BaseActivity activity;

    public BaseLoadTask(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    protected void onCancelled() {
        super.onCancelled();
        activity.shouldRefresh = true;
        activity.hideLoading();
    }

    protected void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        activity.shouldRefresh = true;
        activity.hideLoading();
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.shouldRefresh = false;
        new Handler().postDelayed(new DelayedLoadRunnable(this), 888L);
    }
}
