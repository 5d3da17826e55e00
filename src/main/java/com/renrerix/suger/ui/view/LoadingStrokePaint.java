/*
 * White anti-aliased stroke paint for LoadingView. Round caps give rounded arc ends, and the width
 * is a fixed 100 pixels whatever the density.
 */
package com.renrerix.suger.ui.view;

import android.graphics.Color;
import android.graphics.Paint;

final class LoadingStrokePaint extends Paint
{

    LoadingStrokePaint(LoadingView loadingview)
    {
        super();
        loadingView = loadingview;
        setStyle(android.graphics.Paint.Style.STROKE);
        setStrokeCap(android.graphics.Paint.Cap.ROUND);
        setStrokeWidth(100F);
        setAntiAlias(true);
        setColor(Color.WHITE);
    }

    final LoadingView loadingView;
}
