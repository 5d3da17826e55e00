/*
 * Background thread that writes a bitmap to the shared cache file through
 * PickImageDialog.saveBitmapToCache, then posts the callback to the given Handler. The callback
 * runs even when the write hit an IOException, because saveBitmapToCache catches it.
 */
package com.renrerix.suger.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

final class BitmapSaveThread extends Thread {
    private final Context context;

    private final Runnable callback;

    private final Handler handler;

    private final Bitmap bitmap;

    BitmapSaveThread(Context context, Bitmap bitmap, Handler handler, Runnable callback) {
        this.context = context;
        this.bitmap = bitmap;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PickImageDialog.saveBitmapToCache(context, bitmap);
        handler.post(callback);
    }
}
