/*
 * Uploads the picked avatar file in the background. On success it copies the returned head image
 * value into the in-memory login record. The path comes from PickImageDialog's cache file for the
 * owning activity, so that file must already be written when this runs.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data._HeadImageItem;
import com.renrerix.suger.ui.data._LoginItemDataSource;
import com.renrerix.suger.ui.dialog.PickImageDialog;

final class HeadImageUploadTask extends AsyncTask {
    final UploadHeadImageRunnable runnable;

    HeadImageUploadTask(UploadHeadImageRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String imagePath = PickImageDialog.getCacheFile(runnable.activity)
                .getAbsolutePath();
        return NewsApi.getInstance().uploadHeadImage(imagePath);
    }

    @Override
    protected final void onPostExecute(Object object) {
        _HeadImageItem item = (_HeadImageItem) object;

        if (item != null && item.isSuccess() && item.datasource != null) {
            String headImage = item.datasource.headImage;
            _LoginItemDataSource loginItem = MarryApplication.getLoginItem();
            // With nobody logged in the returned value is dropped, although the upload itself has
            // already happened.
            if (loginItem != null) {
                loginItem.headImage = headImage;
            }
        }
    }
}
