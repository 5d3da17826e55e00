/*
 * Anti-aliased fill Paint that keeps a fixed reference to the BottomView it was built for.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Paint;

final class BottomFillPaint extends Paint
{

    BottomFillPaint(BottomView bottomview)
    {
        super();
        bottomView = bottomview;
        setStyle(android.graphics.Paint.Style.FILL);
        setAntiAlias(true);
    }

    final BottomView bottomView;
}
