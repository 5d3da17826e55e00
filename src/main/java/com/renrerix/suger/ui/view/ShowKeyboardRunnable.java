/*
 * Runnable that makes the panel's commentDialog show the keyboard; commentDialog must already
 * exist when it runs.
 */
package com.renrerix.suger.ui.view;

final class ShowKeyboardRunnable
    implements Runnable
{

    @Override
    public final void run()
    {
        panel.commentDialog.showKeyboard();
    }

    final NewsDetailView panel;

    ShowKeyboardRunnable(NewsDetailView panel)
    {
        super();
        this.panel = panel;
    }
}
