/*
 * Share dialog for the atlas screen. When a platform is chosen, it closes itself, fills the
 * application-wide share utility with the screen title and the current photo's title and image
 * URL, then starts the share with a listener that reports the result.
 */
package com.renrerix.suger.ui;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.ui.dialog.ShareDialog;

final class AtlisShareDialog extends ShareDialog {
    final AtlisShareClickListener listener;
    AtlisShareDialog(AtlisShareClickListener listener, BaseActivity activity) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public final void onShareClick(int platform) {
        this.dismiss();
        // Title and image both come from the pager's current item, so the share reflects the photo
        // shown at click time; the link argument is left empty.
        MarryApplication.shareUtil.setContent(this.listener.activity.titleView.getText().toString(), this.listener.activity.photoAdapter.getTitle(this.listener.activity.pager.getCurrentItem()), this.listener.activity.photoAdapter.getImageUrl(this.listener.activity.pager.getCurrentItem()), "");
        // The image path is set on every share because shareUtil is a single static instance
        // shared across screens.
        MarryApplication.shareUtil.setImagePath(null);
        MarryApplication.shareUtil.share(platform, new AtlisShareActionListener(this));
    }
}
