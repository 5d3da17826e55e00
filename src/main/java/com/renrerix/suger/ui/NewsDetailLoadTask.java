/*
 * Fetches the content for the activity's current newsId in the background, reading dataSource when
 * the task runs, not when it is created.
 */
package com.renrerix.suger.ui;

import android.os.AsyncTask;

import com.renrerix.suger.service.NewsApi;

final class NewsDetailLoadTask extends AsyncTask {

  final AtlisDisplayActivity activity;

  NewsDetailLoadTask(AtlisDisplayActivity activity) {
    this.activity = activity;
  }

  protected final Object doInBackground(Object... params) {
    return NewsApi.getInstance().loadNewsContent(activity.dataSource.newsId);
  }
}
