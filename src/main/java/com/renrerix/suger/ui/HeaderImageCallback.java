/*
 * Passes each loaded bitmap straight to MainActivity.setAlbumIcon without any check; the image
 * path argument is not used.
 */
package com.renrerix.suger.ui;

import android.graphics.Bitmap;

import com.renrerix.marriagescoring.lib.imageloader.BitmapReadyListener;

final class HeaderImageCallback implements BitmapReadyListener {
    final MainActivity activity;

    HeaderImageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapReady(Bitmap source, String imagePath) {
        activity.setAlbumIcon(source);
    }
}
