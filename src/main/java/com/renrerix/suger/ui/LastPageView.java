/*
 * Builds the summary page shown after the articles. It inflates the layout, colors a CircleView
 * for day or night, picks a category background and, when the activity has articles, gives the
 * circle one category index per article. It then starts a MiracleLoadTask that fills the title and
 * time views in the background, and wires the circle, share and more clicks. The views and the
 * activity reference are package-visible, so those listeners and tasks read and write them
 * directly; miracleItem stays null until the load succeeds.
 */
package com.renrerix.suger.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.data._CoaxItemDataSource;
import com.renrerix.suger.ui.data._MiracleItemDataSource;
import com.renrerix.suger.ui.dialog.ShareDialog;
import com.renrerix.suger.ui.view.CircleView;

public final class LastPageView {
    final ViewPagerActivity activity;
    View rootView;
    TextView titleView;
    TextView timeView;
    CircleView circleView;
    ShareDialog shareDialog;
    /**
     * Set by MiracleLoadTask on success; the share dialog and collect task read it afterwards.
     */
    _MiracleItemDataSource miracleItem;

    public LastPageView(ViewPagerActivity activity) {
        this.activity = activity;
        // Inflated with no parent, because the pager adapters attach getView() themselves.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.viewpager_itemlast, null);
        this.circleView = (CircleView)this.rootView.findViewById(R.id.circle);
        this.titleView = (TextView)this.rootView.findViewById(R.id.title);
        this.timeView = (TextView)this.rootView.findViewById(R.id.item_time);
        boolean night = MarryApplication.isNightTime();


        CircleView circle = this.circleView;
        int activeColor;
        int inactiveColor;
        // Night mode swaps roles: white and the theme color trade active and inactive.
        if(night) {
            activeColor = MarryApplication.themeColor;
        } else {
            activeColor = Color.WHITE;
        }

        if(night) {
            inactiveColor = Color.WHITE;
        } else {
            inactiveColor = MarryApplication.themeColor;
        }

        circle.setActiveColor(activeColor, inactiveColor);
        if(activity.items != null) {
            // The background follows the first article's category; its index in categoryKeys is
            // halved, so indexes 4 and 5 both select backgroundResIds[2].
            int categoryIndex = MarryApplication.indexOf(((_CoaxItemDataSource)activity.items.get(0)).newsType, MarryApplication.categoryKeys);
            this.rootView.findViewById(R.id.sharebg).setBackgroundResource(MarryApplication.backgroundResIds[categoryIndex / 2]);
            int[] types = new int[activity.items.size()];

            // Items are laid out on the circle in reverse order
            for(int position = 0; position < activity.items.size(); ++position) {
                _CoaxItemDataSource item = (_CoaxItemDataSource)activity.items.get(position);
                // With three articles, the first article's category lands in types[2] and the last
                // in types[0].
                types[activity.items.size() - 1 - position] = MarryApplication.indexOf(item.newsType, MarryApplication.sortedCategoryNames);
            }

            // The date and types are set before the item count.
            this.circleView.setData(activity.date, types);
            this.circleView.setItemCount(activity.items.size());
            // The circle is hidden once isAllCompleted reports true, leaving nothing to tap.
            if(this.circleView.isAllCompleted()) {
                this.circleView.setVisibility(View.GONE);
            }
        } else {
            // Without items, the activity's typeName picks the background and the circle is
            // hidden, since there is nothing to place on it.
            int categoryIndex = MarryApplication.indexOf(activity.typeName, MarryApplication.categoryKeys);
            this.rootView.findViewById(R.id.sharebg).setBackgroundResource(MarryApplication.backgroundResIds[categoryIndex / 2]);
            this.circleView.setVisibility(View.GONE);
        }

        (new MiracleLoadTask(this)).execute(new Void[0]);
        this.circleView.setOnClickListener(new CircleClickListener(this));
        this.rootView.findViewById(R.id.item_share).setOnClickListener(new MiracleShareClickListener(this));
        this.rootView.findViewById(R.id.more).setOnClickListener(new MoreClickListener(this));
    }

    public final void resetCircle() {
        // Reached through ArticlePagerAdapter.resetLastPage; it passes false to scheduleRefresh.
        this.circleView.scheduleRefresh(false);
    }

    public final View getView() {
        return this.rootView;
    }
}
