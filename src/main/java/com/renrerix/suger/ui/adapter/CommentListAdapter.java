/*
 * HolderListAdapter with the comment row layout and CommentHolder; it takes a ViewPagerActivity
 * because CommentVoteTask casts the context to it for toasts.
 */
package com.renrerix.suger.ui.adapter;

import com.renrerix.suger.R;
import com.renrerix.suger.ui.ViewPagerActivity;

import java.util.List;

public final class CommentListAdapter extends HolderListAdapter {

    public CommentListAdapter(ViewPagerActivity context, List items) {
        super(context, items);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_pager_comment;
    }

    @Override
    protected ListItemHolder createHolder() {
        return new CommentHolder(this);
    }

}
