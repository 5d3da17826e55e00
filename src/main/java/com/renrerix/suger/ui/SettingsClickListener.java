/*
 * Opens SetActivity from the category screen that owns this listener when the settings view is
 * clicked.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {

  final CategoryActivity activity;

  SettingsClickListener(CategoryActivity categoryActivity) {
    this.activity = categoryActivity;
  }

  public final void onClick(View v) {
    SetActivity.start(activity);
  }
}
