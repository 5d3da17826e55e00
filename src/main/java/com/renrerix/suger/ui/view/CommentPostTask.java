/*
 * Posts a comment off the UI thread through NewsApi.saveComment, with the news id, the reply
 * target's commentId or null, and the text. On success it shows a toast and records a timestamp
 * under the "comment_" key that CommentInputDialog checks. It then clears the reply target,
 * reloads comments, raises the count, refreshes two count views and notifies dateState listeners.
 * Any other result, null included, shows an error toast.
 */
package com.renrerix.suger.ui.view;

import android.os.AsyncTask;

import com.renrerix.suger.R;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.data.BaseHttpResponse;

final class CommentPostTask extends AsyncTask
{

    @Override
    protected final Object doInBackground(Object params[])
    {
        // The panel fields are read when the background work runs, not when execute was called.
        return NewsApi.getInstance().saveComment(commentDialog.panel.newsItem.newsId, commentDialog.panel.selectedComment == null ? null : commentDialog.panel.selectedComment.commentId, commentDialog.panel.commentText);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        if(result != null && (result instanceof BaseHttpResponse) && ((BaseHttpResponse)result).isSuccess())
        {
            commentDialog.panel.activity.showToast(R.drawable.icon_gou, "\u8BC4\u8BBA\u6210\u529F");
            // The timestamp is recorded only on success, so failed posts do not feed the isRecent
            // limit.
            PrefsStore.shiftTimestamps((new StringBuilder("comment_")).append(commentDialog.panel.newsItem.newsId).toString());
            commentDialog.panel.selectedComment = null;
            NewsDetailView.loadCommentPage(commentDialog.panel, true);
            commentDialog.panel.newsItem.commentUp();
            commentDialog.panel.commentCountText.setText(commentDialog.panel.newsItem.comment);
            // Builds the title as its label followed by the count in parentheses, for example
            // "(12)".
            commentDialog.panel.newCommentTitle.setText((new StringBuilder("\u6700\u65B0\u8BC4\u8BBA (")).append(commentDialog.panel.newsItem.comment).append(")").toString());
            // Notifies with event code 4 and this panel's position.
            commentDialog.panel.dateState.notifyListeners(4, commentDialog.panel.position);
            return;
        } else
        {
            commentDialog.panel.activity.showErrorToast();
            return;
        }
    }

    final CommentInputDialog commentDialog;

    CommentPostTask(CommentInputDialog commentinputdialog)
    {
        super();
        commentDialog = commentinputdialog;
    }
}
