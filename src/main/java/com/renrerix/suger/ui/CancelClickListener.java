/*
 * Finishes the name-editing activity on click without saving the name field.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

  final EditNameActivity activity;

  CancelClickListener(EditNameActivity editNameActivity) {
    this.activity = editNameActivity;
  }

  public final void onClick(View v) {
    activity.finish();
  }
}
