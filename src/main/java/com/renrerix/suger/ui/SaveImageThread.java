/*
 * Saves the activity's bitmap to the album off the main thread. It reports 1 or 0 through the
 * activity's handler, which does the UI update.
 */
package com.renrerix.suger.ui;

final class SaveImageThread extends Thread {
    final SaveImageClickListener listener;

    SaveImageThread(SaveImageClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        boolean result = listener.activity.imageLoader.saveToAlbum(listener.activity.bitmap);
        listener.activity.handler.sendEmptyMessage(result ? 1 : 0);
    }
}
