/*
 * Handles a loaded bitmap: null is ignored, a bitmap arriving after releaseImage set imagePaused
 * is recycled, otherwise it is shown and kept in cachedBitmap.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Bitmap;

import com.renrerix.marriagescoring.lib.imageloader.BitmapReadyListener;

final class ImageLoadCallback implements BitmapReadyListener
{
	ImageLoadCallback(NewsDetailView newsDetailView)
	{
		this.owner = newsDetailView;
	}

	final NewsDetailView owner;

	@Override
	public final void onBitmapReady(Bitmap bitmap, String key)
	{
        if(bitmap != null)
        {
	    	if(owner.imagePaused)
	    	{
	    		bitmap.recycle();
	    	}
	    	else
	    	{
		        owner.cachedBitmap = bitmap;
				owner.newsImage.setImageBitmap(bitmap);
	    	}
        }
	}
}
