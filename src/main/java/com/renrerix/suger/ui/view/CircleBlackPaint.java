/*
 * Anti-aliased paint for CircleView in opaque black, with the alpha byte 0xff; the style stays at
 * the default fill.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Paint;

final class CircleBlackPaint extends Paint
{

    CircleBlackPaint(CircleView circleview)
    {
        super();
        circleView = circleview;
        setColor(0xff000000);
        setAntiAlias(true);
    }

    final CircleView circleView;
}
