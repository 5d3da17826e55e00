/*
 * Flips MarryApplication.selectedIndex between 101 and -1 on a long press: 5 becomes 101, 101
 * becomes -1, and -1 becomes 101 again.
 */
package com.renrerix.suger.ui;

import android.view.View;

import com.renrerix.suger.MarryApplication;

final class LongClickToggleListener implements View.OnLongClickListener {
    final MainActivity activity;

    LongClickToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        MarryApplication.selectedIndex = MarryApplication.selectedIndex > 100 ? -1
                : 101;
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
