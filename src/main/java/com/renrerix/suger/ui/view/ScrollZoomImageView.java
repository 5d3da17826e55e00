/*
 * Shows a bitmap through an image matrix that first fits the image to the view width and centers
 * it vertically, then lets one finger drag it and two fingers pinch-zoom it around their midpoint.
 * The image's extent is mirrored in offsetX, offsetY, right and bottom, which scaleMatrix and
 * translateMatrix update together and which getEdgeCorrection and the drag limits read.
 * onTouchEvent posts messages to ZoomHandler for single tap, double tap and snapping back after a
 * drag. When a drag reaches the image's left or right edge, the touch is handed to ancestor views
 * so a surrounding pager can take over.
 */
package com.renrerix.suger.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renrerix.suger.R;

public class ScrollZoomImageView extends ImageView {
  
	/**
	 * Asks onDraw to refit the image; it is set again on size changes and while no bitmap is
	 * available.
	 */
	private boolean needsLayout = true;
	/**
	 * Current matrix scale; minScale is the fit-to-width scale and maxScale four times it.
	 */
	float scale;
	float maxScale;
	float minScale;
	boolean canDrag = true;
	boolean canZoom = true;
	private double lastDistance;
	
	public ScrollZoomImageView(Context context) {
    	super(context);
        init();
    }

	public ScrollZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
        init();
	}

	public ScrollZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init();
	}
   
    private void init() {
        setScaleType(ScaleType.MATRIX);
        handler = new ZoomHandler();
    }

	/**
	 * Kept here instead of on ImageView, so clicks arrive only through the delayed single-tap
	 * message.
	 */
	OnClickListener clickListener;
	
 	boolean moved = false;
	boolean waitingDoubleTap = false;
	
	// handles the tap, double tap and drag-end messages posted from onTouchEvent
	@SuppressLint("HandlerLeak")
	private class ZoomHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) { // double tap: toggle between fitted and doubled size
				waitingDoubleTap = false;
				Matrix imageMatrix = new Matrix();
				imageMatrix.set(getImageMatrix());
				// When zoomed past the fit, the factor minScale / scale lands exactly on minScale;
				// otherwise the scale doubles, pivoted on the last touch point.
				scaleMatrix(imageMatrix, scale > minScale ? minScale / scale : 2.0f);
				// The correction is computed after scaling, so it uses the new bounds.
				float[] delta = getEdgeCorrection();
				translateMatrix(imageMatrix, delta[0], delta[1]);
			} else if (msg.what == 2) { // single tap
				waitingDoubleTap = false;
				if (!moved && clickListener != null) {
					clickListener.onClick(ScrollZoomImageView.this);
				}
			} else if (msg.what == 10) { // drag finished: move the image back to the view edges
				Matrix imageMatrix = new Matrix();
				imageMatrix.set(getImageMatrix());
				float[] delta = getEdgeCorrection();
				translateMatrix(imageMatrix, delta[0], delta[1]);
			}
		}
	}

	private ZoomHandler handler;
	final synchronized void scaleMatrix(Matrix imageMatrix, float p) {
		imageMatrix.postScale(p, p, pivotX, pivotY);
		scale *= p;
		// Offsets go through the same scaling about the pivot as the matrix; e.g. offsetX 0, pivot
		// 500 and p 2 give -500. right and bottom are then rebuilt from the new scale.
		offsetX = (offsetX - pivotX) * p + pivotX;
		offsetY = (offsetY - pivotY) * p + pivotY;
		right = offsetX + scale * imageWidth;
		bottom = offsetY + scale * imageHeight;
		setImageMatrix(imageMatrix);
	}

	final synchronized void translateMatrix(Matrix imageMatrix, float tx, float ty) {
		// Keeps the tracked offsets in step with the matrix translation.
		imageMatrix.postTranslate(tx, ty);
		offsetX += tx;
		offsetY += ty;
		right = offsetX + scale * imageWidth;
		bottom = offsetY + scale * imageHeight;
		setImageMatrix(imageMatrix);
	}

	// translation that brings the image back to the view edges, centered vertically when it fits
	private float[] getEdgeCorrection() {
		float alignRight = right < viewWidth ? (float) (viewWidth - right) : 0.0f;
		float alignBottom = bottom < viewHeight && offsetY < 0.0 ? (float) (viewHeight - bottom) : 0.0f;
		// A gap at the left is closed first, otherwise a gap at the right. An image no taller than
		// the view is centered, e.g. height 1000, scaled 600, offsetY 100 gives +100; a taller one
		// closes a top gap when it extends below, or a bottom gap when it extends above.
		float dx = offsetX > 0.0 ? (float) (0.0 - offsetX) : alignRight;
		float dy = offsetY > 0.0 && bottom > viewHeight ? (float) (0.0 - offsetY) : alignBottom;
		return new float[] {dx,
				scale * imageHeight <= getHeight() ? (float) ((getHeight() - imageHeight * scale) / 2.0F - offsetY)
				: dy};
	}

	/**
	 * Static package-level entry points to getEdgeCorrection and to clearing the double-tap wait.
	 */
	static float[] edgeCorrection(ScrollZoomImageView view) {
		return view.getEdgeCorrection();
	}

	static void onTapComplete(ScrollZoomImageView view) {
		view.waitingDoubleTap = false;
	}

	private double lastX;
	private double lastY;
	
	/**
	 * Walks up every ViewGroup ancestor, rewriting the event's action to ACTION_DOWN and passing
	 * it to each ancestor's onTouchEvent.
	 */
	private void dispatchTouchToParent(MotionEvent event) {
		ViewParent parent = getParent();
		while (parent != null && parent instanceof ViewGroup) {
			event.setAction(MotionEvent.ACTION_DOWN);
			((ViewGroup) parent).onTouchEvent(event);
			parent = parent.getParent();
		}	
	}

	/**
	 * Only the direct parent is asked; a ViewGroup passes the request on up its own chain.
	 */
	private void requestParentDisallow(boolean disallow) {
		ViewParent parent = getParent();
		if (parent != null && parent instanceof ViewGroup) {
			parent.requestDisallowInterceptTouchEvent(disallow);
		}
	}

	private VelocityTracker velocityTracker;
	/**
	 * Time of the tap that began the current double-tap wait; a second tap within 300 ms of it
	 * counts as a double tap.
	 */
	private long lastTapTime = System.currentTimeMillis();
	
	@SuppressLint("HandlerLeak")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// This method always returns true, so every following event of the gesture keeps coming to
		// this view.
		super.onTouchEvent(event);
		
		Matrix imageMatrix = new Matrix();
        imageMatrix.set(getImageMatrix());
        float x = event.getX();
        float y = event.getY();
        double distance = 1;
        
        if (event.getPointerCount() > 1) {
            float x1 = event.getX(0);
            float y1 = event.getY(0);
            float x2 = event.getX(1);
            float y2 = event.getY(1);
            // The pivot is the midpoint between the two pointers.
            pivotX = Math.min(x1, x2) + Math.abs(x1 - x2) / 2;
            pivotY = Math.min(y1, y2) + Math.abs(y1 - y2) / 2;
            distance = Math.hypot(x2 - x1, y2 - y1);
        } else {
            pivotX = event.getX();
            pivotY = event.getY();
            // With one finger, distance repeats lastDistance, so any zoom move computes a ratio of
            // 1.
            distance = this.lastDistance;
        }


        // The tracker is obtained lazily and released on ACTION_UP.
        if(velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        
        velocityTracker.addMovement(event);
        
        // While zoomed away from the fit, ancestors are kept from intercepting, so drags move the
        // image instead of scrolling an ancestor.
        if(this.scale != minScale) {
        	this.getParent().requestDisallowInterceptTouchEvent(true);
        }
        
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Cleared so the gesture can still end as a tap unless it later moves or adds a
			// finger.
			moved = false;
			lastX = x;
			lastY = y;
			handler.sendEmptyMessage(100);
			break;
		case MotionEvent.ACTION_UP:
			// Zoom mode lasts until the last finger lifts; after one of two fingers lifts, moves
			// stay in zoom mode with ratio 1.
			zooming = false;
			//========== 单击坚持检测 ==========
			tapCheck: {
				// A lift within 300 ms of the previous tap cancels the pending single tap and
				// posts a double tap instead.
				if(waitingDoubleTap) {
					waitingDoubleTap = false;
					if(System.currentTimeMillis() - lastTapTime < 300) {
						handler.removeMessages(2);
						handler.sendEmptyMessage(1);
						break tapCheck;
					}
				}
				// A lift without movement starts a 300 ms wait, and the single tap fires only if
				// no second tap arrives first. A moved gesture posts message 10 so the image snaps
				// back to the edges.
				if(!moved) {
					if(!waitingDoubleTap) {
						lastTapTime = System.currentTimeMillis();
						waitingDoubleTap = true;
						handler.sendEmptyMessageDelayed(2, 300);
					}
					else {
						waitingDoubleTap = false;
						if(System.currentTimeMillis() - lastTapTime < 300) {
							handler.removeMessages(2);
							handler.sendEmptyMessage(1);
						}
						else {
							handler.sendEmptyMessageDelayed(2, 300);
						}
					}
				}
				else {
					handler.sendEmptyMessage(10);
				}
			}
			//========== 单击坚持检测 ==========
			velocityTracker.computeCurrentVelocity(1, 0.01f);
            float velX = velocityTracker.getXVelocity();
            new StringBuilder().append("velocityTraker").append(velX).toString();
            
            velocityTracker.computeCurrentVelocity(1000);
            velX = velocityTracker.getXVelocity();
            new StringBuilder().append("velocityTraker").append(velX).toString();
            
			// The tracker is released on every lift, so the next touch obtains a new one.
			if(velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger marks the gesture as moved, so it cannot end as a tap, and records
			// the starting pinch distance.
			moved = true;
			zooming = true;
			lastDistance = distance;
			break;
		case MotionEvent.ACTION_MOVE:
			// ----------- 放大缩小 -----------
			if (zooming) {
				if(!canZoom || flinging || locked)
					break;
				// The ratio is the change in finger spread since the previous move, clamped to
				// 0.8–1.2 per event; e.g. spread 100 to 150 gives 1.5, capped at 1.2.
				float ratio = (float) (distance / lastDistance);
				lastDistance = distance;
				// restrict ratio
				if (ratio > 1.20) {
					ratio = 1.20f;
				}
				if (ratio < 0.80) {
					ratio = 0.80f;
				}
				// Zooming stops where it would go below half of minScale or above 1.5 times
				// maxScale, but steps back toward the range stay allowed; e.g. scale 0.55 with
				// minScale 1 rejects a 0.8 step, since 0.44 < 0.5.
				if (scale * ratio < minScale * 0.5 && ratio < 1.0f) {
					ratio = 1.0f;
				}
				if (scale * ratio > maxScale * 1.5 && ratio > 1.0f) {
					ratio = 1.0f;
				}
				scaleMatrix(imageMatrix, ratio);
			} else {
				// ----------- 图片拖动 ----------
				if(!canDrag || flinging || locked)
					break;

                new StringBuilder().append("->>ACTION_MOVE ::").append(viewWidth - right).append("::").append(offsetX).append("::").append(0);
                
				// At the right edge with the finger moving left, or at the left edge moving right,
				// the move is handed to ancestors and they may intercept again, so a surrounding
				// pager can turn the page.
				if (viewWidth - right >= 0 && x < lastX) {
					dispatchTouchToParent(event);
					requestParentDisallow(false);
				} else if (offsetX >= 0 && x > lastX) {
					dispatchTouchToParent(event);
					requestParentDisallow(false);
				} else {
					requestParentDisallow(true);
					float dx = (float) (x - lastX);
					float dy = (float) (y - lastY);
					double moveLength = Math.hypot(dx, dy);
					
					// Moves over 10 px mark the gesture as moved, so the lift is not taken as a
					// tap.
					if(moveLength > 10) moved = true;
					// Steps are scaled down to 100 px length while keeping their direction; dx
					// 300, dy 400 (length 500) become 60, 80.
					if (moveLength > 100) {
						dx = (float) (dx * (100.0 / moveLength));
						dy = (float) (dy * (100.0 / moveLength));
					}
					// A step may not widen a gap on any side: moving right at a left gap, down at
					// a top gap, left at a right gap or up at a bottom gap is zeroed.
					if (offsetX > 0 && dx > 0) dx = 0;
					if (offsetY > 0 && dy > 0) dy = 0;
					if (viewWidth - right > 0 && dx < 0) {
						dx = 0;
					}
					if(viewHeight - bottom > 0 && dy < 0) {
						dy = 0;
					}
					
					// Vertical movement applies only when the scaled image is taller than the
					// view.
					float[] delta = new float[] {dx, scale * imageHeight > getHeight() ? dy : 0.0f};
					
					translateMatrix(imageMatrix, delta[0], delta[1]);
				}
				// The baseline moves after every drag event, including ones handed to ancestors.
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			requestParentDisallow(true);
			break;
		default:
			break;
		}
		return true;
	}


    private boolean zooming;
    private float pivotX;
    private float pivotY;

    int viewHeight;
    int viewWidth;
    
    int imageHeight;
    private int imageWidth;
    
    /**
     * Image bounds in view pixels: offsetX and offsetY are the top-left corner, right and bottom
     * the far edges.
     */
    double offsetX;
    double offsetY;
    double right;
    double bottom;

    /**
     * While locked or flinging is set, pinch and drag moves are ignored.
     */
    boolean locked;
    
    /**
     * The drawable must be a BitmapDrawable. The scale fits the padded width and the image is
     * centered vertically; e.g. a 1080×1920 view with a 540×540 bitmap gives scale 2, maxScale 8
     * and a top offset of 420.
     */
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if (bitmap != null) {
            Matrix imageMatrix = new Matrix();
            imageMatrix.set(getImageMatrix());
            viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            
            scale = (float) viewWidth / imageWidth;
            float deltaY = (viewHeight - imageHeight * scale) * 0.5f;
            minScale = scale;
            maxScale = 4 * minScale;
            imageMatrix.setScale(scale, scale);
            // The translation is rounded to whole pixels, and the same value goes into offsetY so
            // both agree.
            imageMatrix.postTranslate(0, (int) (deltaY + 0.5f));
            offsetX = 0;
            offsetY = (int) (deltaY + 0.5f);
            right = offsetX + scale * imageWidth;
            bottom = offsetY + scale * imageHeight;
            setImageMatrix(imageMatrix);
        } else {
        	// Without a bitmap, the fit is retried on the next draw, and zoom and drag stay off
        	// until it succeeds.
        	needsLayout = true;
        }
        
        canZoom = !needsLayout;
        canDrag = !needsLayout;
    }


	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsLayout) {
        	try {
        		// The flag is cleared before fitting so that one draw fits at most once; a missing
        		// bitmap sets it again.
        		needsLayout = false;
        		fitImageToView();
	        } catch (Exception e) {
	        	
	        }
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new view size forces a refit on the next draw.
        needsLayout = true;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    boolean flinging = false;
  
  @Override
	public void setImageBitmap(Bitmap bitmap) {
		// The fit uses whatever size the view has at this moment, and then the alpha_show
		// animation starts.
		super.setImageBitmap(bitmap);
		fitImageToView();
        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_show));
	}
	
	@Override
  public void setImageResource(int resId) {
		super.setImageResource(resId);
		fitImageToView();
        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.alpha_show));
  }
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}
	
}
