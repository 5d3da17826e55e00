// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent, page pause/resume reports): no-ops.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
