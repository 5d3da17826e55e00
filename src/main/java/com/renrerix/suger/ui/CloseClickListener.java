package com.renrerix.suger.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ImageViewActivity activity;

    CloseClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the image viewer.
     */
    public final void onClick(View v) {
        activity.finish();
    }
}
