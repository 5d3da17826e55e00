/*
 * Callback receiving a loaded bitmap, or null on failure, with its id.
 */
package com.renrerix.marriagescoring.lib.imageloader;

import android.graphics.Bitmap;

public interface BitmapReadyListener {
	  void onBitmapReady(Bitmap bitmap, String id);
}
