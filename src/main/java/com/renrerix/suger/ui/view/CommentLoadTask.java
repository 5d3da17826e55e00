/*
 * Fetches one page of latest comments off the UI thread and applies it to the owning
 * NewsDetailView on the UI thread. loadCommentPage sets currentPage and loadingMore before
 * executing it, and onPostExecute then updates totalPages, the pagination flag and footer text,
 * and the latest-comment adapter.
 */
package com.renrerix.suger.ui.view;

import android.os.AsyncTask;
import android.view.View;

import com.renrerix.suger.R;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.adapter.CommentListAdapter;
import com.renrerix.suger.ui.data._CommentItem;

/**
 * Background task that fetches the current page of latest comments.
 * <p>
 * When {@code refresh} is set, or no adapter exists yet, the latest-comment
 * adapter is replaced; otherwise the page's items are appended to it.
 */
final class CommentLoadTask extends AsyncTask<Object, Object, Object>
{
	private final boolean refresh;

	CommentLoadTask(NewsDetailView newsDetailView, boolean refresh)
	{
		super();
		this.owner = newsDetailView;
        this.refresh = refresh;
	}

	final NewsDetailView owner;

	@Override
	protected final void onPreExecute()
	{
	}	
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		// Reads currentPage and pageSize when the task runs, so the page number chosen by
		// loadCommentPage before execute() is the one requested.
		return NewsApi.getInstance().loadCommentList(owner.newsItem.newsId, owner.currentPage, owner.pageSize);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// The spinner is hidden and loadingMore cleared first, so a null or non-comment result
		// still lets a later loadCommentPage call go ahead.
		owner.loadingMoreView.setVisibility(View.INVISIBLE);
        owner.loadingMore = false;
		if(result != null && result instanceof _CommentItem)
		{
			_CommentItem response = (_CommentItem) result;
			owner.updatePageCount(response);
			// Example: totalPages 3 and currentPage 3 give no more pages, so loadingMore stays
			// true and loadCommentPage(false) drops further calls while the end-of-list text
			// shows; only a refresh gets past it.
			if(!owner.hasMorePages())
	        {
	            owner.loadingMore = true;
	            owner.loadingMoreView.setVisibility(View.INVISIBLE);
	            owner.rootView.findViewById(R.id.moreloading_des).setVisibility(View.VISIBLE);
	        }
	        else
	        {
	            owner.loadingMore = false;
	            owner.rootView.findViewById(R.id.moreloading_des).setVisibility(View.INVISIBLE);
	        }
			if(response.isSuccess() && response.datasource != null)
			{
				if(owner.latestCommentAdapter != null && !refresh)
				{
					owner.latestCommentAdapter.addItems(response.datasource);
					owner.latestCommentAdapter.notifyDataSetChanged();
				}
				else
				{
					owner.latestCommentAdapter = new CommentListAdapter(owner.activity, response.datasource);
					owner.latestCommentList.setAdapter(owner.latestCommentAdapter);
					// The latest section's header and divider show only when the new adapter has
					// items.
					if(owner.latestCommentAdapter != null && !owner.latestCommentAdapter.isEmpty())
					{
						owner.rootView.findViewById(R.id.commentnew).setVisibility(View.VISIBLE);
				        owner.rootView.findViewById(R.id.newdivider).setVisibility(View.VISIBLE);
                    }
					else
					{
						owner.rootView.findViewById(R.id.commentnew).setVisibility(View.GONE);
				        owner.rootView.findViewById(R.id.newdivider).setVisibility(View.GONE);
					}
				}
			}
		}
	}
}
