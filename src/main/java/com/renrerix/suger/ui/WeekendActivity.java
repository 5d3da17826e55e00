/*
 * Shows a five-row week overview under a header image taken from MarryApplication.getFirstBitmap.
 * Each row has a date, a weekday and a read-state icon. WeekendLoadTask does the loading, started
 * through onReload and loadItems, and showWeekendItem fills one row by index. onDestroy recycles
 * the shared header bitmap.
 */
package com.renrerix.suger.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.data._WeekendItemDataSource;

import java.util.ArrayList;
import java.util.Calendar;

public class WeekendActivity extends BaseActivity {
    ArrayList items;
    /**
     * Parallel arrays: index i in each one names a view of row i, so rows run from 0 to 4.
     */
    int[] checkIds = {
            R.id.wee_c1,
            R.id.wee_c2, R.id.wee_c3, R.id.wee_c4, R.id.wee_c5
    };
    int[] imageIds = {
            R.id.wee_image1, R.id.wee_image2, R.id.wee_image3,
            R.id.wee_image4, R.id.wee_image5
    };

    int[] timeIds = {
            R.id.wee_time1, R.id.wee_time2, R.id.wee_time3, R.id.wee_time4,
            R.id.wee_time5
    };

    int[] weekIds = {
            R.id.wee_week1, R.id.wee_week2, R.id.wee_week3,
            R.id.wee_week4, R.id.wee_week5
    };
    public Calendar date;

    public static void start(Context context, Calendar date) {
        Intent intent = new Intent(context, WeekendActivity.class);
        intent.putExtra("calendar", date);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * index must be 0 to 4 to fit the id arrays.
     */
    void showWeekendItem(int index, _WeekendItemDataSource item) {
        Calendar day = DateUtil.parseDate(item.pubTime);
        // If pubTime does not parse, row 2 shows the date two days before today.
        if (day == null) {
            // no publish time: count back from today by the row index
            day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, -index);
        }
        ((TextView) findViewById(timeIds[index])).setText(formatDate(day, "MM/dd"));
        TextView weekView = (TextView) findViewById(weekIds[index]);
        int dayOfWeek = day.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives an index from 0 to 6
        // into weekNames.
        weekView.setText(weekNames[dayOfWeek - 1]);
        ImageView stateView = (ImageView) findViewById(imageIds[index]);
        // No entries show the empty icon, a finished set shows the full icon, and anything else
        // shows the half icon.
        if (item.getCount() == 0) {
            stateView.setImageResource(R.drawable.icon_read_none);
        } else if (item.isFinish()) {
            stateView.setImageResource(R.drawable.icon_read_full);
        } else {
            stateView.setImageResource(R.drawable.icon_read_half);
        }
    }

    private void loadItems() {
        new WeekendLoadTask(this).execute();
    }

    @Override
    protected final void onReload() {
        super.onReload();
        loadItems();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekend);
        date = (Calendar) getIntent().getSerializableExtra("calendar");
        ImageView image = (ImageView) findViewById(R.id.image);
        Bitmap firstBitmap = MarryApplication.getFirstBitmap();
        // A recycled bitmap cannot be drawn, so in that case the header keeps its default image.
        if (firstBitmap != null && !firstBitmap.isRecycled()) {
            image.setImageBitmap(firstBitmap);
        }
        onReload();
        bindClickListener(R.id.top);
        findViewById(R.id.topset).setOnClickListener(new WeekendSetClickListener(this));
        loadItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the shared header bitmap that onCreate displayed.
        MarryApplication.recycleFirstBitmap();
    }
}
