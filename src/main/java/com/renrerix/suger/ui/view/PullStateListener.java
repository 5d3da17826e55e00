package com.renrerix.suger.ui.view;

/**
 * Refresh and load-more state callbacks; ScrollWarpLayout drives setRefreshing from its scroll.
 */
public abstract interface PullStateListener {
	public abstract void setRefreshing(boolean paramBoolean);

	public abstract boolean isRefreshing();

	public abstract void setLoadingMore(boolean paramBoolean);

	public abstract boolean isLoadingMore();

	public abstract void reset();
}
