/*
 * Supplies ViewCachingAdapter with the ad row layout and an AdPagerHolder, so each ad row is
 * inflated and bound once and then served from the position cache.
 */
package com.renrerix.suger.ui.adapter;

import android.content.Context;

import com.renrerix.suger.R;

import java.util.List;

public final class AdPagerAdapter extends ViewCachingAdapter {

    public AdPagerAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_pager_ad;
    }

    @Override
    protected CachedViewHolder createHolder() {
        return new AdPagerHolder(this);
    }

}
