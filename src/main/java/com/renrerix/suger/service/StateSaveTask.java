/*
 * Saves a DateStateCache's read ids for its date when run on another thread.
 */
package com.renrerix.suger.service;

final class StateSaveTask implements Runnable {
    final DateStateCache owner;

    StateSaveTask(DateStateCache d) {
        this.owner = d;
    }

    @Override
    public final void run() {
        PrefsStore.saveReadIds(owner.date, owner.readIds);
    }
}
