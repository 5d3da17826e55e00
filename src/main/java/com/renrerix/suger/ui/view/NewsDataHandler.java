/*
 * Applies the results posted by LoadDataRunnable to the owning page on the looper of the thread
 * that created it. Each case builds an adapter from a successful response, shows its section and
 * divider when the list has items and hides them otherwise. hasData collects whether anything was
 * shown, and a final step scrolls up. Every message is ignored once the page is destroyed.
 */
package com.renrerix.suger.ui.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.R;
import com.renrerix.suger.ui.adapter.AdPagerAdapter;
import com.renrerix.suger.ui.adapter.CommentListAdapter;
import com.renrerix.suger.ui.adapter.MissPagerAdapter;
import com.renrerix.suger.ui.data._CoaxItem;
import com.renrerix.suger.ui.data._CommentItem;

import java.util.ArrayList;

/**
 * Handles async results from {@link NewsDetailView#startLoading()}.
 * <p>
 *   what=0 : related news (MissPagerAdapter), also binds the ad list
 *   what=1 : hot comments (CommentListAdapter)
 *   what=2 : latest comments (CommentListAdapter)
 * If the handled list has items, the view scrolls back to the top.
 */
final class NewsDataHandler extends Handler
{
	final NewsDetailView owner;

	NewsDataHandler(NewsDetailView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message)
	{
		// Stays false unless a section received items; an unknown what value counts as data.
		boolean hasData = false;

		if (!owner.destroyed)
		{
			Object data = message.obj;
			switch (message.what)
			{
				case 0:
				{
					ArrayList adItems = MarryApplication.adItems;
					// The adapter is replaced only when the application-wide list is non-empty; an
					// empty or null list just hides the section and leaves any earlier adAdapter
					// in place.
					if (adItems != null && adItems.size() > 0)
					{
						owner.rootView.findViewById(R.id.ad).setVisibility(View.VISIBLE);
						owner.rootView.findViewById(R.id.addivider).setVisibility(View.VISIBLE);
						owner.adAdapter = new AdPagerAdapter(owner.activity, adItems);
						owner.adList.setAdapter(owner.adAdapter);
					}
					else
					{
						owner.rootView.findViewById(R.id.ad).setVisibility(View.GONE);
						owner.rootView.findViewById(R.id.addivider).setVisibility(View.GONE);
					}

					if (data != null && data instanceof _CoaxItem)
					{
						_CoaxItem missResponse = (_CoaxItem) data;
						// A successful response gets an adapter even when its list is empty. Only
						// a non-empty list shows the section, and the break skips the hiding code
						// below.
						if (missResponse.isSuccess() && missResponse.datasource != null)
						{
                            owner.coaxAdapter = new MissPagerAdapter(owner.activity, missResponse.datasource);
							owner.missList.setAdapter(owner.coaxAdapter);
							owner.missList.setFocusable(false);
                            if (missResponse.datasource.size() > 0)
                            {
                                hasData = true;
                                owner.rootView.findViewById(R.id.miss).setVisibility(View.VISIBLE);
                                owner.rootView.findViewById(R.id.missdivider).setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                    }
                    // With no related news, scrolling still happens if the ad list has items.
                    hasData = owner.adAdapter != null && owner.adAdapter.getCount() > 0;
                    owner.rootView.findViewById(R.id.miss).setVisibility(View.GONE);
                    owner.rootView.findViewById(R.id.missdivider).setVisibility(View.GONE);
                    break;
                }

                case 1:
					if (data != null && data instanceof _CommentItem)
					{
						_CommentItem hotResponse = (_CommentItem) data;
						if (hotResponse.isSuccess() && hotResponse.datasource != null)
						{
							owner.hotCommentAdapter = new CommentListAdapter(owner.activity, hotResponse.datasource);
							owner.hotCommentList.setAdapter(owner.hotCommentAdapter);
							// Like the related list, the hot list is made non-focusable, and focus
							// goes to titleCircle after scrolling.
							owner.hotCommentList.setFocusable(false);
                            if (hotResponse.datasource.size() > 0)
                            {
                                hasData = true;
                                owner.rootView.findViewById(R.id.commenthot).setVisibility(View.VISIBLE);
                                owner.rootView.findViewById(R.id.hotdivider).setVisibility(View.VISIBLE);
                                break;
                            }
						}
					}
					owner.rootView.findViewById(R.id.commenthot).setVisibility(View.GONE);
					owner.rootView.findViewById(R.id.hotdivider).setVisibility(View.GONE);
					break;

                case 2:
					if (data != null && data instanceof _CommentItem)
					{
						_CommentItem newResponse = (_CommentItem) data;
						// Same pagination handling as CommentLoadTask: with totalPages from the
						// response, reaching the last page leaves loadingMore true, so
						// loadCommentPage(false) ignores further calls.
						owner.updatePageCount(newResponse);
                        if (!owner.hasMorePages())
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

                        if (newResponse.isSuccess() && newResponse.datasource != null)
                        {
                            // Always replaces the adapter rather than appending, because
                            // LoadDataRunnable reset currentPage to 1 before this request.
                            owner.latestCommentAdapter = new CommentListAdapter(owner.activity, newResponse.datasource);
                            owner.latestCommentList.setAdapter(owner.latestCommentAdapter);
                            owner.latestCommentList.setFocusable(false);
                            if (newResponse.datasource.size() > 0)
                            {
                                hasData = true;
                                owner.rootView.findViewById(R.id.commentnew).setVisibility(View.VISIBLE);
                                owner.rootView.findViewById(R.id.newdivider).setVisibility(View.VISIBLE);
                                break;
                            }
                        }
					}
                    // Reached on a failed, missing or empty result. newCommentTitle is the
                    // commentnew header view, so the whole latest section is hidden along with the
                    // spinner.
                    owner.loadingMoreView.setVisibility(View.INVISIBLE);
					owner.newCommentTitle.setVisibility(View.GONE);
					owner.rootView.findViewById(R.id.newdivider).setVisibility(View.GONE);
					break;

				default:
					hasData = true;
					break;
			}

			// Scrolls to the top once any section showed data, then moves focus to the title
			// circle.
			if (hasData)
			{
				owner.scrollView.fullScroll(View.FOCUS_UP);
				owner.titleCircle.setFocusable(true);
				owner.titleCircle.setFocusableInTouchMode(true);
				owner.titleCircle.requestFocus();
			}
		}		
	}    
}
