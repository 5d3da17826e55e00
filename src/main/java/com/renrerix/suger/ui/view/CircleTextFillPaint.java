/*
 * Anti-aliased fill paint owned by CircleTextView; colour and text size stay at Paint's defaults
 * until changed.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Paint;

final class CircleTextFillPaint extends Paint
{

    CircleTextFillPaint(CircleTextView circletextview)
    {
        super();
        circleTextView = circletextview;
        setStyle(android.graphics.Paint.Style.FILL);
        setAntiAlias(true);
    }

    final CircleTextView circleTextView;
}
