package com.renrerix.suger.ui.view;

import android.os.AsyncTask;

import com.renrerix.suger.service.NewsApi;

/**
 * Records a share event to the backend; the result is ignored.
 */
final class ShareRecordTask extends AsyncTask<Object, Object, Object>
{
	ShareRecordTask(NewsDetailView newsDetailView)
	{
		super();
		this.owner = newsDetailView;
	}

	final NewsDetailView owner;

	@Override
	protected final Object doInBackground(Object... params)
	{
		// No onPostExecute, so the returned response is discarded.
		return NewsApi.getInstance().shareNews(owner.newsItem.newsId);
	}
}
