package com.renrerix.suger.ui.view.pull;

/**
 * The edge a pull starts from.
 */
public enum PullMode {
	PULL_FROM_START, PULL_FROM_END;

	public boolean permitsPullFromStart() {
		return this == PULL_FROM_START;
	}

	public boolean permitsPullFromEnd() {
		return this == PULL_FROM_END;
	}
}
