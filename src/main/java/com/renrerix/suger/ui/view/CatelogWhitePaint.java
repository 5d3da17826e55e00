package com.renrerix.suger.ui.view;

import android.graphics.Paint;

/**
 * Anti-aliased; -1 is 0xFFFFFFFF, opaque white.
 */
final class CatelogWhitePaint extends Paint
{

    CatelogWhitePaint(CatelogView catelogview)
    {
        super();
        catelogView = catelogview;
        setColor(-1);
        setAntiAlias(true);
    }

    final CatelogView catelogView;
}
