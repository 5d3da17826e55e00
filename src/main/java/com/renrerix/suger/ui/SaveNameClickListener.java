/*
 * Saves the name field's current text as typed under the key "name" in PrefsStore, then closes the
 * edit screen.
 */
package com.renrerix.suger.ui;

import android.view.View;

import com.renrerix.suger.service.PrefsStore;

final class SaveNameClickListener implements View.OnClickListener {

  final EditNameActivity activity;

  SaveNameClickListener(EditNameActivity editNameActivity) {
    this.activity = editNameActivity;
  }

  public final void onClick(View v) {
    PrefsStore.putString("name", activity.nameEdit.getText()
        .toString());
    activity.finish();
  }
}
