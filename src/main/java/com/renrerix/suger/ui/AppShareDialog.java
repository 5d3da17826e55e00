/*
 * Share dialog for the settings screen. On a platform pick it closes itself, loads the app's fixed
 * title, description and link into the shared share utility with no image, and shares through it.
 */
package com.renrerix.suger.ui;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.ui.dialog.ShareDialog;

final class AppShareDialog extends ShareDialog {
    final ShareClickListener listener;

    AppShareDialog(ShareClickListener listener, BaseActivity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public final void onShareClick(int type) {
        dismiss();

        MarryApplication.shareUtil.setContent("红糖资讯-有情趣的生活阅读", "纯粹的资讯阅读APP。替你剔除繁杂无用的信息，展现给你最有趣最有价值的内容。",
                null, "http://a.app.qq.com/o/simple.jsp?pkgname=com.renrerix.suger");
        MarryApplication.shareUtil.setImagePath(null);
        // Results come back to ShareDialogListener, which reaches the activity through this
        // dialog's listener field.
        MarryApplication.shareUtil.share(type, new ShareDialogListener(this));
    }
}
