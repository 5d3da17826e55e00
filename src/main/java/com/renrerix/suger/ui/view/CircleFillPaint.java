/*
 * Anti-aliased fill paint for CircleView; its colour stays at Paint's default until something sets
 * it.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Paint;

final class CircleFillPaint extends Paint
{

    CircleFillPaint(CircleView circleview)
    {
        super();
        circleView = circleview;
        setStyle(android.graphics.Paint.Style.FILL);
        setAntiAlias(true);
    }

    final CircleView circleView;
}
