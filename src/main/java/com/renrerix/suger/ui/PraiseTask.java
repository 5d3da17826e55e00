/*
 * Sends a praise for the activity's current news item in the background and, on success, updates
 * the praise count, color and icon.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;

import com.renrerix.suger.R;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data.BaseHttpResponse;

final class PraiseTask extends AsyncTask {

  final AtlisPraiseClickListener owner;

  PraiseTask(AtlisPraiseClickListener listener) {
    this.owner = listener;
  }

  protected final Object doInBackground(Object... params) {
    return NewsApi.getInstance().praiseNews(owner.activity.dataSource.newsId);
  }

  protected final void onCancelled() {
    // Both cancellation and completion reset hidden to false.
    owner.activity.hidden = false;
  }

  protected final void onPostExecute(Object result) {
    owner.activity.hidden = false;
    // A null result or one that is not a BaseHttpResponse only resets hidden and shows no toast.
    if (result != null && (result instanceof BaseHttpResponse)) {
      BaseHttpResponse response = (BaseHttpResponse) result;
      if (response.isSuccess()) {
        owner.activity.showToast("点赞成功");
        // The local count is bumped before the text, color and icon are refreshed from dataSource,
        // and dispatchMessage then passes the newsId to AtlasActivity.
        owner.activity.dataSource.praiseUp();
        owner.activity.praiseText.setText(owner.activity.dataSource.praise);
        owner.activity.praiseText.setTextColor(owner.activity.dataSource
            .isPraise() ? 0xfff04281 : 0xffffffff);
        owner.activity.praiseIcon
            .setImageResource(owner.activity.dataSource
                .isPraise() ? R.drawable.ic_zan_red
                : R.drawable.ic_zan_white);
        AtlasActivity.dispatchMessage(owner.activity.dataSource.newsId);
      } else {
        owner.activity.showToast(response.message);
      }
    }
  }
}
