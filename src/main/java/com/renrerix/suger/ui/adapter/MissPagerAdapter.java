/*
 * Supplies ViewCachingAdapter with the item_pager_miss layout and a MissPagerHolder, so each row
 * is inflated and bound once and then returned from the position cache.
 */
package com.renrerix.suger.ui.adapter;

import android.content.Context;

import com.renrerix.suger.R;

import java.util.List;

public final class MissPagerAdapter extends ViewCachingAdapter {

    public MissPagerAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_pager_miss;
    }

    @Override
    protected CachedViewHolder createHolder() {
        return new MissPagerHolder(this);
    }

}
