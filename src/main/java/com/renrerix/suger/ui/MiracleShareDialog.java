/*
 * Share dialog for the daily miracle. It builds the title, body, category image and a dated link
 * from the summary page's state, then starts the share with a ShareActionListener.
 */
package com.renrerix.suger.ui;

import com.renrerix.marriagescoring.lib.config.AppConfig;
import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.ui.data._CoaxItemDataSource;
import com.renrerix.suger.ui.dialog.ShareDialog;

final class MiracleShareDialog extends ShareDialog {
    final MiracleShareClickListener listener;
    MiracleShareDialog(MiracleShareClickListener listener, BaseActivity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public final void onShareClick(int platform) {
        this.dismiss();
        String typeName;
        // The category is taken from the first article; with no articles, a fixed fallback
        // category string is used.
        if(this.listener.pageView.activity.items != null && this.listener.pageView.activity.items.size() > 0) {
            typeName = ((_CoaxItemDataSource)this.listener.pageView.activity.items.get(0)).newsType;
        } else {
            typeName = "商业";
        }

        int categoryIndex = MarryApplication.indexOf(typeName, MarryApplication.categoryKeys);
        // The link is baseUrl + "/pa.html?date=yyyy-MM-dd&typeName=" + type, and the image is
        // imageUrls at half the category index, matching LastPageView's background choice. Title
        // and body come from miracleItem, so it must already be loaded.
        MarryApplication.shareUtil.setContent("每日一葩 · " + this.listener.pageView.miracleItem.title, this.listener.pageView.miracleItem.content, this.listener.pageView.activity.imageUrls[categoryIndex / 2], (new StringBuilder(String.valueOf(AppConfig.baseUrl))).append("/pa.html?date=").append(ViewPagerActivity.formatDate(this.listener.pageView.activity.date, "yyyy-MM-dd")).append("&typeName=").append(typeName).toString());
        MarryApplication.shareUtil.setImagePath(null);
        MarryApplication.shareUtil.share(platform, new ShareActionListener(this));
    }
}
