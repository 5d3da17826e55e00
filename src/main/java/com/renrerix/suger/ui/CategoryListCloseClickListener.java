/*
 * Holds the CategoryListActivity passed in at construction and ends it on any click of the view it
 * is attached to.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class CategoryListCloseClickListener implements View.OnClickListener {

  final CategoryListActivity activity;

  CategoryListCloseClickListener(CategoryListActivity categoryListActivity) {
    this.activity = categoryListActivity;
  }

  /**
   * Close button: finishes the category list activity.
   */
  public final void onClick(View v) {
    activity.finish();
  }
}
