// Stand-in for ShareSDK (cn.sharesdk.framework.Platform): a local account and share, no network.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public class Platform {
	private static final int ACTION_AUTHORIZING = 1;
	private static final int ACTION_SHARE = 9;

	private final String name;
	Context context;
	private PlatformActionListener listener;
	private boolean valid;
	private PlatformDb db;
	private ShareParams lastShareParams;

	Platform(String name) {
		this.name = name;
	}

	public Context getContext() {
		return context;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public boolean isValid() {
		return valid;
	}

	/**
	 * Always succeeds locally, unlike ShareSDK, which runs the platform's own login.
	 */
	public void authorize() {
		SharedPreferences prefs = context.getSharedPreferences("sharesdk_stub", Context.MODE_PRIVATE);
		String device = prefs.getString("device", null);
		if (device == null) {
			device = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("device", device).commit();
		}
		db = new PlatformDb(name + "_" + device, "", name + " user");
		valid = true;
		complete(ACTION_AUTHORIZING);
	}

	public void removeAccount() {
		valid = false;
	}

	public PlatformDb getDb() {
		return db;
	}

	/**
	 * Only records the params and reports success, where ShareSDK sends them to the platform.
	 */
	public void share(ShareParams params) {
		lastShareParams = params;
		complete(ACTION_SHARE);
	}

	public ShareParams getLastShareParams() {
		return lastShareParams;
	}

	private void complete(final int action) {
		final PlatformActionListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (target != null) {
					target.onComplete(Platform.this, action, new HashMap<String, Object>());
				}
			}
		});
	}

	public static class ShareParams {
		private final HashMap<String, Object> params;
		private String[] customFlag;

		public ShareParams(HashMap<String, Object> params) {
			this.params = new HashMap<String, Object>(params);
		}

		public void setCustomFlag(String... flags) {
			customFlag = flags;
		}

		public HashMap<String, Object> toMap() {
			return params;
		}

		public String[] getCustomFlag() {
			return customFlag;
		}
	}
}
