package com.renrerix.suger.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * The pages are the given views themselves, so isViewFromObject is plain identity. Views are added
 * and removed by their position in the list.
 */
public final class HelpPagerAdapter extends PagerAdapter {
    final HelpActivity activity;
    private List pageViews;

    public HelpPagerAdapter(HelpActivity activity, List list) {
        this.activity = activity;
        pageViews = list;
    }

    public final void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView((View) pageViews.get(arg1));
    }

    public final void finishUpdate(View arg0) {
    }

    public final int getCount() {
        return pageViews.size();
    }

    /**
     * Inserted at child index 0. The returned key is the view itself.
     */
    public final Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView((View) pageViews.get(arg1), 0);
        return pageViews.get(arg1);
    }

    public final boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public final void restoreState(Parcelable arg0, ClassLoader arg1) {
        super.restoreState(arg0, arg1);
    }

    public final Parcelable saveState() {
        return super.saveState();
    }

    public final void startUpdate(View arg0) {
    }
}
