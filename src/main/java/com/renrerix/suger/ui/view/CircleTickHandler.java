/*
 * Runs CircleView's completion sequence one id at a time. Each message asks the DateStateCache for
 * the view's date for the next id under message.what. A non-negative id is marked completed, and
 * the same what is sent again after a random delay.
 */
package com.renrerix.suger.ui.view;

import android.os.Handler;
import android.os.Message;

import com.renrerix.suger.service.DateStateCache;

import java.util.Random;

final class CircleTickHandler extends Handler
{

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        int id = DateStateCache.forDate(circleView.date).nextId(message.what);
        if(id >= 0)
        {
            circleView.markCompleted(id);
            // nextInt(250) + 100 gives a delay from 100 to 349 ms.
            circleView.refreshHandler.sendEmptyMessageDelayed(message.what, (new Random()).nextInt(250) + 100);
            return;
        }
        // A negative id ends the chain; the view resets only when every item is completed.
        if(circleView.isAllCompleted())
            circleView.reset();
    }

    final CircleView circleView;

    CircleTickHandler(CircleView circleview)
    {
        super();
        circleView = circleview;
    }
}
