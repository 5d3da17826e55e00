/*
 * Carries a bitmap that LoadAndCacheTask read from disk, and already stored in the memory cache,
 * to its listener; run, executed by the application handler, hands over bitmap and id.
 */
package com.renrerix.marriagescoring.lib.imageloader;

import android.graphics.Bitmap;

final class CachedBitmapDeliveryFromLoad implements Runnable {
    final LoadAndCacheTask task;
    private final BitmapReadyListener callback;
    private final Bitmap bitmap;
    private final String url;
    private final String imageId;
    
    CachedBitmapDeliveryFromLoad(LoadAndCacheTask task, BitmapReadyListener callback, Bitmap bitmap, String url, String imageId) {
        this.task = task;
        this.callback = callback;
        this.bitmap = bitmap;
        this.url = url;
        this.imageId = imageId; 
    }

	@Override
    public final void run() {
        this.callback.onBitmapReady(this.bitmap, this.imageId);
        return;
    }
}
