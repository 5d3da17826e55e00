package com.renrerix.suger.ui;

import android.os.Environment;
import android.view.View;

final class SaveImageClickListener implements View.OnClickListener {
    final ImageViewActivity activity;

    SaveImageClickListener(ImageViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Requires mounted external storage. A non-null imageLoader.savedPath means the image was
     * already saved, so the path is shown again instead of saving twice.
     */
    public final void onClick(View v) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            activity.showToast("请插入SDcard");
        } else {
            boolean saved = activity.imageLoader.savedPath != null;
            if (saved) {
                activity.showToast("成功保存到相册,路径为:" + activity.imageLoader.savedPath);
            } else {
                activity.showToast("正在保存图片！");
                new SaveImageThread(this).start();
            }
        }
    }
}
