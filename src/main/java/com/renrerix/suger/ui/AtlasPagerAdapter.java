/*
 * Supplies a ViewPager with one zoomable image page per URL, plus an optional title per page.
 * photoViews holds one ImageView per position and bitmapCache maps boxed int positions to loaded
 * bitmaps. Both are shared with ImageLoadCallback, which fills them when an async load finishes.
 * instantiateItem shows a cached bitmap or starts a load, destroyItem removes the view and
 * recycles its bitmap, and recycleBitmaps releases every page at once.
 */
package com.renrerix.suger.ui;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renrerix.marriagescoring.lib.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description: 文集分页 适配器
 */
public final class AtlasPagerAdapter extends PagerAdapter {

    /**
     * Read by the tap listeners to toggle the activity's top and bottom bars.
     */
    final AtlisDisplayActivity activity;
    private ArrayList photoUrls;
    private ArrayList titles;
    /**
     * Sized once from photoUrls, so the page count never changes after construction.
     */
    ImageView[] photoViews;
    HashMap bitmapCache;

    public AtlasPagerAdapter(AtlisDisplayActivity activity, ArrayList photoUrls, ArrayList titles) {
        this.activity = activity;
        this.photoUrls = photoUrls;
        this.titles = titles;
        photoViews = new ImageView[photoUrls.size()];
        bitmapCache = new HashMap();
    }

    public final String getTitle(int position) {
        // Returns an empty string when titles is null or has too few entries, e.g. 3 titles and
        // position 3.
        if (titles == null || titles.size() <= 0 || titles.size() <= position) {
            return "";
        }
        return (String) titles.get(position);
    }

    public final void recycleBitmaps() {
        if (photoViews != null) {
            for (int i = 0; i < photoViews.length; i++) {
                // Keys are the int positions autoboxed, matching the puts in ImageLoadCallback.
                Bitmap b = ((Bitmap) bitmapCache.get(i));
                if (b != null && !b.isRecycled()) {
                    if (photoViews[i] != null) {
                        // The view is cleared before recycle so it no longer holds the bitmap
                        // being recycled.
                        photoViews[i].setImageBitmap(null);
                    }
                    b.recycle();
                    bitmapCache.remove(i);
                }
            }
            // Once null, destroyItem does nothing for any position.
            photoViews = null;
        }
    }

    public final String getImageUrl(int position) {
        return (String) photoUrls.get(position);
    }

    public final void destroyItem(View container, int position, Object object) {
        if (photoViews != null && photoViews.length > position) {
            ImageView photo = photoViews[position];
            if (photo != null) {
                photo.setImageBitmap(null);
                ((ViewPager) container).removeView(photo);
            }
            Bitmap b = ((Bitmap) bitmapCache.get(position));
            if (b != null && !b.isRecycled()) {
                b.recycle();
                bitmapCache.remove(position);
            }
        }
    }

    public final int getCount() {
        return photoViews.length;
    }

    public final Object instantiateItem(View view, int position) {
        if (photoViews[position] == null) {
            photoViews[position] = new ImageView(activity);
        }
        Bitmap bitmap = (Bitmap) bitmapCache.get(position);
        if (bitmap != null && !bitmap.isRecycled()) {
            photoViews[position].setImageBitmap(bitmap);
            uk.co.senab.photoview.PhotoViewAttacher photoViewAttacher = new uk.co.senab.photoview.PhotoViewAttacher(photoViews[position]);
            photoViewAttacher.update();
            photoViewAttacher.setOnViewTapListener(new ToggleBarListener(this));
        } else {
            // The load key is the URL's hashCode, or the adapter's own hashCode for an empty URL,
            // joined to the position; e.g. hash 12345 at position 2 gives "12345_2", and
            // ImageLoadCallback reads the position back from the part after the underscore.
            String sessionPhotoId = TextUtils.isEmpty((CharSequence) photoUrls.get(position)) ? new StringBuilder(String
                    .valueOf(this.hashCode())).toString()
                    : new StringBuilder(String.valueOf(((String) photoUrls.get(position)).hashCode()))
                    .toString();
            String photoUniqueCode = new StringBuilder(String.valueOf(sessionPhotoId)).append("_")
                    .append(position).toString();
            ImageLoader.getDefault().loadAsync((String) photoUrls.get(position), photoUniqueCode,
                    new ImageLoadCallback(this));
        }
        ((ViewPager) view).addView(photoViews[position], 0);
        return photoViews[position];
    }

    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
