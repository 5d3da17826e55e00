/*
 * Image loader callback that puts the loaded bitmap into the image viewer. It ignores the resource
 * id it is given.
 */
package com.renrerix.suger.ui;

import android.graphics.Bitmap;

import com.renrerix.marriagescoring.lib.imageloader.BitmapReadyListener;

final class SetBitmapListener implements BitmapReadyListener {
    final ImageViewActivity activity;

    SetBitmapListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    public final void onBitmapReady(Bitmap bitmap, String resId) {
        activity.setImage(bitmap);
    }
}
