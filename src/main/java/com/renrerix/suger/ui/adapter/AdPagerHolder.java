/*
 * Fills one cached ad row. initViews looks up the child views once and applies day or night colors
 * as they stand when the row is first built, and bindData writes the ad picture, name, title and
 * description. The download icon shows unless the item's status is 1 or 2. Because
 * ViewCachingAdapter keeps each row for good, the colors chosen here stay until a new adapter
 * builds new rows.
 */
package com.renrerix.suger.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrerix.marriagescoring.lib.imageloader.ImageLoader;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.data._AdItemDataSource;

public final class AdPagerHolder extends CachedViewHolder {

    private ImageView iconView;
    private ImageView downloadView;
    private TextView nameView;
    private TextView contentView;
	private TextView descriptionView;

    public AdPagerHolder(AdPagerAdapter adapter) {
        super(adapter);
    }

    @Override
    public void initViews(View convertView) {
        iconView = (ImageView) convertView.findViewById(R.id.icon);
        downloadView = (ImageView) convertView.findViewById(R.id.download);
        nameView = (TextView) convertView.findViewById(R.id.item_name);
        contentView = (TextView) convertView.findViewById(R.id.item_content);
        descriptionView = (TextView) convertView.findViewById(R.id.item_des);
        // Night mode is read once per inflated row, not on each bind, since a cached row is never
        // bound again.
        boolean nightMode = MarryApplication.isNightTime();
        convertView.setBackgroundColor(nightMode ? MarryApplication.themeColor : Color.WHITE);
        convertView.findViewById(R.id.div).setBackgroundColor(nightMode ? 0xFF323347 : 0x93939393);
        descriptionView.setTextColor(adapter.getContext().getResources().getColor(nightMode ? R.color.dark : R.color.gray));
        contentView.setTextColor(adapter.getContext().getResources().getColor(nightMode ? R.color.gray : R.color.dark));
    }
    
    @Override
    public void bindData(Object obj) {
        _AdItemDataSource item = (_AdItemDataSource) obj;
        ImageLoader.getSize118().displayImage(item.adPic, iconView);
        nameView.setText(item.adName);
        contentView.setText(item.title);
		descriptionView.setText(item.description);
		// Status is read through adapter.getItem(position) rather than the passed item; getView
		// calls setPosition just before bindData, so both name the same entry.
		downloadView.setVisibility(((_AdItemDataSource)adapter.getItem(position)).status == 1 
		|| ((_AdItemDataSource)adapter.getItem(position)).status == 2 ? View.GONE : View.VISIBLE);
    }
    
}
