/*
 * Bottom dialog offering a gallery pick or a camera capture, plus static helpers for the resulting
 * image. pickImageFrom starts the chosen activity from the host activity, and the camera writes
 * straight into the single file from getCacheFile. That same file is written by saveBitmapToCache,
 * which BitmapSaveThread runs off the calling thread. It is also the file whose EXIF data
 * rotateByExif reads, so all these helpers share it. toCircle masks a bitmap into a round shape.
 */
package com.renrerix.suger.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PickImageDialog extends Dialog {
    private Activity activity;

    public PickImageDialog(final Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_picimage);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x0000FF00));
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.BOTTOM;
        findViewById(R.id.cancel).setOnClickListener(new PickImageCancelListener(this));
        findViewById(R.id.pick_camera).setOnClickListener(new PickCameraListener(this));
        findViewById(R.id.pick_local).setOnClickListener(new PickLocalListener(this));
    }

    /**
     * Maps the EXIF orientation tag to a clockwise angle: 90, 180 or 270 for the plain rotation
     * values. It returns 0 when the file can't be read, has no tag, or holds any other value.
     */
    private static int readExifRotation(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            Log.e("test", "cannot read exif", e);
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                }
            }
        }

        return 0;
    }

    /**
     * The angle comes from the cache file, not from the bitmap passed in, so it matches only a
     * bitmap decoded from that file. At 90 degrees a 400x300 bitmap becomes 300x400; at 0 the same
     * object is returned.
     */
    public static Bitmap rotateByExif(Context context, Bitmap bitmap) {
        int rotateAngle;
        rotateAngle = readExifRotation(getCacheFile(context).getPath());
        if (rotateAngle != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateAngle);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
        }
        return bitmap;
    }

    /**
     * Draws a filled round rectangle with corner radius width / 2, then draws the bitmap with
     * SRC_IN so only pixels inside that shape survive. A 200x200 input gives a radius of 100 and a
     * circle; a 200x100 input gives a capsule.
     */
    public static Bitmap toCircle(Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // Only the fill's alpha matters here: SRC_IN replaces it with the bitmap's colours
        // wherever it was drawn.
        final int color = 0xff424242;
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = bitmap.getWidth() / 2;

        paint.setAntiAlias(true);
        // Clears to fully transparent so pixels outside the shape stay transparent in the output.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 选择导出的那一块图像
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Single fixed file name, so every save and every camera capture replaces the previous image.
     */
    public static File getCacheFile(Context context) {
        return new File(getCacheDirPath(context), "BitmapCache.jpg");
    }

    public static void saveBitmapAsync(Context context, Bitmap bitmap, final Runnable callback) {

        // new Handler() binds to the calling thread's Looper, so the caller needs a thread with a
        // Looper, and the callback runs back on that thread.
        final Handler handler = new Handler();
        new BitmapSaveThread(context, bitmap, handler, callback).start();

    }

    private static String getCacheDirPath(Context context) {
        String state = Environment.getExternalStorageState();
        File cachePath = null;

        // Uses the application's cache path when external storage is mounted, otherwise the app's
        // internal cache directory, and creates the directory when it is absent.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            cachePath = new File(MarryApplication.getCachePath());
        } else {
            cachePath = context.getCacheDir();
        }

        if (!cachePath.exists()) {
            cachePath.mkdirs();
        }
        return cachePath.getAbsolutePath();
    }

    /**
     * A null bitmap writes nothing and leaves any existing file. Otherwise the file is deleted,
     * recreated and written as JPEG at quality 100. An IOException is printed and swallowed, and
     * the stream is closed in finally either way.
     */
    public static void saveBitmapToCache(Context context, Bitmap bitmap) {
        String cachePath = getCacheFile(context).getAbsolutePath();
        if (bitmap != null) {
            FileOutputStream stream = null;
            try {
                File file = new File(cachePath);
                file.delete();
                file.createNewFile();

                stream = new FileOutputStream(new File(cachePath));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
    }

    /**
     * Type 0 opens the gallery picker with request code 2. Any other value starts the camera with
     * request code 1 and asks it to save the photo into the cache file, where the result must be
     * read. The dialog is dismissed after either start.
     */
    public final void pickImageFrom(int type) {
        if (type == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 2);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getCacheFile(activity)));
            activity.startActivityForResult(intent, 1);
        }
        dismiss();
    }
}
