package com.renrerix.suger.ui;

/**
 * Same bar toggle as ToggleBarListener, for pages whose bitmap arrived later through the loader.
 */
final class ImageTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {

  final ImageLoadCallback owner;

  ImageTapListener(ImageLoadCallback callback) {
    this.owner = callback;
  }

  public final void onViewTap(android.view.View view, float x, float y) {
    if (owner.adapter.activity.topView.getVisibility() == 0) {
        owner.adapter.activity.topView.setVisibility(8);
        owner.adapter.activity.bottomView.setVisibility(8);
    } else {
        owner.adapter.activity.topView.setVisibility(0);
        owner.adapter.activity.bottomView.setVisibility(0);
    }
  }

}
