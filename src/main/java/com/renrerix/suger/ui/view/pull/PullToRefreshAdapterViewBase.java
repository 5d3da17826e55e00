/*
 * Adapts the pull-to-refresh base to an AbsListView. It decides from the list's adapter and child
 * positions whether a pull may start at the top or the bottom, and keeps optional header and
 * footer LoadingIndicators in the wrapper frame in step with the mode and the refresh state. Every
 * constructor registers this view as the list's scroll listener, and scroll events are passed on
 * to a listener set through setOnScrollListener. Indicators exist only while showIndicators and
 * pull-to-refresh are both on: updateIndicatorViews creates or removes them, and the refresh
 * callbacks then start, reset, show or hide them. An empty view can sit over the list in the same
 * wrapper.
 */
package com.renrerix.suger.ui.view.pull;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renrerix.suger.R;
import com.renrerix.suger.ui.view.pull.widget.EmptyViewHost;
import com.renrerix.suger.ui.view.pull.widget.LoadingIndicator;

public abstract class PullToRefreshAdapterViewBase extends
		PullToRefreshBase implements AbsListView.OnScrollListener {

	/**
	 * Created by updateIndicatorViews only while the mode permits pulling from the start; null
	 * otherwise, which updateIndicators checks before use.
	 */
	private LoadingIndicator headerIndicator;
	private LoadingIndicator footerIndicator;
	private boolean showIndicators;
	private AbsListView.OnScrollListener scrollListener;
	private PullHelper pullHelper;
	/**
	 * Set in onScroll, and only when pullHelper is non-null.
	 */
	private boolean atBottom;
	/**
	 * While true, onScrollChanged leaves the empty view's scroll alone.
	 */
	private boolean syncEmptyScroll = true;
	/**
	 * The view last passed to setEmptyView, kept so the next call can take it out of the wrapper.
	 */
	private View emptyView;

	/**
	 * Each constructor registers the listener only after super has returned, because the list is
	 * read from refreshableView.
	 */
	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		((AbsListView) refreshableView).setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		((AbsListView) refreshableView).setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, PullMode mode) {
		super(context, mode);
		((AbsListView) refreshableView).setOnScrollListener(this);
	}

	public PullToRefreshAdapterViewBase(Context context, PullMode mode,
			PullConfig config) {
		super(context, mode, config);
		((AbsListView) refreshableView).setOnScrollListener(this);
	}

	/**
	 * Scroll events of the list go on to this listener, since the list's own one is this view.
	 */
	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Replaces any earlier listener; null stops the forwarding, since both callbacks check for
		// it.
		scrollListener = listener;
	}

	/**
	 * An indicator is shown only while no refresh runs and the list sits at its edge. show and
	 * hide are called only when visibility actually changes.
	 */
	private void updateIndicators() {
		if (headerIndicator != null) {
			if ((isRefreshing())
					|| (!isReadyForPullStart())) {
				if (headerIndicator.isVisible()) {
					headerIndicator.hide();
				}
			} else if (!headerIndicator.isVisible()) {
				headerIndicator.show();
			}
		}
		if (footerIndicator != null) {
			if ((isRefreshing())
					|| (!isReadyForPullEnd())) {
				if (footerIndicator.isVisible()) {
					footerIndicator.hide();
				}
			} else if (!footerIndicator.isVisible()) {
				footerIndicator.show();
			}
		}
	}

	private boolean shouldShowIndicators() {
		return (showIndicators) && (isPullToRefreshEnabled());
	}

	@Override
	protected final void onRefreshing() {
		super.onRefreshing();
		if (shouldShowIndicators()) {
			// Only the indicator for the edge being pulled starts refreshing; any other mode does
			// nothing.
			switch (getCurrentMode()) {
			case PULL_FROM_START:
				headerIndicator.startRefreshing();
				break;
			case PULL_FROM_END:
				footerIndicator.startRefreshing();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void readStyleAttributes(TypedArray a) {
		// Without the attribute, indicators default to on exactly when over-scroll is off.
		showIndicators = a.getBoolean(R.styleable.PullToRefresh_ptrShowIndicator, !isOverScrollEnabled());
	}

	/**
	 * Moves the empty view into the wrapper, in place of the earlier one, and hands it to the list.
	 * Null skips the move and only clears the list's empty view.
	 */
	public final void setEmptyView(View newEmptyView) {
		FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();
		// The earlier empty view leaves the wrapper, so it cannot stay over the list.
		if (emptyView != null) {
			refreshableViewWrapper.removeView(emptyView);
		}
		if (newEmptyView != null) {
			// A clickable view consumes the touches it receives, so they stop at the empty view.
			newEmptyView.setClickable(true);
			// The view is detached from its current parent first; Android throws if a view that
			// already has a parent is added again.
			ViewParent newEmptyViewParent = newEmptyView.getParent();
			if ((newEmptyViewParent != null)
					&& ((newEmptyViewParent instanceof ViewGroup))) {
				((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
			}
			FrameLayout.LayoutParams lp;
			ViewGroup.LayoutParams emptyViewParams = newEmptyView.getLayoutParams();
			// The view's own size is kept. LinearLayout gravity carries over and any other params
			// type is centred; a view without params takes the wrapper's defaults.
			if (emptyViewParams != null) {
				lp = new FrameLayout.LayoutParams(emptyViewParams);
				if ((emptyViewParams instanceof LinearLayout.LayoutParams)) {
					lp.gravity = (((LinearLayout.LayoutParams) emptyViewParams).gravity);
				} else {
					lp.gravity = Gravity.CENTER;
				}
			} else {
				lp = null;
			}
			if (lp != null) {
				refreshableViewWrapper.addView(newEmptyView, lp);
			} else {
				refreshableViewWrapper.addView(newEmptyView);
			}
		}
		// Lists that implement EmptyViewHost take the view through their own hook; others use
		// AbsListView.setEmptyView. Null reaches both paths and clears the empty view.
		if ((refreshableView instanceof EmptyViewHost)) {
			((EmptyViewHost) refreshableView)
					.setEmptyViewInternal(newEmptyView);
		} else {
			((AbsListView) refreshableView).setEmptyView(newEmptyView);
		}
		emptyView = newEmptyView;
	}

	@Override
	protected void onRefreshStateChanged(boolean canRefresh) {
		super.onRefreshStateChanged(canRefresh);
		// Visibility of each indicator is re-evaluated whenever the refresh state changes.
		if (shouldShowIndicators()) {
			updateIndicators();
		}
	}

	@Override
	protected final void onRefreshReset() {
		super.onRefreshReset();
		if (shouldShowIndicators()) {
			// Only the indicator for the current pull edge is reset.
			switch (getCurrentMode()) {
			case PULL_FROM_START:
				headerIndicator.reset();
				break;
			case PULL_FROM_END:
				footerIndicator.reset();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onRefreshEnd() {
		super.onRefreshEnd();
		if (shouldShowIndicators()) {
			updateIndicators();
		}
	}

	@Override
	protected final boolean isReadyForPullStart() {
		// Ready when the adapter is null or empty. Otherwise position 0 or 1 must be first visible
		// and the first child's top at or below the list's top; a missing child gives false.
		// Example: first visible 1 with a child top equal to the list top gives true.
		Adapter adapter = ((AbsListView) refreshableView).getAdapter();
		boolean result = false;
		if ((adapter == null) || (adapter.isEmpty())) {
			result = true;
		} else {
			if ((((AbsListView) refreshableView).getFirstVisiblePosition() <= 1)) {
				View firstVisibleChild = ((AbsListView) refreshableView).getChildAt(0);
				if (firstVisibleChild != null) {
					return firstVisibleChild.getTop() >= ((AbsListView) refreshableView)
							.getTop();
				}
			}
		}
		return result;
	}

	@Override
	protected final boolean isReadyForPullEnd() {
		Adapter adapter = ((AbsListView) refreshableView).getAdapter();
		boolean result;
		// Ready when the adapter is null or empty. Otherwise the last or second-to-last item must
		// be visible and the last visible child's bottom at or above the list's bottom. Example:
		// with 20 items, last visible 18 passes the position test, since 18 >= 19 - 1.
		if ((adapter == null) || (adapter.isEmpty())) {
			result = true;
		} else {
			result = false;
			int lastItemPosition = ((AbsListView) refreshableView).getCount() - 1;
			int lastVisiblePosition = ((AbsListView) refreshableView)
					.getLastVisiblePosition();
			if (lastVisiblePosition >= lastItemPosition - 1) {
				// The adapter position becomes a child index by subtracting the first visible
				// position; for example, visible positions 12 to 18 give child 6.
				int childIndex = lastVisiblePosition
						- ((AbsListView) refreshableView).getFirstVisiblePosition();
				View lastVisibleChild = ((AbsListView) refreshableView)
						.getChildAt(childIndex);
				if (lastVisibleChild != null) {
					result = lastVisibleChild.getBottom() <= ((AbsListView) refreshableView)
							.getBottom();
				}
			}
		}
		return result;
	}

	@Override
	protected final void updateIndicatorViews() {
		super.updateIndicatorViews();
		if (shouldShowIndicators()) {
			PullMode mode = getMode();
			FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();
			// Each indicator is created only once, at the wrapper's top-right for the start edge
			// and its bottom-right for the end edge. A mode that no longer permits an edge removes
			// that edge's indicator.
			if ((mode.permitsPullFromStart()) && (headerIndicator == null)) {
				headerIndicator = new LoadingIndicator(getContext(),
						PullMode.PULL_FROM_START);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.rightMargin = getResources().getDimensionPixelSize(
						R.dimen.indicator_right_padding);
				params.gravity = Gravity.TOP | Gravity.RIGHT;
				refreshableViewWrapper.addView(headerIndicator, params);
			} else if ((!mode.permitsPullFromStart()) && (headerIndicator != null)) {
				refreshableViewWrapper.removeView(headerIndicator);
				headerIndicator = null;
			}
			if ((mode.permitsPullFromEnd()) && (footerIndicator == null)) {
				footerIndicator = new LoadingIndicator(getContext(),
						PullMode.PULL_FROM_END);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.rightMargin = getResources().getDimensionPixelSize(
						R.dimen.indicator_right_padding);
				params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				refreshableViewWrapper.addView(footerIndicator, params);
			} else if ((!mode.permitsPullFromEnd()) && (footerIndicator != null)) {
				refreshableViewWrapper.removeView(footerIndicator);
				footerIndicator = null;
			}
		} else {
			// With indicators off, both are removed and nulled, so the later null checks skip
			// them.
			if (headerIndicator != null) {
				getRefreshableViewWrapper().removeView(headerIndicator);
				headerIndicator = null;
			}
			if (footerIndicator != null) {
				getRefreshableViewWrapper().removeView(footerIndicator);
				footerIndicator = null;
			}
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (pullHelper != null) {
			// True when the visible range reaches the last or second-to-last item, for example 15
			// + 4 = 19 >= 20 - 1 with 20 items; an empty list gives false.
			atBottom = ((totalItemCount > 0)
					&& (firstVisibleItem + visibleItemCount >= totalItemCount - 1));
		}
		if (shouldShowIndicators()) {
			updateIndicators();
		}
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Offset the empty view against this layout's own scroll
		if ((emptyView != null) && (!syncEmptyScroll)) {
			// Example: a layout scroll of t = 50 scrolls the empty view's content to -50, shifting
			// it back down by 50.
			emptyView.scrollTo(-l, -t);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Scroll-state changes are only passed on; the indicators update from onScroll.
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
