/*
 * Holds app-wide static state and helpers: category names and colors, theme palettes, login info,
 * the ad list, a bitmap stack, the cache path, the channel and the wifi IP. onCreate must run
 * before the other helpers, because it sets appContext, which isAppInstalled, getCachePath,
 * getChannel and getIpAddress read. The login item lives in a static field that is filled lazily
 * from DataCache under the key "loginItem". AdLoadTask and LoginInfoTask write their results back
 * into this state.
 */
package com.renrerix.suger;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.ShareUtil;

import com.renrerix.marriagescoring.lib.util.LogUtil;
import com.renrerix.suger.service.DataCache;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.data._AdItemDataSource;
import com.renrerix.suger.ui.data._LoginItemDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MarryApplication extends Application {
	public static Context appContext;
	public static String userId;

	public static int themeColor = 0xFF28293A;
	public static String[] categoryNames = { "八卦", "科技", "娱乐", "人物", "奇闻",
			"时尚", "健康", "文艺", "商业", "事件", "美食", "封面" };
	public static int[] categoryColors = { 0xFFFC62B2, 0xFF78CDEA, 0xFFC493E2,
			0xFFB3DF7D, 0xFFFF4848, 0xFF7561EA, 0xFF3FCFA2, 0xFF49ADF3,
			0xFFEADD4F, 0xFFFD8B9B, 0xFFFF93DF, 0xFFFFA570 };

	/**
	 * These are the same twelve names as categoryNames in another order. sortedCategoryColors
	 * picks each color by the name's index in categoryNames, so a name keeps its color; for
	 * example, 奇闻 is index 4, so its color is categoryColors[4].
	 */
	public static String[] sortedCategoryNames = { "奇闻", "科技", "娱乐", "人物",
			"事件", "时尚", "健康", "文艺", "商业", "八卦", "美食", "封面" };
	public static int[] sortedCategoryColors = { categoryColors[4],
			categoryColors[1], categoryColors[2], categoryColors[3],
			categoryColors[9], categoryColors[5], categoryColors[6],
			categoryColors[7], categoryColors[8], categoryColors[0],
			categoryColors[10], categoryColors[11] };
	/**
	 * Six rows, the same count as themeColorSets and backgroundResIds.
	 */
	public static float[][] colorMultipliers = { { 0.7f, 0.5f, 1f, 1f }, // 浅紫
			{ 0.3f, 0.7f, 1.2f, 1f }, // 浅蓝
			{ 0.3f, 0.9f, 0.7f, 1f }, // 浅绿
			{ 1.25f, 0.8f, 0.6f, 1f }, // 浅橙
			{ 0.94f, 0.43f, 0.85f, 1f }, // 粉紫
			{ 1.14f, 0.45f, 0.55f, 1f }, // 粉橙
	};

	/**
	 * Returns the index of the first element equal to s. A null or empty s, or no match, also
	 * gives 0, the same result as a hit on the first element. For example, indexOf("科技",
	 * categoryNames) is 1.
	 */
	public static int indexOf(String s, String[] array) {
		int result = 0;
		if (!TextUtils.isEmpty(s)) {
			for (int i = 0; i < array.length; i ++) {
				if (s.equals(array[i])) {
					result = i;
					break;
				}
			}
		}
		return result;
	}

	public static String[] categoryKeys = { "娱乐", "时尚", "科技", "文艺", "健康",
			"人物", "封面", "商业", "美食", "八卦", "奇闻", "事件" };

	/**
	 * There are six palettes of three shades each, one row for each entry in colorMultipliers and
	 * backgroundResIds. Within a row, the shades get lighter from first to third.
	 */
	public static int[][] themeColorSets = {{0xFF61518C, 0xFF695799, 0xFF745EAF},
			{0xFF2C5A93, 0xFF3367A7, 0xFF3873BC},
			{0xFF319D7B, 0xFF36A985, 0xFF3CBC94},
			{0xFFD66C54, 0xFFE3745B, 0xFFFF8162},
			{0xFFD23484, 0xFFDA388A, 0xFFEC3D96},
			{0xFFCD3844, 0xFFDA3E4B, 0xFFEC4552}};
	
    public static int[] backgroundResIds = {R.drawable.bg_zi, R.drawable.bg_lan, R.drawable.bg_lv,
    	R.drawable.bg_huang, R.drawable.bg_fen, R.drawable.bg_hong};
    
	/**
	 * getLoginItem and isLoggedIn fill this lazily from DataCache, and logout sets it back to
	 * null.
	 */
	private static _LoginItemDataSource loginItem;
	public static ShareUtil shareUtil;
	public static int selectedIndex = -1;

	/**
	 * Both the field and the DataCache entry are updated, so a later lazy reload returns this same
	 * item.
	 */
	public static void setLoginItem(_LoginItemDataSource loginItem) {
		MarryApplication.loginItem = loginItem;
		DataCache.put("loginItem", loginItem);
	}

	/**
	 * This is true from 18:00 through 05:59 local time; for example, hour 23 or hour 3 gives true,
	 * and hour 6 gives false.
	 */
	public static boolean isNightTime() {
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);

		return (hour >= 18 || hour < 6);
	}

	/**
	 * Every installed package is scanned and the name is matched without regard to case. A null
	 * jar matches nothing, because equalsIgnoreCase(null) is false.
	 */
	public static boolean isAppInstalled(String jar) {
		List<PackageInfo> applicationInfoList =
				appContext.getPackageManager().getInstalledPackages(0);
		boolean result = false;
		for (int i = 0; i < applicationInfoList.size(); i ++) {
			if (applicationInfoList.get(i).packageName.equalsIgnoreCase(jar)) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * This stays null until AdLoadTask gets a successful result, and it holds _AdItemDataSource
	 * entries.
	 */
	public static ArrayList adItems;

	public static int launchCount = 0;

	// 缓存目录路径
	private static String cacheFolderPath = Environment.getExternalStorageDirectory().getPath() + "/HongTang";
	/**
	 * The newest bitmap sits at index 0: addBitmap pushes there, and getFirstBitmap and
	 * recycleFirstBitmap read and pop from there.
	 */
	public static ArrayList bitmapStack;

	public static Bitmap cachedBitmap;
	public static String cachedKey;

	public static void addBitmap(Bitmap bitmap) {
		if (bitmapStack == null) {
			bitmapStack = new ArrayList();
		}
		bitmapStack.add(0, bitmap);
	}

	public static Bitmap getFirstBitmap() {
		return (bitmapStack != null && bitmapStack.size() > 0 ? (Bitmap) bitmapStack.get(0) : null);
	}

	/**
	 * Pops the newest bitmap and recycles it unless it is null or already recycled. A null or
	 * empty stack does nothing.
	 */
	public static void recycleFirstBitmap() {
		if (bitmapStack != null && bitmapStack.size() > 0) {
			Bitmap bitmap = (Bitmap) bitmapStack.remove(0);
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	public static _LoginItemDataSource getLoginItem() {
		if (loginItem == null) {
			loginItem = (_LoginItemDataSource) DataCache.get("loginItem");
		}
		return loginItem;
	}

	/**
	 * Logged in means a loaded item with a non-empty userId. After logout, the cache holds a new
	 * _LoginItemDataSource rather than null, so the reload returns that object and the answer
	 * depends on its userId.
	 */
	public static boolean isLoggedIn() {
		if (loginItem == null) {
			loginItem = (_LoginItemDataSource) DataCache.get("loginItem");
		}
		return (loginItem != null && !TextUtils.isEmpty(loginItem.userId));
	}

	/**
	 * A fresh object is cached instead of null, so getLoginItem afterwards returns that object,
	 * not null.
	 */
	public static void logout() {
		loginItem = null;
		DataCache.put("loginItem", new _LoginItemDataSource());
	}

	/**
	 * A refresh starts only when the stored item has a non-empty userId. AsyncTask.execute must be
	 * called from the main thread.
	 */
	public static void loadLoginInfo() {
		_LoginItemDataSource loginItemDataSource = MarryApplication.getLoginItem();
		if (loginItemDataSource != null && !TextUtils.isEmpty(loginItemDataSource.userId)) {
			new LoginInfoTask().execute();
		}
	}

	/**
	 * Indices are collected from the end backwards and then removed in that descending order, so a
	 * removal never shifts a position still to be removed. For example, installed items at 1 and 3
	 * give [3, 1]: removing 3 first leaves 1 in place. The int argument selects remove(int), not
	 * remove(Object).
	 */
	public static void filterAdItems() {
		if (adItems != null) {
			List installedIndices = new ArrayList();
			for (int i = adItems.size() - 1; i >= 0; i --) {
				if (isAppInstalled(((_AdItemDataSource) adItems.get(i)).androidJar)) {
					installedIndices.add(Integer.valueOf(i));
				}
			}
			for (int i = 0; i < installedIndices.size(); i ++) {
				adItems.remove(((Integer) installedIndices.get(i)).intValue());
			}
		}
	}

	public static void loadAdItems() {
		new AdLoadTask().execute();
	}

	private static Handler mainHandler;

	/**
	 * The main-thread handler is created in onCreate, so this returns null before then.
	 */
	public static Handler getHandler() {
		return mainHandler;
	}

	// 获取缓存路径
	public static String getCachePath() {
		File cacheFolder = null;

		// The HongTang folder on external storage is used when storage is mounted, and the app's
		// cache dir otherwise. The data/data path covers getCacheDir returning null. A missing
		// folder is created, but a failed mkdirs is not checked, and the path is returned anyway.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			cacheFolder = new File(cacheFolderPath);
		else
			cacheFolder = appContext.getCacheDir();

		if (cacheFolder == null)
			cacheFolder = new File("data/data/" + appContext.getPackageName()
					+ "/cache");

		if (!cacheFolder.exists())
			cacheFolder.mkdirs();

		return cacheFolder.getAbsolutePath();
	}

	public static String getChannel() {
		// Returns the key name itself when the application info or the key cannot be found.
		String result = "UMENG_CHANNEL";
		try {
			ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
							PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				// Metadata that is not a String, such as a number the manifest stores as an
				// Integer, is converted with toString.
				Object value = appInfo.metaData.get("UMENG_CHANNEL");
				if (value instanceof String) {
					result = (String) value;
				} else if (value != null) {
					result = value.toString();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getIpAddress() {
		// 获取wifi服务
		WifiManager wifiManager = (WifiManager) appContext
				.getSystemService(Context.WIFI_SERVICE);
		// 判断wifi是否开启
		if (!wifiManager.isWifiEnabled()) {
			// Reading the address has a side effect: wifi is switched on if it was off.
			wifiManager.setWifiEnabled(true);
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		// The int holds the address low byte first; for example, 0x0101A8C0 becomes 192.168.1.1.
		// Masking each shift with 0xFF also strips the sign bits of a negative value.
		return (ipAddress & 0xFF) + "." + (ipAddress >> 8 & 0xFF) + "."
				+ (ipAddress >> 16 & 0xFF) + "." + (ipAddress >> 24 & 0xFF);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// appContext is set first so that the static helpers can use it for the rest of the run.
		// The userId read next is what SplashActivity and SplashLoadTask check to tell a new user
		// from a returning one.
		appContext = this;
		userId = PrefsStore.getUserId();
		mainHandler = new Handler();
		shareUtil = new ShareUtil(this);
		bitmapStack = new ArrayList();

		LogUtil.setTag("RedSuger");

		new Thread(new ApplicationStartRunnable(this)).start();

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// Push notifications use icon_suger48 as their status-bar icon.
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		builder.statusBarDrawable = R.drawable.icon_suger48;
		JPushInterface.setDefaultPushNotificationBuilder(builder);
		JPushInterface.setLatestNotificationNumber(this, 1);// 最多显示一个通知消息
	}
}
