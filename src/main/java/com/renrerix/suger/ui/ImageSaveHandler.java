package com.renrerix.suger.ui;

import android.os.Handler;
import android.os.Message;

final class ImageSaveHandler extends Handler {
    final ImageViewActivity activity;

    ImageSaveHandler(ImageViewActivity activity) {
        this.activity = activity;
    }

    /**
     * SaveImageThread sends 1 on success and 0 on failure. Success shows the path held in
     * imageLoader.savedPath; failure shows the error message.
     */
    public final void handleMessage(Message msg) {
        if (msg.what > 0) {
            activity.hideLoading();
            activity.showToast((new StringBuilder()).append("成功保存到相册,路径为:").append(activity.imageLoader.savedPath).toString());
        } else {
            activity.hideLoading();
            activity.showErrorToast();
        }
    }
}
