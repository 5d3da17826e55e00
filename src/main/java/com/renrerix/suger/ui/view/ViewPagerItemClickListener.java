/*
 * Opens the item pager for a tapped coax item. It takes the item from coaxAdapter at the tapped
 * position, parses the item's createDate string with DateUtil.parseDateTime, and hands the item
 * and the parsed value to ViewPagerItemActivity.startItemPager.
 */
package com.renrerix.suger.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.ui.ViewPagerItemActivity;
import com.renrerix.suger.ui.data._CoaxItemDataSource;

final class ViewPagerItemClickListener
implements AdapterView.OnItemClickListener
{
    ViewPagerItemClickListener(NewsDetailView panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        _CoaxItemDataSource coaxitemdatasource;
        // The position indexes coaxAdapter, so attach this only to the list that adapter backs.
        coaxitemdatasource = (_CoaxItemDataSource)panel.coaxAdapter.getItem(position);
        ViewPagerItemActivity.startItemPager(panel.activity, coaxitemdatasource, DateUtil.parseDateTime(coaxitemdatasource.createDate));
    }

    final NewsDetailView panel;
}
