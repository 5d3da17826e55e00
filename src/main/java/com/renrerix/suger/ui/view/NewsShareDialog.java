/*
 * Share dialog opened from the toolbar. Each pick goes to NewsDetailView.handleShare with the
 * owner's panel, this dialog and the chosen type.
 */
package com.renrerix.suger.ui.view;

import com.renrerix.suger.ui.BaseActivity;

final class NewsShareDialog extends com.renrerix.suger.ui.dialog.ShareDialog
{

    NewsShareDialog(ToolbarClickListener toolbar, BaseActivity activity)
    {
        super(activity);
        owner = toolbar;
    }

    @Override
    public final void onShareClick(int type)
    {
        NewsDetailView.handleShare(owner.panel, this, type);
    }

    final ToolbarClickListener owner;
}
