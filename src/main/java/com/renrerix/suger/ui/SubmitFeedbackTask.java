/*
 * Sends feedback on a background thread through NewsApi. It then reports the outcome on the main
 * thread via the feedback activity.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;

import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data.BaseHttpResponse;

final class SubmitFeedbackTask extends AsyncTask {
    final SubmitClickListener listener;

    SubmitFeedbackTask(SubmitClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the text the click handler checked, passed in as the only parameter.
     */
    protected final Object doInBackground(Object[] params) {
        return NewsApi.getInstance().submitFeedback((String) params[0]);
    }

    protected final void onPostExecute(Object result) {
        BaseHttpResponse response = (BaseHttpResponse) result;
        // A null response or one that is not a success leaves the screen open so the user can
        // retry. Only success closes it.
        if (response == null || !response.isSuccess()) {
            listener.activity.showToast("发送失败，请稍后重试！");
        } else {
            listener.activity.showToast("发送成功，感谢您的支持！");
            listener.activity.finish();
        }
    }
}
