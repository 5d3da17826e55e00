// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): hands out one local Platform per name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();

	public static void initSDK(Context context) {
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform platform = platforms.get(name);
		if (platform == null) {
			platform = new Platform(name);
			platforms.put(name, platform);
		}
		platform.context = context.getApplicationContext();
		return platform;
	}

	/**
	 * Fixed at 1, not ShareSDK's real version code.
	 */
	public static int getSDKVersionCode() {
		return 1;
	}
}
