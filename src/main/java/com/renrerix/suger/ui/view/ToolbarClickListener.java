/*
 * Sends toolbar clicks to actions by view id. The top image opens ImageViewActivity with a cache
 * key, the up and down buttons vote, the comment button opens the comment dialog, and share shows
 * a dialog that is created once and kept on the panel.
 */
package com.renrerix.suger.ui.view;

import android.text.TextUtils;
import android.view.View;

import com.renrerix.suger.R;
import com.renrerix.suger.ui.ImageViewActivity;

final class ToolbarClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.item_top:
        {
            String picHash;
            String cacheKey;
            // With no picture URL, this listener's own hashCode stands in, so a key is still
            // built.
            if(TextUtils.isEmpty(panel.newsItem.newsPic))
                picHash = (new StringBuilder(String.valueOf(hashCode()))).toString();
            else
                picHash = (new StringBuilder(String.valueOf(panel.newsItem.newsPic.hashCode()))).toString();
            // The key is hash, underscore, position; hash 12345 at position 3 gives "12345_3".
            cacheKey = (new StringBuilder(String.valueOf(picHash))).append("_").append(panel.position).toString();
            ImageViewActivity.start(panel.activity, panel.newsItem.newsPic, cacheKey);
            break;
        }

        case R.id.c_up:
            NewsDetailView.vote(panel, true);
            break;

        case R.id.c_down:
            NewsDetailView.vote(panel, false);
            break;

        case R.id.c_comment:
            panel.showCommentDialog();
            break;

        case R.id.c_share:
            // Created lazily on the first share click; later clicks show the same instance again.
            if(panel.shareDialog == null)
                panel.shareDialog = new NewsShareDialog(this, panel.activity);
            panel.shareDialog.show();
            break;

        default:
            break;
        }
    }

    ToolbarClickListener(NewsDetailView panel)
    {
        super();
        this.panel = panel;
    }


    /**
     * The byte argument is unused; this only forwards to the other constructor.
     */
    ToolbarClickListener(NewsDetailView newsdetailview, byte byte0)
    {
        this(newsdetailview);
    }

    final NewsDetailView panel;
}
