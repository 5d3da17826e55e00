/*
 * Finishes the owning BaseActivity when clicked, so any view given this listener acts as a back
 * action.
 */
package com.renrerix.suger.ui;

import android.view.View;

/**
 * 返回事件
 *
 */
final class BaseBackClickListener implements View.OnClickListener {

  final BaseActivity activity;

  BaseBackClickListener(BaseActivity baseActivity) {
    this.activity = baseActivity;
  }

  public final void onClick(View v) {
    activity.finish();
  }
}
