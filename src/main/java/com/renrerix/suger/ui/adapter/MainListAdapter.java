/*
 * Main list adapter whose rows use MainItemHolder; calendarHelper answers read state for the given
 * date, and nightMode stays false until refresh copies MarryApplication.isNightTime().
 */
package com.renrerix.suger.ui.adapter;

import android.content.Context;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.service.DateStateCache;

import java.util.Calendar;
import java.util.List;

public final class MainListAdapter extends HolderListAdapter {

    DateStateCache calendarHelper;
    boolean nightMode = false;

    public MainListAdapter(Context context, List items, Calendar calendar) {
        super(context, items);
        calendarHelper = DateStateCache.forDate(calendar);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_main;
    }

    @Override
    protected ListItemHolder createHolder() {
        return new MainItemHolder(this);
    }

    /**
     * Reuse is off because MainItemHolder sizes row 0 and hides the other rows' titles in
     * initViews, which depends on the position.
     */
    @Override
    protected boolean isConvertViewReusable() {
        return false;
    }
    
    public final void refresh() {
        nightMode = MarryApplication.isNightTime();
    }
    
}
