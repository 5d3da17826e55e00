/*
 * Runs after the base task's delay and shows loading only while shouldRefresh is still false,
 * meaning the task has not finished.
 */
package com.renrerix.suger.ui;

final class DelayedLoadRunnable implements Runnable {

  final BaseLoadTask task;

  DelayedLoadRunnable(BaseLoadTask loadTask) {
    this.task = loadTask;
  }

  public final void run() {
    if (!task.activity.shouldRefresh) {
      task.activity.showLoading();
    }
  }
}
