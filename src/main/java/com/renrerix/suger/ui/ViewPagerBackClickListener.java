/*
 * Back control on the pager screen; it finishes the ViewPagerActivity directly.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class ViewPagerBackClickListener implements View.OnClickListener {
    final ViewPagerActivity activity;
    ViewPagerBackClickListener(ViewPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
