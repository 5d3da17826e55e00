/*
 * Anti-aliased fill-style paint kept by CatelogView; no colour is set here, so it keeps Paint's
 * default until set.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Paint;

final class CatelogFillPaint extends Paint
{

    CatelogFillPaint(CatelogView catelogview)
    {
        super();
        catelogView = catelogview;
        setStyle(android.graphics.Paint.Style.FILL);
        setAntiAlias(true);
    }

    final CatelogView catelogView;
}
