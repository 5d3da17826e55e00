package com.renrerix.suger.ui;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.ui.dialog.ShareDialog;

final class AtlisShareDialog extends ShareDialog {
    final AtlisShareClickListener outer;
    AtlisShareDialog(AtlisShareClickListener listener, BaseActivity activity) {
        super(activity);
        this.outer = listener;
    }

    @Override
    public final void onShareClick(int platform) {
        this.dismiss();
        // Shares the title with the current photo's text and image and an empty link; the pager
        // position is read at click time.
        MarryApplication.shareUtil.setContent(this.outer.activity.titleView.getText().toString(), this.outer.activity.photoAdapter.getTitle(this.outer.activity.pager.getCurrentItem()), this.outer.activity.photoAdapter.getImageUrl(this.outer.activity.pager.getCurrentItem()), "");
        MarryApplication.shareUtil.setImagePath(null);
        MarryApplication.shareUtil.share(platform, new AtlisShareActionListener(this));
    }
}
