/*
 * Opens the miracle share dialog from the summary page. It creates the dialog once and keeps it in
 * the page's shareDialog field, so later clicks reuse it.
 */
package com.renrerix.suger.ui;

import android.view.View;

final class MiracleShareClickListener implements View.OnClickListener {
    final LastPageView pageView;
    MiracleShareClickListener(LastPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public final void onClick(View view) {
        if(this.pageView.shareDialog == null) {
            this.pageView.shareDialog = new MiracleShareDialog(this, this.pageView.activity);
        }

        this.pageView.shareDialog.show();
    }
}
