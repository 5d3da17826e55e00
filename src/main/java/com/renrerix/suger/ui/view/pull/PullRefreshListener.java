package com.renrerix.suger.ui.view.pull;

/**
 * Told when a pull is released past the header and the view enters refreshing.
 */
public interface PullRefreshListener {
	void onPullRefresh(PullToRefreshBase view);
}
