/*
 * Opens the app's store page with an ACTION_VIEW intent when the settings entry is clicked.
 */
package com.renrerix.suger.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class RateAppClickListener implements View.OnClickListener {
    final SetActivity activity;

    RateAppClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Uri data = Uri
                .parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.renrerix.suger");
        // No target app is named, so the system picks whichever installed app handles this web
        // link.
        Intent intent = new Intent(Intent.ACTION_VIEW, data);
        activity.startActivity(intent);
    }
}
