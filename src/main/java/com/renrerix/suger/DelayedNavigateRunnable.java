/*
 * Navigates away from the splash screen after the delay SplashLoadTask schedules for a new user.
 * Until help has been seen it opens the help screen, and otherwise it opens the main screen for
 * the current date. Either way it finishes the splash activity.
 */
package com.renrerix.suger;

import android.content.Intent;

import com.renrerix.suger.service.PrefsStore;
import com.renrerix.suger.ui.HelpActivity;
import com.renrerix.suger.ui.MainActivity;

import java.util.Calendar;

final class DelayedNavigateRunnable implements Runnable {
    final SplashLoadTask loadTask;

    @Override
    public final void run() {
        // The activity is reached through the task, so this runnable keeps only the task
        // reference.
        SplashActivity activity = loadTask.activity;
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

    DelayedNavigateRunnable(SplashLoadTask loadTask) {
        this.loadTask = loadTask;
    }
}
