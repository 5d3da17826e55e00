/*
 * Article pager that opens in one of three modes, chosen in onCreate from intent extras. The modes
 * are an id to load, a date plus type name shown through ViewPagerAdapter, or a serialized list
 * with a calendar and a start position key written by the static start methods. In list mode
 * initPager binds ArticlePagerAdapter and registers this activity as page listener. onPageSelected
 * and markItemRead then track the visible page and record read state in the DateStateCache for
 * date, which onPause saves. showToast plays a scale-in toast that ViewPagerHideTask is posted to
 * hide after one second.
 */
package com.renrerix.suger.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.service.DateStateCache;
import com.renrerix.suger.ui.data._CoaxItemDataSource;
import com.renrerix.suger.ui.view.PagerView;

import java.util.ArrayList;
import java.util.Calendar;

public class ViewPagerActivity extends BaseActivity implements OnPageChangeListener {
    protected PagerView pager;
    protected View topContainer;

    protected String imageUrls[] = {
            "http://g.hiphotos.baidu.com/image/w%3D310/sign=e77cc8183fdbb6fd255be3273925aba6/8b82b9014a90f603c52be0a43f12b31bb151edbe.jpg",
            "http://c.hiphotos.baidu.com/image/w%3D310/sign=eb91e4e75f82b2b7a79f3fc501afcb0a/3b292df5e0fe9925f6e415b332a85edf8cb1716c.jpg",
            "http://b.hiphotos.baidu.com/image/w%3D310/sign=484874be53fbb2fb342b5e137f4b2043/3b87e950352ac65c019e1a90fdf2b21192138abd.jpg",
            "http://d.hiphotos.baidu.com/image/w%3D310/sign=e6921051b4b7d0a27bc9029cfbee760d/2cf5e0fe9925bc3117c67d7b58df8db1ca1370bd.jpg",
            "http://h.hiphotos.baidu.com/image/w%3D310/sign=54bef982fe1986184147e9857aec2e69/58ee3d6d55fbb2fba4b324f1494a20a44723dcbd.jpg",
            "http://h.hiphotos.baidu.com/image/w%3D310/sign=36e47008b0fd5266a72b3a159b199799/b8014a90f603738d1e5870c1b51bb051f919ecc7.jpg" };

    /**
     * Pages in list mode. markItemRead maps page p to cache index size - p - 1.
     */
    protected ArrayList<_CoaxItemDataSource> items;
    protected ArticlePagerAdapter adapter;
    protected ImageView toastIcon;
    protected TextView toastText;
    protected int toastCount = 0;
    protected View toastContainer;
    protected boolean autoPlay = true;
    /**
     * Set only in id mode; onDestroy checks it.
     */
    protected String itemId;
    /**
     * Page shown first, then kept current by onPageSelected.
     */
    protected int currentPosition;
    public String typeName;
    public Calendar date;

    /**
     * Wraps one item in a one-element list at key 0, so onCreate takes the list branch. NEW_TASK
     * lets a non-activity context start the screen.
     */
    public static void startWithItem(Context fromActivity, _CoaxItemDataSource item,
            Calendar date) {
        Intent intent = new Intent(fromActivity, ViewPagerActivity.class);
        ArrayList<_CoaxItemDataSource> items = new ArrayList<_CoaxItemDataSource>();
        items.add(item);
        intent.putExtra("calendar", date);
        intent.putExtra("key", 0);
        intent.putExtra("list", items);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromActivity.startActivity(intent);
    }

    /**
     * Passes only an id, which sends onCreate down the loading branch.
     */
    public static void startWithId(Context fromActivity, String itemId) {
        Intent intent = new Intent(fromActivity, ViewPagerActivity.class);
        intent.putExtra("id", itemId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromActivity.startActivity(intent);
    }

    /**
     * The date string is parsed later by DateUtil.parseDate in onCreate.
     */
    public static void startWithDate(Context fromActivity, String date, String typeName) {
        Intent intent = new Intent(fromActivity, ViewPagerActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("typeName", typeName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromActivity.startActivity(intent);
    }

    /**
     * position becomes the key extra and the first page shown.
     */
    public static void startWithList(Context fromActivity, ArrayList<_CoaxItemDataSource> items,
            Calendar date,
            int position) {
        Intent intent = new Intent(fromActivity, ViewPagerActivity.class);
        intent.putExtra("key", position);
        intent.putExtra("calendar", date);
        intent.putExtra("list", items);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fromActivity.startActivity(intent);
    }

    /**
     * Records a page as read for the current date. Lists with one item or none, and positions past
     * the end, are ignored.
     */
    private void markItemRead(int position) {
        if (items == null || items.size() <= 1 || position >= items.size()) {
            return;
        }
        DateStateCache cache = DateStateCache.forDate(date);
        // The cache index runs in reverse. For example, with 5 items, page 1 becomes index 3 and
        // page 4 becomes index 0.
        cache.markRead(items.size() - position - 1);
        // The item is flagged and ViewPagerContentTask runs only the first time the page is read.
        if (!items.get(position).isReaded()) {
            items.get(position).readed();
            new ViewPagerContentTask(this).execute();
        }
    }

    /**
     * Needs items and currentPosition set first. The listener is registered before setCurrentItem,
     * and the opening page is then marked read directly.
     */
    final void initPager() {
        adapter = new ArticlePagerAdapter(this, items);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(currentPosition);
        markItemRead(currentPosition);
    }

    public final void showToast(int resId, String text) {
        // Stops any running toast animation so that a new call restarts the scale from the start.
        toastContainer.clearAnimation();
        toastContainer.setVisibility(View.VISIBLE);
        toastIcon.setImageResource(resId);
        toastText.setText(text);
        toastCount++;
        // Scales from 30% to full size about the view's center. Fill-after keeps full size once
        // the 300 ms run ends.
        ScaleAnimation sa = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(300);
        sa.setFillAfter(true);
        sa.setInterpolator(new AccelerateDecelerateInterpolator());
        toastContainer.startAnimation(sa);
        // Each call posts its own hide task one second later, and toastCount grows by one per
        // call.
        new Handler().postDelayed(new ViewPagerHideTask(this), 1000);
    }

    @Override
    protected final boolean useCachedBlur() {
        return false;
    }

    @Override
    protected final void onReload() {
        super.onReload();
        // Acts only after initPager has created the pager adapter.
        if (adapter != null) {
            MarryApplication.filterAdItems();
            adapter.pauseItems();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager);
        pager = (PagerView) findViewById(R.id.viewpager);
        // Puts 8 dp of gap between pages, for example 16 px at density 2.0.
        pager.setPageMargin((int) (8 * getResources().getDisplayMetrics().density));
        toastContainer = findViewById(R.id.toast_containt);
        toastIcon = (ImageView) findViewById(R.id.toast_iv);
        toastText = (TextView) findViewById(R.id.toast_tv);
        // The id extra takes precedence over date, and date over the list.
        if (getIntent().hasExtra("id")) {
            itemId = getIntent().getStringExtra("id");
            new ViewPagerLoadTask(this, this).execute();
        } else if (getIntent().hasExtra("date")) {
            String date = getIntent().getStringExtra("date");
            typeName = getIntent().getStringExtra("typeName");
            this.date = DateUtil.parseDate(date);
            // This adapter is local, so the adapter field stays null in date mode and no page
            // listener is registered.
            ViewPagerAdapter adapter = new ViewPagerAdapter(this);
            pager.setAdapter(adapter);
            pager.setCurrentItem(0);
        } else {
            // Reads back the list and calendar that startWithList or startWithItem put in the
            // intent.
            items = (ArrayList<_CoaxItemDataSource>) getIntent().getSerializableExtra("list");
            date = (Calendar) getIntent().getSerializableExtra("calendar");
            updateToday(date);
            currentPosition = getIntent().getIntExtra("key", 0);
            initPager();
        }
        topContainer = findViewById(R.id.topcontainer);
        topContainer.setOnClickListener(new ViewPagerBackClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases page resources only if a pager adapter was created.
        if (adapter != null) {
            adapter.releaseItems();
        }
        // Opens MainActivity for today when this screen was reached by id or without a list and
        // launchCount is at most 1.
        if ((!TextUtils.isEmpty(itemId) || items == null)
                && MarryApplication.launchCount <= 1) {
            MainActivity.start(this, Calendar.getInstance());
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Brings the top bar back on every page change.
        if (topContainer != null) {
            topContainer.clearAnimation();
            topContainer.setVisibility(View.VISIBLE);
        }
        currentPosition = position;
        // With two or more pages, selecting the last page resets it instead of marking it read.
        // For example, with 4 pages, position 3 calls resetLastPage. A single page never takes
        // this branch.
        if (adapter.getCount() > 1 && position == adapter.getCount() - 1) {
            adapter.resetLastPage();
        } else {
            // peekDecorView can return null, so the soft keyboard is hidden only when a decor view
            // exists.
            View v = getWindow().peekDecorView();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            markItemRead(position);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the read state that markItemRead recorded for this date.
        DateStateCache cache = DateStateCache.forDate(date);
        cache.saveAsync();
    }
}
