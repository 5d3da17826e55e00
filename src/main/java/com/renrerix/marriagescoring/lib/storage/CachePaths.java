/*
 * Copies BitmapUtil.cacheDir once, at class load; later reassignments there aren't seen.
 */
package com.renrerix.marriagescoring.lib.storage;

import com.renrerix.marriagescoring.lib.util.BitmapUtil;

public final class CachePaths {
	public static String imageDir = BitmapUtil.cacheDir;
}
