/*
 * On click, calls MainActivity's shareScreenshot and then opens the category screen for the
 * activity's current date.
 */
package com.renrerix.suger.ui;

import android.view.View;

import com.renrerix.suger.MarryApplication;

final class OpenCategoryClickListener implements View.OnClickListener {
    final MainActivity activity;

    OpenCategoryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int selectedIndex = MarryApplication.selectedIndex;
        // Called before the launch, while MainActivity is still the screen in front.
        activity.shareScreenshot();
        CategoryActivity.start(activity, activity.date);
    }
}
