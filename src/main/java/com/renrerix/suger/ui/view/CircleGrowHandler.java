/*
 * Each message is one animation frame: it speeds up the circle's growth, requests a redraw and
 * then calls the view's reset. Nothing here posts the next frame or stops the growth.
 */
package com.renrerix.suger.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * The step grows 0.5 per message, so from step 0 currentRadius gains 0.5, then 1.0, then 1.5.
 */
final class CircleGrowHandler extends Handler
{

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        circleView.scaleStep = (float)((double)circleView.scaleStep + 0.5D);
        circleView.currentRadius = circleView.currentRadius + circleView.scaleStep;
        circleView.invalidate();
        circleView.reset();
    }

    final CircleView circleView;

    CircleGrowHandler(CircleView circleview)
    {
        super();
        circleView = circleview;
    }
}
