/*
 * Shows a delivered bitmap in an ImageView, rounded if asked, or the default drawable for null,
 * but only while the view's tag still equals the delivered id.
 */
package com.renrerix.marriagescoring.lib.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renrerix.marriagescoring.lib.util.LogUtil;

final class ImageViewCallback implements BitmapReadyListener {
	 final ImageLoader loader;

	 private final ImageView imageView;
	 private final int defaultDrawable;
	 private final boolean round;
	
	 ImageViewCallback(ImageLoader loader, ImageView imageView, int defaultDrawable, boolean round) {
	 	this.loader = loader;
	    this.imageView = imageView;
	    this.defaultDrawable = defaultDrawable;
	    this.round = round;
	}

	 @Override
	 public final void onBitmapReady(Bitmap bitmap, String imageId) {
		 ImageView imageViewMatchesUrl;
	    // the view may have been reused for another image meanwhile
	    imageViewMatchesUrl = (imageId.equals(this.imageView.getTag())) ? this.imageView : null;
	    // A recycled row tagged "a.png" and then re-tagged "b.png" ignores the late result for
	    // "a.png", so it never shows the wrong image.
	    if (imageViewMatchesUrl != null) {
	    	if(bitmap != null){
	    		LogUtil.verbose(ImageLoader.TAG, "----LoadImage>>>>success");
	    	}else{
	    		LogUtil.verbose(ImageLoader.TAG, "----LoadImage---->>>>fail");
	    	}
	      ImageLoader.setImageOrDefault(imageViewMatchesUrl, bitmap, this.defaultDrawable, this.round);
	    }
	}
}
