/*
 * List adapter that pairs items two to a row, rendered by NewsRowHolder, and offers a helper that
 * paints a circle in a random category color. The row count is half the item count rounded up.
 * imageWidth and imageHeight are set once in the constructor from the screen size.
 */
package com.renrerix.suger.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.ImageView;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;

import java.util.List;
import java.util.Random;

public class RandomCoverAdapter extends HolderListAdapter {

    float imageSize;
    int imageWidth;
    int imageHeight;

    public RandomCoverAdapter(Context context, List items) {
        super(context, items);
        // Two thirds of the screen width and half its height: a 1080×1920 screen gives 720 and
        // 960.
        imageWidth = (int) (context.getResources().getDisplayMetrics().widthPixels / 1.5f);
        imageHeight = (int) (context.getResources().getDisplayMetrics().heightPixels / 2.0f);
    }

    // Draws a filled circle of imageSize in a random category color into the view.
    void setAutoColorFilter(ImageView view) {
        float radius = imageSize / 2.0f;
        float[] rad = { radius, radius, radius, radius, radius, radius, radius, radius };
        RoundRectShape rr = new RoundRectShape(rad, null, null);
        ShapeDrawable sd = new ShapeDrawable(rr);
        // nextInt(12) picks an index from 0 to 11, so sortedCategoryColors needs at least 12
        // entries.
        sd.getPaint().setColor(MarryApplication.sortedCategoryColors[new Random().nextInt(12)]);
        sd.getPaint().setStyle(Paint.Style.FILL);
        // A non-opaque drawable gets an alpha bitmap, so the area outside the circle stays
        // transparent.
        Bitmap.Config config = sd.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap((int) imageSize, (int) imageSize, config);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the bitmap size, so the circle fills it edge to edge.
        sd.setBounds(0, 0, (int) imageSize, (int) imageSize);
        sd.draw(canvas);
        view.setImageBitmap(bitmap);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_next;
    }

    @Override
    protected ListItemHolder createHolder() {
        return new NewsRowHolder(this);
    }

    protected void onPositionChanged(int index) {
    }

    @Override
    public int getCount() {
        // Two items per row, rounding up: 5 items give (5+1)/2 = 3 rows, and an empty list gives
        // 0.
        return (int) ((getItems().size() + 1) / 2);
    }

}
