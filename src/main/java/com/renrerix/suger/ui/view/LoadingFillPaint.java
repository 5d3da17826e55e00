/*
 * Anti-aliased fill paint kept by LoadingView; its colour stays at Paint's default until set.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Paint;

final class LoadingFillPaint extends Paint
{

    LoadingFillPaint(LoadingView loadingview)
    {
        super();
        loadingView = loadingview;
        setStyle(android.graphics.Paint.Style.FILL);
        setAntiAlias(true);
    }

    final LoadingView loadingView;
}
