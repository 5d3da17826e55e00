/*
 * Starts a new HeadImageUploadTask on each run, so it can be posted to begin the upload later.
 */
package com.renrerix.suger.ui;

final class UploadHeadImageRunnable implements Runnable {
    final UserInfoActivity activity;

    UploadHeadImageRunnable(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new HeadImageUploadTask(this).execute();
    }
}
