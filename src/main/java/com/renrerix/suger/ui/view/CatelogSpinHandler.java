/*
 * Advances CatelogView's spin by one frame for each message. scaleStep is a velocity added to
 * rotationOffset: it rises by 0.1 per frame until the view is marked finished, then falls by 0.1
 * per frame.
 */
package com.renrerix.suger.ui.view;

import android.os.Handler;
import android.os.Message;

final class CatelogSpinHandler extends Handler
{

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        if(!catelogView.finished)
        {
            catelogView.scaleStep = (float)((double)catelogView.scaleStep + 0.1D);
            // Finishing at 1000 runs before the 750 collapse check, and both are checked each frame.
            if(catelogView.rotationOffset >= 1000)
                CatelogView.markFinished(catelogView);
            if(catelogView.rotationOffset >= 750)
                CatelogView.markCollapsed(catelogView);
        } else
        {
            catelogView.scaleStep = (float)((double)catelogView.scaleStep - 0.1D);
        }
        // The int cast truncates. At offset 10 with step 0.3 the sum 10.3 becomes 10 again, so the
        // offset only starts moving once the step reaches about 1.0, roughly ten frames in.
        catelogView.rotationOffset = (int)((float)catelogView.rotationOffset + catelogView.scaleStep);
        catelogView.invalidate();
    }

    final CatelogView catelogView;

    CatelogSpinHandler(CatelogView catelogview)
    {
        super();
        catelogView = catelogview;
    }
}
