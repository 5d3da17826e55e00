package com.renrerix.suger.ui.view;

import android.graphics.Paint;

/**
 * Anti-aliased; -1 is 0xFFFFFFFF, opaque white.
 */
final class CircleWhitePaint extends Paint
{

    CircleWhitePaint(CircleView circleview)
    {
        super();
        circleView = circleview;
        setColor(-1);
        setAntiAlias(true);
    }

    final CircleView circleView;
}
