package com.renrerix.suger.ui;

import android.view.View;

final class CloseClickListener3 implements View.OnClickListener {

  final CategoryListActivity activity;

  CloseClickListener3(CategoryListActivity categoryListActivity) {
    this.activity = categoryListActivity;
  }

  /**
   * Close button: finishes the category list activity.
   */
  public final void onClick(View v) {
    activity.finish();
  }
}
