// Stand-in for the Umeng analytics SDK (com.umeng.a.g, page pause/resume reports): no-ops.
package com.umeng.a;

import android.content.Context;

public class g {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
