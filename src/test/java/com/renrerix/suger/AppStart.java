package com.renrerix.suger;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.renrerix.suger.ui.HelpActivity;
import com.renrerix.suger.ui.MainActivity;
import com.renrerix.suger.ui.ViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as a user does, under Robolectric: mvn -q test -Dtest=AppStart [-Dapp.uri=...].
 * Follows each screen the app opens, prints its class and texts and saves its picture under
 * target/screens/. On the guide it presses the start button; on the day screen it also pictures
 * the read circle, then opens the oldest article and stops on the summary page after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
	@Test
	public void start() throws Exception {
		AppDriver.useNewsServer(Integer.getInteger("app.port", 18080));
		// Under native graphics, the first file decode binds the native runtime's JNI lookups to its
		// thread; decode once here, on the main thread, before the app's image loader threads do.
		File warmUp = new File(RuntimeEnvironment.getApplication().getCacheDir(), "warm-up.png");
		AppDriver.screenshot(Robolectric.buildActivity(Activity.class).setup().get(), warmUp);
		BitmapFactory.decodeFile(warmUp.getPath());
		Activity activity = AppDriver.launch(System.getProperty("app.uri", ""));
		for (int screen = 1; activity != null && screen <= 8; screen++) {
			AppDriver.runUntil(() -> false, 3000);
			System.out.println("== " + activity.getClass().getName());
			for (String text : AppDriver.texts(activity.getWindow().getDecorView())) {
				System.out.println("   " + text.replace('\n', ' '));
			}
			File picture = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
			System.out.println("   picture: " + AppDriver.screenshot(activity, picture));
			if (activity instanceof MainActivity) {
				// The read circle below the list; then the oldest article, whose pages end on the summary.
				activity.findViewById(R.id.pg).scrollTo(0, 100000);
				AppDriver.runUntil(() -> false, 3000);
				picture = new File("target/screens/" + screen + "-MainActivity-circle.png");
				System.out.println("   the read circle: " + AppDriver.screenshot(activity, picture));
				ListView rows = (ListView) activity.findViewById(R.id.topic_lv_ask);
				int last = rows.getCount() - 1;
				System.out.println("   opening the oldest article");
				rows.performItemClick(rows.getChildAt(last), last, last);
			}
			if (activity instanceof ViewPagerActivity) {
				ViewPager pages = (ViewPager) activity.findViewById(R.id.viewpager);
				if (pages.getAdapter().getCount() > 1) {
					pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
					AppDriver.runUntil(() -> false, 3000);
					picture = new File("target/screens/" + screen + "-ViewPagerActivity-summary.png");
					System.out.println("   the summary page: " + AppDriver.screenshot(activity, picture));
					break;
				}
			}
			if (activity instanceof HelpActivity) {
				ViewPager pager = (ViewPager) activity.findViewById(R.id.help_viewpager);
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
