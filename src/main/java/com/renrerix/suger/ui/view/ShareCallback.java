/*
 * Turns share results for a NewsDetailView dialog into messages on the panel's activity.
 * Completion and error each show their own fixed message, and cancel does nothing. The panel and
 * dialog are fixed at construction.
 */
package com.renrerix.suger.ui.view;

import android.app.Dialog;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Reports a share result; only a completed share dismisses the dialog.
 */
final class ShareCallback
    implements PlatformActionListener
{

    @Override
    public final void onCancel(Platform platform, int action)
    {
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap map)
    {
        // The message goes out before the dialog is dismissed.
        panel.activity.showMessage("\u5206\u4EAB\u6210\u529F");
        dialog.dismiss();
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable)
    {
        panel.activity.showMessage("\u5206\u4EAB\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5\uFF01");
    }

    private final Dialog dialog;
    final NewsDetailView panel;

    ShareCallback(NewsDetailView panel, Dialog dialog)
    {
        super();
        this.panel = panel;
        this.dialog = dialog;
    }
}
