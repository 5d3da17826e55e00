/*
 * ScrollView that, on first attach, moves its single child into a MainWarpLayout and hosts that
 * wrapper. Drags that start at the top or bottom edge are intercepted, then damped and capped in
 * customTouchEvent and fed to the wrapper's springScroll; release, cancel or a reversal across
 * zero calls springBack. onScrollChanged moves the header image and optional parallax view at half
 * the scroll speed while within headerHeight, and reports to the PullStateListener when the bottom
 * is reached and when the four-fifths header threshold is crossed. setHeader supplies the image
 * and height the header part needs, and isNearBottom arms an automatic scroll to the end.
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

public class MainScrollView extends ScrollView {
	@Override
	protected void onAttachedToWindow() {
		setFillViewport(true);
		// Wrapping happens once; removeAllViews comes first because ScrollView takes only one
		// child, and the child must leave this parent before MainWarpLayout can add it.
		if (scrollContent == null) {
			View child = getChildAt(0);
			scrollContent = new MainWarpLayout(this, getContext());
			removeAllViews();
			scrollContent.addView(child);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			addView(scrollContent, lp);
		}
		super.onAttachedToWindow();
	}

	protected OverScrollWarpLayout scrollContent;
	private boolean dragging;
	private float lastTouchY;
	private float lastTouchX;
	private int touchSlop;
	private boolean touchEnabled = true;
	private int activePointerId = -1;
	protected PullStateListener scrollListener;

	/**
	 * Damped overscroll distance: positive beyond the bottom, negative beyond the top, 0
	 * otherwise.
	 */
	private int overScrollOffset;

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		int realY = getScrollY();
		if (scrollListener != null) {
			int deltaDis = realY + getHeight() - scrollContent.getHeight();
			// Fires once the view is within bounceOffset of the end: content 2000, height 800 and
			// bounceOffset 100 trigger from scroll 1100. Clearing the offset makes it fire once
			// per isNearBottom call.
			if (bounceOffset > 0 && deltaDis >= -bounceOffset) {
				this.smoothScrollTo(0, scrollContent.getHeight());
				scrollListener.reset();
				bounceOffset = 0;
			}
		}
		if (hasImageSize()) {
			if (scrollListener != null) {
				// Reports on every scroll change while the header image has a size: true once the
				// viewport reaches the end of the wrapper.
				if ((realY + getHeight()) >= scrollContent.getHeight()) {
					scrollListener.setLoadingMore(true);
				} else {
					scrollListener.setLoadingMore(false);
				}
			}
			// Beyond the header the parallax stops; the early return still passes the change on
			// to super.onScrollChanged.
			if (realY >= headerHeight) {

				// Going down past the header with the trigger armed calls isLoadingMore and
				// disarms, so it happens once until scrolling back up rearms it.
				if (scrollListener != null) {
					if (y >= oldy && triggerArmed) {
						scrollListener.isLoadingMore();
						triggerArmed = false;
					}
				}
				super.onScrollChanged(x, y, oldx, oldy);
				return;
			}
			// Half speed through integer division: y 300 gives topMargin -150 for both the
			// parallax view and the header image.
			if (parallaxView != null) {
				((RelativeLayout.LayoutParams) parallaxView.getLayoutParams()).topMargin = (-y / 2);
				parallaxView.requestLayout();
			}
			((RelativeLayout.LayoutParams) headerImage.getLayoutParams()).topMargin = -y / 2;
			headerImage.requestLayout();
			if (scrollListener != null) {
				// Crossings of four fifths of headerHeight (400 for a 500 px header): going up
				// below it calls isRefreshing and arms, going down above it calls isLoadingMore
				// and disarms.
				if (y < oldy) {
					if (!triggerArmed && realY < headerHeight * 4 / 5) {
						scrollListener.isRefreshing();
						triggerArmed = true;
					}
				} else {
					if (triggerArmed && realY > headerHeight * 4 / 5) {
						scrollListener.isLoadingMore();
						triggerArmed = false;
					}
				}
			}
		}
		super.onScrollChanged(x, y, oldx, oldy);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returns true once detectDrag sees an edge drag, taking the rest of the gesture from the
		// children.
		return touchEnabled ? checkTouchDrag(event) || super
				.onInterceptTouchEvent(event) : super
				.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		return touchEnabled ? customTouchEvent(motionEvent) : super
				.onTouchEvent(motionEvent);
	}

	private int headerHeight;
	protected View parallaxView;
	int bounceOffset;
	protected ImageView headerImage;
	private boolean suppressComputeScroll;
	boolean headerLocked = false;

	public MainScrollView(Context context) {
		this(context, null);
	}

	public MainScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainScrollView(Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
		// Disables the platform edge effect, so the wrapper's displacement is the only overscroll
		// feedback.
		ViewCompat.setOverScrollMode(this, ViewCompat.OVER_SCROLL_NEVER);
	}

	/**
	 * 
	 * @param v 背遮罩
	 */
	public final void setParallaxView(View v) {
		parallaxView = v;
	}

	/**
	 * 
	 * @param header 头图
	 * @param height 头图高度
	 */
	public final void setHeader(ImageView header, int height) {
		// This height, not the image's measured one, is the limit onScrollChanged uses; without
		// this call headerImage stays null and hasImageSize returns false.
		headerImage = header;
		headerHeight = height;
	}

	/**
	 * 
	 * @param listener 监听头图状态的监听器
	 */
	public final void setScrollListener(PullStateListener listener) {
		scrollListener = listener;
	}

	/**
	 * 
	 * @param offset 底部的偏移量
	 */
	public final boolean isNearBottom(int offset) {
		// Stores the offset as a side effect, which onScrollChanged then uses to scroll to the
		// end; scroll 1100 plus height 800 against 2000 - 100 returns true.
		bounceOffset = offset;
		return getScrollY() + getHeight() >= scrollContent.getHeight()
				- bounceOffset;
	}

	/**
	 * 滑到底部
	 */
	public final void resetScroll() {
		// Needs a listener set, as reset is called on it unconditionally.
		this.smoothScrollTo(0, scrollContent.getHeight());
		scrollListener.reset();
		bounceOffset = 0;
	}

	/**
	 * 触发头图回弹时候的状态
	 */
	private boolean triggerArmed = true;

	/**
	 * 头图撑大
	 * @param stretchY
	 */
	protected final void stretchHeader(int stretchY) {
		// Runs only at scroll 0 and for zero or negative pull: -50 on a 600x300 base gives
		// 650x350, and the cached base keeps calls from adding up.
		if (headerImage == null || getScrollY() > 0 || !hasImageSize()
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

	/**
	 * 检测是否触摸事件
	 * 
	 * @param motionEvent
	 *            1. ACTION_DOWN 存储xy 2. ACTION_MOVE 检查是否是拖拽交互 3.
	 *            return true 表示拦截事件
	 */
	private boolean checkTouchDrag(MotionEvent motionEvent) {
		// Raw action matching sends multi-touch actions to default; CANCEL clears dragging before
		// falling through.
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

	/**
	 * 处理拖拽的逻辑
	 * @param motionEvent
	 */
	private void detectDrag(MotionEvent motionEvent) {
		final float y = motionEvent.getY();
		final float x = motionEvent.getX();
		// At an edge, the move since ACTION_DOWN must exceed the slop and the horizontal move:
		// slop 16, dy -24, dx 10 starts a drag.
		if (!dragging && (isAtTop() || isAtBottom())) {
			float dy = y - lastTouchY;
			float dx = x - lastTouchX;
			if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx))
				dragging = true;
		}
	}

	/**
	 * 处理触摸的逻辑
	 * @param motionEvent
	 */
	private boolean customTouchEvent(MotionEvent motionEvent) {
		boolean needDispatch = true;
		switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = motionEvent.getPointerId(0);
			lastTouchY = (int) motionEvent.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			detectDrag(motionEvent);
			if (!dragging) {
				break;
			}
			int pointerIndex = motionEvent.findPointerIndex(activePointerId);
			if (pointerIndex != -1) {
				int offsetY = 0;
				final float y = motionEvent.getY(pointerIndex);
				// lastTouchY minus y is positive when the finger moves up, toward a bottom
				// overscroll.
				offsetY = (int) (lastTouchY - y);
				lastTouchY = y;
				if (Math.abs(overScrollOffset) >= Integer.MAX_VALUE) {
					if (overScrollOffset * offsetY > 0) {
						offsetY = 0;
					}
				}
				// Crossing zero, such as offset -10 with a move of +12, springs back and lets the
				// ScrollView take the event.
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
				// The first step from zero keeps 22.5% of the move and later steps in the same
				// direction 45%, with no step above 20 px: a 100 px first move gives 22, capped to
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
				// Positive offsets survive only at the bottom and negative ones only at the top,
				// unless both edges hold at once.
				if (isAtTop() && (overScrollOffset > 0 && !isAtBottom())) {
					overScrollOffset = 0;
					break;
				}
				if (isAtBottom() && (overScrollOffset < 0 && !isAtTop())) {
					overScrollOffset = 0;
					break;
				}
				if (scrollContent.scroller.getCurrY() <= 200) {
					scrollContent.springScroll(0, offsetY);
				}
				// Returning without super.onTouchEvent keeps the ScrollView itself from scrolling
				// during the overscroll.
				return needDispatch;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Release and cancel always spring the wrapper back and clear all drag state.
			scrollContent.springBack();
			overScrollOffset = 0;
			dragging = false;
			activePointerId = -1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			int index = motionEvent.getActionIndex();
			lastTouchY = (int) motionEvent.getY(index);
			activePointerId = motionEvent.getPointerId(index);
			break;
		}

		case MotionEvent.ACTION_POINTER_UP:
			int liftedIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			int pointerId = motionEvent.getPointerId(liftedIndex);
			// If the active finger lifted, the other of the first two pointers takes over, with
			// its Y as the new base.
			if (pointerId == activePointerId) {
				int newIndex = (liftedIndex == 0 ? 1 : 0);
				lastTouchY = (int) motionEvent.getY(newIndex);
				activePointerId = motionEvent.getPointerId(newIndex);
			}
			if (activePointerId != -1) {
				// A failed lookup is swallowed, leaving lastTouchY unchanged.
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

	/**清除拖拽状态*/
	public final void scrollBack() {
		// Works before attachment too, since scrollContent is null until onAttachedToWindow.
		headerLocked = false;
		if (scrollContent != null)
			scrollContent.springBack();
	}

	int imageWidth;
	int imageHeight;

	/**头图尺寸是否可用*/
	private boolean hasImageSize() {
		if (headerImage == null)
			return false;
		// Reads the image size until layout gives non-zero values, then keeps it as the
		// unstretched base for stretchHeader.
		if (imageWidth <= 0 || imageHeight <= 0) {
			imageWidth = headerImage.getWidth();
			imageHeight = headerImage.getHeight();
		}
		return imageWidth > 0 && imageHeight > 0;
	}

	/**是否触顶*/
	private boolean isAtTop() {
		return getScrollY() <= 0;
	}

	/**是否触底*/
	private boolean isAtBottom() {
		// With fillViewport the wrapper is at least the view's height, so short content is at top
		// and bottom at once.
		return getScrollY() + getHeight() >= scrollContent.getHeight();
	}
}
