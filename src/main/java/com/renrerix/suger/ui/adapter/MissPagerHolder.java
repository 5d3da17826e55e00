/*
 * Fills one cached pager row with an item's small picture, category name and title. initViews
 * applies day or night colors once, and bindData writes the content and colors the category name
 * with that category's color.
 */
package com.renrerix.suger.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.imageloader.ImageLoader;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.data._CoaxItemDataSource;

public final class MissPagerHolder extends CachedViewHolder {

    private ImageView iconView;
    private TextView nameView;
    private TextView contentView;

    public MissPagerHolder(MissPagerAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews(View convertView) {
        iconView = (ImageView) convertView.findViewById(R.id.icon);
        nameView = (TextView) convertView.findViewById(R.id.item_name);
        contentView = (TextView) convertView.findViewById(R.id.item_content);
        // Night mode is read only here; because ViewCachingAdapter keeps the row, these colors
        // stay until a new adapter builds new rows.
        boolean nightMode = MarryApplication.isNightTime();
        convertView.setBackgroundColor(nightMode ? MarryApplication.themeColor : Color.WHITE);
        convertView.findViewById(R.id.div).setBackgroundColor(nightMode ? 0xFF323347 : 0x93939393);
        contentView.setTextColor(adapter.getContext().getResources().getColor(nightMode ? R.color.gray : R.color.dark));
    }

    @Override
    public void bindData(Object obj) {
        _CoaxItemDataSource item = (_CoaxItemDataSource) obj;
        ImageLoader.getSize118().displayImage(item.newsSmallPic, iconView);
        nameView.setText(item.newsType);
        contentView.setText(item.title);
        // The name color comes from finding newsType in sortedCategoryNames and using that index
        // into sortedCategoryColors, the same lookup MainItemHolder uses.
        nameView.setTextColor(MarryApplication.sortedCategoryColors[MarryApplication.indexOf(item.newsType, MarryApplication.sortedCategoryNames)]);
    }

}
