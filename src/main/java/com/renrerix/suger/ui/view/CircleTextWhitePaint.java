/*
 * White paint held by CircleTextView through a back-reference; text size, style and typeface stay
 * at Paint's defaults.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Anti-aliased opaque white.
 */
final class CircleTextWhitePaint extends Paint
{

    CircleTextWhitePaint(CircleTextView circletextview)
    {
        super();
        circleTextView = circletextview;
        setColor(Color.WHITE);
        setAntiAlias(true);
    }

    final CircleTextView circleTextView;
}
