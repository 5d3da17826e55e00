/*
 * Advances CatelogView's burst animation by one frame for each message. targetScale works as a
 * velocity: it grows by 0.1 per frame until ringRadius reaches five item radii, then drops to 0
 * and shrinks by 0.5 per frame. ringRadius, textSize and itemRadius each add that velocity, the
 * last two divided by scale, and the view is then redrawn.
 */
package com.renrerix.suger.ui.view;

import android.os.Handler;
import android.os.Message;

final class CatelogBurstHandler extends Handler
{

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(!catelogView.exploded)
        {
            catelogView.targetScale = (float)((double)catelogView.targetScale + 0.1D);
            // itemRadius keeps growing too, so the limit moves. With itemRadius 10 the ring
            // explodes once it reaches 50.
            if(catelogView.ringRadius >= 5F * catelogView.itemRadius)
            {
                CatelogView.markExploded(catelogView);
                catelogView.targetScale = 0.0F;
            }
        } else
        {
            // After the burst the velocity turns negative: -0.5 on the first frame, then -1.0, so
            // the ring shrinks faster each frame.
            catelogView.targetScale = (float)((double)catelogView.targetScale - 0.5D);
        }
        catelogView.ringRadius = catelogView.ringRadius + catelogView.targetScale;
        catelogView.textSize = catelogView.textSize + catelogView.targetScale / catelogView.scale;
        catelogView.itemRadius = catelogView.itemRadius + catelogView.targetScale / catelogView.scale;
        catelogView.invalidate();
    }

    final CatelogView catelogView;

    CatelogBurstHandler(CatelogView catelogview)
    {
        super();
        catelogView = catelogview;
    }
}
