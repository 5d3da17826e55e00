/*
 * Fills the settings avatar and cover from a loaded bitmap. The avatar gets a rounded copy, and
 * the cover gets a blurred copy drawn over white. Without a bitmap the activity's initCover
 * supplies the cover instead.
 */
package com.renrerix.suger.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.renrerix.marriagescoring.lib.imageloader.BitmapReadyListener;
import com.renrerix.marriagescoring.lib.util.BitmapUtil;
import com.renrerix.suger.service.BlurHelper;

final class AvatarBitmapCallback implements BitmapReadyListener {
    final SetActivity activity;

    AvatarBitmapCallback(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap, String imagePath) {
        // A null bitmap falls back to the cover made from the cached header.
        if (bitmap != null) {
            Bitmap roundBitmap = BitmapUtil.roundBitmap(bitmap,
                    bitmap.getWidth() / 2);
            activity.avatarView.setImageBitmap(roundBitmap);

            // draw a half-size copy on white, then blur it for the cover
            Bitmap tempBitmap = Bitmap.createBitmap(
                    (int) (bitmap.getWidth() / 2f),
                    (int) (bitmap.getHeight() * 2 / 2f),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tempBitmap);
            // Halves every drawn coordinate, so the source lands at half its size in the top-left
            // of tempBitmap.
            canvas.scale(.5f, .5f);
            Paint p = new Paint();
            p.setFlags(Paint.FILTER_BITMAP_FLAG);
            // A new ARGB_8888 bitmap starts fully transparent, so painting white first makes
            // transparent avatar pixels blur against white.
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, p);
            // Blurring the reduced copy rather than the full source gives the blur fewer pixels to
            // process.
            Bitmap blurBitmap = BlurHelper.blur(tempBitmap, 12);
            activity.coverView.setImageBitmap(blurBitmap);
        } else {
            activity.initCover();
        }
    }
}
