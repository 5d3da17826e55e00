/*
 * Implements CommentPanelCallback for a NewsDetailView. It caches the comment offset in
 * scrollView.footerHeight, fades contentView in or out, and slides backButton out or back in.
 * Every animation lasts 300 ms. The slide-out finishes in PanelHideAnimationListener, which sets
 * the button GONE; the slide-in sets VISIBLE first. Both panel setters return true on every path.
 */
package com.renrerix.suger.ui.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.renrerix.suger.R;

final class CommentPanelHandler
    implements CommentPanelCallback
{

    CommentPanelHandler(NewsDetailView panel)
    {
        super();
        this.panel = panel;
    }

    @Override
    public final void updateCommentOffset()
    {
        // The comment offset is cached once, after comments load; a positive footerHeight means it
        // is already set.
        if(panel.commentsLoaded && panel.scrollView.footerHeight <= 0)
        {
            // The cached value is the hot-comments header's position inside the scroll content:
            // commentc's top plus commenthot's top.
            panel.scrollView.footerHeight = panel.rootView.findViewById(R.id.commentc).getTop() + panel.rootView.findViewById(R.id.commenthot).getTop();
            return;
        } else
        {
            return;
        }
    }

    @Override
    public final boolean setTopPanelShown(boolean shown)
    {
        if(shown)
        {
            // Clearing first cancels any fade still running, so this one starts cleanly from alpha
            // 0.
            panel.contentView.clearAnimation();
            AlphaAnimation alphaanimation = new AlphaAnimation(0.0F, 1.0F);
            alphaanimation.setDuration(300L);
            // fillAfter keeps the content at full alpha after the fade instead of snapping back.
            alphaanimation.setFillAfter(true);
            panel.contentView.startAnimation(alphaanimation);
            // A shown back button is also slid out.
            if(panel.backButton.getVisibility() == View.VISIBLE)
                setTopPanelShown(false);
        } else
        {
            panel.backButton.clearAnimation();
            // Moves the button down by its own full height, from a y delta of 0 to 1.0 of itself.
            TranslateAnimation translateanimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
            translateanimation.setDuration(300L);
            // fillAfter is off because the end listener hides the button with GONE instead.
            translateanimation.setFillAfter(false);
            translateanimation.setAnimationListener(new PanelHideAnimationListener(this));
            panel.backButton.startAnimation(translateanimation);
        }
        return true;
    }

    @Override
    public final void onPanelDismissed()
    {
        // A hidden back button is slid back in before the panel closes.
        if(panel.backButton.getVisibility() == View.GONE)
            setBottomPanelShown(false);
        // Reloads comments with false, whereas CommentPostTask passes true after a successful
        // post.
        NewsDetailView.loadCommentPage(panel, false);
    }

    @Override
    public final boolean setBottomPanelShown(boolean shown)
    {
        if(shown)
        {
            panel.contentView.clearAnimation();
            // The fade to 0 with fillAfter leaves the content drawn invisible; its visibility flag
            // does not change.
            AlphaAnimation alphaanimation = new AlphaAnimation(1.0F, 0.0F);
            alphaanimation.setDuration(300L);
            alphaanimation.setFillAfter(true);
            panel.contentView.startAnimation(alphaanimation);
        } else
        {
            // Must be VISIBLE before the slide starts, or the slide-in would not be drawn. It
            // slides from one height below back to rest.
            panel.backButton.setVisibility(View.VISIBLE);
            panel.backButton.clearAnimation();
            TranslateAnimation translateanimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
            translateanimation.setDuration(300L);
            // fillAfter keeps the button at its rest position once the slide ends.
            translateanimation.setFillAfter(true);
            panel.backButton.startAnimation(translateanimation);
        }
        return true;
    }

    final NewsDetailView panel;
}
