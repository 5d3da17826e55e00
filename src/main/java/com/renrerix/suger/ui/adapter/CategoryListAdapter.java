/*
 * Timeline adapter whose package-private fields are read by CategoryListHolder, which also writes
 * ballWidth.
 */
package com.renrerix.suger.ui.adapter;

import android.content.Context;

import com.renrerix.suger.R;

import java.util.List;

public final class CategoryListAdapter extends HolderListAdapter {

    int colorIndex;
    /**
     * Rows after this position hide both connector lines, and this row hides line2 (see
     * CategoryListHolder.bindData).
     */
    int selectedPosition;
    /**
     * Set from the ball view's layout width when a row is first inflated, and zero before that.
     */
    float ballWidth;
    
    public CategoryListAdapter(Context context, List items) {
        super(context, items);
    }

    public final void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }
    
    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_categorylist;
    }

    @Override
    protected ListItemHolder createHolder() {
        return new CategoryListHolder(this);
    }

}
