/*
 * Anti-aliased fill paint for TopView. The colour 0xffffff has an alpha byte of 0 in ARGB packing,
 * so it draws transparent white.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Paint;

final class TopViewPaint extends Paint
{

    TopViewPaint(TopView topview)
    {
        super();
        topView = topview;
        setStyle(android.graphics.Paint.Style.FILL);
        setColor(0xffffff);
        setAntiAlias(true);
    }

    final TopView topView;
}
