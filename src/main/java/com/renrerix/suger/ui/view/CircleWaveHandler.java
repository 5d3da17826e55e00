/*
 * Advances CircleView's wave by one frame for each message. targetScale is a velocity: it rises by
 * 0.8 per frame until the ring reaches its limit, then drops to 0 and falls by 1.5 times density
 * per frame. The ring radius, the three text sizes and the dot radius all add that velocity, the
 * sizes divided by scale. The view is then invalidated and reset.
 */
package com.renrerix.suger.ui.view;

import android.os.Handler;
import android.os.Message;

final class CircleWaveHandler extends Handler
{

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(!circleView.finished)
        {
            circleView.targetScale = (float)((double)circleView.targetScale + 0.8D);
            // The limit leaves room for two dot radii inside half of minSize. With minSize 400 and
            // dotRadius 5 the ring stops at 190.
            if(circleView.ringRadius >= circleView.minSize / 2 - circleView.dotRadius * 2.0F)
            {
                CircleView.finishRing(circleView);
                circleView.targetScale = 0.0F;
            }
        } else
        {
            // Scaling by density keeps the shrink rate alike across screens. At density 2.0 the
            // velocity falls by 3.0 each frame.
            circleView.targetScale = (float)((double)circleView.targetScale - 1.5D * (double)circleView.getResources().getDisplayMetrics().density);
        }
        circleView.ringRadius = circleView.ringRadius + circleView.targetScale;
        circleView.numberTextSize = circleView.numberTextSize + circleView.targetScale / circleView.scale;
        circleView.smallTextSize = circleView.smallTextSize + circleView.targetScale / circleView.scale;
        circleView.largeTextSize = circleView.largeTextSize + circleView.targetScale / circleView.scale;
        circleView.dotRadius = circleView.dotRadius + circleView.targetScale / circleView.scale;
        circleView.invalidate();
        // reset runs on every frame, in both the growing and the shrinking phase.
        circleView.reset();
    }

    final CircleView circleView;

    CircleWaveHandler(CircleView circleview)
    {
        super();
        circleView = circleview;
    }
}
