package com.renrerix.suger.ui;

import android.text.TextUtils;

import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._CoaxItemDataSource;
import com.renrerix.suger.ui.data._ContentItem;

import java.util.ArrayList;

/**
 * Loads the single article for activity3.itemId and seeds the pager with it.
 */
final class ViewPagerLoadTask extends BaseLoadTask {
    final ViewPagerActivity activity3;
    ViewPagerLoadTask(ViewPagerActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        activity3 = activity;
    }

    @Override
    protected final Object doInBackground(Object ... params) {
        return NewsApi.getInstance().loadNewsContent(activity3.itemId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A null or wrong-typed result counts as a connection failure, and every failed load
        // closes the screen.
        if(result != null && result instanceof _ContentItem) {
            _ContentItem content = (_ContentItem)result;
            if(content.isSuccess()) {
                _CoaxItemDataSource dataSource = content.datasource;
                // The list is replaced, not appended to, so the pager starts from exactly one item
                // at position 0.
                activity3.items = new ArrayList();
                activity3.items.add(dataSource);
                activity3.date = DateUtil.parseDate(dataSource.pubtime);
                activity3.currentPosition = 0;
                activity3.initLoadingImage();
            } else {
                // An empty server message still shows a toast, with empty text.
                String message = TextUtils.isEmpty(content.message)?"":content.message;
                activity3.showToast(message);
                activity3.finish();
            }
        } else {
            activity3.showToast("连接服务器失败");
            activity3.finish();
        }

    }
}
