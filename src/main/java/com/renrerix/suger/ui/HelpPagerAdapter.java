/*
 * Pages a fixed list of ready-made help views for a ViewPager. No views are created: each
 * position's view comes straight from the list.
 */
package com.renrerix.suger.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class HelpPagerAdapter extends PagerAdapter {
    final HelpActivity activity;
    private List pageViews;

    public HelpPagerAdapter(HelpActivity activity, List list) {
        this.activity = activity;
        pageViews = list;
    }

    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pageViews.get(position));
    }

    public final void finishUpdate(View arg0) {
    }

    /**
     * The page count always matches the list size, so the list must not change while the pager
     * shows it.
     */
    public final int getCount() {
        return pageViews.size();
    }

    /**
     * The view itself is returned as the page key, which is why isViewFromObject can compare by
     * identity and destroyItem can remove the same list entry.
     */
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pageViews.get(position), 0);
        return pageViews.get(position);
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public final void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    public final Parcelable saveState() {
        return super.saveState();
    }

    public final void startUpdate(View arg0) {
    }
}
