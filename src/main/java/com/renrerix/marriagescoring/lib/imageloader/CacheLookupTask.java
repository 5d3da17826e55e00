/*
 * Background job for loadAsync: tries the disk, then the network, and posts one delivery runnable
 * with the outcome to the application handler, never putting the bitmap into the memory cache.
 */
package com.renrerix.marriagescoring.lib.imageloader;

import android.graphics.Bitmap;

import com.renrerix.suger.MarryApplication;

final class CacheLookupTask implements Runnable {

    final BaseImageLoader loader;

    private final String imageId;
    private final String imageUrl;
    private final BitmapReadyListener callback;

    CacheLookupTask(BaseImageLoader loader, final String imageId, final String imageUrl, BitmapReadyListener callback) {
        this.loader = loader;
        this.imageId = imageId;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

	@Override
    public final void run() {
        Bitmap downloadedBitmap;
        
        // Disk first; a download is only tried on a miss.
        final Bitmap cachedBitmap = loader.loadFromDisk(imageId);        
        if (cachedBitmap == null) {
            // On download failure the delivery carries cachedBitmap, which is null on this branch,
            // so the listener receives null.
            if ((downloadedBitmap = this.loader.downloadBitmap(imageUrl, imageId)) != null)
                MarryApplication.getHandler().post(new DownloadedBitmapDelivery(this, this.callback, downloadedBitmap, imageUrl, imageId));
            else
                MarryApplication.getHandler().post(new FailedLoadDelivery(this, this.callback, cachedBitmap, imageUrl, imageId));
        } else {
            MarryApplication.getHandler().post(new CachedBitmapDelivery(this, this.callback, cachedBitmap, imageUrl, imageId));
        }
        return;
    }
}
