/*
 * Comment dialog bound to a NewsDetailView. Share picks go to NewsDetailView.handleShare. Submit
 * writes the text and reply target into the panel, blocks on a recent post or empty text, then
 * dismisses, scrolls to the newest comments and starts a CommentPostTask, which reads those panel
 * fields.
 */
package com.renrerix.suger.ui.view;

import android.app.Activity;
import android.text.TextUtils;

import com.renrerix.suger.R;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.dialog.CommentDialog;

final class CommentInputDialog extends CommentDialog
{

    CommentInputDialog(NewsDetailView panel, Activity activity)
    {
        super(activity);
        this.panel = panel;
    }

    @Override
    public final void onShareClick(int type)
    {
        NewsDetailView.handleShare(panel, this, type);
    }

    @Override
    public final void onCommentSubmit(int offsetLength, String text)
    {
        // A positive offsetLength means a reply: text from that index on, trimmed, is the
        // comment, and selectedComment stays the target.
        if(offsetLength > 0)
        {
            panel.commentText = text.substring(offsetLength).trim();
        } else
        {
            // A non-reply clears any earlier reply target, so the post goes out top-level.
            panel.selectedComment = null;
            panel.commentText = text;
        }
        // This key is the same one CommentPostTask records after success. The check runs after the
        // panel fields are overwritten and before the emptiness check.
        if(PrefsStore.isRecent((new StringBuilder("comment_")).append(panel.newsItem.newsId).toString()))
        {
            panel.activity.showMessage("\u53D1\u5E03\u592A\u9891\u7E41\uFF0C\u8BF7\u7A0D\u540E\u5C1D\u8BD5\uFF01");
            return;
        }
        // isEmpty is true for null or an empty string. Only reply text is trimmed, so
        // whitespace-only top-level text passes.
        if(TextUtils.isEmpty(panel.commentText))
        {
            panel.activity.showMessage("\u8BF7\u8F93\u5165\u8BC4\u8BBA\u5185\u5BB9");
            return;
        } else
        {
            dismiss();
            // Adds the commentc container's top to commentnew's top to get the scroll offset of
            // the newest-comments block.
            panel.scrollView.smoothScrollTo(0, panel.rootView.findViewById(R.id.commentc).getTop() + panel.rootView.findViewById(R.id.commentnew).getTop());
            (new CommentPostTask(this)).execute(new Void[0]);
            return;
        }
    }

    final NewsDetailView panel;
}
