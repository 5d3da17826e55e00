/*
 * ScrollView that, on first attach, moves its single child into a PullDownWarpLayout and hosts
 * that wrapper instead. Vertical drags that start at the top or bottom edge are intercepted,
 * damped and capped, and passed to the wrapper's springScroll while the ScrollView itself stays
 * put; release, cancel or a reversal across zero calls springBack. While the scroll is within the
 * header height, onScrollChanged moves the header image and optional parallax view up at half the
 * scroll speed and toggles triggerArmed against the Expandable listener's expanded or collapsed
 * state. The header height is read from the image once it has been laid out.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class CopyOfMainScrollView extends ScrollView {
	@Override
	protected void onAttachedToWindow() {
		setFillViewport(true);
		// The null check makes the wrap happen once, so a later re-attach finds the wrapper
		// already in place.
		if (scrollContent == null) {
			View child = getChildAt(0);
			scrollContent = new PullDownWarpLayout(this, getContext());
			// Removing first is required: ScrollView takes only one child, and the child must
			// leave this parent before the wrapper can add it.
			removeAllViews();
			scrollContent.addView(child);
			addView(scrollContent,
					new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		}
		super.onAttachedToWindow();
	}

	protected OverScrollWarpLayout scrollContent;
	private boolean dragging;
	private float lastTouchY;
	private float lastTouchX;
	private int touchSlop;
	private boolean customTouchEnabled = true;
	private int activePointerId = -1;
	protected Expandable scrollListener;

	/**
	 * Accumulated, damped drag distance while overscrolled: positive past the bottom, negative
	 * past the top, 0 otherwise.
	 */
	private int overScrollOffset;

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		int realY = getScrollY();
		if (scrollListener != null) {
			// Distance from the bottom edge: with content 2000, height 800 and bounceOffset 100, a
			// scroll of 1100 gives -100, enough to trigger the smooth scroll to the end.
			int deltaDis = realY + getHeight() - scrollContent.getHeight();
			if (bounceOffset > 0 && deltaDis >= -bounceOffset) {
				this.smoothScrollTo(0, scrollContent.getHeight());
				bounceOffset = 0;
			}
		}
		if (hasImageSize()) {
			// Past the header nothing moves any more; the early return still passes the change on
			// to super.onScrollChanged.
			if (realY >= headerHeight) {
				if (scrollListener != null) {
					if (y >= oldy && triggerArmed && scrollListener.isCollapsed()) {
						triggerArmed = false;
					}
				}
				super.onScrollChanged(x, y, oldx, oldy);
				return;
			}
			// Integer halving makes the header lag: y 301 gives a top margin of -150, so the image
			// rises at half the content's speed.
			if (parallaxView != null) {
				((RelativeLayout.LayoutParams) parallaxView.getLayoutParams()).topMargin = (-y / 2);
				parallaxView.requestLayout();
			}
			((RelativeLayout.LayoutParams) headerImage.getLayoutParams()).topMargin = -y / 2;
			headerImage.requestLayout();
			if (scrollListener != null) {
				if (y < oldy) {
					// The threshold is four fifths of the header in integer math, so a 500 px
					// header arms below 400 while scrolling up.
					if (!triggerArmed && realY < headerHeight * 4 / 5
							&& scrollListener.isExpanded()) {
						triggerArmed = true;
					}
				} else {
					if (triggerArmed && realY > headerHeight * 4 / 5
							&& scrollListener.isCollapsed()) {
						triggerArmed = false;
					}
				}
			}
		}
		super.onScrollChanged(x, y, oldx, oldy);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Once detectDrag reports an edge drag, the rest of the gesture is taken from the children
		// and reaches customTouchEvent.
		return customTouchEnabled ? checkTouchDrag(event) || super
				.onInterceptTouchEvent(event) : super
				.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		return customTouchEnabled ? customTouchEvent(motionEvent) : super
				.onTouchEvent(motionEvent);
	}

	TextView titleText;
	ImageView coverImage;
	String label;
	private int headerHeight;
	float footerMargin;
	protected View parallaxView;
	int bounceOffset;
	protected ImageView headerImage;
	private boolean suppressComputeScroll;
	View footerView;

	public CopyOfMainScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CopyOfMainScrollView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		footerMargin = 1.0f;
		touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
		// Turns off the platform edge effect, leaving the wrapper's displacement as the only
		// overscroll feedback.
		ViewCompat.setOverScrollMode(this, ViewCompat.OVER_SCROLL_NEVER);
	}

	private boolean triggerArmed = true;

	/**
	 * Grows the header by the pull amount in both dimensions, only at scroll 0 and for zero or
	 * negative stretchY: -60 on a 720x400 base gives 780x460. The base comes from hasImageSize, so
	 * repeated calls don't add up.
	 */
	protected final void stretchHeader(int stretchY) {
		if (headerImage == null
				|| getScrollY() > 0
				|| !hasImageSize()
				|| stretchY > 0) {
			return;
		}
		stretchY = Math.abs(stretchY);
		((RelativeLayout.LayoutParams) headerImage.getLayoutParams()).width = stretchY
				+ imageWidth;
		((RelativeLayout.LayoutParams) headerImage.getLayoutParams()).height = imageHeight
				+ stretchY;
		headerImage.requestLayout();
	}

	@Override
	public void computeScroll() {
		if (!suppressComputeScroll)
			super.computeScroll();
	}

	// return true:no dispatch.
	private boolean checkTouchDrag(MotionEvent motionEvent) {
		// Matches the raw action, so multi-touch actions go to default; CANCEL clears dragging and
		// then falls through.
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = motionEvent.getY();
			lastTouchX = motionEvent.getX();
			activePointerId = motionEvent.getPointerId(0);
			break;
		case MotionEvent.ACTION_MOVE:
			detectDrag(motionEvent);
			if (dragging) {
				return true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
		default:
			break;
		}
		return false;
	}

	private void detectDrag(MotionEvent motionEvent) {
		final float y = motionEvent.getY();
		final float x = motionEvent.getX();
		// A drag starts only at an edge, and only if the vertical move since the down point beats
		// both the slop and the horizontal move: slop 16, dy 20, dx 5 starts one.
		if (!dragging && (isAtTop() || isAtBottom())) {
			float dy = y - lastTouchY;
			float dx = x - lastTouchX;
			if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx))
				dragging = true;
		}
	}

	private boolean customTouchEvent(MotionEvent motionEvent) {
		boolean needDispatch = true;
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = motionEvent.getPointerId(0);
			lastTouchY = (int) motionEvent.getY();
			break;
		case MotionEvent.ACTION_MOVE: {
			detectDrag(motionEvent);
			if (!dragging) {
				break;
			}
			int pointerIndex = motionEvent.findPointerIndex(activePointerId);
			if (pointerIndex != -1) {
				int offsetY = 0;
				final float y = motionEvent.getY(pointerIndex);
				// Positive offsetY means the finger moved up, pushing past the bottom; negative
				// pulls past the top.
				offsetY = (int) (lastTouchY - y);
				lastTouchY = y;
				if (Math.abs(overScrollOffset) >= Integer.MAX_VALUE) {
					if (overScrollOffset * offsetY > 0) {
						offsetY = 0;
					}
				}
				// A move that would carry the offset across zero ends the overscroll: offset 10
				// and a move of -15 spring back and hand the event to the ScrollView.
				if (overScrollOffset * (overScrollOffset + offsetY) < 0) {
					scrollContent.springBack();
					overScrollOffset = 0;
					break;
				}
				if ((!isAtBottom() && overScrollOffset > 0)
						|| (!isAtTop() && overScrollOffset < 0)) {
					scrollContent.springBack();
					overScrollOffset = 0;
					break;
				}
				// A move continuing an overscroll keeps 45%, the first move from zero 22.5%: a 40
				// px first move becomes 9, a further 40 px becomes 18, and every step is capped at
				// 20.
				if (overScrollOffset * offsetY > 0) {
					offsetY *= 0.45f;
				}
				if (overScrollOffset == 0)
					offsetY *= 0.5f * 0.45f;
				if (overScrollOffset == 0 && offsetY == 0)
					break;
				if (Math.abs(offsetY) > 20) {
					if (offsetY > 0)
						offsetY = 20;
					else
						offsetY = -20;
				}
				overScrollOffset += offsetY;
				// Positive offsets are kept only at the bottom and negative ones only at the top,
				// unless the content fits and both hold.
				if (isAtTop() && (overScrollOffset > 0 && !isAtBottom())) {
					overScrollOffset = 0;
					break;
				}
				if (isAtBottom() && (overScrollOffset < 0 && !isAtTop())) {
					overScrollOffset = 0;
					break;
				}
				// The wrapper is pushed further only while its scroller sits within |footerMargin x
				// 4|, which is 4 px at the default footerMargin of 1.
				if (scrollContent.scroller.getCurrY() <= Math
						.abs(footerMargin * 4)) {
					scrollContent.springScroll(0, offsetY);
				}
				// Returning here skips super.onTouchEvent, so the ScrollView does not scroll while
				// the wrapper is displaced.
				return needDispatch;
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (scrollListener != null && titleText != null) {
				titleText.getText().toString().equals(expectedText);
			}
			scrollContent.springBack();
			overScrollOffset = 0;
			dragging = false;

			activePointerId = -1;
			break;
		// The new finger's position becomes the base for the next delta, so the offset does not
		// jump.
		case MotionEvent.ACTION_POINTER_DOWN: {
			int index = motionEvent.getActionIndex();
			lastTouchY = (int) motionEvent.getY(index);
			activePointerId = motionEvent.getPointerId(index);
			break;
		}

		case MotionEvent.ACTION_POINTER_UP:
			int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int pointerId = motionEvent.getPointerId(pointerIndex);
			// When the active finger lifts, the other of the first two pointers takes over.
			if (pointerId == activePointerId) {
				int newIndex = (pointerIndex == 0 ? 1 : 0);
				lastTouchY = (int) motionEvent.getY(newIndex);
				activePointerId = motionEvent.getPointerId(newIndex);
			}
			if (activePointerId != -1) {
				try {
					lastTouchY = (int) motionEvent.getY(motionEvent
							.findPointerIndex(activePointerId));
				} catch (Exception exception) {
				}
			}
			break;
		}
		needDispatch = super.onTouchEvent(motionEvent);
		return needDispatch;
	}

	String expectedText;

	private boolean isAtTop() {
		return getScrollY() <= 0;
	}

	private boolean isAtBottom() {
		// With fillViewport the wrapper is at least the view's height, so short content counts as
		// both at top and at bottom.
		return getScrollY() + getHeight() >= scrollContent.getHeight();
	}

	int imageWidth;
	int imageHeight;

	private boolean hasImageSize() {
		if (headerImage == null)
			return false;
		// The size is read until layout gives non-zero values. It is then kept as the unstretched
		// base for stretchHeader, and its height as the header height onScrollChanged works with.
		if (imageWidth <= 0 || imageHeight <= 0) {
			imageWidth = headerImage.getWidth();
			imageHeight = headerImage.getHeight();
			headerHeight = imageHeight;
		}
		return imageWidth > 0 && imageHeight > 0;
	}
}
