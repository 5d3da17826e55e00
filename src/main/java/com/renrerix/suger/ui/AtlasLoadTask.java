/*
 * Loads the atlas list for the activity's calendar date off the UI thread and binds it to the
 * list. onPreExecute runs the base pre-step only before a first bind, while no adapter exists.
 * onPostExecute ends the pull-to-refresh and caches a successful list under "atlas" plus the
 * yyyy-MM-dd date. It then binds that list and shows an empty-content or error message when
 * needed.
 */
package com.renrerix.suger.ui;

import android.view.View;

import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.service.DataCache;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._NextItem;

final class AtlasLoadTask extends BaseLoadTask {
    final AtlasActivity activity;

    private final boolean showProgress;

    AtlasLoadTask(AtlasActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
        this.showProgress = true;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The API receives the date string from DateUtil.formatDate; the cache key below builds
        // its own yyyy-MM-dd string separately.
        return NewsApi.getInstance().loadAtlas(DateUtil.formatDate(activity.calendar));
    }

    @Override
    protected final void onPostExecute(Object object) {
        if (showProgress) {
            super.onPostExecute(object);
        }

        // Runs before any branch, so the pull indicator stops on success and on failure alike.
        activity.pullList.onRefreshComplete();
        activity.emptyView.setVisibility(View.GONE);

        if (object != null && object instanceof _NextItem) {
            _NextItem item = (_NextItem) object;

            if (item.isSuccess() && item.datasource != null) {
                String cachedId = "atlas"
                        + AtlasActivity.formatDate(activity.calendar, "yyyy-MM-dd");
                DataCache.put(cachedId, item.datasource);
                activity.bindList(item.datasource);

                // Checked after bindList, so it reflects the list just shown.
                if (activity.adapter.isEmpty()) {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.emptyView.setText("暂无内容");
                }

                return;
            }
        }

        // Reached on a null result, a non-_NextItem result, a failed item or a null datasource;
        // all four show the same error text and toast.
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.emptyView.setText("加载异常");
        activity.showToast("操作失败，请稍后重试！");
    }

    @Override
    protected final void onPreExecute() {
        // Only a load with no adapter yet gets the base pre-step; reloads over an already bound
        // list skip it.
        if (activity.adapter == null) {
            super.onPreExecute();
        }
    }
}
