/*
 * Receives bitmaps loaded for AtlasPagerAdapter and puts each one in the ImageView at the position
 * encoded after the underscore in its key, caching it and making it zoomable.
 */
package com.renrerix.suger.ui;

import android.graphics.Bitmap;

import com.renrerix.marriagescoring.lib.imageloader.BitmapReadyListener;

final class ImageLoadCallback implements BitmapReadyListener {

  final AtlasPagerAdapter adapter;

  ImageLoadCallback(AtlasPagerAdapter atlasPagerAdapter) {
    this.adapter = atlasPagerAdapter;
  }

  public final void onBitmapReady(Bitmap bitmap, String uniquePhotoId) {
    // Null bitmaps are ignored.
    if (bitmap != null) {
        try {
          int u = Integer.parseInt(uniquePhotoId.split("_")[1]);
            if (adapter.photoViews[u] != null) {
                adapter.photoViews[u].setImageBitmap(bitmap);
                adapter.bitmapCache.put(u, bitmap);
                uk.co.senab.photoview.PhotoViewAttacher photoViewAttacher = new uk.co.senab.photoview.PhotoViewAttacher(
                    adapter.photoViews[u]);
                photoViewAttacher.update();
                photoViewAttacher.setOnViewTapListener(new ImageTapListener(this));
            } else {
                bitmap.recycle();
            }
        } catch (Exception e) {
            bitmap.recycle();
        }
    }
  }

}
