/*
 * Draws a ring of coloured, labelled circles, one per category from MarryApplication's colour and
 * name arrays, and maps a touch back to the circle it hit. onTouchEvent stores the latest event,
 * and getSelectedType converts it to view coordinates. It then tests the point against each circle
 * with the same angle formula onDraw uses. Geometry is computed once on the first draw after
 * layout, and a pending reset is either handed to resetHandler or applied directly, which hides
 * the view. The static mark methods set the exploded, finished and collapsed flags.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renrerix.suger.MarryApplication;

/**
 * 类别View
 * 
 */
public class CatelogView extends View 
{
	/** 控件宽度 */
	private int viewWidth;
	/** 控件高度 */
	private int viewHeight;
	/** 对角线 */
	private int diagonal;
	protected Paint fillPaint = new CatelogFillPaint( this);
	protected Paint textPaint = new CatelogWhitePaint(this);
	/** 文字大小 */
	float textSize;
	/** 十字点 大小 */
	float itemRadius;
	/**
	 * Latest touch event; getSelectedType reads its raw screen coordinates.
	 */
	MotionEvent lastTouch = null;
	/** 点到中心的距离 */
	float ringRadius;
	float scale = 1f;
	/** 点的数量 */
	private int itemCount = 12;
	/**
	 * When true, each onDraw either signals resetHandler while the ring still shows, or resets the
	 * sizes and hides the view.
	 */
	private boolean resetPending = false;
	/**
	 * Degrees added to every item's angle, shared by drawing and hit-testing so the two stay
	 * aligned.
	 */
	int rotationOffset = 0;
	boolean finished = false;
	boolean collapsed = false;
	/** 动画数值 */
	float scaleStep = 1f;
	private Handler animationHandler = new CatelogSpinHandler(this);
	boolean exploded = false;
	/**目标扩张值 */
	float targetScale = 1f;
	private Handler resetHandler = new CatelogBurstHandler(this);
	
 	public CatelogView(Context context) 
    {
		super(context);
   	}
    
 	public CatelogView(Context context, AttributeSet attrs)
	{
    	super(context, attrs);
   	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	// 记录当前的触摸事件
	public boolean onTouchEvent(MotionEvent event)
	{
		lastTouch = event;
	 	return super.onTouchEvent(event);
	}
	
	/**
	 * 发现 点击的点
	 */
	public final int getSelectedType()
	{
		int[] locations = new int[2];
		// 获取控件在屏幕的位置
		this.getLocationOnScreen(locations);
		// Requires an earlier onTouchEvent, because lastTouch is null until then.
		// The touch's screen point, less the view's screen position, is the point in the view.
		float touchX = lastTouch.getRawX() - locations[0];
		float touchY = lastTouch.getRawY() - locations[1];
		// 循环所有的点，判断哪个点被触摸
		int angle;
		float centerX, centerY;
		for(int i=0; i<itemCount; i++)
		{	
			// With 12 items, item i sits at 30·(i+3) degrees plus the offset. Item 0 is therefore
			// at 90°, straight above the centre, and item 1 at 120° lands up and to the right, so
			// items run clockwise on screen.
			angle = rotationOffset + 360 * (i+3) / itemCount;
			// Simplifies to viewWidth/2 − ringRadius·cos(angle), which mirrors the x axis relative
			// to the usual circle formula.
			centerX = (float)(viewWidth/2 - ringRadius + ringRadius * (1-Math.cos(Math.toRadians(angle))));
			centerY = (float)(viewHeight/2 - ringRadius * Math.sin(Math.toRadians(angle)));
			// The hit area is the square around the circle, so touches in its corners, just
			// outside the drawn circle, still count.
			RectF bound = new RectF(centerX - itemRadius, centerY - itemRadius, centerX + itemRadius, centerY + itemRadius);
			if(bound.contains(touchX, touchY)) return i;
		}
    	// 没有点被触摸
		return -1;
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
    	if(viewWidth <= 0 || viewHeight <= 0)
    	{
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
    	}
    	
		if(viewWidth > 0 && viewHeight > 0)
		{
			if(diagonal <= 0)
        	{
            	// Also acts as the once-only marker: the sizes below are computed only while
            	// diagonal is still 0.
            	diagonal = (int)Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
				// 文字大小
				textSize = 16 * this.getContext().getResources().getDisplayMetrics().density;
				// 小十字点大小
				itemRadius = 26 * this.getResources().getDisplayMetrics().density;
				// 点到中心的距离
            	ringRadius = Math.min(viewHeight, viewWidth)/2 - itemRadius*1.4f;
        		// For a 300px-wide view at density 2, itemRadius is 52 and ringRadius is
        		// 150−72.8=77.2, giving a scale of about 1.48.
        		scale = ringRadius/itemRadius;
			}

			// 没完成 不能消失，所以ringRadius必须>=0
			if(ringRadius >= 0)
			{
		    	textPaint.setTextSize(textSize);
		    	// 十字点位置
		    	double centerX, centerY;
		        // 循环所有的点
		    	for(int i=0; i<itemCount; i++)
		    	{
		        	fillPaint.setStyle(Paint.Style.FILL);
		        	// 设置颜色
		            fillPaint.setColor(MarryApplication.categoryColors[i]);
		            textPaint.setColor(Color.WHITE);
		    		
		    		// 点 位置
		            int angle = rotationOffset + 360 * (i+3) / itemCount;
		            centerX = viewWidth/2 - ringRadius + ringRadius * (1-Math.cos(Math.toRadians(angle)));
		            centerY = (viewHeight/2 - ringRadius * Math.sin(Math.toRadians(angle)));
		            
		            // 十字点
		        	canvas.drawCircle((float)centerX, (float)centerY, itemRadius, fillPaint);
		        	
		        	// 类别名（点字
		        	String category = MarryApplication.categoryNames[i];
		        	// The name is centred horizontally by half its measured width, with its
		        	// baseline 5dp below the circle's centre.
		        	canvas.drawText(category, (float)(centerX - textPaint.measureText(category)/2), (float)(centerY + 5 * this.getResources().getDisplayMetrics().density), textPaint);
		        }
			}

			if(resetPending)
			{
				// 不完成 不消失
				if(ringRadius >= 0)
				{
					// While the ring is still drawn, the reset is deferred to resetHandler instead
					// of hiding the view at once.
					resetHandler.sendEmptyMessage(0);
				}
				else
				{
			    	// 重设
			    	textSize = 12 * this.getContext().getResources().getDisplayMetrics().density;
					// The reset sizes are smaller than the first-draw ones: 12dp circles and a
					// ring four radii in from the edge, instead of 26dp and 1.4 radii.
					itemRadius = 12 * this.getResources().getDisplayMetrics().density;
					rotationOffset = 0;
	            	ringRadius = Math.min(viewHeight, viewWidth)/2 - itemRadius*4.0f;
					finished = false;
					exploded = false;
					collapsed = false;
					scaleStep = 1.0f;
					targetScale = 1.0f;
					// diagonal stays set when the view is hidden, so later draws keep these reset
					// sizes instead of recomputing the first-draw ones.
					this.setVisibility(View.GONE);
					resetPending = false;
				}
			}
		}
	}

	static void markExploded(CatelogView view)
	{
		view.exploded = true;
	}

	static void markFinished(CatelogView view)
	{
		view.finished = true;
	}

	static void markCollapsed(CatelogView view)
	{
		view.collapsed = true;
	}
}
