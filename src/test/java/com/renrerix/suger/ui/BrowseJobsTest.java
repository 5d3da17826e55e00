/*
 * Robolectric tests that drive the category wheel, the album list and viewer, the full-screen
 * picture and the day screen's cache with touch events and clicks, then check texts, visibility
 * and toasts. Each test reuses ReadingJobsTest's setup and helpers. A screen is requested by a
 * static start method or a click, and open() builds whichever activity was started last. drag
 * sends raw events through the window's decor view, so they are routed by position like real
 * input, while fingers builds multi-pointer events that go straight to one view. Several tests
 * reassign AppConfig.baseUrl to a dead port or to a local HttpServer to get failed or empty
 * answers.
 */
package com.renrerix.suger.ui;

import static com.renrerix.suger.ui.ReadingJobsTest.day;
import static com.renrerix.suger.ui.ReadingJobsTest.draw;
import static com.renrerix.suger.ui.ReadingJobsTest.get;
import static com.renrerix.suger.ui.ReadingJobsTest.open;
import static com.renrerix.suger.ui.ReadingJobsTest.openDay;
import static com.renrerix.suger.ui.ReadingJobsTest.rows;
import static com.renrerix.suger.ui.ReadingJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.config.AppConfig;
import com.renrerix.suger.AppDriver;
import com.renrerix.suger.R;
import com.renrerix.suger.service.DataCache;
import com.renrerix.suger.ui.data._CoaxItemDataSource;
import com.renrerix.suger.ui.view.NewsDetailView;
import com.renrerix.suger.ui.view.ScrollZoomImageView;
import com.renrerix.suger.ui.view.pull.PullToRefreshListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** J11-J13 (categories, albums, the full-screen picture) and the day screen's cache; empty and failed answers. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {
	@Before
	public void setUp() throws Exception {
		// Runs ReadingJobsTest's reset (fresh install, news server, cleared date-state cache, new
		// user id), so every test here starts from the same state.
		new ReadingJobsTest().setUp();
	}

	/** A finger moving over a view from y0 to y1 (its own coordinates), drawn as it goes. */
	static void drag(Activity activity, View view, float y0, float y1) {
		int[] at = new int[2];
		// The events go to the decor view, so the view's own y0 and y1 are shifted by its position
		// on screen.
		view.getLocationOnScreen(at);
		View root = activity.getWindow().getDecorView();
		float x = at[0] + view.getWidth() / 2f;
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, at[1] + y0, 0));
		// Eight MOVE steps, each an eighth of the way. For y0=20 and y1=400 they land at 67.5,
		// 115, 162.5 … 400 in view coordinates. Between steps the main looper advances 20 ms and
		// the screen is drawn, so timers and onDraw see a gradual pull.
		for (int i = 1; i <= 8; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, at[1] + y0 + (y1 - y0) * i / 8, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			draw(activity);
		}
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, at[1] + y1, 0));
	}

	/** A touch with a finger at each (x, y) pair given, in the view's own coordinates. */
	static MotionEvent fingers(int action, float... xy) {
		// Values are read as x,y pairs, so an odd trailing value is ignored; pointer i gets id i.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < fingers.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		// Arguments after the coordinates set meta state, button state, x/y precision 1, device,
		// edge flags, source and flags. The coordinates are used unshifted, so these events must
		// be dispatched to the view itself.
		return MotionEvent.obtain(0, 0, action, fingers.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static ListView list(Activity activity) {
		// Rows and item clicks belong to the ListView inside the pull-to-refresh wrapper.
		return (ListView) ((PullToRefreshListView) activity.findViewById(R.id.plist)).getRefreshableView();
	}

	static View row(ListView rows, int position) {
		// getChildAt counts only attached children, so the adapter position is shifted by the
		// first visible one; an off-screen position gives null.
		return rows.getChildAt(position - rows.getFirstVisiblePosition());
	}

	static String empty(Activity activity) {
		TextView empty = (TextView) activity.findViewById(R.id.empty);
		// Waits for both visibility and non-blank text, so the returned message is the one set
		// after loading.
		AppDriver.runUntil(() -> empty.getVisibility() == View.VISIBLE && empty.getText().length() > 0, 10000);
		return empty.getText().toString();
	}

	@Test
	public void categoryWheelOpensTheCategorysArticlesByDateWhichReloadAndOpenOne() throws Exception {
		CategoryActivity.start(RuntimeEnvironment.getApplication(), Calendar.getInstance());
		CategoryActivity wheel = (CategoryActivity) open().get();
		// Drawn first because ringRadius, read by reflection for the tap, is set while drawing.
		draw(wheel);
		// The wheel's first item, at the top, is 八卦.
		tap(wheel.catelogView, wheel.catelogView.getWidth() / 2f,
				wheel.catelogView.getHeight() / 2f - (Float) get(wheel.catelogView, "ringRadius"));
		// The tap lands ringRadius above the wheel's centre, on its topmost item.
		CategoryListActivity category = (CategoryListActivity) open().get();
		assertTrue(AppDriver.runUntil(() -> category.adapter != null, 10000));
		assertEquals("八卦", ((TextView) category.findViewById(R.id.item_name)).getText().toString());
		_CoaxItemDataSource oldest = (_CoaxItemDataSource) category.adapter.getItem(0);
		assertEquals("八卦", oldest.newsType);
		ListView rows = list(category);
		List<String> row = AppDriver.texts(row(rows, 1));
		// List position 1 shows adapter item 0. For a pubtime in yyyy-MM-dd form, characters 5-7
		// and 8-10 give the MM/dd date column.
		assertEquals(List.of(oldest.pubtime.substring(5, 7) + "/" + oldest.pubtime.substring(8, 10), oldest.title), row.subList(0, 2));

		// Compared by identity: a reload shows up as a new adapter object, not as changed
		// contents.
		Object before = category.adapter;
		drag(category, category.pullList, 20, 400);
		assertTrue("pull to refresh reloads", AppDriver.runUntil(() -> category.adapter != before, 10000));
		assertFalse(category.pullList.isRefreshing());

		// The title is read before the click so it can be matched with the first text of the
		// screen that opens.
		String title = AppDriver.texts(row(rows, 2)).get(1);
		rows.performItemClick(row(rows, 2), 2, 2);
		assertEquals("the article of the row", title, AppDriver.texts(open().get().getWindow().getDecorView()).get(0));
	}

	@Test
	public void pullingPastTheDayScreensBottomOpensItsAlbumsTwoARowWhichPageAndPullDownLeaves() throws Exception {
		MainActivity day = openDay(Calendar.getInstance()).get();
		// Waiting for all 12 rows first means the scroll reaches the true bottom; ScrollView
		// clamps the oversized offset.
		rows(day, 12);
		day.scrollView.scrollTo(0, 100000);
		// The condition is never true, so this call only lets time pass.
		AppDriver.runUntil(() -> false, 500);
		// An upward drag (400 to 100) while already at the bottom is what opens the albums screen.
		drag(day, day.scrollView, 400, 100);
		Activity albums = open().get();
		assertTrue(albums instanceof AtlasActivity);
		ListView rows = list(albums);
		assertTrue(AppDriver.runUntil(() -> ((AtlasActivity) albums).adapter != null, 10000));
		// The count is of rows, not albums: three albums at two per row make 2.
		assertEquals("three albums in two rows", 2, ((AtlasActivity) albums).adapter.getCount());
		assertTrue(AppDriver.texts(row(rows, 1)).containsAll(List.of("街头小吃", "秋日田野")));
		assertTrue(AppDriver.texts(row(rows, 2)).contains("雨中的城市"));

		// The right-hand cell of row 1 is the second album in that row.
		row(rows, 1).findViewById(R.id.item_rl_right).performClick();
		AtlisDisplayActivity album = (AtlisDisplayActivity) open().get();
		assertEquals(List.of("秋日田野", "1", "/2", "金黄的稻田"), AppDriver.texts(album.bottomView).subList(0, 4));
		// Waits for the first photo's bitmap so the taps hit a loaded picture.
		assertTrue(AppDriver.runUntil(() -> album.photoAdapter.bitmapCache.get(0) != null, 10000));
		View photo = album.photoAdapter.photoViews[0];
		tap(photo, photo.getWidth() / 2f, photo.getHeight() / 2f);
		assertTrue("a tap hides the bars", AppDriver.runUntil(() -> album.topView.getVisibility() == View.GONE, 3000));
		assertEquals(View.GONE, album.bottomView.getVisibility());
		tap(photo, photo.getWidth() / 2f, photo.getHeight() / 2f);
		assertTrue(AppDriver.runUntil(() -> album.topView.getVisibility() == View.VISIBLE, 3000));
		album.pager.setCurrentItem(1);
		assertEquals(List.of("2", "/2", "收割的农人"), AppDriver.texts(album.bottomView).subList(1, 4));

		drag(albums, list(albums), 20, 400);
		assertTrue("pulling the list down leaves it", albums.isFinishing());
	}

	@Test
	public void headerPictureOpensFullScreenAndSavesToTheAlbum() throws Exception {
		ViewPagerActivity pager = ReadingJobsTest.clickRow(openDay(Calendar.getInstance()).get(), 0);
		((NewsDetailView[]) get(pager.adapter, "pages"))[0].getRootView().findViewById(R.id.item_top).performClick();
		ImageViewActivity picture = (ImageViewActivity) open().get();
		assertTrue(AppDriver.runUntil(() -> picture.bitmap != null, 10000));
		assertEquals(View.GONE, picture.findViewById(R.id.loading).getVisibility());

		// Two fingers spread apart: the picture grows about the point between them.
		draw(picture);
		ScrollZoomImageView image = picture.imageView;
		float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
		Matrix before = new Matrix(image.getImageMatrix());
		// The second event ORs pointer index 1 into the action's index bits, marking the second
		// finger going down.
		image.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, x - 100, y - 50));
		image.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				x - 100, y - 50, x + 100, y + 50));
		// Each finger moves 10 px out in x and 5 in y, so their distance grows from about 223.6 to
		// 246.0 (a factor of 1.1) while the midpoint stays at (x, y).
		image.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, x - 110, y - 55, x + 110, y + 55));
		float[] point = { x, y };
		Matrix inverse = new Matrix();
		before.invert(inverse);
		// The centre is mapped back through the old matrix into image coordinates and forward
		// through the new one; if the zoom pivots on the finger midpoint, it lands within 1 px of
		// where it started.
		inverse.mapPoints(point);
		image.getImageMatrix().mapPoints(point);
		assertEquals(x, point[0], 1f);
		assertEquals(y, point[1], 1f);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		picture.findViewById(R.id.imageviewer_linearlayout_save).performClick();
		String saved = "成功保存到相册,路径为:";
		assertTrue(AppDriver.runUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(saved), 10000));
		// The file path is whatever follows the fixed toast prefix, and that file must be
		// non-empty.
		assertTrue(new File(ShadowToast.getTextOfLatestToast().substring(saved.length())).length() > 0);

		// A picture that could not be loaded can't be saved, and the screen says so.
		ImageViewActivity.start(RuntimeEnvironment.getApplication(), AppConfig.baseUrl + "/img/gone.jpg", "gone");
		ImageViewActivity missing = (ImageViewActivity) open().get();
		missing.findViewById(R.id.imageviewer_linearlayout_save).performClick();
		assertTrue(AppDriver.runUntil(() -> "操作失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void theDayScreenShowsItsCachedListFirstAndKeepsItWhenTheServerFails() throws Exception {
		Calendar today = Calendar.getInstance();
		// The key must match the one the day screen reads and writes; the last assertion confirms
		// it by finding the fresh list under it.
		String key = "getDateNews_" + day(today, "yyyy-MM-dd");
		_CoaxItemDataSource kept = new _CoaxItemDataSource();
		kept.title = "缓存里的旧闻";
		kept.newsType = "科技";
		kept.pubtime = day(today, "yyyy-MM-dd") + " 06:00:00";
		// Primed before opening, so the row can only have come from the cache.
		DataCache.put(key, new ArrayList<Object>(List.of(kept)));
		// Nothing listens on port 1, so the day screen's load fails.
		AppConfig.baseUrl = "http://127.0.0.1:1";
		MainActivity offline = openDay(today).get();
		assertTrue(AppDriver.texts(rows(offline, 1)).contains("缓存里的旧闻"));
		assertTrue(AppDriver.runUntil(() -> !offline.loading, 10000));
		// An extra second lets the loading view hide after the flag clears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("loading ends", View.GONE, offline.findViewById(R.id.loading).getVisibility());

		AppDriver.useNewsServer();
		MainActivity online = openDay(today).get();
		// Back on the news server, the fresh 12 rows replace the cached one.
		assertFalse(AppDriver.texts(rows(online, 12)).contains("缓存里的旧闻"));
		assertEquals("the fresh list cached", 12, ((List) DataCache.get(key)).size());
	}

	@Test
	public void anEmptyOrFailedAnswerSaysSo() throws Exception {
		// Port 0 lets the system pick a free port, which is read back for baseUrl.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Every path gets the same successful answer with an empty datasource.
			byte[] body = "{\"success\":\"true\",\"message\":\"\",\"totalpage\":\"1\",\"datasource\":[]}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// finally stops the server even when an assertion fails.
		try {
			AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
			CategoryListActivity.start(RuntimeEnvironment.getApplication(), 3);
			assertEquals("该分类暂无内容", empty(open().get()));
			AtlasActivity.start(RuntimeEnvironment.getApplication(), Calendar.getInstance());
			assertEquals("暂无内容", empty(open().get()));
		} finally {
			server.stop(0);
		}
		// With no server answering, the list shows its error text and a failure toast.
		AppConfig.baseUrl = "http://127.0.0.1:1";
		CategoryListActivity.start(RuntimeEnvironment.getApplication(), 3);
		assertEquals("加载异常", empty(open().get()));
		assertEquals("操作失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
	}
}
