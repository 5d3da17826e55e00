/*
 * Opens the item display screen whenever the cover position changes. It reads the item from the
 * activity's own adapter at that position, not from this adapter's list, and casts it to
 * _NextItemDataSource.
 */
package com.renrerix.suger.ui;

import android.content.Context;

import com.renrerix.suger.ui.adapter.RandomCoverAdapter;
import com.renrerix.suger.ui.data._NextItemDataSource;

import java.util.List;

final class AtlasItemAdapter extends RandomCoverAdapter {
    final AtlasActivity activity;

    AtlasItemAdapter(AtlasActivity activity, Context context, List items) {
        super(context, items);
        this.activity = activity;
    }

    @Override
    protected final void onPositionChanged(int position) {
        _NextItemDataSource item = (_NextItemDataSource) activity.adapter
                .getItem(position);
        AtlisDisplayActivity.start(activity, item);
    }
}
