/*
 * Robolectric tests for the day screen, the article pager and its pages, the summary page after
 * the last article and the five-day overview, plus static helpers that BrowseJobsTest imports.
 * Screens start by their start methods or by clicks; open() waits for the next started intent and
 * builds that activity, and get reads private fields by reflection up the class chain. The reading
 * test steps the lifecycle by hand, so the day screen is paused, stopped and resumed around the
 * pager as it would be under another screen. Read marks are checked both in the views and by
 * asking the server through NewsApi.
 */
package com.renrerix.suger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrerix.suger.AppDriver;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.service.DateStateCache;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._CoaxItemDataSource;
import com.renrerix.suger.ui.data._WeekendItemDataSource;
import com.renrerix.suger.ui.view.NewsDetailView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** J6-J10: the day screen, the article pager and page, the summary page and the five-day overview. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest {
	@Before
	public void setUp() throws Exception {
		AppDriver.freshInstall();
		AppDriver.useNewsServer();
		// Nulls DateStateCache's static instanceCache by reflection, so a cache built in one test
		// is not seen by the next.
		Field states = DateStateCache.class.getDeclaredField("instanceCache");
		states.setAccessible(true);
		states.set(null, null);
		// The server keeps read marks per user, so each test reads as a new user.
		MarryApplication.userId = "reader" + System.nanoTime();
	}

	static ActivityController<? extends Activity> open() throws Exception {
		// A one-element array lets the lambda store the intent it found.
		final Intent[] started = new Intent[1];
		// getNextStartedActivity pops the queued intent, so successive calls take starts in order;
		// the test fails if none arrives in time.
		assertTrue(AppDriver.runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null, 10000));
		// The class is resolved from the intent's component name, and setup takes the activity
		// through create, start and resume.
		return Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
				.asSubclass(Activity.class), started[0]).setup();
	}

	static ActivityController<MainActivity> openDay(Calendar date) throws Exception {
		MainActivity.start(RuntimeEnvironment.getApplication(), date);
		return (ActivityController<MainActivity>) open();
	}

	static ListView rows(MainActivity day, int count) {
		ListView rows = (ListView) day.findViewById(R.id.topic_lv_ask);
		// Waits for exactly count items, so a half-filled list is not mistaken for the day's full
		// list.
		assertTrue(AppDriver.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count, 10000));
		return rows;
	}

	static ViewPagerActivity clickRow(MainActivity day, int position) throws Exception {
		ListView rows = rows(day, 12);
		// The child index is used as the position, so the list must be scrolled to its top.
		rows.performItemClick(rows.getChildAt(position), position, position);
		return (ViewPagerActivity) open().get();
	}

	/** A field of the app's own views and screens (what they draw). */
	static Object get(Object owner, String name) {
		// getDeclaredField sees one class's own fields only, so the search climbs superclasses and
		// returns the nearest match.
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (ReflectiveOperationException e) {
			}
		}
		// Reached only when no class in the chain declares the field.
		throw new IllegalArgumentException(name);
	}

	static List<String> pageTexts(ViewPagerActivity pager, int position) {
		return AppDriver.texts(((NewsDetailView[]) get(pager.adapter, "pages"))[position].getRootView());
	}

	/** Draws the screen once, as showing it does; the custom views size themselves in onDraw. */
	static void draw(Activity activity) {
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the root's size, so the window must already be laid out with a non-zero
		// size.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Taps the screen at (x, y) of a view's area, as input arrives: through the window. */
	static void tap(View view, float x, float y) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		View root = view.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
		// The UP carries event time 10, 10 ms after the DOWN, so the pair reads as a quick tap.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
	}

	static String day(Calendar date, String pattern) {
		// Locale.CHINA makes EEEE give Chinese weekday names, which the overview test rewrites
		// from 星期 to 周.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date.getTime());
	}

	static Calendar daysAgo(int days) {
		Calendar date = Calendar.getInstance();
		// Adding to DAY_OF_YEAR rolls over month and year boundaries.
		date.add(Calendar.DAY_OF_YEAR, -days);
		return date;
	}

	static _WeekendItemDataSource week(int day) {
		// A fresh server call each time, so polling sees readCount change; index 0 is today.
		return (_WeekendItemDataSource) NewsApi.getInstance().loadWeekendNews().datasource.get(day);
	}

	static boolean badgeRead(ListView rows, int position) {
		// The title view's private selected flag is what marks a row read.
		return (Boolean) get(rows.getChildAt(position).findViewById(R.id.item_titleTV), "selected");
	}

	@Test
	public void dayScreenShowsTheDaysArticlesUnderItsDateAndAnEmptyDaySaysSo() throws Exception {
		Calendar today = Calendar.getInstance();
		MainActivity day = openDay(today).get();
		ListView rows = rows(day, 12);
		List<String> texts = AppDriver.texts(day.getWindow().getDecorView());
		assertEquals(day(today, "MM月dd日"), texts.get(0));
		assertEquals(day(today, "EEEE") + " · 红糖资讯", texts.get(1));
		assertEquals("the newest article first", "秋天的第一场雨", texts.get(2));
		assertTrue(texts.contains("海边小镇出现会唱歌的沙滩"));
		assertTrue("the header picture, tinted", AppDriver.runUntil(() -> day.blurredBitmap != null, 10000));
		assertEquals(day.blurredBitmap, ((BitmapDrawable) day.backgroundImage.getDrawable()).getBitmap());
		// The category's index in categoryKeys is halved to pick its colour set, e.g. index 4
		// gives set 2.
		int[] cover = MarryApplication.themeColorSets[MarryApplication.indexOf("封面", MarryApplication.categoryKeys) / 2];
		assertEquals("the strip in the first article's colours", cover[0], ((int[]) get(day.bottomView, "colors"))[0]);
		assertEquals(View.VISIBLE, day.circleView.getVisibility());
		assertEquals(View.GONE, day.emptyView.getVisibility());
		assertEquals(View.GONE, day.findViewById(R.id.loading).getVisibility());

		// Thirty days back has no articles on the test server.
		MainActivity empty = openDay(daysAgo(30)).get();
		assertTrue(AppDriver.runUntil(() -> empty.emptyView.getVisibility() == View.VISIBLE, 10000));
		assertEquals("暂无当天新闻", empty.emptyView.getText().toString());
		assertEquals(View.GONE, empty.resultView.getVisibility());
	}

	@Test
	public void readingFromARowOrADotMarksArticlesReadHereAndOnTheServerAndTheDayScreenFollows() throws Exception {
		ActivityController<MainActivity> dayScreen = openDay(Calendar.getInstance());
		MainActivity day = dayScreen.get();
		ListView rows = rows(day, 12);
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		// Pausing the day screen before the pager is built and stopping it after matches the order
		// when one activity covers another.
		dayScreen.pause();
		ActivityController<? extends Activity> pagerScreen = open();
		dayScreen.stop();
		ViewPagerActivity pager = (ViewPagerActivity) pagerScreen.get();
		assertEquals("某歌手深夜被拍到买夜宵", pageTexts(pager, 2).get(0));
		// Opening at row 2 marks that article read, so today's read count reaches 1.
		assertTrue(AppDriver.runUntil(() -> week(0).readCount.equals("1"), 10000));
		pager.pager.setCurrentItem(3);
		assertTrue("marked on the server", AppDriver.runUntil(() -> week(0).readCount.equals("2"), 10000));
		// Going back reverses the steps: pager paused, day restarted and resumed, then the pager
		// stopped and destroyed.
		pagerScreen.pause();
		dayScreen.restart().resume();
		pagerScreen.stop().destroy();
		assertTrue(AppDriver.runUntil(() -> badgeRead(rows, 2) && badgeRead(rows, 3), 5000));
		assertTrue(!badgeRead(rows, 1) && !badgeRead(rows, 4));
		assertTrue(((Map) get(day.circleView, "completed")).isEmpty());

		// Reaching the circle fills the new dots (counted from the oldest article).
		day.scrollView.scrollTo(0, 100000);
		// Dots count from the oldest of the 12 articles, so position p is dot 11 - p: rows 2 and 3
		// become dots 9 and 8.
		assertTrue(AppDriver.runUntil(() -> ((Map) get(day.circleView, "completed")).size() == 2, 5000));
		assertTrue(((Map) get(day.circleView, "completed")).keySet().containsAll(List.of(8, 9)));

		// A finger on dot 1 (drawn at 120 degrees, the one after the top) opens the next-oldest article.
		AppDriver.runUntil(() -> false, 1000);
		draw(day);
		float ring = (Float) get(day.circleView, "ringRadius");
		// The offset from the centre is ring·(0.5, -0.866), the point at 120 degrees on the ring.
		tap(day.circleView, day.circleView.getWidth() / 2f + ring / 2,
				day.circleView.getHeight() / 2f - ring * (float) Math.sin(Math.toRadians(120)));
		dayScreen.pause();
		pagerScreen = open();
		dayScreen.stop();
		ViewPagerActivity opened = (ViewPagerActivity) pagerScreen.get();
		// Dot 1 maps to position 11 - 1 = 10.
		assertEquals(10, opened.pager.getCurrentItem());
		assertEquals("新型电池十分钟充满电", pageTexts(opened, 10).get(0));
		assertTrue(AppDriver.runUntil(() -> week(0).readCount.equals("3"), 10000));
		pagerScreen.pause();
		dayScreen.restart().resume();
		pagerScreen.stop().destroy();
		assertTrue("back at the circle, its dot fills",
				AppDriver.runUntil(() -> ((Map) get(day.circleView, "completed")).containsKey(1), 5000));
		assertTrue(AppDriver.runUntil(() -> badgeRead(rows, 10), 5000));
	}

	@Test
	public void articlePageShowsTextRelatedArticlesAndAds() throws Exception {
		// Ads are loaded and awaited first, so the page has items for its ad list.
		MarryApplication.loadAdItems();
		assertTrue(AppDriver.runUntil(() -> MarryApplication.adItems != null, 10000));
		ViewPagerActivity pager = clickRow(openDay(Calendar.getInstance()).get(), 0);
		View page = ((NewsDetailView[]) get(pager.adapter, "pages"))[0].getRootView();
		ListView related = (ListView) page.findViewById(R.id.lv_miss);
		ListView ads = (ListView) page.findViewById(R.id.lv_ad);
		assertTrue(AppDriver.runUntil(() -> related.getAdapter() != null && ads.getAdapter() != null, 10000));
		List<String> texts = AppDriver.texts(page);
		assertEquals("秋天的第一场雨", texts.get(0));
		assertEquals("编辑部\t  \t" + day(Calendar.getInstance(), "yyyy-MM-dd"), texts.get(1));
		assertEquals("一场秋雨一场寒，出门记得添衣。\n今天的新闻从这场雨开始。", texts.get(2));
		assertTrue(texts.contains("天气早知道") && texts.contains("每天早上告诉你要不要带伞"));

		ScrollView scroll = (ScrollView) page.findViewById(R.id.pg);
		// -1 marks that no scroll callback has run yet.
		int[] heard = { -1 };
		scroll.setOnScrollChangeListener((view, x, y, oldX, oldY) -> heard[0] = y);
		scroll.scrollTo(0, 100000);
		assertTrue(scroll.getScrollY() > 0);
		assertEquals("a scroll past the header still reaches the listeners", scroll.getScrollY(), heard[0]);

		ads.performItemClick(ads.getChildAt(0), 0, 0);
		// An ad opens an ACTION_VIEW intent, not one of the app's screens, so the intent is read
		// directly instead of through open().
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.example.com/apps/weather", link.getDataString());

		String title = ((_CoaxItemDataSource) related.getAdapter().getItem(0)).title;
		assertTrue(texts.contains(title));
		related.performItemClick(related.getChildAt(0), 0, 0);
		Activity item = open().get();
		assertTrue(item instanceof ViewPagerItemActivity);
		assertEquals(title, AppDriver.texts(item.getWindow().getDecorView()).get(0));
	}

	@Test
	public void summaryPageAfterTheLastArticleShowsTheCircleAndTheDaysMiracle() throws Exception {
		ViewPagerActivity pager = clickRow(openDay(Calendar.getInstance()).get(), 11);
		// Index 12 is one past the last article (11), the summary page.
		pager.pager.setCurrentItem(12);
		LastPageView summary = (LastPageView) get(pager.adapter, "pageView");
		assertTrue(AppDriver.runUntil(() -> summary.titleView.getText().length() > 0, 10000));
		assertEquals("“雨天的猫”", summary.titleView.getText().toString());
		assertEquals("它坐在窗台上看了一整天的雨，\n最后决定还是睡觉比较好。", summary.timeView.getText().toString());
		assertEquals(View.VISIBLE, summary.circleView.getVisibility());
		// Row 11 is the oldest article, and opening it fills one dot.
		assertTrue("the oldest article read", AppDriver.runUntil(() -> ((Map) get(summary.circleView, "completed")).size() == 1, 5000));

		summary.getView().findViewById(R.id.more).performClick();
		assertTrue(open().get() instanceof WeekendActivity);
	}

	@Test
	public void fiveDayOverviewShowsEachDaysReadStateAndOpensADay() throws Exception {
		NewsApi api = NewsApi.getInstance();
		// All of yesterday's articles are marked read, but only today's first, giving today,
		// yesterday and two days ago a half, full and empty icon.
		for (Object item : api.loadNewsByDate(daysAgo(1)).datasource) {
			api.markNewsRead(((_CoaxItemDataSource) item).newsId);
		}
		api.markNewsRead(((_CoaxItemDataSource) api.loadNewsByDate(Calendar.getInstance()).datasource.get(0)).newsId);
		WeekendActivity.start(RuntimeEnvironment.getApplication(), Calendar.getInstance());
		Activity week = open().get();
		// The layout already gives the icons a picture; only the load sets the dates.
		assertTrue(AppDriver.runUntil(() -> ((TextView) week.findViewById(R.id.wee_time1)).getText().length() > 0, 10000));
		List<String> texts = AppDriver.texts(week.getWindow().getDecorView());
		// Texts 2 and 10 are the dates of the first and fifth day cells.
		assertEquals(day(Calendar.getInstance(), "MM/dd"), texts.get(2));
		assertEquals(day(daysAgo(4), "MM/dd"), texts.get(10));
		assertEquals(day(daysAgo(4), "EEEE").replace("星期", "周"), texts.get(11));
		int[] states = { R.drawable.icon_read_half, R.drawable.icon_read_full, R.drawable.icon_read_none };
		int[] icons = { R.id.wee_image1, R.id.wee_image2, R.id.wee_image3 };
		for (int i = 0; i < 3; i++) {
			assertEquals(states[i], shadowOf(((ImageView) week.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
		}

		// The second cell is yesterday; the opened day screen must show that date and its
		// articles.
		week.findViewById(R.id.wee_c2).performClick();
		MainActivity yesterday = (MainActivity) open().get();
		assertEquals(day(daysAgo(1), "MM月dd日"), AppDriver.texts(yesterday.getWindow().getDecorView()).get(0));
		assertTrue(AppDriver.texts(rows(yesterday, 12)).contains("周末去公园走走"));
	}
}
