/*
 * Over-scroll layout for CopyOfMainScrollView. While the scroller is active, each computeScroll
 * stretches the header to the current Y. It also drives a pull-up footer when a scroll listener
 * and a footer exist, the viewport has reached the content bottom and Y is not negative.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;

final class PullDownWarpLayout extends OverScrollWarpLayout
{

    PullDownWarpLayout(CopyOfMainScrollView mainscrollview, Context context)
    {
        super(context);
        scrollView = mainscrollview;
    }

    @Override
    public final void computeScroll()
    {
        super.computeScroll();
        if(scroller.computeScrollOffset())
        {
            if(scrollView.scrollListener != null)
            {
                // A non-negative overflow means the viewport bottom has reached the content bottom.
                int overflow = (getScrollY() + getHeight()) - scrollView.scrollContent.getHeight();
                if(scrollView.footerView != null && overflow >= 0 && scroller.getCurrY() >= 0)
                {
                    LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)scrollView.footerView.getLayoutParams();
                    // Exactly 1.0 marks footerMargin unset; the footer's first bottom margin is
                    // captured once.
                    if(scrollView.footerMargin == 1.0F)
                        scrollView.footerMargin = layoutparams.bottomMargin;
                    // Day or night is read on every frame, so the arrow and text colour follow
                    // changes mid-scroll.
                    boolean night = MarryApplication.isNightTime();
                    // The switch point is |footerMargin| × 10 / 7. With a margin of -70 the
                    // expected text and down arrow appear once Y reaches 100.
                    if((float)scroller.getCurrY() >= Math.abs(scrollView.footerMargin) * 10F / 7F)
                    {
                        scrollView.titleText.setText(scrollView.expectedText);
                        scrollView.coverImage.setImageResource(night ? R.drawable.arrow_night_down : R.drawable.arrow_day_down);
                    } else
                    {
                        scrollView.titleText.setText(scrollView.label);
                        scrollView.coverImage.setImageResource(night ? R.drawable.arrow_night : R.drawable.arrow_day);
                    }
                    // Picks one ARGB text colour for night and another for day.
                    scrollView.titleText.setTextColor(night ? -1118482 : -14869219);
                    // The margin moves at three quarters of the scroll and is truncated to int.
                    // From -70 at Y 100 it becomes -70 + 75 = 5.
                    layoutparams.bottomMargin = (int)(scrollView.footerMargin + (float)scroller.getCurrY() * 1.5F / 2.0F);
                    // A layout pass is needed for the changed margin to take effect.
                    scrollView.footerView.requestLayout();
                }
            }
            scroller.getCurrX();
            // The header stretch runs on every active step, whether or not a listener or footer is
            // present.
            scrollView.stretchHeader(scroller.getCurrY());
        }
    }

    final CopyOfMainScrollView scrollView;
}
