/*
 * Exercises the account screens end to end under Robolectric with the news server selected by
 * AppDriver.useNewsServer. The flows covered are login with field checks, registration, QQ and
 * Weibo sign-in, profile editing with the sex picker, avatar crop and upload, confirmed logout, a
 * login surviving a restart, and the edit-name screen. Screens are opened through each activity's
 * static start with the application; next() then builds the intent the app started and checks its
 * class. Replies from the server are awaited with toastShows, while local validation toasts are
 * read right after the click. store() and serverUser() call NewsApi directly to set up accounts
 * and to read what the server holds.
 */
package com.renrerix.suger.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renrerix.suger.AppDriver;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.data._LoginItem;
import com.renrerix.suger.ui.data._LoginItemDataSource;
import com.renrerix.suger.ui.dialog.PickImageDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J17-J22, J25: log in, register, sign in through QQ/Weibo, profile, avatar, log out, edit name. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	@Before
	public void setUp() throws Exception {
		AppDriver.freshInstall();
		AppDriver.useNewsServer();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Builds the activity the app just started, checking its class. */
	static <T extends Activity> ActivityController<T> next(Class<T> type) {
		// Takes the oldest unconsumed started intent from the shadow application, so each call
		// consumes one start; an extra start left unconsumed would make the following call see the
		// wrong class.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Builds the activity from the very intent the app sent, so extras set by start() reach
		// it.
		return Robolectric.buildActivity(type, intent).setup();
	}

	static boolean toastShows(String text) {
		// Polls the latest toast for up to ten seconds; only the most recent toast counts, so a
		// matching toast still latest from earlier also passes.
		return AppDriver.runUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
	}

	/** Stores the account the server returns, as LoginTask and RegisterTask do. */
	static void store(_LoginItem reply) {
		// Takes the first entry of the reply's datasource list; an empty list would throw here.
		MarryApplication.setLoginItem((_LoginItemDataSource) reply.datasource.get(0));
	}

	static _LoginItemDataSource serverUser() {
		// Reads the profile as loadUserInfo returns it now, so tests compare what the server saved
		// rather than the local copy.
		return (_LoginItemDataSource) NewsApi.getInstance().loadUserInfo().datasource.get(0);
	}

	static String texts(Activity activity) {
		// Gathers every text under the decor view; callers also pass the string as the failure
		// message, so a mismatch prints what the screen showed.
		return AppDriver.texts(activity.getWindow().getDecorView()).toString();
	}

	@Test
	public void j17LoginRefusesEmptyFieldsShowsTheServersMessageThenLogsIn() {
		LoginActivity.start(app());
		LoginActivity login = next(LoginActivity.class).get();
		View button = login.findViewById(R.id.login_btn_login);
		// Each empty field is refused with an immediate toast, and focus moves to that field.
		button.performClick();
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		assertTrue(login.usernameField.hasFocus());
		login.usernameField.setText("test");
		button.performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertTrue(login.passwordField.hasFocus());
		login.passwordField.setText("654321");
		// A wrong password for "test" gets the server's error toast and stores no login; "123456"
		// then succeeds and closes the screen.
		button.performClick();
		assertTrue(toastShows("用户名或密码错误"));
		assertFalse(MarryApplication.isLoggedIn());
		login.passwordField.setText("123456");
		button.performClick();
		assertTrue(toastShows("登录成功"));
		assertTrue(login.isFinishing());
		assertEquals("测试用户", MarryApplication.getLoginItem().nickName);
	}

	@Test
	public void j18RegisterRefusesATakenNameThenLogsTheNewAccountIn() {
		LoginActivity.start(app());
		ActivityController<LoginActivity> login = next(LoginActivity.class);
		login.get().findViewById(R.id.register).performClick();
		RegisterActivity register = next(RegisterActivity.class).get();
		Button button = (Button) register.findViewById(R.id.login_btn_login);
		// The register screen reuses the login button's id, so its label confirms which screen is
		// shown.
		assertEquals("注册", button.getText().toString());
		register.usernameInput.setText("test");
		register.passwordInput.setText("secret");
		button.performClick();
		// "test" already exists on the server, so the first attempt is refused; changing only the
		// name then succeeds.
		assertTrue(toastShows("用户名已存在"));
		register.usernameInput.setText("newcomer");
		button.performClick();
		assertTrue(toastShows("注册成功"));
		assertTrue(register.isFinishing());
		assertEquals("newcomer", MarryApplication.getLoginItem().userName);
		// Pausing and resuming the login screen models a return to it; once a login exists it must
		// finish itself.
		login.pause().resume();
		assertTrue("the login screen closes on return", login.get().isFinishing());
	}

	@Test
	public void j19QqAndWeiboSignInReachTheServersThirdPartyLoginAndASecondSignInKeepsTheProfile() {
		List<String> names = new ArrayList<String>();
		// QQ twice with Weibo in between: the second QQ sign-in must return the same server
		// profile, edited after the first pass, rather than a new one.
		for (int platform : new int[] { R.id.login_tv_qq, R.id.login_tv_sina, R.id.login_tv_qq }) {
			MarryApplication.logout();
			LoginActivity.start(app());
			LoginActivity login = next(LoginActivity.class).get();
			login.findViewById(platform).performClick();
			assertTrue(AppDriver.runUntil(login::isFinishing, 10000));
			assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
			_LoginItemDataSource user = serverUser();
			assertEquals(MarryApplication.getLoginItem().userId, user.userId);
			names.add(user.nickName + "/" + user.age + "/" + user.sex);
			if (names.size() == 1) {
				// Edits the server profile right after the first QQ sign-in, so the third pass
				// shows "青蛙王子/35/male" only if it reached the same account.
				NewsApi.getInstance().updateUserInfo("青蛙王子", "male", "35");
			}
		}
		assertEquals("[QQ user/18/no_sex, SinaWeibo user/18/no_sex, 青蛙王子/35/male]", names.toString());
		assertEquals("青蛙王子", MarryApplication.getLoginItem().nickName);
	}

	@Test
	public void j20ProfileRefusesEmptyFieldsOnLeavingAndSavesToTheServer() {
		UserInfoActivity.start(app());
		// With no one logged in, leaving through the top bar finishes the screen at once, even
		// with fields filled in.
		UserInfoActivity nobody = next(UserInfoActivity.class).get();
		nobody.nameField.setText("路人");
		nobody.ageField.setText("30");
		nobody.findViewById(R.id.topcontainer).performClick();
		assertTrue("leaves with no one logged in", nobody.isFinishing());

		// Registers and stores a fresh account directly, skipping the login screens.
		store(NewsApi.getInstance().register("profile", "secret"));
		UserInfoActivity.start(app());
		UserInfoActivity info = next(UserInfoActivity.class).get();
		assertTrue(texts(info), texts(info).contains("profile"));
		View back = info.findViewById(R.id.topcontainer);
		// Clearing the name makes leaving fail, first for the empty name; once a name is typed it
		// fails for the age, which is empty for this new account.
		info.clearNameButton.performClick();
		back.performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		assertTrue(info.nameField.hasFocus());
		info.nameField.setText("小红");
		back.performClick();
		assertEquals("请输入年龄", ShadowToast.getTextOfLatestToast());
		assertFalse(info.isFinishing());
		info.ageField.setText("25");
		info.findViewById(R.id.set_sex).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.pick_female).performClick();
		assertEquals("女", info.sexView.getText().toString());
		back.performClick();
		assertTrue(info.isFinishing());
		// The save reaches the server after the screen finishes, so the age is polled until it
		// appears.
		assertTrue(AppDriver.runUntil(() -> "25".equals(serverUser().age), 10000));
		assertEquals("小红/female", serverUser().nickName + "/" + serverUser().sex);

		SetActivity.start(app());
		SetActivity set = next(SetActivity.class).get();
		assertTrue(texts(set), texts(set).contains("小红") && texts(set).contains("25"));
		// The settings screen draws the sex icon from a resource, and Robolectric's drawable
		// shadow records which resource id created it.
		assertEquals(R.drawable.ic_girl, shadowOf(((ImageView) set.findViewById(R.id.set_iv_sex)).getDrawable())
				.getCreatedFromResId());
	}

	@Test
	public void j21AvatarFromGalleryOrCameraIsCroppedUploadedAndShownInSettings() throws Exception {
		store(NewsApi.getInstance().register("avatar", "secret"));
		UserInfoActivity.start(app());
		UserInfoActivity info = next(UserInfoActivity.class).get();
		Uri gallery = Uri.parse("content://media/external/images/media/7");
		info.findViewById(R.id.set_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.pick_camera).performClick();
		// A cancelled camera result arrives with no data; no crop may follow, meaning either
		// nothing is started or the next start has no action.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		ShadowActivity.IntentForResult after = shadowOf(info).peekNextStartedActivityForResult();
		assertTrue("a cancelled camera crops nothing", after == null || after.intent.getAction() == null);
		// Gallery first, then camera. The gallery result carries the picked content Uri, and the
		// camera result carries none, so its crop intent points at the cache file's Uri instead.
		for (int pick : new int[] { R.id.pick_local, R.id.pick_camera }) {
			String before = MarryApplication.getLoginItem().headImage;
			info.findViewById(R.id.set_image).performClick();
			ShadowDialog.getLatestDialog().findViewById(pick).performClick();
			Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
			shadowOf(info).receiveResult(picker, Activity.RESULT_OK,
					pick == R.id.pick_local ? new Intent().setData(gallery) : null);
			Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
			assertEquals("com.android.camera.action.CROP", crop.getAction());
			assertEquals(pick == R.id.pick_local ? gallery : Uri.fromFile(PickImageDialog.getCacheFile(info)),
					crop.getData());
			Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
			// The crop returns a 100x100 bitmap in the "data" extra; it is shown at once, while
			// headImage is polled until the upload changes it.
			shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
			assertEquals(100, ((BitmapDrawable) info.avatarView.getDrawable()).getBitmap().getWidth());
			assertTrue(AppDriver.runUntil(() -> !before.equals(MarryApplication.getLoginItem().headImage), 10000));
		}
		// After both picks, the server's head image URL must match the local one and serve the
		// same bytes as the cache file.
		String url = serverUser().headImage;
		assertEquals(MarryApplication.getLoginItem().headImage, url);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = connection.getInputStream()) {
			assertArrayEquals("the saved picture, byte for byte",
					Files.readAllBytes(PickImageDialog.getCacheFile(info).toPath()), in.readAllBytes());
		}

		SetActivity.start(app());
		SetActivity set = next(SetActivity.class).get();
		// SetActivity loads the avatar asynchronously; a 100-pixel-wide BitmapDrawable shows the
		// uploaded picture has arrived.
		assertTrue(AppDriver.runUntil(() -> set.avatarView.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) set.avatarView.getDrawable()).getBitmap().getWidth() == 100, 10000));
	}

	@Test
	public void j22LogoutOnlyAfterTheConfirmDialog() {
		store(NewsApi.getInstance().register("leaver", "secret"));
		UserInfoActivity.start(app());
		UserInfoActivity info = next(UserInfoActivity.class).get();
		info.findViewById(R.id.set_logout).performClick();
		// Cancel in the confirm dialog keeps both the login and the screen; only "sure" logs out
		// and finishes the screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
		assertTrue(MarryApplication.isLoggedIn());
		assertFalse(info.isFinishing());
		info.findViewById(R.id.set_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		assertTrue(info.isFinishing());
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		SetActivity.start(app());
		assertTrue(texts(next(SetActivity.class).get()).contains("未登录"));
	}

	/** A restart: the app's statics are gone, its files kept; the launcher, the day screen, settings. */
	static ActivityController<SetActivity> restartToSettings() throws Exception {
		// freshInstall drops the statics first; the launcher must then reach the day screen, so
		// callers mark the guide done beforehand.
		AppDriver.freshInstall();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Robolectric.buildActivity(com.renrerix.suger.SplashActivity.class, launcher).setup();
		Activity day = AppDriver.nextActivity(10000);
		// Goes from the day screen's top bar to the category screen and then to its settings
		// button, with each hop checked by next().
		day.findViewById(R.id.topcontainer).performClick();
		next(CategoryActivity.class).get().findViewById(R.id.topset).performClick();
		return next(SetActivity.class);
	}

	@Test
	public void theLoginOutlivesARestartAndSoDoesALogout() throws Exception {
		// Marks the guide as seen so the restart goes straight to the day screen instead of
		// HelpActivity.
		PrefsStore.markHelped();
		store(NewsApi.getInstance().login("test", "123456"));
		SetActivity set = restartToSettings().get();
		assertTrue(texts(set), texts(set).contains("测试用户"));
		set.findViewById(R.id.top_image).performClick();
		UserInfoActivity info = next(UserInfoActivity.class).get();
		info.findViewById(R.id.set_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		// After the confirmed logout, a second restart must show the logged-out label, and tapping
		// the avatar then opens LoginActivity instead of the profile.
		set = restartToSettings().get();
		assertTrue(texts(set), texts(set).contains("未登录"));
		set.findViewById(R.id.top_image).performClick();
		next(LoginActivity.class);
	}

	@Test
	public void j25EditNameSavesTheNicknameLocally() throws Exception {
		// getActivityInfo throws NameNotFoundException when the activity is absent from the
		// manifest, so this checks EditNameActivity is declared before building it.
		app().getPackageManager().getActivityInfo(new ComponentName(app(), EditNameActivity.class), 0);
		EditNameActivity edit = Robolectric.buildActivity(EditNameActivity.class).setup().get();
		edit.nameEdit.setText("糖糖");
		edit.findViewById(R.id.login_btn_login).performClick();
		// The nickname is saved in local prefs under "name".
		assertEquals("糖糖", PrefsStore.getString("name", null));
		assertTrue(edit.isFinishing());
	}
}
