/*
 * Shows the splash screen, or opens a news view directly when launched by a link carrying newsId
 * or date. It resets the badge count and stops push when the notify flag is off. It then starts
 * the ad load and SplashLoadTask. A returning user is navigated by a NavigateRunnable after a
 * random delay. A new user is navigated when SplashLoadTask finishes, timed from startTime.
 */
package com.renrerix.suger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.renrerix.suger.service.Analytics;
import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.BaseActivity;
import com.renrerix.suger.ui.HelpActivity;
import com.renrerix.suger.ui.MainActivity;
import com.renrerix.suger.ui.ViewPagerActivity;

import java.util.Calendar;
import java.util.Random;

public class SplashActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			PrefsStore.putString("iconCount", "0");
			Analytics.setBadgeCount(this, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!PrefsStore.getFlag("notify")) {
			JPushInterface.stopPush(this);
		}
		// startTime must be set before SplashLoadTask runs, because its completion measures
		// elapsed time from this value.
		startTime = System.currentTimeMillis();

		try {
			Uri uri = getIntent().getData();
			// newsId is checked before date, so a link with both opens by id. A link with neither
			// falls through to the normal splash.
			if (uri != null) {
			    String newsId = uri.getQueryParameter("newsId");
				if (!TextUtils.isEmpty(newsId)) {
					ViewPagerActivity.startWithId(this, newsId);
					finish();
					return;
				}
				String date = uri.getQueryParameter("date");
				String typeName = uri.getQueryParameter("typeName");
				if (!TextUtils.isEmpty(date)) {
					ViewPagerActivity.startWithDate(this, date, typeName);
					finish();
					return;
				}
			}
		} catch (Exception e) {

		}

		setContentView(R.layout.activity_splash);
		splashImage = (ImageView) findViewById(R.id.image);
		String channel = MarryApplication.getChannel();
		// Only the yingyongbao channel sets a background resource; every other channel, listed or
		// not, shows icon_splash.
		if (channel.equals("sougousjzs") || channel.equals("yiyonghui")
				|| channel.equals("360sjzs")) {
			splashImage.setImageResource(R.drawable.icon_splash);
		} else if (channel.equals("yingyongbao")) {
			splashImage.setBackgroundResource(R.drawable.icon_suger_yingyongbao);
		} else {
			splashImage.setImageResource(R.drawable.icon_splash);
		}
		
		MarryApplication.loadAdItems();
		loadTask = new SplashLoadTask(this);
		loadTask.execute();

		// nextInt(1000) gives 0 to 999, so the delay runs from 2000 to 2999 ms. A new user has no
		// such timer.
		if (!TextUtils.isEmpty(MarryApplication.userId)) {
			handler.postDelayed(new NavigateRunnable(this),
					2000 + new Random().nextInt(1000));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left early opens no screen: the pending navigation is dropped, and so is a new
		// user's newUser call, whose result would navigate. A returning user's call goes on, as it
		// only refreshes the login info.
		handler.removeCallbacksAndMessages(null);
		if (loadTask != null && TextUtils.isEmpty(MarryApplication.userId)) {
			loadTask.cancel(false);
		}
		if (splashImage != null) {
			splashImage.setImageDrawable(null);
		}
	}

	ImageView splashImage;
	long startTime;
	/**
	 * This handler is shared with SplashLoadTask, so onDestroy removes both delayed navigations
	 * with one call.
	 */
	final Handler handler = new Handler();
	SplashLoadTask loadTask;
}
