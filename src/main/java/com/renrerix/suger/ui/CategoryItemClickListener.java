/*
 * Opens the tapped list entry in ViewPagerActivity, passing the item and its parsed pubtime.
 */
package com.renrerix.suger.ui;

import android.view.View;
import android.widget.AdapterView;

import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.ui.data._CoaxItemDataSource;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {

  final CategoryListActivity activity;

  CategoryItemClickListener(CategoryListActivity categoryListActivity) {
    this.activity = categoryListActivity;
  }

  public final void onItemClick(AdapterView adapterView, View view, int position,
      long l) {
        // List positions are one ahead of adapter indexes, so position 0 is ignored and position 3
        // opens adapter item 2; out-of-range positions do nothing.
        int itemPosition = position - 1;
        if (itemPosition >= 0 && itemPosition < activity.adapter.getCount()) {
            ViewPagerActivity.startWithItem(activity,
                (_CoaxItemDataSource) activity.adapter
                    .getItem(itemPosition),
                DateUtil.parseDate(
                    ((_CoaxItemDataSource) activity.adapter
                        .getItem(itemPosition)).pubtime));
        }
   
  }

}
