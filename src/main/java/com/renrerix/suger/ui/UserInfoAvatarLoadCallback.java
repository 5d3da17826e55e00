/*
 * Shows a loaded avatar on the user info screen. A bitmap is rounded with a radius of half its
 * width; a missing one falls back to the default avatar drawable.
 */
package com.renrerix.suger.ui;

import android.graphics.Bitmap;

import com.renrerix.marriagescoring.lib.imageloader.BitmapReadyListener;
import com.renrerix.marriagescoring.lib.util.BitmapUtil;
import com.renrerix.suger.R;

final class UserInfoAvatarLoadCallback implements BitmapReadyListener {
    final UserInfoActivity activity;
    UserInfoAvatarLoadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, String url) {
        if(bitmap != null) {
            // A 200-pixel-wide bitmap gets radius 100, which makes a full circle when the image is
            // square.
            Bitmap rounded = BitmapUtil.roundBitmap(bitmap, bitmap.getWidth() / 2);
            this.activity.avatarView.setImageBitmap(rounded);
        } else {
            this.activity.avatarView.setImageResource(R.drawable.touxiang);
        }

    }
}
