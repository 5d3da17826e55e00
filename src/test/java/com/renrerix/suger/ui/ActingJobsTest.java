/*
 * Drives votes, comments, shares and the miracle-mode switch from the day screen, through the
 * article pager, the album list and the album screen, under Robolectric with the news server
 * selected in setUp. Each test gets a fresh user id and a JDK ResponseCache hook that logs every
 * request's path and query, relative to AppConfig.baseUrl, into requests, so tests can check which
 * calls went out. Screens are opened by a click, then built from the next started intent after a
 * parcel round trip. page() finds the displayed pager page; shown() and toasted() wait for the
 * article screen's own toast view and for the system toast. Share results are read back from
 * ShareSDK's last share params for each platform.
 */
package com.renrerix.suger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.config.AppConfig;
import com.renrerix.marriagescoring.lib.storage.CachePaths;
import com.renrerix.suger.AppDriver;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.data._CoaxItemDataSource;
import com.renrerix.suger.ui.data._CommentItemDataSource;
import com.renrerix.suger.ui.data._MiracleItemDataSource;
import com.renrerix.suger.ui.data._NextItemDataSource;

import cn.sharesdk.framework.ShareSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.ResponseCache;
import java.net.URI;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** J14 votes, J15 comments, J16 shares, J24 the miracle mode: from the day screen, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ActingJobsTest {
	/** The paths and queries the app asked the server for (seen through the JDK's response cache hook). */
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	/**
	 * The id set in setUp; it is kept so a test can restore it after a restart and match it in
	 * logged requests.
	 */
	private String user;

	@Before
	public void setUp() throws Exception {
		AppDriver.freshInstall();
		AppDriver.useNewsServer();
		// A new user per test, as newUser gives at start, so that votes don't meet across tests.
		user = String.valueOf(System.nanoTime());
		// The id goes both to prefs and to the static field, so code reading either one sees the
		// same user.
		PrefsStore.setUserId(user);
		MarryApplication.userId = user;
		// HttpURLConnection consults the default ResponseCache before a request. get returns null
		// so every call still goes to the network, and put returns null so nothing is stored.
		ResponseCache.setDefault(new ResponseCache() {
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
				// Strips baseUrl so entries read like "/news/share?newsId=…", the form the
				// assertions compare against.
				requests.add(uri.toString().substring(AppConfig.baseUrl.length()));
				return null;
			}

			public CacheRequest put(URI uri, URLConnection connection) {
				return null;
			}
		});
	}

	@After
	public void tearDown() {
		// The default cache is JVM-wide, so it is reset to stop the hook from logging in later
		// tests.
		ResponseCache.setDefault(null);
	}

	private static MainActivity day() {
		// The day screen takes its date as a Calendar under "key"; today is used, and twelve rows
		// mean the list has loaded.
		MainActivity day = Robolectric.buildActivity(MainActivity.class,
				new Intent().putExtra("key", Calendar.getInstance())).setup().get();
		ListView list = (ListView) day.findViewById(R.id.topic_lv_ask);
		assertTrue(AppDriver.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12, 10000));
		return day;
	}

	/** The next activity the app started, built from a parcelled copy of its intent as on a device. */
	private static <T extends Activity> T next(Class<T> type) {
		Intent[] started = new Intent[1];
		// Polls because some screens start only after asynchronous work; the assignment inside the
		// lambda keeps the intent that ended the wait.
		assertTrue(AppDriver.runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null, 10000));
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		// Writing the intent to a Parcel and reading it back means any extra that cannot be
		// parcelled fails here, as it would on a device.
		Parcel parcel = Parcel.obtain();
		started[0].writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup().get();
	}

	private static ViewPagerActivity article(MainActivity day, int position) {
		((ListView) day.findViewById(R.id.topic_lv_ask)).performItemClick(null, position, position);
		return next(ViewPagerActivity.class);
	}

	/** The shown pager page holding the view with the given id (and title, if given). */
	private static View page(ViewPagerActivity pager, int id, String title) {
		// Gives the pager a moment to lay out its pages before they are searched.
		AppDriver.runUntil(() -> false, 300);
		ViewGroup group = pager.pager;
		for (int i = 0; i < group.getChildCount(); i++) {
			View page = group.getChildAt(i);
			// The pager also keeps neighbouring pages as children, so the title narrows the match
			// to one article's page; with a null title, the first page holding the id is returned.
			if (page.findViewById(id) != null && (title == null || title.equals(text(page, R.id.item_content)))) {
				return page;
			}
		}
		return null;
	}

	private static List<String> rows(View list, int id) {
		List<String> texts = new ArrayList<String>();
		// Reads only the rows currently laid out as child views, not the adapter's full content.
		for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
			texts.add(((TextView) ((ViewGroup) list).getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits for the system toast with this text, then clears the toasts seen. */
	private static boolean toasted(String text) {
		boolean seen = AppDriver.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
		// Clearing after the wait makes the next call wait for a new toast rather than match this
		// one again.
		ShadowToast.reset();
		return seen;
	}

	/** Waits for the article screen's own toast with this text, then clears it. */
	private static boolean shown(ViewPagerActivity pager, String text) {
		boolean seen = AppDriver.runUntil(() -> text.equals(pager.toastText.getText().toString()), 10000);
		// Emptied for the same reason, so an identical later message has to be shown anew.
		pager.toastText.setText("");
		return seen;
	}

	/** Opens the comment dialog (if an opener is given), types after the reply prefix, if any, and sends. */
	private static void send(View opener, String text) {
		if (opener != null) {
			opener.performClick();
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView input = (TextView) dialog.findViewById(R.id.et);
		// Appends to whatever the dialog already put in the field; with a null opener, the dialog
		// that is already open is used.
		input.setText(input.getText() + text);
		dialog.findViewById(R.id.comment).performClick();
	}

	private static Map<String, Object> shared(String platform) {
		return ShareSDK.getPlatform(RuntimeEnvironment.getApplication(), platform).getLastShareParams().toMap();
	}

	private static ViewPagerActivity summary(MainActivity day) {
		// While the overview is locked, the bottom bar opens the summary pager; once it is
		// unlocked, the same click starts WeekendActivity instead, as a later test shows.
		day.findViewById(R.id.bottomview).performClick();
		return next(ViewPagerActivity.class);
	}

	@Test
	public void anArticleAndAnAlbumTakeOneVote() {
		MainActivity day = day();
		ViewPagerActivity pager = article(day, 0);
		View page = page(pager, R.id.c_up, "秋天的第一场雨");
		// The check is relative: whatever count the server had, one up vote must raise it by
		// exactly one.
		int praise = Integer.parseInt(text(page, R.id.up));
		page.findViewById(R.id.c_up).performClick();
		assertTrue(shown(pager, "点赞成功"));
		assertEquals(String.valueOf(praise + 1), text(page, R.id.up));
		assertTrue(page.findViewById(R.id.c_up).isSelected());
		// A down vote after an up vote on the same page is refused, and the server count stays one
		// above the start.
		page.findViewById(R.id.c_down).performClick();
		assertTrue(shown(pager, "你已赞过"));
		assertEquals(String.valueOf(praise + 1), NewsApi.getInstance().loadNewsContent("1012").datasource.praise);

		// A link to the same article carries no vote state: the server refuses with its message.
		ViewPagerActivity.startWithId(day, "1012");
		ViewPagerActivity linked = next(ViewPagerActivity.class);
		// Waits for the linked page to load, then compares its step count before and after the
		// refused down vote.
		AppDriver.runUntil(() -> page(linked, R.id.c_down, null) != null, 10000);
		View linkedPage = page(linked, R.id.c_down, null);
		String step = text(linkedPage, R.id.down);
		linkedPage.findViewById(R.id.c_down).performClick();
		assertTrue(toasted("你已赞过"));
		assertEquals(step, NewsApi.getInstance().loadNewsContent("1012").datasource.step);

		AtlasActivity.start(day, Calendar.getInstance());
		AtlasActivity albums = next(AtlasActivity.class);
		ListView list = (ListView) albums.pullList.getRefreshableView();
		// The list shows a header plus two album rows, so child index 2 is the second album.
		assertTrue("a header, then two rows", AppDriver.runUntil(() -> list.getChildCount() == 3, 10000));
		View third = list.getChildAt(2).findViewById(R.id.item_rl_left);
		third.performClick();
		AtlisDisplayActivity album = next(AtlisDisplayActivity.class);
		int albumPraise = Integer.parseInt(album.praiseText.getText().toString());
		album.findViewById(R.id.praise).performClick();
		assertTrue(toasted("点赞成功"));
		assertEquals(String.valueOf(albumPraise + 1), album.praiseText.getText().toString());
		album.findViewById(R.id.praise).performClick();
		assertTrue(toasted("你已赞过"));
		// Clicking the same row again builds a new display from the album list's item, which must
		// now carry the raised count.
		third.performClick();
		AtlisDisplayActivity again = next(AtlisDisplayActivity.class);
		assertEquals("the album list took the praise", String.valueOf(albumPraise + 1), again.praiseText.getText().toString());

		// Built without the start() intent, then destroyed, so the static dispatchMessage below
		// reaches a list that is no longer live.
		ActivityController<AtlasActivity> closed = Robolectric.buildActivity(AtlasActivity.class).setup();
		assertTrue(AppDriver.runUntil(() -> closed.get().adapter != null, 10000));
		_NextItemDataSource shown = (_NextItemDataSource) closed.get().adapter.getItems().get(0);
		String praised = shown.praise;
		closed.pause().stop().destroy();
		// The item's praise must stay as it was before the call.
		AtlasActivity.dispatchMessage(shown.newsId);
		assertEquals("a closed album list takes no more praise", praised, shown.praise);
	}

	@Test
	public void aVoteComesBackWithTheDayAfterARestartAndBlocksAnyOther() throws Exception {
		// Down-votes the second article; its title picks that article's page among the pager's
		// children.
		ViewPagerActivity pager = article(day(), 1);
		View page = page(pager, R.id.c_down, pager.items.get(1).title);
		page.findViewById(R.id.c_down).performClick();
		assertTrue(shown(pager, "点踩成功"));

		// A restart keeps the user id stored in prefs but clears the statics, so the static id is
		// set again before the day screen loads.
		AppDriver.freshInstall();
		MarryApplication.userId = user;
		MainActivity day = day();
		// The vote state comes back onto the day list's item asynchronously, for the same date.
		assertTrue(AppDriver.runUntil(() -> ((_CoaxItemDataSource) day.adapter.getItem(1)).isDown(), 10000));
		pager = article(day, 1);
		page = page(pager, R.id.c_up, pager.items.get(1).title);
		assertTrue(page.findViewById(R.id.c_down).isSelected());
		// Cleared so that only requests caused by the up-vote click are seen.
		requests.clear();
		page.findViewById(R.id.c_up).performClick();
		assertTrue(shown(pager, "你已踩过"));
		AppDriver.runUntil(() -> false, 500);
		// The conflicting up vote is refused without a /news/praise request within the half second
		// allowed.
		assertFalse(requests.contains("/news/praise"));
	}

	@Test
	public void commentsPageByFiveAndTakePostsRepliesPraisesAndReports() {
		ViewPagerActivity pager = article(day(), 0);
		View page = page(pager, R.id.c_up, "秋天的第一场雨");
		ListView hot = (ListView) page.findViewById(R.id.lv_commenthot);
		ListView latest = (ListView) page.findViewById(R.id.lv_commentnew);
		// The first load brings five latest comments and three hot ones.
		assertTrue(AppDriver.runUntil(() -> latest.getChildCount() == 5 && hot.getChildCount() == 3, 10000));
		assertEquals(Arrays.asList("终于下雨了，空气好多了。", "同感，昨天还很闷热。", "下雨天最适合在家看书。"),
				rows(hot, R.id.item_content));
		assertEquals(Arrays.asList("小鱼", "晴天", "猫先生", "早起的鸟", "阿杰"), rows(latest, R.id.item_name));
		// The fifth latest comment is a reply, so its row shows the target name and the quoted
		// text.
		assertEquals("回复@小雨: 终于下雨了，空气好多了。", rows(latest, R.id.item_reply).get(4));

		ScrollView scroll = (ScrollView) page.findViewById(R.id.pg);
		// Scrolling to the very bottom fetches the second page: two more rows make seven, and the
		// last is from "小雨".
		scroll.scrollTo(0, 100000);
		assertTrue("the next page on reaching the bottom", AppDriver.runUntil(() -> latest.getChildCount() == 7, 10000));
		assertEquals("小雨", rows(latest, R.id.item_name).get(6));
		assertEquals(View.VISIBLE, page.findViewById(R.id.moreloading_des).getVisibility());
		// Scrolling up and back down must not fetch page 3, because seven comments at five per
		// page fill only two pages.
		scroll.scrollTo(0, 0);
		AppDriver.runUntil(() -> false, 300);
		scroll.scrollTo(0, 100000);
		AppDriver.runUntil(() -> false, 1000);
		assertFalse("no page past totalpage", String.join(" ", requests).contains("page=3"));

		send(page.findViewById(R.id.c_comment), "好文章");
		assertTrue(shown(pager, "评论成功"));
		assertTrue(AppDriver.runUntil(() -> "好文章".equals(rows(latest, R.id.item_content).get(0)), 10000));
		// The new comment lands at the top, and the latest-count header goes from 7 to 8.
		assertEquals("最新评论 (8)", text(page, R.id.commentnew));
		// Clicking the second row opens the reply dialog for that comment, and send with a null
		// opener types into it.
		latest.performItemClick(latest.getChildAt(1), 1, 1);
		send(null, "我也觉得");
		assertTrue(AppDriver.runUntil(() -> "我也觉得".equals(rows(latest, R.id.item_content).get(0)), 10000));
		// The reply row quotes the comment it answered, the one by "小鱼".
		assertEquals("回复@小鱼: 雨声听着很舒服。", rows(latest, R.id.item_reply).get(0));

		// Praising the top row, the reply just posted, sets its count to 1; a second press is
		// refused with a system toast, and the server keeps the praise at 1.
		latest.getChildAt(0).findViewById(R.id.item_c_up).performClick();
		assertTrue(shown(pager, "点赞成功"));
		assertEquals("1", rows(latest, R.id.item_up).get(0));
		latest.getChildAt(0).findViewById(R.id.item_c_up).performClick();
		assertTrue(toasted("你已经点过赞啦"));
		assertEquals("1", ((_CommentItemDataSource) NewsApi.getInstance().loadCommentList("1012", 1, 5).datasource.get(0)).praise);
		// A report is acknowledged in the article screen's own toast view.
		latest.getChildAt(0).findViewById(R.id.item_c_report).performClick();
		assertTrue(shown(pager, "举报成功"));
	}

	@Test
	public void anEmptyOrFourthCommentWithinTheHourIsRefused() {
		// The fourth article has no comments (totalpage 0), so the loading-done text shows at once
		// and the latest header stays hidden until something is posted.
		ViewPagerActivity pager = article(day(), 3);
		View page = page(pager, R.id.c_comment, pager.items.get(3).title);
		String id = pager.items.get(3).newsId;
		assertTrue("totalpage 0: nothing more to load", AppDriver.runUntil(() ->
				page.findViewById(R.id.moreloading_des).getVisibility() == View.VISIBLE, 10000));
		assertEquals(View.GONE, page.findViewById(R.id.commentnew).getVisibility());
		// An empty comment is refused with a toast.
		send(page.findViewById(R.id.c_comment), "");
		assertTrue(toasted("请输入评论内容"));
		int count = Integer.parseInt(text(page, R.id.comment));
		// Three posts within the hour are accepted and listed newest first.
		for (String text : new String[] {"一", "二", "三"}) {
			send(page.findViewById(R.id.c_comment), text);
			assertTrue(shown(pager, "评论成功"));
		}
		assertTrue(AppDriver.runUntil(() -> Arrays.asList("三", "二", "一")
				.equals(rows(page.findViewById(R.id.lv_commentnew), R.id.item_content)), 10000));
		assertEquals(View.VISIBLE, page.findViewById(R.id.commentnew).getVisibility());
		// The fourth post within the hour is refused, so the server count rises by three only.
		send(page.findViewById(R.id.c_comment), "四");
		assertTrue(toasted("发布太频繁，请稍后尝试！"));
		assertEquals(String.valueOf(count + 3), NewsApi.getInstance().loadNewsContent(id).datasource.comment);

		// Backdates the time stored under comment_<id>_1 to 61 minutes ago, in the same
		// "yyyy-MM-dd HH:mm" format. That frees a slot, so the next post is accepted and the count
		// reaches count + 4.
		Calendar hourAgo = Calendar.getInstance();
		hourAgo.add(Calendar.MINUTE, -61);
		PrefsStore.putString("comment_" + id + "_1", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(hourAgo.getTime()));
		send(page.findViewById(R.id.c_comment), "五");
		assertTrue(shown(pager, "评论成功"));
		assertEquals(String.valueOf(count + 4), NewsApi.getInstance().loadNewsContent(id).datasource.comment);
	}

	@Test
	public void anArticleAndAnAlbumShareThroughTheDialog() {
		MainActivity day = day();
		ViewPagerActivity pager = article(day, 0);
		View page = page(pager, R.id.c_share, "秋天的第一场雨");
		// The share picture is the article image cached under CachePaths.imageDir, named by
		// newsPic's hash plus "_0"; sharing waits until that file exists.
		File picture = new File(CachePaths.imageDir, pager.items.get(0).newsPic.hashCode() + "_0");
		assertTrue(AppDriver.runUntil(() -> picture.exists(), 10000));
		page.findViewById(R.id.c_share).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.webchat).performClick();
		assertTrue(toasted("分享成功"));
		assertFalse(dialog.isShowing());
		Map<String, Object> params = shared("Wechat");
		assertEquals("秋天的第一场雨", params.get("title"));
		assertEquals(pager.items.get(0).content, params.get("text"));
		String link = AppConfig.baseUrl + "/share.html?newsId=1012&newsTypeId=12";
		// The share link carries the article's newsId 1012 and newsTypeId 12.
		assertEquals(link, params.get("url"));
		// The record task runs apart from the share, so its request may come after the toast.
		assertTrue("the server records the share",
				AppDriver.runUntil(() -> requests.contains("/news/share?newsId=1012&userId=" + user), 10000));
		// The Weibo choice is clicked on the dialog object found above, so the share button must
		// reopen that same dialog.
		page.findViewById(R.id.c_share).performClick();
		dialog.findViewById(R.id.sina).performClick();
		assertTrue(toasted("分享成功"));
		params = shared("SinaWeibo");
		// Weibo gets the title and the link joined into the text, plus the cached picture's file
		// path.
		assertEquals("秋天的第一场雨 详情请戳 " + link, params.get("text"));
		assertTrue("the loaded picture goes along", new File((String) params.get("imagePath")).exists());

		// The app's share has no picture, so none of the article's goes along.
		SetActivity.start(day);
		SetActivity set = next(SetActivity.class);
		for (int platform : new int[] { R.id.webchat, R.id.sina }) {
			set.findViewById(R.id.set_share).performClick();
			ShadowDialog.getLatestDialog().findViewById(platform).performClick();
			assertTrue(toasted("分享成功"));
		}
		// After the app-level shares, the last params for both platforms carry no article picture.
		assertNull(shared("Wechat").get("imageUrl"));
		assertNull(shared("SinaWeibo").get("imagePath"));

		AtlasActivity.start(day, Calendar.getInstance());
		AtlasActivity albums = next(AtlasActivity.class);
		assertTrue(AppDriver.runUntil(() -> albums.findViewById(R.id.item_rl_left) != null, 10000));
		albums.findViewById(R.id.item_rl_left).performClick();
		AtlisDisplayActivity album = next(AtlisDisplayActivity.class);
		album.findViewById(R.id.share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.timeline).performClick();
		assertTrue(toasted("分享成功"));
		params = shared("WechatMoments");
		// The album share to moments takes its title, first text and first picture URL from the
		// album's dataSource.
		assertEquals(album.dataSource.title, params.get("title"));
		assertEquals(album.dataSource.content.get(0), params.get("text"));
		assertEquals(album.dataSource.newsPic.get(0), params.get("imageUrl"));
	}

	@Test
	public void sharingTheMiracleUnlocksTheFiveDayOverview() {
		MainActivity day = day();
		ViewPagerActivity pager = summary(day);
		View summary = page(pager, R.id.item_share, null);
		// Waits for the miracle title to load into the summary page before sharing.
		assertTrue(AppDriver.runUntil(() -> "“雨天的猫”".equals(text(summary, R.id.title)), 10000));
		summary.findViewById(R.id.item_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sina).performClick();
		assertTrue(toasted("分享成功"));
		// A completed share unlocks the five-day overview: WeekendActivity starts and the summary
		// pager finishes.
		assertNotNull(next(WeekendActivity.class));
		assertTrue(pager.isFinishing());
		String text = (String) shared("SinaWeibo").get("text");
		assertTrue(text, text.startsWith("每日一葩 · 雨天的猫 详情请戳 " + AppConfig.baseUrl + "/pa.html?date="));
		// The server's share count for today's miracle reaches 1, which shows the share was
		// recorded.
		assertTrue(AppDriver.runUntil(() -> "1".equals(((_MiracleItemDataSource) NewsApi.getInstance()
				.loadMiracle(Calendar.getInstance(), 1).datasource.get(0)).shareNum), 10000));

		day.findViewById(R.id.bottomview).performClick();
		assertNotNull("the overview stays unlocked", next(WeekendActivity.class));
	}

	@Test
	public void longPressOnTheDayScreensTopBarSwitchesTheMiracleMode() {
		MainActivity day = day();
		View top = day.findViewById(R.id.topcontainer);
		// The miracle request's status parameter starts at 1, and each long press on the top bar
		// flips it.
		assertEquals("1", miracleStatus(day));
		assertTrue(top.performLongClick());
		assertEquals("0", miracleStatus(day));
		top.performLongClick();
		assertEquals("1", miracleStatus(day));
	}

	private String miracleStatus(MainActivity day) {
		// Clears the log, opens the summary, waits for the miracleContent request, then finishes
		// the pager so the next call starts clean.
		requests.clear();
		ViewPagerActivity pager = summary(day);
		assertTrue(AppDriver.runUntil(() -> requests.stream().anyMatch(r -> r.startsWith("/miracle/miracleContent")), 10000));
		String request = requests.stream().filter(r -> r.startsWith("/miracle/miracleContent")).findFirst().get();
		pager.finish();
		// Returns everything after "&status=", which is 8 characters long, so status must be the
		// last parameter: a request ending "…&status=1" gives "1".
		return request.substring(request.indexOf("&status=") + 8);
	}
}
