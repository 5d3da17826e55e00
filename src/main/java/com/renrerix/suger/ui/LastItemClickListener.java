/*
 * Maps the circle view's touched item to a list position counted from the end and passes it to
 * onItemClick.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class LastItemClickListener implements View.OnClickListener {
    final MainActivity activity;

    LastItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int selected = activity.circleView.findTouchedItem();

        if (selected >= 0) {
            // Mirrored index: with 10 adapter items, touched item 0 opens position 9 and item 9
            // opens position 0.
            activity.onItemClick(null, null, (activity.adapter.getCount()
                    - 1 - selected), 0L);
        }
    }
}
