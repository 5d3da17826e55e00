/*
 * Keeps, per calendar date, the set of news ids marked read and a queue of newly marked ids, with
 * one cached instance per date. forDate returns the instance stored under an equal Calendar and
 * creates it on first use. reload fills readIds from PrefsStore, markRead adds ids and queues each
 * new one, and saveAsync writes readIds back on a new thread through StateSaveTask. Queued ids are
 * consumed through nextId, and registered ChangeListener objects are called when an id is queued
 * or notifyListeners is invoked.
 */
package com.renrerix.suger.service;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public final class DateStateCache {
    /**
     * Maps each Calendar key to its cache; it is created lazily by forDate, and no code here
     * removes entries.
     */
    private static HashMap instanceCache;

    private List listeners;
    /**
     * Ids queued by markRead in marking order; nextId with type 1 removes them from the front.
     */
    private List pendingIds;
    HashMap readIds;
    Calendar date;
    /**
     * Position for the non-removing walk in nextId; it is reset to 0 when it runs past the end or
     * the queue is empty.
     */
    int cursor = 0;

    private DateStateCache(Calendar d) {
        this.date = d;
        this.listeners = new ArrayList();
        this.pendingIds = new ArrayList();
    }

    public static DateStateCache forDate(Calendar d) {
        DateStateCache cache = null;
        if (instanceCache == null) {
            instanceCache = new HashMap();
        }
        // Calendar equality compares the time and the calendar settings, so two objects for the
        // same instant share a cache, while different times on the same day do not.
        if (instanceCache.containsKey(d)) {
            cache = (DateStateCache) instanceCache.get(d);
        } else {
            cache = new DateStateCache(d);
            instanceCache.put(d, cache);
        }
        return cache;
    }

    private void enqueue(int id) {
        pendingIds.add(id);
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                ChangeListener listener = (ChangeListener) listeners.get(i);
                // Listeners always get type 1 and id 0 here, not the queued id.
                listener.onChanged(1, 0);
            }
        }
    }

    public void reload() {
        readIds = PrefsStore.loadReadIds(date);
    }

    /**
     * Only the first mark of an id queues it and notifies listeners; repeat marks do nothing.
     * reload replaces readIds, so it must run before markRead or earlier marks are dropped.
     */
    public void markRead(int id) {
        if (readIds == null) {
            readIds = new HashMap();
            readIds.put(id, true);
            enqueue(id);
        } else if (!readIds.containsKey(id)) {
            readIds.put(id, true);
            enqueue(id);
        }
    }

    /**
     * Requires reload or markRead to have run first, so that readIds is non-null.
     */
    public boolean isRead(int id) {
        if (readIds.containsKey(id)) {
            return true;
        }
        return false;
    }

    public void saveAsync() {
        // Each call starts a new thread; the task reads readIds when it runs, and a null readIds
        // saves an empty list.
        new Thread(new StateSaveTask(this)).start();
    }

    public void addListener(ChangeListener listener) {
        this.listeners.add(listener);
    }

    public void notifyListeners(int type, int id) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                ChangeListener listener = (ChangeListener) listeners.get(i);
                listener.onChanged(type, id);
            }
        }
    }

    // type 1 takes the oldest pending id; any other type cycles through the pending ids
    public int nextId(int type) {
        int ret = -1;
        if (type == 1) {
            if (pendingIds.size() > 0) {
                // Removing index 0 returns the oldest queued id and shrinks the queue.
                ret = (Integer) pendingIds.remove(0);
            }
        } else {
            if (pendingIds.size() > 0) {
                // With pending [4, 9], successive calls return 4, then 9, then -1 while resetting
                // cursor, then 4 again.
                if (cursor <= pendingIds.size() - 1) {
                    ret = (Integer) pendingIds.get(cursor);
                    cursor++;
                } else {
                    cursor = 0;
                }
            } else {
                cursor = 0;
            }
        }
        // -1 means no id was returned by this call.
        return ret;
    }

    public void removeListener(ChangeListener listener) {
        // ArrayList.remove uses equals and drops only the first matching listener.
        this.listeners.remove(listener);
    }
}
