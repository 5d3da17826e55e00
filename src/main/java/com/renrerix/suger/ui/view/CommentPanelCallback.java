/*
 * Maps each ScrollViewListener event onto a panel action through default methods, so an
 * implementer supplies only the four panel methods. The booleans the two setters return are
 * discarded.
 */
package com.renrerix.suger.ui.view;

/**
 * The comment panel's side of an OverScrollView's scroll events.
 */
interface CommentPanelCallback extends ScrollViewListener
{
	void updateCommentOffset();

	boolean setTopPanelShown(boolean shown);

	void onPanelDismissed();

	boolean setBottomPanelShown(boolean shown);

	default void onScrolled()
	{
		updateCommentOffset();
	}

	default void onScrolledToBottom()
	{
		onPanelDismissed();
	}

	default void onScrolledBack(boolean header)
	{
		setTopPanelShown(header);
	}

	default void onScrolledPast(boolean header)
	{
		setBottomPanelShown(header);
	}
}
