/*
 * Turns a tap on the summary page's circle into a jump to the matching article page.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class CircleClickListener implements View.OnClickListener {
    final LastPageView pageView;
    CircleClickListener(LastPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void onClick(View view) {
        int touched = this.pageView.circleView.findTouchedItem();
        // A negative index means no circle item was under the touch, so nothing happens.
        if(touched >= 0) {
            // Circle items run in reverse and the last slot is the summary page; with count 4,
            // touching item 0 goes to page 2 (the last article) and item 2 goes to page 0.
            this.pageView.activity.pager.setCurrentItem(this.pageView.activity.adapter.getCount() - 2 - touched);
        }

    }
}
