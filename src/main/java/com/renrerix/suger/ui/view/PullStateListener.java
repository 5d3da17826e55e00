package com.renrerix.suger.ui.view;

/**
 * Refresh and load-more state callbacks; MainWarpLayout drives setRefreshing from its scroll.
 */
public abstract interface PullStateListener {
	public abstract void setRefreshing(boolean refreshing);

	public abstract boolean isRefreshing();

	public abstract void setLoadingMore(boolean loadingMore);

	public abstract boolean isLoadingMore();

	public abstract void reset();
}
