/*
 * Gives the settings avatar a white rounded background sized from its laid-out width. When the
 * view has no usable width yet, it hands over to scheduleBlur.
 */
package com.renrerix.suger.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

final class RoundAvatarRunnable implements Runnable {
    final SetActivity activity;

    RoundAvatarRunnable(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Widths of 10 or less, including 0 before layout, defer to scheduleBlur.
        if (activity.avatarView.getWidth() > 10) {
            // Integer division happens before the float conversion: a width of 101 gives corner
            // 50, not 50.5.
            float corner = activity.avatarView.getWidth() / 2;
            // The eight values are x and y radii for each of the four corners; radii of half the
            // width make a square view round.
            float[] outerRadii = new float[]{corner, corner, corner, corner,
                    corner, corner, corner, corner};
            RoundRectShape rr = new RoundRectShape(outerRadii, null, null);
            ShapeDrawable drawable = new ShapeDrawable(rr);
            drawable.getPaint().setColor(Color.WHITE);
            drawable.getPaint().setStyle(Paint.Style.FILL);
            activity.avatarView.setBackgroundDrawable(drawable);
        } else {
            activity.scheduleBlur();
        }
    }
}
