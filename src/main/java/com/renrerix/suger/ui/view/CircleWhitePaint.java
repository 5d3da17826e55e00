/*
 * White paint for CircleView, held through a back-reference; no style is set, so it fills by
 * Paint's default.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Anti-aliased opaque white.
 */
final class CircleWhitePaint extends Paint
{

    CircleWhitePaint(CircleView circleview)
    {
        super();
        circleView = circleview;
        setColor(Color.WHITE);
        setAntiAlias(true);
    }

    final CircleView circleView;
}
