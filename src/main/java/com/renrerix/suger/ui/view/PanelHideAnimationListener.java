/*
 * Finishes CommentPanelHandler's back-button slide-out. That slide runs without fillAfter, so the
 * button would snap back. Setting it GONE when the animation ends keeps it hidden, and the
 * slide-in path checks for that GONE state. Start and repeat events are ignored.
 */
package com.renrerix.suger.ui.view;

import android.view.View;
import android.view.animation.Animation;

final class PanelHideAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    PanelHideAnimationListener(CommentPanelHandler handler)
    {
        super();
        this.handler = handler;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        handler.panel.backButton.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    final CommentPanelHandler handler;
}
