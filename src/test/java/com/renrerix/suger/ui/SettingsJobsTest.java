/*
 * Drives the settings screen of a logged-in user end to end under Robolectric. setUp resets the
 * app through AppDriver, logs the seeded "test" account in through NewsApi, stores that login,
 * starts SetActivity and keeps its controller so the tests can pause and resume it. One test
 * checks the header and the notify switch against the JPush stub's push state. The other follows
 * the rating link, the WeChat share and the feedback form, then reads the feedback that the news
 * server stored.
 */
package com.renrerix.suger.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.renrerix.suger.AppDriver;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.service.NewsApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** J23: the settings screen of a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	private ActivityController<SetActivity> controller;
	private SetActivity set;

	@Before
	public void setUp() throws Exception {
		AppDriver.freshInstall();
		AppDriver.useNewsServer();
		AccountJobsTest.store(NewsApi.getInstance().login("test", "123456"));
		SetActivity.start(AccountJobsTest.app());
		controller = AccountJobsTest.next(SetActivity.class);
		set = controller.get();
	}

	/**
	 * Reads back the drawable resource the notify icon was created from, so the switch state can
	 * be compared with set_on and set_off.
	 */
	private int notifyIcon() {
		return shadowOf(set.notifyView.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void j23HeaderAndTheNotifySwitchThatStopsOrResumesPush() {
		assertTrue(AccountJobsTest.texts(set), AccountJobsTest.texts(set).contains("测试用户, 20"));
		assertEquals(View.VISIBLE, set.findViewById(R.id.set_iv_sex).getVisibility());
		assertEquals(R.drawable.set_on, notifyIcon());
		set.findViewById(R.id.set_notify).performClick();
		assertEquals(R.drawable.set_off, notifyIcon());
		assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
		// Push is expected to be stopped by the time the screen pauses. The stub keeps one static
		// flag, so this reads the last stop or resume call made anywhere in the process.
		controller.pause();
		assertTrue("no push while switched off", JPushInterface.isPushStopped(set));
		// The off state has to survive a pause and resume, so the icon must still show off.
		controller.resume();
		assertEquals(R.drawable.set_off, notifyIcon());
		set.findViewById(R.id.set_notify).performClick();
		assertEquals(R.drawable.set_on, notifyIcon());
		assertFalse(JPushInterface.isPushStopped(set));
		// With the switch back on, pausing must leave push running.
		controller.pause();
		assertFalse(JPushInterface.isPushStopped(set));
	}

	@Test
	public void j23FeedbackRateAndShare() throws Exception {
		set.findViewById(R.id.set_comment).performClick();
		Intent store = shadowOf(AccountJobsTest.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.renrerix.suger", store.getDataString());

		set.findViewById(R.id.set_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.webchat).performClick();
		assertTrue(AccountJobsTest.toastShows("分享成功"));
		Map<String, Object> shared = ShareSDK.getPlatform(set, Wechat.NAME).getLastShareParams().toMap();
		assertEquals("红糖资讯-有情趣的生活阅读", shared.get("title"));
		assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.renrerix.suger", shared.get("url"));

		set.findViewById(R.id.set_feedback).performClick();
		FeedbackActivity feedback = AccountJobsTest.next(FeedbackActivity.class).get();
		View send = feedback.findViewById(R.id.login_btn_login);
		send.performClick();
		assertEquals("请输入反馈信息！", ShadowToast.getTextOfLatestToast());
		// new char[281] holds 281 NUL chars, and each one becomes '好'. That is one character past
		// the 280 limit named in the toast.
		feedback.feedbackEdit.setText(new String(new char[281]).replace('\0', '好'));
		send.performClick();
		assertEquals("最多输入280个字！", ShadowToast.getTextOfLatestToast());
		feedback.feedbackEdit.setText("希望多一些科技新闻");
		send.performClick();
		assertTrue(AccountJobsTest.toastShows("发送成功，感谢您的支持！"));
		assertTrue(feedback.isFinishing());
		// Reads AppDriver's private static server field (get(null) works because the field is
		// static), then that server's feedback list. Each entry there is userId, text and time,
		// and the test expects its own send to be the first one stored.
		Field server = AppDriver.class.getDeclaredField("server");
		server.setAccessible(true);
		Field stored = server.getType().getDeclaredField("feedback");
		stored.setAccessible(true);
		String[] last = ((List<String[]>) stored.get(server.get(null))).get(0);
		assertEquals(MarryApplication.getLoginItem().userId + " 希望多一些科技新闻", last[0] + " " + last[1]);
	}
}
