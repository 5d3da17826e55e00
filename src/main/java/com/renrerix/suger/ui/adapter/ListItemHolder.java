/*
 * Base for holders used by HolderListAdapter: initViews runs once per inflated row with that row's
 * first position, and bindData runs on every call after setPosition.
 */
package com.renrerix.suger.ui.adapter;

import android.view.View;

public abstract class ListItemHolder {

    protected final HolderListAdapter adapter;
    protected int position;

    public ListItemHolder(HolderListAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void initViews(int position, View convertView);

    public abstract void bindData(Object obj);

    public final void setPosition(int position) {
        this.position = position;
    }
}
