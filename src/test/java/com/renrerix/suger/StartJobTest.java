/*
 * Drives the app from a launcher intent through SplashActivity under Robolectric and checks which
 * screen it lands on: HelpActivity on a first run, MainActivity once the guide is marked done, and
 * no screen when the splash is left early. Each test starts from AppDriver.freshInstall with the
 * news server selected and the phone-state permission denied. launch() is the shared entry point:
 * it builds the splash and waits up to ten seconds for whatever activity comes next. The first
 * test also checks what the start path writes: the user id in PrefsStore and MarryApplication, the
 * reset icon count, and the two prefetched ad items.
 */
package com.renrerix.suger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.HelpActivity;
import com.renrerix.suger.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

/**
 * J1: the launcher intent through the splash to the guide on a first run, to the day screen later;
 * a splash left early opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppDriver.freshInstall();
		AppDriver.useNewsServer();
		// Denies READ_PHONE_STATE on the shadow TelephonyManager, so every start here runs with
		// the phone's identifiers unreadable; the re-install check at the end of the first test
		// relies on this.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
	}

	private static Activity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() runs create, start and resume, but the splash opens its next screen later, so
		// the result is read from AppDriver.nextActivity rather than from this controller.
		Robolectric.buildActivity(SplashActivity.class, launcher).setup();
		return AppDriver.nextActivity(10000);
	}

	@Test
	public void firstRunShowsTheGuideThenTheDayScreenLaterRunsGoStraightToIt() {
		// Seeds a nonzero icon count so the check below can see the first run reset it to "0".
		PrefsStore.putString("iconCount", "5");
		Activity guide = launch();
		assertTrue(guide instanceof HelpActivity);
		assertEquals("0", PrefsStore.getString("iconCount", null));
		assertNotNull("registered through newUser", PrefsStore.getUserId());
		assertEquals(PrefsStore.getUserId(), MarryApplication.userId);
		assertEquals("the seeded ads prefetched", 2, MarryApplication.adItems.size());

		ViewPager pager = (ViewPager) guide.findViewById(R.id.help_viewpager);
		pager.setCurrentItem(2);
		// The condition never holds, so this only gives the pager time to settle on its third page
		// before any button's visibility is read.
		AppDriver.runUntil(() -> false, 500);
		View start = null;
		// The pager keeps several page views as children, and only the one whose start button is
		// visible is used; if none is visible, start stays null and the click fails.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.item_btn_start);
			if (button.getVisibility() == View.VISIBLE) {
				start = button;
			}
		}
		start.performClick();
		assertTrue(PrefsStore.isHelped());
		Activity day = AppDriver.nextActivity(5000);
		assertTrue(day instanceof MainActivity);
		ListView list = (ListView) day.findViewById(R.id.topic_lv_ask);
		// The day list loads asynchronously, so the wait runs until the adapter holds the twelve
		// rows expected for today.
		assertTrue(AppDriver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12, 10000));
		assertTrue(AppDriver.texts(list).contains("秋天的第一场雨"));

		String userId = PrefsStore.getUserId();
		Activity again = launch();
		assertTrue(again instanceof MainActivity);
		// The day screen receives its date as a Calendar extra under "key"; a gap of 0 days means
		// a relaunch opens today.
		Calendar date = (Calendar) again.getIntent().getSerializableExtra("key");
		assertEquals(0, DateUtil.daysBetween(date, Calendar.getInstance()));
		assertEquals("the same device keeps its user", userId, PrefsStore.getUserId());

		// A new install on the same device, where the phone's identifiers are not allowed.
		app.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit().clear().commit();
		// The cached static id is also cleared, so the relaunch has no user either in prefs or in
		// memory.
		MarryApplication.userId = null;
		assertTrue(launch() instanceof HelpActivity);
		// The permission is still denied, yet the same user id comes back after the prefs file was
		// wiped.
		assertEquals("the device is known again by its id", userId, PrefsStore.getUserId());
	}

	@Test
	public void aSplashLeftEarlyOpensNoScreenAndAManifestWithoutAChannelStillStarts() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// Runs once with no user id and once with an id already set in MarryApplication, so the
		// early-exit case is checked for both.
		for (String userId : new String[] { null, "returning" }) {
			MarryApplication.userId = userId;
			ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
			splash.get().onBackPressed();
			splash.pause().stop().destroy();
			// A null after 3.5 seconds shows that no delayed start fired after the back press and
			// destroy.
			assertNull("left with user " + userId, AppDriver.nextActivity(3500));
		}

		MarryApplication.userId = null;
		// Removes the channel entry from the installed package's metadata through Robolectric's
		// mutable PackageInfo; the assertion below pins getChannel's fallback to the key name
		// itself.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("UMENG_CHANNEL");
		assertEquals("UMENG_CHANNEL", MarryApplication.getChannel());
		assertTrue(launch() instanceof HelpActivity);
	}
}
