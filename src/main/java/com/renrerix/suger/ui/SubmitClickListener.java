/*
 * Validates the feedback text on click and starts a SubmitFeedbackTask with it.
 */
package com.renrerix.suger.ui;

import android.text.TextUtils;
import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
    final FeedbackActivity activity;

    SubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        String content = activity.feedbackEdit.getText().toString();
        // Empty text and text over 280 characters are rejected with a toast. For example, 280
        // characters pass and 281 do not.
        if (TextUtils.isEmpty(content)) {
            activity.showToast("请输入反馈信息！");
        } else if (content.length() > 280) {
            activity.showToast("最多输入280个字！");
        } else {
            new SubmitFeedbackTask(this).execute(content);
        }
    }
}
