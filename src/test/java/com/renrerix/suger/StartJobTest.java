package com.renrerix.suger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

import java.util.Calendar;

/** J1: the launcher intent through the splash to the guide on a first run, to the day screen later. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
	@Before
	public void setUp() throws Exception {
		AppDriver.freshInstall();
		AppDriver.useNewsServer();
	}

	private static Activity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Robolectric.buildActivity(SplashActivity.class, launcher).setup();
		return AppDriver.nextActivity(10000);
	}

	@Test
	public void firstRunShowsTheGuideThenTheDayScreenLaterRunsGoStraightToIt() {
		PrefsStore.putString("iconCount", "5");
		Activity guide = launch();
		assertTrue(guide instanceof HelpActivity);
		assertEquals("0", PrefsStore.getString("iconCount", null));
		assertNotNull("registered through newUser", PrefsStore.getUserId());
		assertEquals(PrefsStore.getUserId(), MarryApplication.userId);
		assertEquals("the seeded ads prefetched", 2, MarryApplication.adItems.size());

		ViewPager pager = (ViewPager) guide.findViewById(R.id.help_viewpager);
		pager.setCurrentItem(2);
		AppDriver.runUntil(() -> false, 500);
		View start = null;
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
		assertTrue(AppDriver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12, 10000));
		assertTrue(AppDriver.texts(list).contains("秋天的第一场雨"));

		String userId = PrefsStore.getUserId();
		Activity again = launch();
		assertTrue(again instanceof MainActivity);
		Calendar date = (Calendar) again.getIntent().getSerializableExtra("key");
		assertEquals(0, DateUtil.daysBetween(date, Calendar.getInstance()));
		assertEquals("the same device keeps its user", userId, PrefsStore.getUserId());
	}
}
