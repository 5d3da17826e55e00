/*
 * Stores per-user settings and per-day state as key-value entries through BaseStore under the
 * table name userinfo, exposed through static methods on one shared instance. Per-day keys join a
 * prefix with DateUtil.formatDate, so read ids and the shared flag are kept separately for each
 * formatted date. Read ids are written as comma-joined text and parsed back into a HashMap keyed
 * by Integer, the form DateStateCache uses. A three-slot timestamp history per id supports the
 * check in isRecent.
 */
package com.renrerix.suger.service;

import android.text.TextUtils;

import com.renrerix.marriagescoring.lib.database.BaseStore;
import com.renrerix.marriagescoring.lib.util.DateUtil;
import com.renrerix.suger.MarryApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

public final class PrefsStore extends BaseStore {

    /**
     * Created when the class loads, so the application context is read at that moment.
     */
    public static PrefsStore instance = new PrefsStore();

    protected PrefsStore() {
        super(MarryApplication.appContext);
    }

    @Override
    protected String getTableName() {
        return "userinfo";
    }

    public static void saveReadIds(Calendar d, HashMap newsIds) {
        StringBuffer sb = new StringBuffer();
        if (newsIds != null) {
            // Keys must be Integer, and the HashMap's iteration order decides the text order; ids
            // 3 and 7 may give "3,7," with a trailing comma.
            for (Integer newsid : (Set<Integer>) newsIds.keySet()) {
                sb.append(newsid);
                sb.append(",");
            }
        }
        // A null or empty map writes an empty string, which loads back as an empty map.
        instance.writeString("readed" + DateUtil.formatDate(d), sb.toString());
    }

    public static HashMap loadReadIds(Calendar d) {
        HashMap map = new HashMap();
        String s = instance.readString("readed" + DateUtil.formatDate(d), null);
        if (s != null) {
            // split drops the trailing empty piece, so "3,7," gives two entries; an empty string
            // gives one empty piece that fails to parse and is skipped.
            String[] ids = s.split(",");
            if (ids != null && ids.length > 0) {
                for (String idIndex : ids) {
                    try {
                        // Pieces that are not integers are skipped without error.
                        Integer id = Integer.parseInt(idIndex);
                        map.put(id, true);
                    } catch (Exception ex) {
                    }
                }
            }
        }
        // Never null, so DateStateCache.reload always leaves readIds set.
        return map;
    }

    public static boolean isShared(Calendar d) {
        String dateString = "shared" + DateUtil.formatDate(d);
        return instance.readBoolean(dateString, false);
    }

    public static void markShared(Calendar d) {
        String dateString = "shared" + DateUtil.formatDate(d);
        // putBoolean writes its second argument, so this stores true under the "shared"
        // key.
        putBoolean(dateString, true);
    }

    public static void putInt(String key, int value) {
        instance.writeInt(key, value);
    }

    /**
     * Writes value under key and returns writeBoolean's result.
     */
    public static boolean putBoolean(String key, boolean value) {
        return instance.writeBoolean(key, value);
    }

    /**
     * Same write as putBoolean, but the result is dropped.
     */
    public static void setFlag(String key, boolean value) {
        instance.writeBoolean(key, value);
    }

    public static boolean getFlag(String key) {
        // Missing keys read as true, unlike isShared and isHelped, which default to false.
        return instance.readBoolean(key, true);
    }

    public static void putString(String key, String value) {
        instance.writeString(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return instance.readString(key, defaultValue);
    }

    /**
     * 获取userId
     */
    public static String getUserId() {
        return instance.readString("userId", null);
    }

    /**
     * 保存userId
     */
    public static void setUserId(String userId) {
        instance.writeString("userId", userId);
    }

    /**
     * 滚动保存最近三次的时间
     */
    public static void shiftTimestamps(String id) {
        // Minute precision only, which isRecent parses with the same pattern.
        String v1 = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(Calendar.getInstance().getTime());
        String v2 = instance.readString(id + "_2", null);
        String v3 = instance.readString(id + "_3", null);

        // Slots shift down: _1 takes the old _2, _2 takes the old _3, and _3 gets the current
        // time. After three calls _1 holds the oldest of the last three; before that it holds no
        // time.
        instance.writeString(id + "_1", v2);
        instance.writeString(id + "_2", v3);
        instance.writeString(id + "_3", v1);
    }

    /**
     * 三次时间都已保存时，判断最早的一次是否在一小时内
     */
    public static boolean isRecent(String id) {
        try {
            String v1 = instance.readString(id + "_1", null);
            String v2 = instance.readString(id + "_2", null);
            String v3 = instance.readString(id + "_3", null);

            // Fewer than three recorded calls gives false.
            if ((TextUtils.isEmpty(v2) || TextUtils.isEmpty(v1)) || TextUtils.isEmpty(v3)) {
                return false;
            }
            // A value that does not parse with this pattern throws and ends in false.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(v1);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date);
            Calendar cal2 = Calendar.getInstance();
            if (cal1 == null || cal2 == null) {
                return false;
            }
            long time = cal1.getTime().getTime();
            long diff = cal2.getTime().getTime() - time;
            // Integer division truncates, so hours is 0 for any gap under one hour: with the
            // oldest at 10:00, a check at 10:45 gives 0 hours and true, while 11:05 gives 1 and
            // false.
            long hours = diff / 3600000L;
            long minutes = diff / 60000L;

            if (hours == 0L && minutes <= 1440L) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isHelped() {
        // The flag is kept under the key isHelped2 and defaults to false.
        return instance.readBoolean("isHelped2", false);
    }

    public static void markHelped() {
        instance.writeBoolean("isHelped2", true);
    }
}
