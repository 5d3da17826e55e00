/*
 * Supplies a ViewPager with one NewsDetailView page for each entry of the contents list. Each page
 * is built on first use and cached by position in an array sized from that list. When the pager
 * holds more than one page, the last position is served by a single shared LastPageView instead.
 * The owning activity calls pauseItems and resetLastPage on the cached pages, and releaseItems
 * destroys them and drops both references, so releaseItems belongs at the end of the adapter's
 * use.
 */
package com.renrerix.suger.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renrerix.suger.ui.data._CoaxItemDataSource;
import com.renrerix.suger.ui.view.NewsDetailView;

import java.util.ArrayList;

public final class ArticlePagerAdapter extends PagerAdapter {
    /**
     * Indexed by article position; a slot stays null until instantiateItem first builds that page.
     */
    private NewsDetailView[] pages;
    private ArrayList contents;
    /**
     * The one summary page, created on first request and reused for every later instantiation of
     * the last position.
     */
    private LastPageView pageView;
    final ViewPagerActivity activity;

    public ArticlePagerAdapter(ViewPagerActivity activity, ArrayList contents) {
        this.activity = activity;
        this.contents = contents;
        // The array length is fixed here, so items added to contents later get no slot and
        // getCount does not grow.
        this.pages = new NewsDetailView[contents.size()];
    }

    public final void pauseItems() {
        if(this.pages != null) {
            for(NewsDetailView page : this.pages) {
                if(page != null) {
                    // Called on each page built so far; slots never instantiated are skipped.
                    page.bindAdList();
                }
            }
        }

    }

    public final void releaseItems() {
        if(this.pages != null) {
            for(NewsDetailView page : this.pages) {
                if(page != null) {
                    page.destroy();
                }
            }

            this.pages = null;
        }

        if(this.pageView != null) {
            this.pageView = null;
        }

    }

    public final void resetLastPage() {
        if(this.pageView != null) {
            this.pageView.resetCircle();
        }

    }

    @Override
    public final void destroyItem(View view, int position, Object object) {
        // The summary page sits at getCount() - 1 only when there is more than one article; with
        // three articles the count is 4, and position 3 removes the LastPageView instead of an
        // article page.
        if(this.pages.length > 1 && position == this.getCount() - 1) {
            if(this.pageView != null) {
                ((ViewPager)view).removeView(this.pageView.getView());
            }
        } else {
            // The length check guards against a position that has no article slot.
            if(this.pages != null && this.pages.length > position) {
                NewsDetailView page = this.pages[position];
                if(page != null) {
                    // Releases the page's image before detaching its view; the NewsDetailView
                    // stays cached, so it is reused when the position comes back.
                    page.releaseImage();
                    ((ViewPager)view).removeView(page.getRootView());
                }
            }

        }
    }

    // With more than one article an extra summary page is appended at the end
    @Override
    public final int getCount() {
        return this.pages.length > 1?this.pages.length + 1:this.pages.length;
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        // Uses activity.adapter's count to choose the summary branch; when that count is 1, every
        // position goes to the article branch.
        if(this.activity.adapter.getCount() > 1 && position == this.getCount() - 1) {
            if(this.pageView == null) {
                this.pageView = new LastPageView(this.activity);
            }

            ((ViewPager)view).addView(this.pageView.getView(), 0);
            return this.pageView.getView();
        } else {
            if(this.pages[position] == null) {
                int total = this.contents.size();
                // Each page gets its data source, the total count and its own index; position 1 of
                // 3 articles gets (item 1, 3, 1).
                this.pages[position] = new NewsDetailView(this.activity, (_CoaxItemDataSource)this.contents.get(position), total, position);
                this.pages[position].setContentView(this.activity.topContainer);
            }

            // showItem receives the activity's current position on every attach, not only when the
            // page is created.
            this.pages[position].showItem(activity.currentPosition);
            ((ViewPager)view).addView(this.pages[position].getRootView(), 0);
            return this.pages[position].getRootView();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // This works because instantiateItem returns the page's root view itself as the key
        // object.
        return view == obj;
    }
}
