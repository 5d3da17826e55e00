/*
 * Image loader callback with the same effect as SetBitmapListener: it ignores the id and shows the
 * bitmap in the viewer.
 */
package com.renrerix.suger.ui;

import android.graphics.Bitmap;

import com.renrerix.marriagescoring.lib.imageloader.BitmapReadyListener;

final class ShowBitmapListener implements BitmapReadyListener {
    final ImageViewActivity activity;

    ShowBitmapListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    public final void onBitmapReady(Bitmap bitmap, String resId) {
        activity.setImage(bitmap);
    }
}
