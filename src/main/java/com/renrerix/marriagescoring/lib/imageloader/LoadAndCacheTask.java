/*
 * Background job for loadCached: reads the disk, downloading on a miss, stores any bitmap it gets
 * in the memory cache and posts one delivery runnable to the application handler.
 */
package com.renrerix.marriagescoring.lib.imageloader;

import android.graphics.Bitmap;

import com.renrerix.suger.MarryApplication;

final class LoadAndCacheTask implements Runnable {

    final BaseImageLoader loader;
    private final String imageId;
    private final String imageUrl;
    private final BitmapReadyListener callback;

    LoadAndCacheTask(BaseImageLoader loader, final String imageId, final String imageUrl, BitmapReadyListener callback) {
        this.loader = loader;
        this.imageId = imageId;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

	@Override
    public final void run() {
        Bitmap downloadedBitmap;
        Bitmap cachedBitmap = this.loader.loadFromDisk(imageId);
               
        if (cachedBitmap != null) {
            // Storing before posting means a later loadCached for this id can be answered from
            // memory.
            this.loader.storeBitmap(cachedBitmap, imageId);
            MarryApplication.getHandler().post(new CachedBitmapDeliveryFromLoad(this, this.callback, cachedBitmap, imageUrl, this.imageId));
        } else {
            if ((downloadedBitmap = this.loader.downloadBitmap(imageUrl, imageId)) != null) {
                this.loader.storeBitmap(downloadedBitmap, imageId);
                MarryApplication.getHandler().post(new DownloadedBitmapDeliveryFromLoad(this, this.callback, downloadedBitmap, imageUrl, imageId));
            } else {
                // Nothing is stored on failure; cachedBitmap is null here, so the listener gets
                // null.
                MarryApplication.getHandler().post(new FailedLoadDeliveryFromLoad(this, this.callback, cachedBitmap, imageUrl, imageId));                
            }
        }
    }
}
