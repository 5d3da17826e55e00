package com.renrerix.suger.ui.view;

/**
 * Scroll events of an OverScrollView; header is true for the header edge, false for the footer.
 */
public interface ScrollViewListener
{
	void onScrolled();

	void onScrolledToBottom();

	void onScrolledBack(boolean header);

	void onScrolledPast(boolean header);
}
