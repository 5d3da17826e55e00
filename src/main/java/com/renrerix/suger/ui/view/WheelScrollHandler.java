package com.renrerix.suger.ui.view;

import android.os.Handler;
import android.os.Message;

/**
 * Advances a wheel scroll one frame per message, re-posting itself until the scroller finishes.
 */
final class WheelScrollHandler extends Handler
{

    @Override
    public final void handleMessage(Message message)
    {
        wheelView.scroller.computeScrollOffset();
        int i = wheelView.scroller.getCurrY();
        // Only the change since the last frame is applied; zero change skips it.
        int j = wheelView.scrollOffset - i;
        wheelView.scrollOffset = i;
        if(j != 0)
            WheelView.applyScroll(wheelView, j);
        // Reaching the final Y forces the scroller finished, ending the loop.
        if(Math.abs(i - wheelView.scroller.getFinalY()) <= 0)
        {
            wheelView.scroller.getFinalY();
            wheelView.scroller.forceFinished(true);
        }
        if(!wheelView.scroller.isFinished())
        {
            wheelView.scrollHandler.sendEmptyMessage(message.what);
            return;
        }
        // Message 0 ends in item selection; any other ends the scroll only.
        if(message.what == 0)
        {
            wheelView.onItemSelected();
            return;
        } else
        {
            wheelView.onScrollFinished();
            return;
        }
    }

    final WheelView wheelView;

    WheelScrollHandler(WheelView wheelview)
    {
        super();
        wheelView = wheelview;
    }
}
