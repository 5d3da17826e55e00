package com.renrerix.suger.ui.view.pull.widget;

import android.view.View;

/**
 * A refreshable view that shows its own empty view.
 */
public interface EmptyViewHost {
	void setEmptyViewInternal(View emptyView);
}
