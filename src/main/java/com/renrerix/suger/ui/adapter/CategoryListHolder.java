/*
 * Draws one row of a dated timeline: two connector lines, a round date ball, and the item's date,
 * source, title and small picture. The ball and date show only on the first row of each day, and
 * the last row of a day gets extra bottom padding to space groups apart. It reads
 * selectedPosition, colorIndex and ballWidth from CategoryListAdapter and looks at neighbouring
 * items through adapter.getItem. Grouping compares only adjacent items, so rows for one day form a
 * single group only when they sit next to each other in the list.
 */
package com.renrerix.suger.ui.adapter;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.imageloader.ImageLoader;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.data._CoaxItemDataSource;

public final class CategoryListHolder extends ListItemHolder {

    private View rowView;
    private TextView timeView, contentView, sourceView;
    private View line1View, line2View, ballView;
    private ImageView imageView;

    public CategoryListHolder(CategoryListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews(int position, View convertView) {
        imageView = (ImageView) convertView.findViewById(R.id.item_img);
        timeView = (TextView) convertView.findViewById(R.id.item_time);
        contentView = (TextView) convertView.findViewById(R.id.item_content);
        sourceView = (TextView) convertView.findViewById(R.id.item_from);
        ballView = convertView.findViewById(R.id.item_ball);
        line1View = convertView.findViewById(R.id.item_line1);
        line2View = convertView.findViewById(R.id.item_line2);
        rowView = convertView.findViewById(R.id.item_rl);
        ((CategoryListAdapter) adapter).ballWidth = ballView.getLayoutParams().width;
        boolean nightMode = MarryApplication.isNightTime();
        contentView.setTextColor(adapter.getContext().getResources().getColor(
                nightMode ? R.color.gray : R.color.dark));
        sourceView.setTextColor(adapter.getContext().getResources().getColor(
                nightMode ? R.color.dark : R.color.gray));
    }

    @Override
    public void bindData(Object obj) {
        _CoaxItemDataSource item = (_CoaxItemDataSource) obj;

        // Line visibility depends on where the row sits relative to selectedPosition: with
        // selectedPosition 2, rows 0 and 1 show both lines, row 2 shows only line1 and row 3
        // onwards shows neither.
        if (position > ((CategoryListAdapter) adapter).selectedPosition) {
            line1View.setVisibility(View.INVISIBLE);
            line2View.setVisibility(View.INVISIBLE);
        } else if (position == ((CategoryListAdapter) adapter).selectedPosition) {
            line1View.setVisibility(View.VISIBLE);
            line2View.setVisibility(View.INVISIBLE);
        } else {
            line1View.setVisibility(View.VISIBLE);
            line2View.setVisibility(View.VISIBLE);
        }
        // The first row never shows line1, overriding whatever the branch above chose.
        if (position == 0) {
            line1View.setVisibility(View.INVISIBLE);
        }

        // A row starts a day group when the previous item's pubtime has a different date part; row
        // 0 always starts one.
        boolean firstInGroup = true;
        if (position > 0) {
            _CoaxItemDataSource previous = (_CoaxItemDataSource) adapter.getItem(position - 1);
            firstInGroup = !HolderListAdapter.isSameDate(previous.pubtime, item.pubtime);
        }
        boolean lastInGroup = true;
        // A row ends a group when the next item's date differs, or when it is the last row.
        if (position < adapter.getCount() - 1) {
            _CoaxItemDataSource next = (_CoaxItemDataSource) adapter.getItem(position + 1);
            lastInGroup = !HolderListAdapter.isSameDate(next.pubtime, item.pubtime);
        }
        // Padding is converted from dp to pixels: at density 2.0 both sides are 8 px and the
        // bottom is 36 px for a group's last row, otherwise 8 px.
        int side = (int) (4.0f * (adapter.getContext().getResources().getDisplayMetrics().density));
        rowView.setPadding(side, 0, side, (int) (lastInGroup ? 18f
                * (adapter.getContext().getResources().getDisplayMetrics().density) : side));
        // Later rows of a group use INVISIBLE rather than GONE so the ball and date keep their
        // space and the content stays aligned with the group's first row.
        if (!firstInGroup) {
            ballView.setVisibility(View.INVISIBLE);
            timeView.setVisibility(View.INVISIBLE);
        } else {
            ballView.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            timeView.setTextColor(MarryApplication.sortedCategoryColors[((CategoryListAdapter) adapter).colorIndex]);
            // A radius of half the width on all eight corner values turns the rounded rectangle
            // into a circle when the ball is square; a width of 24 gives a radius of 12.
            float radius = ((CategoryListAdapter) adapter).ballWidth / 2;
            float[] rad = { radius, radius, radius, radius, radius, radius, radius, radius };
            RoundRectShape rr = new RoundRectShape(rad, null, null);
            ShapeDrawable sd = new ShapeDrawable(rr);
            sd.getPaint().setColor(MarryApplication.sortedCategoryColors[((CategoryListAdapter) adapter).colorIndex]);
            sd.getPaint().setStyle(Paint.Style.FILL);
            ballView.setBackgroundDrawable(sd);
        }
        // The date text is set even when hidden; formatSlashDate turns the leading yyyy-MM-dd into
        // MM/dd, or returns pubtime unchanged if it does not parse.
        timeView.setText(HolderListAdapter.formatSlashDate(item.pubtime));
        sourceView.setText(item.source);
        contentView.setText(item.title);

        ImageLoader.getSize118().displayImage(item.newsSmallPic, imageView);
    }

}
