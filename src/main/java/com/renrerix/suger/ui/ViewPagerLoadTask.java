/*
 * Runs the network load off the UI thread. After BaseLoadTask's own post-processing, it either
 * installs a one-article list on the activity and builds the pager, or toasts the failure and
 * closes the screen.
 */
package com.renrerix.suger.ui;

import android.text.TextUtils;

import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._CoaxItemDataSource;
import com.renrerix.suger.ui.data._ContentItem;

import java.util.ArrayList;

/**
 * Loads the single article for pagerActivity.itemId and seeds the pager with it.
 */
final class ViewPagerLoadTask extends BaseLoadTask {
    final ViewPagerActivity pagerActivity;
    ViewPagerLoadTask(ViewPagerActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        pagerActivity = activity;
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        return NewsApi.getInstance().loadNewsContent(pagerActivity.itemId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The base class handles the result before the activity's state is changed.
        super.onPostExecute(result);
        if(result != null && result instanceof _ContentItem) {
            _ContentItem content = (_ContentItem)result;
            if(content.isSuccess()) {
                _CoaxItemDataSource dataSource = content.datasource;
                // Replaces any existing items with a fresh one-element list, which is why
                // currentPosition is 0.
                pagerActivity.items = new ArrayList();
                pagerActivity.items.add(dataSource);
                // The pager date comes from the article's pubtime; the summary page and the
                // miracle lookup later use it.
                pagerActivity.date = DateUtil.parseDate(dataSource.pubtime);
                pagerActivity.currentPosition = 0;
                // initPager runs only after items, date and currentPosition are all set.
                pagerActivity.initPager();
            } else {
                // An empty message is shown when the server gives none.
                String message = TextUtils.isEmpty(content.message)?"":content.message;
                pagerActivity.showToast(message);
                pagerActivity.finish();
            }
        } else {
            // A null or unexpected result is treated as a connection failure.
            pagerActivity.showToast("连接服务器失败");
            pagerActivity.finish();
        }

    }
}
