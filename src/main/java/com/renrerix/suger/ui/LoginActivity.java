/*
 * Shows a login screen over the application's first bitmap and offers QQ and Sina Weibo sign-in
 * through ShareSDK. A tap on either platform calls authorize, which clears the stored account and
 * then either hands a still-valid platform to doLogin (a ThirdPartyLoginTask) or attaches a
 * LoginShareListener and starts the platform's authorization. The top container, register link and
 * login button are handled by listener classes that receive this activity. onResume closes the
 * screen as soon as MarryApplication reports a logged-in user.
 */
package com.renrerix.suger.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as the application, start this
	 * screen.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	EditText usernameField;
	EditText passwordField;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MarryApplication.recycleFirstBitmap();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_tv_qq:
			authorize(QQ.NAME);
			break;
		case R.id.login_tv_sina:
			authorize(SinaWeibo.NAME);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		ImageView image = (ImageView) findViewById(R.id.image);
		Bitmap firstBitmap = MarryApplication.getFirstBitmap();
		// The shared bitmap may already have been recycled by another screen, so it is shown only
		// while still usable.
		if (firstBitmap != null && !firstBitmap.isRecycled()) {
			image.setImageBitmap(firstBitmap);
		}

		usernameField = (EditText) findViewById(R.id.login_et_username);
		passwordField = (EditText) findViewById(R.id.login_et_password);

		findViewById(R.id.login_tv_qq).setOnClickListener(this);
		findViewById(R.id.login_tv_sina).setOnClickListener(this);
		findViewById(R.id.topcontainer).setOnClickListener(
				new LoginCancelClickListener(this));
		findViewById(R.id.register).setOnClickListener(
				new RegisterClickListener(this));
		findViewById(R.id.login_btn_login).setOnClickListener(
				new LoginClickListener(this));
	}

	void doLogin(Platform platform) {
		new ThirdPartyLoginTask(this, platform).execute();
	}

	/**
	 * Records the name of the last platform passed to authorize.
	 */
	String platformName = null;

	/**
	 * Drops any stored account of the platform, then logs in directly if it is
	 * still valid or starts the platform's authorization otherwise.
	 */
	private void authorize(String name) {
		platformName = name;
		Platform platform = ShareSDK.getPlatform(this, platformName);
		platform.removeAccount();
		if (platform.isValid()) {
			doLogin(platform);
		} else {
			platform.setPlatformActionListener(new LoginShareListener(this));
			platform.authorize();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs on return from the platform's authorization screen, so a login completed
		// there closes this screen.
		if (MarryApplication.isLoggedIn()) {
			finish();
		}
	}
}
