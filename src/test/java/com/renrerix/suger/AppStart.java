package com.renrerix.suger;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renrerix.suger.ui.HelpActivity;
import com.renrerix.suger.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a user does, under Robolectric: mvn -q test -Dtest=AppStart [-Dapp.uri=...].
 * Follows each screen the app opens, prints its class and texts and saves its picture under
 * target/screens/. On the guide it presses the start button; it stops on the day screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		AppDriver.useNewsServer(Integer.getInteger("app.port", 18080));
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		String uri = System.getProperty("app.uri", "");
		if (!uri.isEmpty()) {
			launch.setData(Uri.parse(uri));
		}
		Activity activity = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		for (int screen = 1; activity != null && screen <= 8; screen++) {
			AppDriver.runUntil(() -> false, 3000);
			System.out.println("== " + activity.getClass().getName());
			for (String text : AppDriver.texts(activity.getWindow().getDecorView())) {
				System.out.println("   " + text.replace('\n', ' '));
			}
			File picture = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
			System.out.println("   picture: " + AppDriver.screenshot(activity, picture));
			if (activity instanceof MainActivity) {
				break;
			}
			if (activity instanceof HelpActivity) {
				android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity
						.findViewById(R.id.help_viewpager);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
				AppDriver.runUntil(() -> false, 200);
				View start = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.item_btn_start);
				for (int i = 0; i < pager.getChildCount(); i++) {
					View button = pager.getChildAt(i).findViewById(R.id.item_btn_start);
					if (button.getVisibility() == View.VISIBLE) {
						start = button;
					}
				}
				System.out.println("   pressing the start button");
				start.performClick();
			}
			activity = AppDriver.nextActivity(10000);
		}
	}
}
