/*
 * Click handler for the atlas display screen's back control; it simply finishes the owning
 * activity.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class AtlisBackClickListener implements View.OnClickListener {
    final AtlisDisplayActivity activity;
    AtlisBackClickListener(AtlisDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
