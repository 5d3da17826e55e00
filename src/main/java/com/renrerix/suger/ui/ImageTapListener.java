/*
 * Toggles the atlas activity's top and bottom bars on taps over images that arrived through
 * ImageLoadCallback, reaching the activity through that callback's adapter; both bars follow the
 * top bar's current visibility.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class ImageTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {

  final ImageLoadCallback owner;

  ImageTapListener(ImageLoadCallback callback) {
    this.owner = callback;
  }

  public final void onViewTap(android.view.View view, float x, float y) {
    if (owner.adapter.activity.topView.getVisibility() == View.VISIBLE) {
        owner.adapter.activity.topView.setVisibility(View.GONE);
        owner.adapter.activity.bottomView.setVisibility(View.GONE);
    } else {
        owner.adapter.activity.topView.setVisibility(View.VISIBLE);
        owner.adapter.activity.bottomView.setVisibility(View.VISIBLE);
    }
  }

}
