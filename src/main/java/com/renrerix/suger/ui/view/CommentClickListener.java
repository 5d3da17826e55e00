/*
 * Routes a click on whichever view it is attached to into the detail panel's showCommentDialog.
 */
package com.renrerix.suger.ui.view;

import android.view.View;

final class CommentClickListener
    implements android.view.View.OnClickListener
{

    CommentClickListener(NewsDetailView panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void onClick(View view)
    {
        panel.showCommentDialog();
    }

    final NewsDetailView panel;
}
