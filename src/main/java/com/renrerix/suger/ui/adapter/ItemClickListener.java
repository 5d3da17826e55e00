/*
 * Click listener that hands a fixed item index, captured when it is built, to the adapter's
 * onPositionChanged on every tap.
 */
package com.renrerix.suger.ui.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    final RandomCoverAdapter adapter;

    int position = 0;

    public ItemClickListener(RandomCoverAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {

        adapter.onPositionChanged(position);
    }

}
