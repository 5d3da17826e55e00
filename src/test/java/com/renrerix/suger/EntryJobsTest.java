/*
 * Robolectric tests that drive whole user flows against the local news server: the guide pager,
 * links that open an article or a day's summary, and push messages in the background and the
 * foreground. setUp resets static state before each test. Activities are launched through
 * AppDriver as the system would launch them. Results are read from started intents, shown texts,
 * drawable resource ids, toasts, notifications and stored prefs. nextIntent pops the
 * started-activity queue, so the order of its calls against the actions matters.
 */
package com.renrerix.suger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.HelpActivity;
import com.renrerix.suger.ui.MainActivity;
import com.renrerix.suger.ui.ViewPagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

/** J2-J5: the guide, the article and day links, push. */
@RunWith(RobolectricTestRunner.class)
public class EntryJobsTest {
	/**
	 * The Robolectric application; broadcasts, push calls and system services all go through it.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Static state is reset first, so a prefs store or cache left by an earlier test cannot
		// change which screen opens.
		AppDriver.freshInstall();
		AppDriver.useNewsServer();
		// Push runs at the start of every test, so the isPushStopped checks see only what the app
		// itself stops.
		JPushInterface.resumePush(app);
	}

	/** Starts the app from the launcher, or from a link (uri) as a browser opens it. */
	private static Activity open(String uri) {
		// Every launch must land on the splash screen first; the screen it opens next within 10 s
		// is returned, or null.
		assertTrue(AppDriver.launch(uri == null ? "" : uri) instanceof SplashActivity);
		return AppDriver.nextActivity(10000);
	}

	/** A finger drag across the pager by dx pixels, then the pager settles. */
	private static void drag(View pager, float dx) {
		long t = SystemClock.uptimeMillis();
		float x = pager.getWidth() / 2f, y = pager.getHeight() / 3f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 20 ms apart spread dx evenly; with dx at -0.8 width, each step is 8 % of
			// the width.
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y, 0));
		for (int i = 0; i < 60; i++) { // the frames that draw the settling pager
			// Sixty frames of 16 ms advance the main clock 960 ms, and computeScroll moves the
			// pager's scroller to each new time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			pager.computeScroll();
		}
	}

	private static int redDot(Activity guide) {
		int[] dots = { R.id.dot1, R.id.dot2, R.id.dot3 };
		for (int i = 0; i < dots.length; i++) {
			// The dot whose background was made from dot_red marks the page; -1 means no dot was
			// red.
			if (shadowOf(guide.findViewById(dots[i]).getBackground()).getCreatedFromResId() == R.drawable.dot_red) {
				return i;
			}
		}
		return -1;
	}

	private static View startButton(ViewPager pager) {
		// Returns the first page child whose start button is visible, or null if there is none.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.item_btn_start);
			if (button.getVisibility() == View.VISIBLE) {
				return button;
			}
		}
		return null;
	}

	private static Intent nextIntent() {
		// Each call removes the intent it returns, so a null afterwards means nothing else was
		// started.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void guideDotsFollowThePageAndTheStartButtonOrSwipingPastTheEndEnterTheDayScreenOnce() {
		Activity guide = open(null);
		assertTrue(guide instanceof HelpActivity);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.help_viewpager);
		assertEquals(0, redDot(guide));
		// Two leftward drags of 80 % move to pages 1 and 2.
		drag(pager, -pager.getWidth() * 0.8f);
		assertEquals(1, redDot(guide));
		drag(pager, -pager.getWidth() * 0.8f);
		assertEquals(2, redDot(guide));
		assertNull("swiping onto the last page stays in the guide", nextIntent());
		assertFalse(PrefsStore.isHelped());

		// A half-width drag on the last page goes past the end: the guide is marked done and the
		// day screen starts.
		drag(pager, -pager.getWidth() * 0.5f);
		assertTrue(PrefsStore.isHelped());
		assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
		// Pressing the button after the swipe has already entered must not start a second
		// activity.
		startButton(pager).performClick();
		assertNull("entered once", nextIntent());

		// A new guide with the flag cleared runs the same check in the other order: button first,
		// then the swipe past the end.
		PrefsStore.setFlag("isHelped2", false);
		Activity again = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ViewPager pager2 = (ViewPager) again.findViewById(R.id.help_viewpager);
		drag(pager2, -pager2.getWidth() * 0.8f);
		drag(pager2, -pager2.getWidth() * 0.8f);
		startButton(pager2).performClick();
		assertTrue(PrefsStore.isHelped());
		assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
		drag(pager2, -pager2.getWidth() * 0.5f);
		assertNull("entered once", nextIntent());
	}

	@Test
	public void anArticleLinkOpensThatArticleAndAnUnknownIdShowsTheServersMessageAndCloses() {
		Activity article = open("suger://open?newsId=1001");
		assertTrue(article instanceof ViewPagerActivity);
		View root = article.getWindow().getDecorView();
		// The article for this newsId must show its title within 10 s.
		assertTrue(AppDriver.runUntil(() -> AppDriver.texts(root).contains("海边小镇出现会唱歌的沙滩"), 10000));

		// For an id the server does not know, the screen closes and the toast shows the server's
		// message.
		Activity unknown = open("suger://open?newsId=999999");
		assertTrue(AppDriver.runUntil(unknown::isFinishing, 10000));
		assertEquals("该新闻不存在或已删除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDayLinkOpensThatDaysSummaryPageInTheCategorysColours() {
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		// %tF formats yesterday as year-month-day, the form the date parameter takes.
		String day = String.format("%tF", yesterday);
		Activity summary = open("suger://open?date=" + day + "&typeName=奇闻");
		assertTrue(summary instanceof ViewPagerActivity);
		View root = summary.getWindow().getDecorView();
		assertTrue(AppDriver.runUntil(() -> AppDriver.texts(root).contains("“一位每天对着镜子给自己打气的上班族”"), 10000));
		assertTrue(AppDriver.texts(root).contains("他说每天早上夸自己三句，\n一整天都会很顺利。"));
		// For this typeName the share background must come from bg_hong.
		assertEquals(R.drawable.bg_hong, shadowOf(root.findViewById(R.id.sharebg).getBackground()).getCreatedFromResId());
	}

	private static Intent pushMessage(String title, String message) {
		return new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.renrerix.suger")
				.putExtra(JPushInterface.EXTRA_TITLE, title).putExtra(JPushInterface.EXTRA_MESSAGE, message);
	}

	@Test
	public void pushInTheBackgroundNotifiesAndRaisesTheBadgeOpeningItStartsTheDayScreenScreensHoldPushWhileShown() throws Exception {
		// The badge count starts at 4, so the background push must raise it to 5.
		PrefsStore.putString("iconCount", "4");
		app.sendBroadcast(pushMessage("1", "今天的十二篇到了"));
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Later pushes are checked under the same notification id, 1024.
		Notification posted = shadowOf(nm).getNotification(1024);
		assertEquals("今天的十二篇到了", shadowOf(posted).getContentText());
		assertEquals("5", PrefsStore.getString("iconCount", null));

		// Sending the content intent starts the day screen, which is then built from that intent.
		posted.contentIntent.send();
		ActivityController<MainActivity> day = Robolectric.buildActivity(MainActivity.class, nextIntent()).setup();
		// The "key" extra holds a Calendar for today, 0 days from now.
		assertEquals(0, DateUtil.daysBetween((Calendar) day.get().getIntent().getSerializableExtra("key"), Calendar.getInstance()));
		ListView list = (ListView) day.get().findViewById(R.id.topic_lv_ask);
		// Waits up to 10 s for an adapter with 12 items.
		assertTrue(AppDriver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12, 10000));
		assertTrue("stopped while a screen is shown", JPushInterface.isPushStopped(app));
		// Pausing the only shown screen must resume push.
		day.pause();
		assertFalse("resumed behind it", JPushInterface.isPushStopped(app));

		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.renrerix.suger")
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("a push SDK notification opens the app", SplashActivity.class.getName(), nextIntent().getComponent().getClassName());

		// A task list topped by MainActivity makes the app count as in front, so the next push
		// posts nothing and the count stays at 5.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, MainActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		// Cleared so that the null check below is not met by the earlier notification.
		nm.cancelAll();
		app.sendBroadcast(pushMessage("1", "又一条"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("in the foreground nothing is posted", shadowOf(nm).getNotification(1024));
		assertEquals("5", PrefsStore.getString("iconCount", null));

		// Newer systems list the app's own task even while another app is in front.
		ActivityManager.RunningAppProcessInfo behind = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), android.os.Process.myPid(), null);
		// Cached importance marks the process as behind, and this must outweigh the task list
		// above: the push posts and the count goes to 6.
		behind.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(behind));
		app.sendBroadcast(pushMessage("1", "又一条"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("又一条", shadowOf(shadowOf(nm).getNotification(1024)).getContentText());
		assertEquals("6", PrefsStore.getString("iconCount", null));

		// With notify off, a splash screen shown and then paused must leave push stopped rather
		// than resume it.
		PrefsStore.setFlag("notify", false);
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		splash.pause();
		assertTrue("with the notify setting off push stays stopped", JPushInterface.isPushStopped(app));
	}
}
