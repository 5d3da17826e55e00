/*
 * Lays out a fixed-height header over a scrollable view that a subclass makes and wraps in a
 * frame, and turns vertical drags into a scroll of this whole layout. A negative top margin keeps
 * the header above the top edge until a pull scrolls it in. onInterceptTouchEvent and onTouchEvent
 * share initialY and beingDragged: a drag starts on a downward move beyond the touch slop, while
 * not refreshing and while the subclass reports its view at the start. A release at or past the
 * header height sets refreshing and calls the listener, and the header then stays shown until
 * onRefreshComplete; anything less springs back. Subclass hooks are told of each state change.
 */
package com.renrerix.suger.ui.view.pull;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrerix.suger.R;

/**
 * A header above a wrapped scrollable view. Pulling down while the view is at its start scrolls
 * this layout so the header comes in; a release past the header's height starts refreshing, and
 * anything less springs back.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	protected View refreshableView;
	private FrameLayout refreshableViewWrapper;
	private TextView headerText;
	private ImageView headerArrow;
	/**
	 * Header height in pixels, 60 dp times density; also the pull offset at which a release starts
	 * a refresh.
	 */
	private int headerHeight;
	private int touchSlop;
	private PullMode mode = PullMode.PULL_FROM_START;
	private PullRefreshListener refreshListener;
	private String pullLabel = "下拉刷新";
	private String releaseLabel = "松开刷新";
	private String refreshingLabel = "正在刷新";
	private boolean nightMode;
	/**
	 * Set on a release past the header and cleared only by onRefreshComplete; while it is set no
	 * new drag can start.
	 */
	private boolean refreshing;
	/**
	 * True while the current pull offset is at least headerHeight; it picks the release label and
	 * the down arrow.
	 */
	private boolean refreshReady;
	private boolean beingDragged;
	/**
	 * Y of the ACTION_DOWN, moved down by the slop once a drag starts; pull offsets are measured
	 * from it.
	 */
	private float initialY;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PullToRefreshBase(Context context, PullMode mode) {
		super(context);
		this.mode = mode;
		init(context, null);
	}

	public PullToRefreshBase(Context context, PullMode mode, PullConfig config) {
		this(context, mode);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Runs inside this class's constructor, before a subclass's own field initialisers, so an
		// implementation must not rely on its fields.
		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The header sits just above the top edge, so it shows only while this layout is
		// scrolled up by a pull.
		float density = getResources().getDisplayMetrics().density;
		// At density 2.0 this is 120 px, so with the halving in onTouchEvent the finger must
		// travel 240 px past the slop to be ready.
		headerHeight = (int) (60 * density);
		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER);
		headerArrow = new ImageView(context);
		headerText = new TextView(context);
		headerText.setPadding((int) (8 * density), 0, 0, 0);
		header.addView(headerArrow);
		header.addView(headerText);
		LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		headerParams.topMargin = -headerHeight;
		addView(header, headerParams);
		// Zero height with weight 1 gives the wrapper all the height left over, and the header's
		// negative margin cancels its own height.
		addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		// Must come after the header views exist; sets the pull label and the day or night arrow
		// before any style attributes are read.
		updateHeader();
		// The array is recycled as soon as readStyleAttributes returns, so an override must read
		// its values there and not keep the array.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		readStyleAttributes(a);
		a.recycle();
		updateIndicatorViews();
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	protected void readStyleAttributes(TypedArray a) {
	}

	protected void updateIndicatorViews() {
	}

	/** Called when a pull crosses the release point, with true when it is now past it. */
	protected void onRefreshStateChanged(boolean canRefresh) {
	}

	protected void onRefreshing() {
	}

	protected void onRefreshReset() {
	}

	/** Called when the header is back at rest. */
	protected void onRefreshEnd() {
	}

	public final View getRefreshableView() {
		return refreshableView;
	}

	protected final FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	public final PullMode getMode() {
		return mode;
	}

	/** Pulls start only from the top. */
	public final PullMode getCurrentMode() {
		return PullMode.PULL_FROM_START;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final boolean isRefreshReady() {
		return refreshReady;
	}

	public final boolean isPullToRefreshEnabled() {
		return true;
	}

	public final boolean isOverScrollEnabled() {
		return true;
	}

	public final void setOnRefreshListener(PullRefreshListener listener) {
		refreshListener = listener;
	}

	public final void setLabels(String pull, String release, String refreshing) {
		pullLabel = pull;
		releaseLabel = release;
		refreshingLabel = refreshing;
		updateHeader();
	}

	public final void setNightMode(boolean night) {
		nightMode = night;
		updateHeader();
	}

	/**
	 * Does nothing unless a refresh is running, so a second call has no effect.
	 */
	public final void onRefreshComplete() {
		if (refreshing) {
			refreshing = false;
			refreshReady = false;
			// Scrolling back to 0 hides the header again; onRefreshReset and then onRefreshEnd
			// follow in that order.
			scrollTo(0, 0);
			updateHeader();
			onRefreshReset();
			onRefreshEnd();
		}
	}

	private void updateHeader() {
		// Refreshing takes precedence over ready, which takes precedence over pull.
		headerText.setText(refreshing ? refreshingLabel : refreshReady ? releaseLabel : pullLabel);
		headerText.setTextColor(nightMode ? 0xFFEEEEEE : 0xFF1D1D1D);
		if (refreshReady) {
			headerArrow.setImageResource(nightMode ? R.drawable.arrow_night_down : R.drawable.arrow_day_down);
		} else {
			headerArrow.setImageResource(nightMode ? R.drawable.arrow_night : R.drawable.arrow_day);
		}
		headerArrow.setVisibility(refreshing ? View.GONE : View.VISIBLE);
	}

	private void checkDragStart(MotionEvent event) {
		// All five conditions must hold, and isReadyForPullStart is asked last, only for a real
		// downward move. Example: with slop 16 and initialY 100, a move to 117 starts the drag and
		// initialY becomes 116.
		if (!beingDragged && !refreshing && mode.permitsPullFromStart()
				&& event.getY() - initialY > touchSlop && isReadyForPullStart()) {
			// The pull is measured from where the slop ends, so the header does not jump.
			initialY += touchSlop;
			beingDragged = true;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			initialY = event.getY();
			beingDragged = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			checkDragStart(event);
		}
		// Once a move starts a drag this returns true, so the child gets a cancel and the later
		// events come to onTouchEvent.
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch nothing inside took: keep the gesture only if it could become a pull.
			initialY = event.getY();
			beingDragged = false;
			// Returning false lets the rest of the gesture go elsewhere, so a touch that cannot
			// become a pull gets no moves here.
			return !refreshing && mode.permitsPullFromStart() && isReadyForPullStart();
		case MotionEvent.ACTION_MOVE:
			checkDragStart(event);
			if (beingDragged) {
				// Half the finger's travel moves the header.
				int offset = (int) Math.max(0, (event.getY() - initialY) / 2);
				scrollTo(0, -offset);
				// refreshReady changes only when the offset crosses headerHeight, so the header
				// and the hook update once per crossing, not on every move.
				boolean ready = offset >= headerHeight;
				if (ready != refreshReady) {
					refreshReady = ready;
					updateHeader();
					onRefreshStateChanged(ready);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				// A cancel springs back like a short pull, even when past the release point.
				if (refreshReady && event.getActionMasked() == MotionEvent.ACTION_UP) {
					refreshing = true;
					// Holds the header fully in view while refreshing.
					scrollTo(0, -headerHeight);
					updateHeader();
					onRefreshing();
					if (refreshListener != null) {
						refreshListener.onPullRefresh(this);
					}
				} else {
					refreshReady = false;
					scrollTo(0, 0);
					updateHeader();
					onRefreshEnd();
				}
			}
			return true;
		default:
			return false;
		}
	}
}
