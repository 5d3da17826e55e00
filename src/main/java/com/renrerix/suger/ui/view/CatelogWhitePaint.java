/*
 * White paint shared with CatelogView through a back-reference; no style is set, so it fills,
 * which is Paint's default.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Anti-aliased opaque white.
 */
final class CatelogWhitePaint extends Paint
{

    CatelogWhitePaint(CatelogView catelogview)
    {
        super();
        catelogView = catelogview;
        setColor(Color.WHITE);
        setAntiAlias(true);
    }

    final CatelogView catelogView;
}
