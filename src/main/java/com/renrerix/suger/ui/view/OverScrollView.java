/*
 * Adds a rubber-band overscroll, a parallax header image and scroll-position callbacks to a
 * ScrollView. On first attach the single content child is moved into a warp layout, and edge drags
 * become springScroll calls on that layout instead of normal scrolling, followed by springBack on
 * release. onInterceptTouchEvent and onTouchEvent share the active pointer, the last touch
 * position and the dragging flag through updateDragState, so a drag begins only while the content
 * sits at its top or bottom. onScrollChanged shifts the header at half speed and fires the
 * listener's past and back callbacks once per crossing. Header effects start only after setHeader
 * supplies an image whose layout params are RelativeLayout params.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class OverScrollView extends ScrollView {
	
	protected ImageView 		headerImage;
	protected View				headerView;
	protected ScrollViewListener	scrollListener;
	protected OverScrollWarpLayout warpLayout;
	
	private boolean scrollLocked;
	private boolean dragging;
	
	private boolean overScrollEnabled = true;
	private int touchSlop;
	private float lastTouchY;
	private float lastTouchX;
	/**
	 * Total overscroll in pixels applied to the warp layout during the current drag: positive past
	 * the bottom, negative past the top, zero when there is none.
	 */
	private int overScrollOffset;
	private int activePointerId = -1;
	
	private int headerHeight;
	/**
	 * True while the header counts as shown; flipping it makes onScrolledPast(true) and
	 * onScrolledBack(true) fire once per crossing rather than on every scroll step.
	 */
	private boolean headerTriggered = true;
	int imageHeight;
	int imageWidth;
	
	private boolean footerTriggered = true;
	/**
	 * Scroll distance past which the footer callbacks fire; it must be above zero for bottom
	 * overscroll and footer callbacks to happen at all.
	 */
	public int footerHeight = 0;
	
	float resistance = 2f;
	
	public OverScrollView(Context context) {
		this(context, null);
	}

	public OverScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public OverScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Minimum vertical travel in pixels before updateDragState counts a move as a drag.
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The platform edge glow is disabled; edge feedback comes from the warp layout's spring
		// instead.
		ViewCompat.setOverScrollMode(this, ViewCompat.OVER_SCROLL_NEVER);
	}

	@Override
	protected void onAttachedToWindow() {
		// Fill viewport stretches the wrapper to at least this view's height when the content is
		// shorter.
		this.setFillViewport(true);
		// The null check keeps a re-attach from wrapping the content a second time.
		if (this.warpLayout == null) {
			View view = getChildAt(0);
			this.warpLayout = new OverScrollContainer(this, getContext());

			// ScrollView accepts only one direct child, so the original child is removed before
			// the wrapper takes its place.
			this.removeAllViews();
			this.warpLayout.addView(view);
			this.addView(this.warpLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		super.onAttachedToWindow();
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!overScrollEnabled) return super.onInterceptTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			lastTouchY = ev.getY();
			lastTouchX = ev.getX();
			activePointerId = ev.getPointerId(0);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Once a vertical drag at an edge is detected, the gesture is taken from the children
			// so onTouchEvent receives the following moves.
			updateDragState(ev);
			if(dragging) {
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			dragging = false;
			break;
		}

		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		int scrollY = this.getScrollY();
		if(scrollListener != null){
			scrollListener.onScrolled();
			// Snaps to the end once the viewport's bottom comes within pendingScroll pixels of the
			// content end, then clears it; e.g. content 2000, view 800 and pendingScroll 100
			// trigger at scrollY 1100. This runs only while a listener is set.
			if(pendingScroll >0 && (scrollY+getHeight() >= warpLayout.getHeight() - pendingScroll)){
				this.smoothScrollTo(0, warpLayout.getHeight());
				pendingScroll = 0;
			}
		}
		
		// Header and footer handling run only once the header image has a measured non-zero size.
		if(hasImageSize()){
			if(scrollListener != null && footerHeight > 0){
				if(isAtBottom()){
					scrollListener.onScrolledToBottom();
				}
				// Footer callbacks flip on footerHeight itself: scrolling down past it fires
				// onScrolledPast(false) once, and scrolling back above it fires
				// onScrolledBack(false) once.
				if (t < oldt) {
					if(!footerTriggered && scrollY < footerHeight){
						scrollListener.onScrolledBack(false);
						footerTriggered = true;
					}
				} else if(footerTriggered && scrollY>footerHeight){
					scrollListener.onScrolledPast(false);
					footerTriggered = false;
				}
			}
			// This early return still passes the change on to super.onScrollChanged.
			if (scrollY >= headerHeight) {
				// Firing here too means a fast scroll that jumps from below 4/5 of the header
				// straight past its full height still reports it.
				if(scrollListener != null && t>=oldt && headerTriggered){
					scrollListener.onScrolledPast(true);
					headerTriggered = false;
				}
				// header is scrolled out of sight, nothing left to move
				super.onScrollChanged(l, t, oldl, oldt);
				return;
			}
			
			if(headerView != null){
				RelativeLayout.LayoutParams headerViewParams = 
						(RelativeLayout.LayoutParams)this.headerView.getLayoutParams();
	
				// The header view gets the same half-speed margin as the image; e.g. t = 300 gives
				// topMargin -150.
				headerViewParams.topMargin = (-t)/2;
				headerView.requestLayout();
			}
			RelativeLayout.LayoutParams params = 
					(RelativeLayout.LayoutParams)this.headerImage.getLayoutParams();

			// parallax: the header moves at half the scroll speed
			params.topMargin = (-t)/2;
			headerImage.requestLayout();

			if(scrollListener != null){
				if (t < oldt) {
					// The threshold is 4/5 of headerHeight in integer math, so headerHeight 500
					// gives 400.
					if(!headerTriggered && scrollY < headerHeight*4/5){
						scrollListener.onScrolledBack(true);
						headerTriggered = true;
					}
				} else if(headerTriggered && scrollY>headerHeight*4/5){
					scrollListener.onScrolledPast(true);
					headerTriggered = false;
				}
			}
			
		}
		super.onScrollChanged(l, t, oldl, oldt);
	
	}
	

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!overScrollEnabled) return super.onTouchEvent(ev);
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				activePointerId = ev.getPointerId(0);
				lastTouchY = (int) ev.getY();
				break;
			}
			case MotionEvent.ACTION_POINTER_DOWN: {
				// A new finger becomes the active pointer and its Y resets the baseline, so the
				// drag continues from it without a jump.
				final int index = ev.getActionIndex();
				lastTouchY = (int) ev.getY(index);
				activePointerId = ev.getPointerId(index);
				break;			
			}
			case MotionEvent.ACTION_MOVE: {
				updateDragState(ev);
				if (dragging) {
					final int pointerIndex = ev.findPointerIndex(activePointerId);
	
					if (pointerIndex != -1) {
						final float y = ev.getY(pointerIndex);
						// offsetY is positive when the finger moves up.
						int offsetY = (int) (lastTouchY - y);
						
						lastTouchY = y;
						if (Math.abs(overScrollOffset) >= Integer.MAX_VALUE && overScrollOffset * offsetY > 0) {
							offsetY = 0;
						}
						// A step that would carry the offset across zero ends the overscroll; e.g.
						// offset -5 with step +8 springs back and resets instead of overshooting
						// to the other side.
						if (overScrollOffset *(overScrollOffset + offsetY) < 0) {
							warpLayout.springBack();
							overScrollOffset = 0;
							break;
						}
						// If the content has left the edge the offset belongs to, the overscroll
						// is dropped.
						if(!isAtBottom() && overScrollOffset > 0 || !isAtTop() && overScrollOffset < 0){
							warpLayout.springBack();
							overScrollOffset = 0;
							break;
						}
						// Steps pulling further out are damped to 45%, and the first step from
						// zero to 22.5%; e.g. a 40 px pull at the top becomes -9. Steps back
						// toward zero are not damped.
						if (overScrollOffset * offsetY > 0) {
							offsetY = (int) (offsetY * 0.45f);
						}
	
						if (overScrollOffset == 0) {
							offsetY = (int) (offsetY * 0.45f * 0.5f);
						}
						if (overScrollOffset != 0 || offsetY != 0) {
							// Each step is capped at 20 px either way.
							if(Math.abs(offsetY) > 20){
								if(offsetY > 0)
									offsetY = 20;
								else
									offsetY = -20;
							}
							overScrollOffset += offsetY;
							// At the top only a negative offset is valid and at the bottom only a
							// positive one; a wrong sign resets and leaves the move to the
							// ScrollView. Content that is at both top and bottom accepts either.
							if (isAtTop() && overScrollOffset > 0 && !isAtBottom()) {
								overScrollOffset = 0;
								break;
							}
							
							if (isAtBottom() && overScrollOffset < 0 && !isAtTop()) {
								overScrollOffset = 0;
								break;
							}
							// Returning true keeps the ScrollView from also scrolling on this
							// move.
							warpLayout.springScroll(0, offsetY);
							return true;
						}
					}
					
				}
				break;
			}
	
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				// Release or cancel springs the layout back to rest and clears the drag state.
				warpLayout.springBack();
				overScrollOffset = 0;
				dragging = false;
				activePointerId = -1;
				break;
			}
			case MotionEvent.ACTION_POINTER_UP: {
				int pointerIndex = 
						(ev.getAction() 
								& MotionEvent.ACTION_POINTER_INDEX_MASK) 
								>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
				final int pointerId = ev.getPointerId(pointerIndex);
				if (pointerId == activePointerId) {
					// When the active finger lifts, tracking moves to the other of the first two
					// pointers.
					final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
					lastTouchY = (int) ev.getY(newPointerIndex);
					activePointerId = ev.getPointerId(newPointerIndex);
				}
				// The baseline is reread from the active pointer; if the lookup throws, the
				// previous Y is kept.
				if(activePointerId != -1){
					try {
						lastTouchY = (int)ev.getY(ev.findPointerIndex(activePointerId));
					}catch(Exception e){
					}
				}
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
	
	private void updateDragState(MotionEvent ev) {
		// The vertical move since the last recorded touch must exceed touch slop and outweigh the
		// horizontal move.
		if (!dragging && (isAtTop() || isAtBottom())) {
			final float deltaY = ev.getY() - lastTouchY;
			final float deltaX = ev.getX() - lastTouchX;
			if (Math.abs(deltaY) > touchSlop && Math.abs(deltaY) > Math.abs(deltaX)) {
				dragging = true;
			}
		}
	}
	
	/**
	 * The image size is read once and cached after it first comes back positive; until the header
	 * is laid out this returns false.
	 */
	private boolean hasImageSize() {
		if(headerImage != null) {
			if(imageWidth <= 0 || imageHeight <= 0){
				this.imageWidth = this.headerImage.getWidth();
				this.imageHeight = this.headerImage.getHeight();
			}
			if(imageWidth>0 && imageHeight > 0) {
				return true;
			}
		}
		return false;
	}

	private boolean isAtTop() {
		return getScrollY() == 0;
	}
	
	private boolean isAtBottom() {
		// Bottom means exact equality of scrollY plus view height with the wrapper's height.
		if (footerHeight>0) {
			return getScrollY() + getHeight() == warpLayout.getHeight();
		}
		return false;
	}
	
	/**
	 * Enlarges the header image by |offset| in width and height for zero or negative offsets while
	 * at the top; e.g. offset -60 on a 400×300 image gives 460×360. Sizes come from the cached
	 * values, so repeated calls do not accumulate.
	 */
	protected final void stretchHeader(int offset) {
		if(headerImage != null && getScrollY()<=0){
			if (hasImageSize() && offset <= 0) {
				int add = Math.abs(offset);
				RelativeLayout.LayoutParams params = 
						(RelativeLayout.LayoutParams)headerImage.getLayoutParams();
				params.width = this.imageWidth + add;
				params.height = this.imageHeight + add;
				headerImage.requestLayout();
			}
		}
	}
	
	public final void setHeader(ImageView view, int height) {
		headerImage = view;
		headerHeight = height;
	}
	
	public final void setScrollListener(ScrollViewListener listener) {
		scrollListener = listener;
	}
	
	 @Override
	public void computeScroll() {
		// ScrollView's own scroll animation advances only while scrollLocked is false.
		if(!scrollLocked) {
			super.computeScroll();
		}
	} 
	
	/**
	 * Distance from the content end at which onScrollChanged snaps to the bottom; zero turns the
	 * snap off.
	 */
	int pendingScroll = 0;
}
