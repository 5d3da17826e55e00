package com.renrerix.suger.service;

import android.content.Context;
import android.content.Intent;

import com.renrerix.suger.SplashActivity;

/**
 * Launcher badge on a best-effort basis: the count is broadcast for launchers that listen.
 */
public final class Analytics {

    public static void setBadgeCount(Context context, int count) {
        try {
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", SplashActivity.class.getName());
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }
}
