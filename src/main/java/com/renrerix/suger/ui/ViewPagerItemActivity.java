/*
 * Subclass of ViewPagerActivity whose only addition is startItemPager. That method writes the same
 * extras as startWithItem: a one-item list at key 0 with its calendar. onCreate therefore takes
 * the parent's list branch and shows that single item.
 */
package com.renrerix.suger.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.renrerix.suger.ui.data._CoaxItemDataSource;

import java.util.ArrayList;
import java.util.Calendar;

public class ViewPagerItemActivity extends ViewPagerActivity implements OnPageChangeListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static void startItemPager(Context fromActivity, _CoaxItemDataSource item,
            Calendar date) {
        Intent intent = new Intent(fromActivity, ViewPagerItemActivity.class);
        ArrayList<_CoaxItemDataSource> items = new ArrayList<_CoaxItemDataSource>();
        items.add(item);
        intent.putExtra("calendar", date);
        intent.putExtra("key", 0);
        intent.putExtra("list", items);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        fromActivity.startActivity(intent);
    }
}
