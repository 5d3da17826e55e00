/*
 * Binds one row of the main list: praise, step and comment counts with their highlight state, the
 * title and source, a numbered category badge, and backgrounds that change when the row is
 * pressed. initViews shapes the layout by position, which works because MainListAdapter turns off
 * view reuse, so each row is inflated for its own position. Night-mode colors come from
 * MainListAdapter.nightMode, which its refresh method sets. The category color is found by looking
 * up the item's newsType in MarryApplication's sorted names.
 */
package com.renrerix.suger.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.data._CoaxItemDataSource;
import com.renrerix.suger.ui.view.CircleTextView;
import com.renrerix.suger.ui.view.TopView;

public final class MainItemHolder extends ListItemHolder {

    private TopView titleView;
    private TextView contentView;
    private TextView upCountView, downCountView, commentCountView, sourceView;
    private CircleTextView badgeView;
    private View rowView, dividerView, bottomView;
    private ImageView upIconView, downIconView;

    public MainItemHolder(MainListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews(int position, View convertView) {
        titleView = (TopView) convertView.findViewById(R.id.item_title);
        contentView = (TextView) convertView.findViewById(R.id.item_content);
        sourceView = (TextView) convertView.findViewById(R.id.item_from);
        upCountView = (TextView) convertView.findViewById(R.id.up);
        downCountView = (TextView) convertView.findViewById(R.id.down);
        commentCountView = (TextView) convertView.findViewById(R.id.comment);
        badgeView = (CircleTextView) convertView.findViewById(R.id.item_titleTV);
        rowView = convertView.findViewById(R.id.c);
        dividerView =  convertView.findViewById(R.id.divid);
        bottomView = convertView.findViewById(R.id.oc);
        // first row fills the screen height, other rows hide the title
        if (position == 0) {
            // 3.0f * heightPixels / 3.0f is simply the screen height, e.g. 1920 px stays 1920; the
            // layout params exist because the row was inflated with a parent.
            convertView.getLayoutParams().height = (int) (3.0f * adapter
                    .getContext().getResources().getDisplayMetrics().heightPixels / 3.0f);
            convertView.requestLayout();
        } else {
            // Rows after the first clear the item_cl container's padding and drop the title, so
            // only row 0 carries the header area.
            View top = convertView.findViewById(R.id.item_cl);
			top.setPadding(0,0,0,0);
            titleView.setVisibility(View.GONE);
        }
        // up/down
        upIconView = (ImageView) convertView.findViewById(R.id.ivup);
        downIconView = (ImageView) convertView.findViewById(R.id.ivdown);
    }

    @Override
    public void bindData(Object obj) {
        _CoaxItemDataSource item = (_CoaxItemDataSource) obj;

        upCountView.setText(item.praise);
        downCountView.setText(item.step);
        commentCountView.setText(item.comment);

        // Pink marks the user's own praise or step; both states are set on every bind.
        upCountView.setTextColor(item.isPraise() ? 0xFFF04281 : 0xFF939393);
        downCountView.setTextColor(item.isDown() ? 0xFFF04281 : 0xFF939393);
        upIconView.setImageResource(item.isPraise() ? R.drawable.icon_up_sel : R.drawable.icon_up);
        downIconView
                .setImageResource(item.isDown() ? R.drawable.icon_down_sel : R.drawable.icon_down);

        contentView.setText(item.title);
        sourceView.setText(item.source);

        // Text colors follow the adapter's nightMode flag rather than isNightTime, so they change
        // only after refresh.
        contentView.setTextColor(adapter.getContext().getResources()
                .getColor(((MainListAdapter) adapter).nightMode ? R.color.white : R.color.dark));
        sourceView.setTextColor(adapter.getContext().getResources()
                .getColor(((MainListAdapter) adapter).nightMode ? R.color.gray : R.color.gray_trans));
        dividerView.setBackgroundColor(((MainListAdapter) adapter).nightMode ? 0x44939393 : 0x93939393);
        // The same index selects from sortedCategoryNames and sortedCategoryColors, so the two
        // arrays must stay parallel.
        int colorIndex = MarryApplication.indexOf(item.newsType,
                MarryApplication.sortedCategoryNames);
        // badge view
        badgeView.setItem(adapter.getCount() - position - 1, colorIndex,
                MarryApplication.sortedCategoryNames[colorIndex]);
        // The badge number counts from the end: with 10 rows, position 0 shows 9 and position 9
        // shows 0, and the same reversed index asks calendarHelper whether that entry has been
        // read.
        badgeView.setHighlighted(((MainListAdapter) adapter).calendarHelper
                .isRead(adapter.getCount() - position - 1));
        // cell background
        int mutedColor = MarryApplication.sortedCategoryColors[colorIndex] ^ 0xaa000000;
        // mutedColor XORs the alpha byte, so an opaque category color with alpha 0xFF becomes
        // 0x55, the same hue at about a third opacity. States are matched in the order added, so
        // pressed and focused use it, and the empty state set, added last, covers everything else.
        StateListDrawable ds = new StateListDrawable();
        ds.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(mutedColor));
        ds.addState(new int[] { android.R.attr.state_focused }, new ColorDrawable(mutedColor));
        ds.addState(new int[] {}, new ColorDrawable(((MainListAdapter) adapter).nightMode ? MarryApplication.themeColor : Color.WHITE));
        rowView.setBackgroundDrawable(ds);
        // title
        titleView.setPressedColor(mutedColor);
        // TopView gets the same pressed and normal colors, so the title highlights together with
        // the row.
        titleView.setNormalColor(((MainListAdapter) adapter).nightMode ? MarryApplication.themeColor : Color.WHITE);
        
        bottomView.setBackgroundColor(((MainListAdapter) adapter).nightMode ? MarryApplication.themeColor : Color.WHITE);
    }

}
