/*
 * Applies a praise event to the atlas cover list. It finds the first item whose newsId matches,
 * raises its count via praiseUp and writes it back to the adapter at the same position. Nothing
 * happens when the activity has no adapter or no item matches.
 */
package com.renrerix.suger.ui;

import com.renrerix.suger.ui.adapter.RandomCoverAdapter;
import com.renrerix.suger.ui.data._NextItemDataSource;

final class AtlasPraiseCallback implements AtlasPraiseListener {
    final AtlasActivity activity;
    AtlasPraiseCallback(AtlasActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPraised(String newsId) {
        if(activity.adapter != null) {
            RandomCoverAdapter adapter = activity.adapter;

            for(int position = 0; position < adapter.getItems().size(); ++position) {
                _NextItemDataSource item = (_NextItemDataSource)adapter.getItem(position);
                // The loop stops at the first match, so a duplicate id later in the list is left
                // unchanged.
                if(item.newsId.equals(newsId)) {
                    item.praiseUp();
                    adapter.setItem(position, item);
                    break;
                }
            }
        }

    }
}
