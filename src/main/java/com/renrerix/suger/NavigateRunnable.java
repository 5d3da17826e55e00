/*
 * Navigates away from the splash screen for a returning user after SplashActivity's random delay.
 * Until help has been seen it opens the help screen, and otherwise it opens the main screen for
 * today. Either way it finishes the splash activity.
 */
package com.renrerix.suger;

import android.content.Intent;

import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.HelpActivity;
import com.renrerix.suger.ui.MainActivity;

import java.util.Calendar;

final class NavigateRunnable implements Runnable {
    final SplashActivity activity;

    @Override
    public final void run() {
        if (!PrefsStore.isHelped()) {
            activity.startActivity(new Intent(activity, HelpActivity.class));
            activity.finish();
            return;
        } else {
            MainActivity.start(activity, Calendar.getInstance());
            activity.finish();
            return;
        }
    }

    NavigateRunnable(SplashActivity activity) {
        this.activity = activity;
    }
}
