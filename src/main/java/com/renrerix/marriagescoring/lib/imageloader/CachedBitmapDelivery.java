/*
 * Carries a bitmap that CacheLookupTask found on disk to its listener; posted to the application
 * handler, its run passes the stored bitmap and id to onBitmapReady.
 */
package com.renrerix.marriagescoring.lib.imageloader;

import android.graphics.Bitmap;

final class CachedBitmapDelivery implements Runnable {
    final CacheLookupTask task;
    private final BitmapReadyListener callback;
    private final Bitmap bitmap;
    private final String url;
    private final String imageId;
    
    CachedBitmapDelivery(CacheLookupTask task, BitmapReadyListener callback, Bitmap bitmap, String url, String imageId) {
        this.task = task;
        this.callback = callback;
        this.bitmap = bitmap;
        this.url = url;
        this.imageId = imageId;
    }

	@Override
    public final void run() {
        this.callback.onBitmapReady(this.bitmap, this.imageId);
    }
}
