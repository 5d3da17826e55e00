/*
 * Sends one praise or step vote for the owner's news item off the UI thread and applies the result
 * on it. On success it updates the item's local counts, notifies dateState with 2 for praise or 3
 * for step plus the page position, rebinds the vote UI and shows a confirmation toast. A failed
 * response shows its message, and a null or other result shows a generic error.
 */
package com.renrerix.suger.ui.view;

import android.os.AsyncTask;

import com.renrerix.suger.R;
import com.renrerix.suger.service.NewsApi;
import com.renrerix.suger.ui.data.BaseHttpResponse;

final class PraiseTask extends AsyncTask<Object, Object, Object>
{
	/** True for praise (up-vote), false for step (down-vote). */
	private final boolean praise;

	PraiseTask(NewsDetailView newsDetailView, boolean praise)
	{
		super();
		this.owner = newsDetailView;
		this.praise = praise;
	}

	final NewsDetailView owner;

	@Override
	protected final Object doInBackground(Object... params)
	{
		return (praise ? NewsApi.getInstance().praiseNews(owner.newsItem.newsId) 
				: NewsApi.getInstance().stepNews(owner.newsItem.newsId));
	}

	@Override
	protected final void onCancelled()
	{
		// Clears the flag on cancel as well, so praise is not blocked for good.
		owner.praising = false;
	}

	@Override
	protected final void onPostExecute(Object payload)
	{
		owner.praising = false;
		if(payload != null && payload instanceof BaseHttpResponse)
		{	
			BaseHttpResponse response = (BaseHttpResponse) payload;
			if(response.isSuccess())
			{								
		    	if(praise)
		    	{
		    		owner.newsItem.praiseUp();
		    	}
		    	else
		    	{
		    		owner.newsItem.stepUp();
		    	}
		    	// Local counts are updated before bindPraiseState reads them.
		    	owner.dateState.notifyListeners(praise ? 2 : 3, owner.position);		    		    	
		    	owner.bindPraiseState();
		    	if(praise)
		    	{
		    		owner.activity.showToast(R.drawable.icon_gou, "点赞成功");
		    	} 
		    	else
		    	{
		    		owner.activity.showToast(R.drawable.icon_gou, "点踩成功");
		    	} 
			}
			else
			{
				owner.activity.showMessage(response.message);
			}
		} 
		else
		{
	    	owner.activity.showErrorToast();			
		}		
	}
}
