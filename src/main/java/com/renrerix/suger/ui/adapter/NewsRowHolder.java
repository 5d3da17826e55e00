/*
 * Binds one list row that shows two news items side by side, with a timeline of balls and
 * triangles beside them. initViews must run first: it looks up every child view into the fields
 * and sizes both image containers from the adapter's imageHeight. bindData then reads items from
 * the adapter by index, derived from the inherited position. It fills in the text and images and
 * shows or hides parts depending on whether neighbouring items exist. It also attaches
 * ItemClickListener instances that carry each item's index back to the adapter.
 */
package com.renrerix.suger.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.imageloader.ImageLoader;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.data._NextItemDataSource;

public final class NewsRowHolder extends ListItemHolder {
    private View leftRow;

    private View rightRow;

    private View topicView;

    private TextView leftTimeTop;

    private TextView leftTimeBottom;

    private ImageView leftImage;

    private final RandomCoverAdapter adapter;

    private TextView leftContent;

    private TextView rightContent;

    private TextView rightTime;

    private ImageView rightImage;

    private View bottomDivider;

    private View leftImageContainer;

    private View rightImageContainer;

    private ImageView leftTopBall;

    private ImageView leftBottomBall;

    private View leftBottomTriangle;

    private ImageView rightBall;

    private View rightTriangle;

    public NewsRowHolder(RandomCoverAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    public final void initViews(int index, View convertView) {

        topicView = convertView.findViewById(R.id.topic);
        bottomDivider = convertView.findViewById(R.id.bot);
        leftRow = convertView.findViewById(R.id.item_rl_left);
        leftTimeBottom = (TextView) convertView.findViewById(R.id.item_time_left_bottom);
        leftTimeTop = (TextView) convertView.findViewById(R.id.item_time_left_top);
        leftContent = (TextView) convertView.findViewById(R.id.item_content_left);

        leftImage = (ImageView) convertView.findViewById(R.id.item_img_left);
        leftImageContainer = convertView.findViewById(R.id.item_img_leftc);

        rightRow = convertView.findViewById(R.id.item_rl_right);
        rightTime = (TextView) convertView.findViewById(R.id.item_time_right);
        rightContent = (TextView) convertView.findViewById(R.id.item_content_right);
        rightImage = (ImageView) convertView.findViewById(R.id.item_img_right);
        rightImageContainer = convertView.findViewById(R.id.item_img_rightc);

        leftTopBall = (ImageView) convertView.findViewById(R.id.left_top_ball);
        leftBottomBall = (ImageView) convertView.findViewById(R.id.left_bottom_ball);
        leftBottomTriangle = convertView.findViewById(R.id.left_bottom_tri);
        rightBall = (ImageView) convertView.findViewById(R.id.right_ball);
        rightTriangle = convertView.findViewById(R.id.right_tri);

        // Writes the ball's layout width into the adapter's imageSize field, which is shared by
        // all holders; each holder's initViews writes it again.
        adapter.imageSize = rightBall.getLayoutParams().width;
        // The cast requires the container's parent to be a LinearLayout. Both containers get
        // height imageHeight / 1.95, so an imageHeight of 390 gives 200 pixels.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) leftImageContainer
                .getLayoutParams();
        llp.height = (int) (adapter.imageHeight / 1.95f);
        llp = (LinearLayout.LayoutParams) rightImageContainer.getLayoutParams();
        llp.height = (int) (adapter.imageHeight / 1.95f);
        // The height was changed directly on the params object, which the view does not notice by
        // itself, so a new layout pass is requested.
        leftImageContainer.requestLayout();
        rightImageContainer.requestLayout();
    }

    @Override
    public final void bindData(Object data) {

        // Each row shows two items: the left at position * 2, the right at position * 2 + 1.
        topicView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The topic header and the top ball appear only in row 0. Every other row sets them GONE,
        // so a recycled view does not keep them.
        leftTopBall.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        adapter.setAutoColorFilter(leftTopBall);
        // The left item is assumed present, because leftItem is used without a null check.
        _NextItemDataSource leftItem = (_NextItemDataSource) adapter.getItem(position * 2);
        leftTimeTop.setText(RandomCoverAdapter.formatTime(leftItem.pubtime));
        if (leftItem.newsSmallPic != null && leftItem.newsSmallPic.size() > 0) {
            // If newsSmallPic is null or empty, no load starts and leftImage keeps whatever it
            // showed before.
            ImageLoader.getForSize(adapter.imageWidth, adapter.imageHeight).displayImage(
                    leftItem.newsSmallPic.get(0),
                    leftImage
            );
        }
        leftContent.setText(leftItem.title);
        // A fresh listener is made on every bind so the captured index matches the current row;
        // for example, row 3 maps its left column to item 6.
        leftRow.setOnClickListener(new ItemClickListener(adapter, position * 2));
        // The lower left timestamp belongs to the first item of the next row, index (position + 1)
        // * 2, which is item 2 for row 0. When that item exists, its time, ball and triangle are
        // shown and tapping the time opens it; otherwise all three are GONE.
        if (adapter.getItem((position + 1) * 2) != null) {
            leftTimeBottom.setText(RandomCoverAdapter.formatTime(((_NextItemDataSource) adapter.getItem((position + 1) * 2)).pubtime));
            leftTimeBottom.setVisibility(View.VISIBLE);

            leftBottomBall.setVisibility(View.VISIBLE);
            leftBottomTriangle.setVisibility(View.VISIBLE);
            adapter.setAutoColorFilter(leftBottomBall);

            leftTimeBottom.setOnClickListener(new ItemClickListener(adapter, (position + 1) * 2));
        } else {
            leftTimeBottom.setVisibility(View.GONE);

            leftBottomBall.setVisibility(View.GONE);
            leftBottomTriangle.setVisibility(View.GONE);
        }
        // When getItem returns null for index position * 2 + 1, the right-side views become
        // INVISIBLE rather than GONE, so they still take their space in the layout.
        _NextItemDataSource rightItem = (_NextItemDataSource) adapter.getItem(position * 2 + 1);
        if (rightItem != null) {
            rightRow.setVisibility(View.VISIBLE);

            rightBall.setVisibility(View.VISIBLE);
            rightTriangle.setVisibility(View.VISIBLE);
            adapter.setAutoColorFilter(rightBall);

            rightContent.setText(rightItem.title);
            rightTime.setText(RandomCoverAdapter.formatTime(rightItem.pubtime));
            if (rightItem.newsSmallPic != null && rightItem.newsSmallPic.size() > 0) {
                ImageLoader.getForSize(adapter.imageWidth, adapter.imageHeight).displayImage(
                        rightItem.newsSmallPic.get(0),
                        rightImage
                );
            }
            rightRow.setOnClickListener(new ItemClickListener(adapter, position * 2 + 1));
        } else {
            rightRow.setVisibility(View.INVISIBLE);

            rightBall.setVisibility(View.INVISIBLE);
            rightTriangle.setVisibility(View.INVISIBLE);
        }
        // The divider shows only on the last row, and only when the item list has an even size.
        // For example, with getCount() of 3 and 6 items, row 2 shows it; with 5 items it stays
        // hidden.
        if (position == adapter.getCount() - 1 && adapter.getItems().size() % 2 == 0) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
        }
    }

}
