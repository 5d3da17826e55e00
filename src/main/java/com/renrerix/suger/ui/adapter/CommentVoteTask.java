/*
 * Sends a praise or report request for the comment at a list position off the main thread, then
 * shows the outcome on it. doInBackground picks the NewsApi call by the praise flag. onPostExecute
 * shows a toast on success, the server's message on failure, and a generic retry message when the
 * result is null or not a BaseHttpResponse. A successful praise also updates the item and redraws
 * the list.
 */
package com.renrerix.suger.ui.adapter;

import android.os.AsyncTask;

import com.renrerix.suger.R;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.ViewPagerActivity;
import com.renrerix.suger.ui.data.BaseHttpResponse;
import com.renrerix.suger.ui.data._CommentItemDataSource;

final class CommentVoteTask extends AsyncTask {

    final CommentListAdapter adapter;
    private final boolean praise;
    private final int position;

    CommentVoteTask(CommentListAdapter adapter, boolean praise, int position) {
        this.adapter = adapter;
        this.praise = praise;
        this.position = position;
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        NewsApi api = NewsApi.getInstance();
        if (praise) {
            // The comment is fetched by position when the task runs, not when the button was
            // clicked.
            return api.praiseComment(((_CommentItemDataSource) adapter.getItem(position)).commentId);
        } else {
            return api.reportComment(((_CommentItemDataSource) adapter.getItem(position)).commentId);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result and any type other than BaseHttpResponse both take the generic failure
        // branch.
        if (result != null && result instanceof BaseHttpResponse) {
            BaseHttpResponse httpResponse = (BaseHttpResponse) result;
            if (httpResponse.isSuccess()) {
                if (praise) {
                    ((ViewPagerActivity) adapter.getContext()).showToast(R.drawable.icon_gou, "点赞成功");
                    ((_CommentItemDataSource) adapter.getItem(position)).praiseUp();
                    adapter.notifyDataSetChanged();
                } else {
                    ((ViewPagerActivity) adapter.getContext()).showToast(R.drawable.icon_gou, "举报成功");
                }
            } else {
                adapter.showMessage(httpResponse.message);
            }
        } else {
            adapter.showMessage("操作失败，请稍后重试！");
        }
    }
}
