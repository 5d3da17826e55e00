/*
 * Base for loaders that look up bitmaps in memory, on disk and over the network, with subclasses
 * supplying each step. loadCached answers from memory at once or starts a background load that
 * also caches; loadAsync skips memory and starts a lookup that does not store its result.
 */
package com.renrerix.marriagescoring.lib.imageloader;

import android.graphics.Bitmap;

import com.renrerix.marriagescoring.lib.executor.TaskRunner;
import com.renrerix.marriagescoring.lib.executor.DefaultPoolConfig;

import java.lang.ref.SoftReference;

public abstract class BaseImageLoader {
	protected abstract Bitmap loadFromDisk(String id);

	protected abstract Bitmap downloadBitmap(String imageUrl, String id);

	protected abstract void storeBitmap(Bitmap bitmap, String id);

	/**
	 * The bitmap, or null on failure, reaches callback later; nothing is returned here.
	 */
	public final void loadAsync(final String networkUrl, final String id, BitmapReadyListener callback) {
		CacheLookupTask task = new CacheLookupTask(this, id, networkUrl, callback);
		TaskRunner.execute(task, DefaultPoolConfig.getInstance()).start();
	}

	protected abstract boolean isMemoryCached(String id);

	protected abstract SoftReference getSoftReference(String id);

	public final Bitmap loadCached(String url, String id, BitmapReadyListener callback) {
		if (isMemoryCached(id)) {
			SoftReference memBitmapSoft = getSoftReference(id);
			// isMemoryCached only reports that a key exists, so the reference is checked here; a
			// cleared entry falls through to a background load.
			boolean memCacheFound = memBitmapSoft != null && memBitmapSoft.get() != null;
			if (memCacheFound) {
				return (Bitmap) memBitmapSoft.get();
			}
		}

		LoadAndCacheTask task = new LoadAndCacheTask(this, id, url, callback);
		TaskRunner.execute(task, DefaultPoolConfig.getInstance()).start();
		return null;
	}
}
