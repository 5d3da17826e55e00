/*
 * Process-wide bitmap cache of soft references in two tiers: a 30-entry access-ordered map and an
 * overflow map that takes the entries the first one evicts. Lookups check the first tier, then the
 * overflow, and drop entries whose bitmap was cleared or recycled.
 */
package com.renrerix.marriagescoring.lib.imageloader;

import android.graphics.Bitmap;

import com.renrerix.marriagescoring.lib.util.LogUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageMemoryCache {

	private static ImageMemoryCache instance = null;

	/**
	 * Its eldest entries move to overflowCache once it holds more than 30.
	 */
	private HashMap softCache = new SoftLruMap(this);

	// receives entries evicted from softCache
	ConcurrentHashMap overflowCache = new ConcurrentHashMap(15);

	private ImageMemoryCache() {

	}

	public static ImageMemoryCache getInstance() {
		if (instance == null) {
			instance = new ImageMemoryCache();
		}
		return instance;
	}

	public final void put(String key, Bitmap bitmap) {
		LogUtil.verbose("ImageMemoryCache", "id: " + key);
		synchronized (this.softCache) {
			this.softCache.put(key, new SoftReference(bitmap));
		}
	}

	public final boolean contains(String key) {
		synchronized (this.softCache) {
			// True on a key alone, even if its bitmap has since been cleared, so get may still
			// return null.
			return !this.softCache.containsKey(key) ? this.overflowCache.containsKey(key) : true;
		}
	}

	public final Bitmap get(String key) {
		synchronized (this.softCache) {
			SoftReference softRef = (SoftReference) this.softCache.get(key);
			if (softRef != null) {
				// Removing and re-putting marks a live entry as most recently used, while a dead
				// entry is simply left out.
				this.softCache.remove(key);
				if (softRef.get() != null && !((Bitmap) softRef.get()).isRecycled()) {
					this.softCache.put(key, softRef);
					return (Bitmap) softRef.get();
				}
			}
			// Overflow hits are returned but not moved back to the first tier.
			SoftReference overflowRef = (SoftReference) this.overflowCache.get(key);
			if (overflowRef != null) {
				Bitmap bitmap = (Bitmap) overflowRef.get();
				if (bitmap != null && !bitmap.isRecycled())
					return bitmap;
				this.overflowCache.remove(key);
			}
			return null;
		}
	}

}
