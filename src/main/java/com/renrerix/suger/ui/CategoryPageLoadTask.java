/*
 * Loads the news list for the activity's category in the background and rebuilds its list adapter
 * from the result. With showDialog false, the base class's pre- and post-execute steps are
 * skipped, so no loading indicator is scheduled or hidden. The pull-to-refresh list is marked
 * complete either way. A successful result with a datasource installs a new adapter, even an empty
 * one, while anything else shows an error text and a toast.
 */
package com.renrerix.suger.ui;

import android.view.View;

import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.adapter.CategoryListAdapter;
import com.renrerix.suger.ui.data._CoaxItem;
import com.renrerix.suger.ui.data._CoaxItemDataSource;

final class CategoryPageLoadTask extends BaseLoadTask {

    final CategoryListActivity listActivity;
    private final boolean showDialog;

    CategoryPageLoadTask(CategoryListActivity categoryListActivity,
                         BaseActivity activity, boolean show) {
        super(activity);
        this.listActivity = categoryListActivity;
        showDialog = show;
    }

    protected final Object doInBackground(Object... params) {
        return NewsApi.getInstance().loadNewsByType(listActivity.categoryIndex + 1);
    }

    protected final void onPostExecute(Object result) {
        if(showDialog)
        super.onPostExecute(result);
        listActivity.pullList.onRefreshComplete();
        // Hidden first; only the empty-list and failure branches show it again.
        listActivity.emptyView.setVisibility(View.GONE);
        if ((result != null) && ((result instanceof _CoaxItem))) {
            _CoaxItem newsList = (_CoaxItem) result;

            if (newsList.isSuccess() && newsList.datasource != null) {
                // Stays 0 for lists of zero or one item, and when every item matches the last one.
                int newIndex = 0;
                int size = newsList.datasource.size();
                if (size == 0) {
                } else if (size == 1) {
                } else {
                    _CoaxItemDataSource item = (_CoaxItemDataSource) newsList
                            .datasource.get(size - 1);
                    // Walks back from the second-to-last item and stops at the first one whose
                    // pubtime is not in the same category as the last item's, so newIndex marks
                    // where that trailing run begins; e.g. with 5 items where items 3 and 4 match
                    // and item 2 does not, newIndex is 3.
                    for (int i = size - 2; i >= 0; --i) {
                        // 判断日期是否属于当前类别、
                        _CoaxItemDataSource cursor = (_CoaxItemDataSource) newsList.datasource
                                .get(i);
                        if (!CategoryListActivity.isSameCategory(cursor.pubtime,
                                item.pubtime)) {
                            newIndex = i + 1;
                            break;
                        }
                    }
                }
                listActivity.adapter = new CategoryListAdapter(listActivity,
                        newsList.datasource);
                listActivity.adapter.setSelectedPosition(newIndex);
                listActivity.adapter.setColorIndex(listActivity.categoryIndex);
                listActivity.listView.setAdapter(listActivity.adapter);
                if (listActivity.adapter.isEmpty()) {
                    listActivity.emptyView.setVisibility(View.VISIBLE);
                    listActivity.emptyView.setText("该分类暂无内容");
                }
                return;
            }
        }
        listActivity.emptyView.setVisibility(View.VISIBLE);
        listActivity.emptyView.setText("加载异常");
        listActivity.showToast("操作失败，请稍后重试！");
    }

    protected final void onPreExecute() {
        if(showDialog)
        super.onPreExecute();
    }
}
