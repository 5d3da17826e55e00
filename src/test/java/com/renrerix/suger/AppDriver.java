package com.renrerix.suger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.config.AppConfig;
import com.renrerix.suger.service.DataCache;
import com.renrerix.suger.service.PrefsStore;

import newsserver.NewsServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the news server stand-in, as the start command and the
 * job tests do: background work runs on real threads, the main looper and its clock are run here.
 */
public final class AppDriver {
	private static NewsServer server;

	/** Starts the news server stand-in once on a free port and points the app at it. */
	public static void useNewsServer() {
		if (server == null) {
			server = NewsServer.start(0);
		}
		AppConfig.baseUrl = "http://127.0.0.1:" + server.port();
	}

	/**
	 * Drops what an earlier test in this JVM left in the app's static state (the prefs store made
	 * on the first app context, the cache's memory, the login item, the user id), as on a new install.
	 */
	public static void freshInstall() throws Exception {
		Constructor<PrefsStore> store = PrefsStore.class.getDeclaredConstructor();
		store.setAccessible(true);
		PrefsStore.instance = store.newInstance();
		Field cache = DataCache.class.getDeclaredField("cache");
		cache.setAccessible(true);
		((Map) cache.get(null)).clear();
		Field loginItem = MarryApplication.class.getDeclaredField("loginItem");
		loginItem.setAccessible(true);
		loginItem.set(null, null);
		MarryApplication.userId = null;
	}

	/** Uses a news server already listening on the given port, or starts the stand-in on it. */
	public static void useNewsServer(int port) {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			System.out.println("Using the news server already at port " + port);
		} catch (Exception e) {
			server = NewsServer.start(port);
		}
		AppConfig.baseUrl = "http://127.0.0.1:" + port;
	}

	/** Runs the main looper, 50 ms of its clock at a time, until done holds or maxMillis pass. */
	public static boolean runUntil(BooleanSupplier done, long maxMillis) {
		long end = System.currentTimeMillis() + maxMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (done.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/**
	 * Starts the app as the system does: the launcher intent, or for a link a browser's VIEW intent
	 * with the link as data, resolved against the manifest to the activity that takes it.
	 */
	public static Activity launch(String link) {
		Intent intent = link.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				: new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
		// The launcher lists LAUNCHER activities; startActivity with an implicit intent needs DEFAULT.
		ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent,
				link.isEmpty() ? 0 : PackageManager.MATCH_DEFAULT_ONLY);
		if (target == null) {
			throw new IllegalStateException("no activity takes " + intent);
		}
		return start(intent.setClassName(target.activityInfo.packageName, target.activityInfo.name));
	}

	private static Activity start(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The next activity the app started within maxMillis, created and shown, or null. */
	public static Activity nextActivity(long maxMillis) {
		final Intent[] started = new Intent[1];
		runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null, maxMillis);
		return started[0] == null ? null : start(started[0]);
	}

	/** The texts of the shown TextViews under root, in layout order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** Draws the activity's window into a PNG file (a picture only under native graphics). */
	public static File screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
