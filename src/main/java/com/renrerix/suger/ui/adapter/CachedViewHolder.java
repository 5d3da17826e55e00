/*
 * Base for holders used by ViewCachingAdapter: it keeps the owning adapter, plus a position that
 * setPosition must fill before bindData reads it.
 */
package com.renrerix.suger.ui.adapter;

import android.view.View;

public abstract class CachedViewHolder {

    protected final ViewCachingAdapter adapter;
    protected int position;

    public CachedViewHolder(ViewCachingAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void initViews(View convertView);

    public abstract void bindData(Object obj);

    public final void setPosition(int position) {
        this.position = position;
    }
}
