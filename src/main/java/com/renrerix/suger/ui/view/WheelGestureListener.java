package com.renrerix.suger.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滚轮手势
 */
final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener
{

    @Override
    public final boolean onDown(MotionEvent motionevent)
    {
        // A touch during a scroll stops it and consumes the event; otherwise false is returned.
        if(wheelView.scrolling)
        {
            wheelView.scroller.forceFinished(true);
            wheelView.stopScrolling();
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Fling starts from the item's pixel offset, e.g. index 3 of 40-pixel items plus
        // startOffset 10 gives 130.
        wheelView.scrollOffset = wheelView.itemIndex * wheelView.getItemHeight() + wheelView.startOffset;
        // Cyclic wheels may fling across the whole int range; others stay between 0 and total item
        // height.
        int i = wheelView.cyclic ? 0x7fffffff : wheelView.items.length * wheelView.getItemHeight();
        int j;
        if(wheelView.cyclic)
            j = -i;
        else
            j = 0;
        // Velocity is inverted and halved.
        wheelView.scroller.fling(0, wheelView.scrollOffset, 0, (int)(-velocityY) / 2, 0, 0, j, i);
        WheelView.startScrollLoop(wheelView);
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Dragging cancels any running scroll loop before the drag applies.
        WheelView.cancelScrollLoop(wheelView);
        WheelView.applyScroll(wheelView, (int)(-distanceY));
        return true;
    }

    final WheelView wheelView;

    WheelGestureListener(WheelView wheelview)
    {
        super();
        wheelView = wheelview;
    }
}
