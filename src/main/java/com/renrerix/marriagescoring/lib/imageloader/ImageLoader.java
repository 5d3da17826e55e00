/*
 * Fills ImageViews from a shared memory cache, a disk cache read through BitmapUtil, and the
 * network. Loaders are kept in a static map keyed by a size string, each with its own config,
 * while all share the one ImageMemoryCache, so an id cached through one loader is found by the
 * others. displayImage derives an id, tags the view with it, and either sets a memory hit at once
 * or shows the default drawable while a background task delivers the result to ImageViewCallback,
 * which applies it only if the view still carries that tag.
 */
package com.renrerix.marriagescoring.lib.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.renrerix.marriagescoring.lib.util.BitmapUtil;
import com.renrerix.marriagescoring.lib.util.LogUtil;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;

import java.lang.ref.SoftReference;
import java.net.URI;
import java.util.HashMap;

public class ImageLoader extends BaseImageLoader {
	static final String TAG = ImageLoader.class.getSimpleName();

	/**
	 * Loaders by key: "Default", "width-height", "100-round-100" and "118-118"; each is created on
	 * its first request and reused after.
	 */
	static HashMap instances = new HashMap();

	private ImageMemoryCache memoryCache;
	private Context context;
	private ImageLoaderConfig config;

	private ImageLoader(Context context, ImageLoaderConfig config) {
		this.context = context;
		this.config = config;
		// Every loader gets the same singleton memory cache.
		this.memoryCache = ImageMemoryCache.getInstance();
	}

	public static ImageLoader getDefault() {
		if (!instances.containsKey("Default")) {
			// The byte constructor takes the device's own display metrics, unlike the sized
			// loaders below.
			ImageLoaderConfig config = new ImageLoaderConfig((byte) 0);
			instances.put("Default", new ImageLoader(MarryApplication.appContext, config));
		}
		return (ImageLoader) instances.get("Default");
	}

	/**
	 * Creates a loader on the first call for a size and returns the same one after;
	 * getForSize(200, 150) is stored under "200-150" with 200x150 target metrics at the screen's
	 * density, diskCacheSize 20480 and the default poolSize of 6.
	 */
	public static ImageLoader getForSize(int width, int height) {
		if (!instances.containsKey(width + "-" + height)) {
			ImageLoaderConfig config = new ImageLoaderConfig();
			DisplayMetrics dm = new DisplayMetrics();
			dm.widthPixels = width;
			dm.heightPixels = height;
			dm.density = MarryApplication.appContext.getResources().getDisplayMetrics().density;
			dm.densityDpi = MarryApplication.appContext.getResources().getDisplayMetrics().densityDpi;
			config.metrics = dm;
			config.diskCacheSize = 20 * 1024;
			instances.put(width + "-" + height, new ImageLoader(MarryApplication.appContext, config));
		}
		return (ImageLoader) instances.get(width + "-" + height);
	}

	/**
	 * Like a 100x100 getForSize but with poolSize 16 and its own key; it does no rounding itself,
	 * which comes from the round flag of displayImage.
	 */
	public static ImageLoader getRound100() {
		if (!instances.containsKey("100-round-100")) {
			ImageLoaderConfig config = new ImageLoaderConfig();
			DisplayMetrics dm = new DisplayMetrics();
			dm.widthPixels = 100;
			dm.heightPixels = 100;
			dm.density = MarryApplication.appContext.getResources().getDisplayMetrics().density;
			dm.densityDpi = MarryApplication.appContext.getResources().getDisplayMetrics().densityDpi;
			config.metrics = dm;
			config.poolSize = 16;
			config.diskCacheSize = 20 * 1024;
			ImageLoader il = new ImageLoader(MarryApplication.appContext, config);
			instances.put("100-round-100", il);
		}

		return (ImageLoader) instances.get("100-round-100");
	}

	/**
	 * Rounding passes half the bitmap width as the radius to roundBitmap; a null bitmap shows
	 * defaultDrawable instead.
	 */
	static void setImageOrDefault(ImageView imageView, Bitmap bitmap, int defaultDrawable, boolean round) {
		if (bitmap != null) {
			if (round) {
				bitmap = BitmapUtil.roundBitmap(bitmap, bitmap.getWidth() / 2);
			}
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(defaultDrawable);
		}
	}

	/**
	 * Its key "118-118" is also what getForSize(118, 118) uses, so whichever runs first creates
	 * the instance both return; the two configs differ in poolSize, 16 here and 6 there.
	 */
	public static ImageLoader getSize118() {
		if (!instances.containsKey("118-118")) {
			ImageLoaderConfig config = new ImageLoaderConfig();
			DisplayMetrics dm = new DisplayMetrics();
			dm.widthPixels = 118;
			dm.heightPixels = 118;
			dm.density = MarryApplication.appContext.getResources().getDisplayMetrics().density;
			dm.densityDpi = MarryApplication.appContext.getResources().getDisplayMetrics().densityDpi;
			config.metrics = dm;
			config.poolSize = 16;
			config.diskCacheSize = 20 * 1024;
			ImageLoader il = new ImageLoader(MarryApplication.appContext, config);
			instances.put("118-118", il);
		}

		return (ImageLoader) instances.get("118-118");
	}

	@Override
	protected final Bitmap downloadBitmap(String imageUrl, String imageId) {
		Bitmap bitmap = null;

		// Lowers the calling thread to background priority before network work.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Only a CONNECTED active network counts; with none, or with an empty URL, null is
		// returned without trying.
		boolean connected = (ni != null && ni.getState().compareTo(NetworkInfo.State.CONNECTED) == 0);

    	if (!connected || TextUtils.isEmpty(imageUrl)) {
		return null;
    	}
		
		URI uri = null;
		try {
			// A URL that URI.create rejects is logged and yields null.
			uri = URI.create(imageUrl);
		} catch (Exception e) {
			LogUtil.error(TAG, e);
		}

		if (uri != null) {
			if (imageUrl != null) {
				// The bitmap returned is whatever loadFromDisk then reads for this id, or null.
				BitmapUtil.downloadBitmap(imageUrl, imageId, this.context);
				bitmap = this.loadFromDisk(imageId);
				if (bitmap != null) {
					LogUtil.debug("--imageId--" + imageId);
				}
			}
		}
		return bitmap;
	}

	@Override
	protected final void storeBitmap(Bitmap bitmap, String key) {
		// Null bitmaps and empty keys are ignored, so failures never enter the memory cache.
		if (bitmap == null || TextUtils.isEmpty(key)) {
			return;
		}
		this.memoryCache.put(key, bitmap);
	}

	public final void displayImage(String imageUrl, ImageView imageView) {
		this.displayImage(imageUrl, imageView, R.drawable.icon_default, false);
	}

	public final void displayImage(String imageUrl, ImageView imageView, int defaultDrawable, boolean round) {
		// The literal string "null" is treated like an empty URL.
		final String DEFAULT = "null";

		if (TextUtils.isEmpty(imageUrl) || imageUrl.equals(DEFAULT)) {
			imageView.setImageResource(defaultDrawable);
			return;
		}

		// Network URLs are keyed by their string hash; other strings, such as local paths, by the
		// text after the last slash, so "/sdcard/pics/a.png" gives "a.png".
		String imageId = String.valueOf((imageUrl == null) ? imageView.hashCode() : imageUrl.hashCode());

		try {
			if (imageUrl != null && !URLUtil.isNetworkUrl(imageUrl)) {
				imageId = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
			}
		} catch (Exception e) {
		}
		
		if(TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(imageId)){
			imageView.setImageResource(defaultDrawable);
			return;
		}
		

		LogUtil.verbose(TAG, "----LoadImage>>>> imageID: " + imageId + "  imageUrl: " + imageUrl);
		// The tag lets ImageViewCallback drop results for a view that has since been given another
		// id.
		imageView.setTag(imageId);
		BitmapReadyListener callback = new ImageViewCallback(this, imageView, defaultDrawable, round);
		// A memory hit comes back at once; otherwise null, so the default drawable shows until the
		// callback sets the loaded bitmap.
		Bitmap bitmap = this.loadCached(imageUrl, imageId, callback);
		setImageOrDefault(imageView, bitmap, defaultDrawable, round);
	}

	@Override
	protected final boolean isMemoryCached(String key) {
		return this.memoryCache.contains(key);
	}

	@Override
	protected final SoftReference getSoftReference(String key) {
		Bitmap bitmap = this.memoryCache.get(key);
		// Reads through get, which refreshes the entry's recency, and wraps the live bitmap in a
		// new reference; null when absent, cleared or recycled.
		return (bitmap != null) ? new SoftReference(bitmap) : null;
	}

	@Override
	protected final Bitmap loadFromDisk(String key) {
		return BitmapUtil.loadBitmap(this.config, key);
	}
}
