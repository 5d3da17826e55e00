/*
 * Scrolls MainActivity's scroll view back once the delay posted by MainPanelListener has passed.
 */
package com.renrerix.suger.ui;

final class PanelDelayedRunnable implements Runnable {
    final MainPanelListener listener;

    PanelDelayedRunnable(MainPanelListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.activity.scrollView.scrollBack();
    }
}
