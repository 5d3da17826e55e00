/*
 * Runs on the thread started by NewsDetailView.startLoading and makes three blocking requests in
 * order: related news, hot comments, then the first latest-comment page. Each result is posted to
 * dataHandler with what 0, 1 and 2. destroyed is checked before each request, so a destroyed page
 * stops after the request in progress.
 */
package com.renrerix.suger.ui.view;

import android.os.Message;

import com.renrerix.suger.service.NewsApi;

final class LoadDataRunnable implements Runnable
{
	LoadDataRunnable(NewsDetailView newsDetailView)
	{
		this.owner = newsDetailView;
	}

	final NewsDetailView owner;

	@Override
	public final void run()
	{
		if (!owner.destroyed)
		{
			Message message = new Message();
			message.what = 0;
			message.obj = NewsApi.getInstance().loadInterestNews(owner.newsItem.newsId, owner.newsItem.pubtime);
			owner.dataHandler.sendMessage(message);
			if (!owner.destroyed)
			{
				Message topMessage = new Message();
				topMessage.what = 1;
				topMessage.obj = NewsApi.getInstance().loadTopComments(owner.newsItem.newsId);
				owner.dataHandler.sendMessage(topMessage);
                if (!owner.destroyed)
                {
                    owner.commentsLoaded = true;
                    // Resets currentPage to 1 before the request below reads it.
                    owner.resetPage();
                    Message commentMessage = new Message();
                    commentMessage.what = 2;
                    commentMessage.obj = NewsApi.getInstance().loadCommentList(owner.newsItem.newsId, owner.currentPage, owner.pageSize);
                    owner.dataHandler.sendMessage(commentMessage);
                }
            }
        }
	}
}
