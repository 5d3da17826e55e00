package com.renrerix.suger.ui.view;

import android.graphics.Paint;

/**
 * Anti-aliased; -1 is 0xFFFFFFFF, opaque white.
 */
final class CircleTextWhitePaint extends Paint
{

    CircleTextWhitePaint(CircleTextView circletextview)
    {
        super();
        circleTextView = circletextview;
        setColor(-1);
        setAntiAlias(true);
    }

    final CircleTextView circleTextView;
}
