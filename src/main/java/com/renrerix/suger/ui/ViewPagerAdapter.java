/*
 * Single-page pager adapter that only ever shows the summary LastPageView, built on the first
 * instantiateItem and reused afterwards.
 */
package com.renrerix.suger.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class ViewPagerAdapter extends PagerAdapter {
    private LastPageView pageView;
    final ViewPagerActivity activity;

    public ViewPagerAdapter(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        // Only detaches the view; the LastPageView is kept, so a later instantiateItem reattaches
        // the same page.
        if(this.pageView != null) {
            ((ViewPager)container).removeView(this.pageView.getView());
        }

    }

    @Override
    public final int getCount() {
        // Fixed at one page, so instantiateItem ignores its position argument.
        return 1;
    }

    @Override
    public final Object instantiateItem(View container, int position) {

        if(this.pageView == null) {
            this.pageView = new LastPageView(activity);
        }

        ((ViewPager)container).addView(this.pageView.getView(), 0);
        return this.pageView.getView();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
