package com.renrerix.suger.ui.view;

/** Starts loading the page's data; posted with a delay. */
final class RefreshRunnable implements Runnable
{
	RefreshRunnable(NewsDetailView newsDetailView)
	{
		this.owner = newsDetailView;
	}

	final NewsDetailView owner;

	@Override
	public final void run()
	{
		// Does nothing if loading has already started.
		owner.startLoading();
	}	
}
