/*
 * Base adapter that builds each position's view at most once and keeps it in a SparseArray keyed
 * by position. getView ignores the recycled view: on a cache miss it inflates, initialises and
 * binds a new row; on a hit it returns the cached view untouched. Changes to items after a
 * position is built do not reach its cached view.
 */
package com.renrerix.suger.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ViewCachingAdapter extends BaseAdapter {

    private Context context;
    private List items;
    private SparseArray viewCache;

    public ViewCachingAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        viewCache = new SparseArray();
    }

    protected final Context getContext() {
        return context;
    }
    
    protected abstract int getLayoutResId();

    protected abstract CachedViewHolder createHolder();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The convertView offered by the list is discarded in favour of the cached one, so each
        // position keeps its own view instance.
        convertView = (View) viewCache.get(position);
        if (convertView == null) {
            CachedViewHolder holder = createHolder();
            convertView = LayoutInflater.from(context).inflate(getLayoutResId(), parent, false);
            holder.initViews(convertView);

            Object item = getItem(position);
            holder.setPosition(position);
            // Binding happens only on this first build; the holder is not kept in a tag, because
            // the cached view is never bound again.
            holder.bindData(item);
            viewCache.put(position, convertView);
        }
        return convertView;
    }

}
