// Stand-in for ShareSDK (cn.sharesdk.framework.utils.R): cache folder lookup.
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {
	public static String getCachePath(Context context, String category) {
		File dir = new File(context.getCacheDir(), category);
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
