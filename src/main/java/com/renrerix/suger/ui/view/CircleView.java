/*
 * Draws a ring of numbered dots, one per item up to itemCount, over a large stroked centre circle,
 * with the number of unmarked dots shown in the middle. A dot counts as done when its index is a
 * key in the completed map, which setData loads per date from PrefsStore and markCompleted adds
 * to. Done dots are filled in a colour chosen through the colors array, and the others are grey
 * outlines. Touches are stored in onTouchEvent and resolved to a dot by findTouchedItem, using the
 * same angle formula as onDraw. reset hands off to finishHandler or resetHandler, or restores
 * defaults and hides the view, and scheduleRefresh posts a delayed message to refreshHandler.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renrerix.suger.MarryApplication;
import com.renrerix.suger.service.PrefsStore;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 十二颗星星
 * 
 */
public class CircleView extends View 
{
	/** 控件宽度 */
	private int viewWidth;
	/** 控件高度 */
	private int viewHeight;
	/** 对角线 */
	private int diagonal;
    protected Paint dotPaint = new CircleFillPaint(this);
    protected Paint ringPaint = new CircleStrokePaint(this);
    protected Paint numberPaint = new CircleWhitePaint(this);
    /** 数字 画笔 */
    protected Paint countPaint = new CircleBlackPaint(this);
    /** 数字  大小 */
    float numberTextSize;
    /** 未读 写的大小 */
    float smallTextSize;
    /** 未读 数字 大小 */
    float largeTextSize;
    /** 点大小 */
	float dotRadius;
	MotionEvent lastTouch = null;
	float scale = 1f;
	/** 点到中心的距离 */
	float ringRadius;
	/**
	 * Colour of the big centre circle; countColor colours the unread number.
	 */
	int activeColor = 0xffffffff;
	int countColor = 0xff000000;
	/** 12颗星 */
	private int itemCount = 12;
	Calendar date;
	/** 圆圈被读过点 */
	private HashMap completed = new HashMap();
	Handler refreshHandler = new CircleTickHandler(this);
	/** 旋转角度 */
	private int rotationOffset = 0;
	boolean finished = false;
	/**目标扩张值 */
	float targetScale = 1f;
	private Handler finishHandler = new CircleWaveHandler(this);
	/** 中心圆 半径 */
	float currentRadius = 0.1f;
	/** 动画数值 */
	float scaleStep = 1f;
	private Handler resetHandler = new CircleGrowHandler(this);
	/** 在数组中的位置 */
	int[] colors;
	/** 宽高中较小值 */
	int minSize;
	
 	public CircleView(Context context) 
    {
		super(context);
   	}
    
 	public CircleView(Context context, AttributeSet attrs)
	{
    	super(context, attrs);
   	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// getWidth and getHeight still hold the last layout here and may be 0 the first time,
		// which onDraw covers by reading them again.
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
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
	public final int findTouchedItem()
	{
		int[] locations = new int[2];
		// 获取控件在屏幕的位置
		this.getLocationOnScreen(locations);
		// The touch's screen point, less the view's screen position, is the point in the view.
		float touchX = lastTouch.getRawX() - locations[0];
		float touchY = lastTouch.getRawY() - locations[1];
		// 点击范围
		float bound;
		// The bound extends twice the dot radius on each side, giving a square four radii wide
		// around each dot.
		bound = dotRadius * 2;
		// 循环所有的点，判断哪个点被触摸
		int angle;
		float centerX, centerY;
		for(int i=0; i<itemCount; i++)
		{	
			// itemCount/4 puts item 0 at 90°, the top. With 12 items each step is 30°, and 8 items
			// give 45° steps from 90°, since 360·(i+2)/8 = 45·(i+2).
			angle = rotationOffset + 360 * (i+itemCount/4) / itemCount;
			centerX = (float)(viewWidth/2 - ringRadius + ringRadius * (1-Math.cos(Math.toRadians(angle))));
			centerY = (float)(viewHeight/2 - ringRadius * Math.sin(Math.toRadians(angle)));
			RectF rect = new RectF(centerX-bound, centerY-bound, centerX+bound, centerY+bound);
			if(rect.contains(touchX, touchY)) return i;
		}
		
		return -1;
	}

	/**
	 * 设置星星数量
	 */
	public final void setItemCount(int count)
	{
		itemCount = count<0?0:count;
		// The upper bound is the length of sortedCategoryColors, which onDraw indexes by dot
		// position.
		itemCount = count>MarryApplication.sortedCategoryColors.length?MarryApplication.sortedCategoryColors.length:count;
	}
	
	
	/**
	 * 设置颜色 字颜色,背景颜色
	 */
	public final void setActiveColor(int dot, int text)
	{
		this.activeColor = dot;
		this.countColor = text;
	}
	/**
	 * 设置颜色数组
	 */
	public final void setData(Calendar date, int[] colors)
	{
		this.date = date;
		// Replaces the completed map with the one stored for this date, so marks from another date
		// do not carry over.
		completed = PrefsStore.loadReadIds(date);
		this.colors = colors;
		this.invalidate();
	}

	/**
	 * 延迟刷新
	 */
	public final void scheduleRefresh(boolean toDone)
	{
		// The message arrives 300 ms later with what 1 or 0 triggers left to refreshHandler.
		refreshHandler.sendEmptyMessageDelayed(toDone?1:0, 300);
	}

	/**
	 * 重置
	 */
	public final void reset()
	{
		// 不完成 不消失
		if(ringRadius >= 0)
		{
			finishHandler.sendEmptyMessage(0);
		}
		else if(this.currentRadius <= this.diagonal)
		{
			// Reached once ringRadius is negative; resetHandler is signalled until the centre
			// circle's radius exceeds the diagonal.
			resetHandler.sendEmptyMessage(0);
		}
		else
		{
			// 重设
	    	currentRadius = diagonal/4;
	    	numberTextSize = 12 * this.getContext().getResources().getDisplayMetrics().density;
	    	this.smallTextSize = 16 * this.getContext().getResources().getDisplayMetrics().density;
	    	this.largeTextSize = 20 * this.getContext().getResources().getDisplayMetrics().density;
	    	dotRadius = 12 * this.getResources().getDisplayMetrics().density;
			rotationOffset = 0;
			ringRadius = Math.min(viewHeight, viewWidth)/2 - dotRadius*4.0f;
			finished = false;
			scaleStep = 1.0f;
			targetScale = 1.0f;
			this.setVisibility(View.GONE);
		}
	}

	/**
	 * 写了 日记后 圆点变色
	 */
	public final void markCompleted(int index)
	{
		// The autoboxed Integer key matches the containsKey(i) checks in isAllCompleted and
		// onDraw.
		completed.put(index, true);
		this.invalidate();
	}

	/**
	 * 所有的点
	 */
	public final boolean isAllCompleted()
	{
		// Only indices 0 to itemCount−1 are checked, so extra keys do not matter, and an itemCount
		// of 0 returns true.
		for(int i=0; i<itemCount; i++) 
		{
			// 圆点没有读
			if(!completed.containsKey(i)) return false;
		}
		// 全部读过
		return true;
	}
	
	/**
	 * 重绘
	 */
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
            	diagonal = (int)Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
            	// The centre circle starts at a quarter of the diagonal: a 300×400 view gives a
            	// diagonal of 500 and a radius of 125.
            	currentRadius = diagonal/4;
            	numberTextSize = 12 * this.getContext().getResources().getDisplayMetrics().density;
            	smallTextSize = 16 * this.getContext().getResources().getDisplayMetrics().density;
            	largeTextSize = 20 * this.getContext().getResources().getDisplayMetrics().density;
            	dotRadius = 12 * this.getResources().getDisplayMetrics().density;
            	minSize = Math.min(viewHeight, viewWidth);
            	// For a 300px-wide view at density 2, dotRadius is 24 and ringRadius is 150−96=54,
            	// so scale is 2.25.
            	ringRadius = minSize/2 - dotRadius*4.0f;
        		scale = ringRadius/dotRadius;
			}

			// 大圆
	        ringPaint.setColor(activeColor);
	        // The stroke, half the diagonal wide, is centred on currentRadius. At the initial
	        // diagonal/4 it paints from the centre out to diagonal/2, the distance to the corners,
	        // covering the whole view.
	        ringPaint.setStrokeWidth(diagonal/2);
	        canvas.drawCircle((viewWidth/2), (viewHeight/2), currentRadius, ringPaint);

			// 没完成 不能消失，所以ringRadius必须>=0
			if(ringRadius >= 0)
			{
		    	numberPaint.setTextSize(numberTextSize);
		    	// 圆点坐标
		        double centerX, centerY;
		        // 循环所有的点
		    	for(int i=0; i<itemCount; i++)
		    	{
		    		// 如果包含在哈希map中 就表示读过
					if(completed.containsKey(i))
					{
				    	dotPaint.setStyle(Paint.Style.FILL);
				        // 设置圆圈点的颜色
				        if(colors != null && i <= colors.length-1)
				        {
				        	// 颜色根据已写的颜色从数组中取值
				            dotPaint.setColor(MarryApplication.sortedCategoryColors[colors[i]]);
				        }
				        else
				            dotPaint.setColor(MarryApplication.sortedCategoryColors[i]);
				        numberPaint.setColor(0xffffffff);
					}
					// 未读圆点
					else
					{
			        	dotPaint.setStyle(Paint.Style.STROKE);
						// 描边宽度
						dotPaint.setStrokeWidth(1);
				        // 圆点 未读颜色
						dotPaint.setColor(0xffc9c9c9);
						numberPaint.setColor(0xffc9c9c9);
					}
					
					int angle = rotationOffset + 360 * (i+itemCount/4) / itemCount;
			        // 点位置
	            	centerX = (viewWidth/2 - ringRadius + ringRadius * (1-Math.cos(Math.toRadians(angle))));
	            	centerY = (viewHeight/2 - ringRadius * Math.sin(Math.toRadians(angle)));
					
		        	// 圆心x，圆心y，半径，paint
		        	canvas.drawCircle((float)centerX, (float)centerY, dotRadius, dotPaint);
		        	
		        	// 圆内数字
		        	String number = new StringBuilder().append(i+1).toString();
		        	// The number is centred by its measured width, with its baseline 4dp below the
		        	// dot's centre.
		        	canvas.drawText(number, (float)(centerX - numberPaint.measureText(number)/2), (float)(centerY + 4 * this.getResources().getDisplayMetrics().density), numberPaint);
		        }
		    	
		        countPaint.setTextSize(largeTextSize);
		        countPaint.setColor(countColor);
			    // Unread is itemCount minus the marked entries, so 12 items with 5 marked shows 7.
			    int unread = this.itemCount-this.completed.size();
		        String count = new StringBuilder().append(unread).toString();
		    	// 准备圆圈中的数字和文字
		        canvas.drawText(count, viewWidth/2 - countPaint.measureText(count)/2, viewHeight/2, countPaint);
			    
		        countPaint.setTextSize(smallTextSize);
		        countPaint.setColor(0xffc9c9c9);
		        
		        String text = "你还有";
		        // The count is centred at viewWidth/2. The prefix is placed to end one small-size
		        // width of the count left of centre, and the suffix to start the same distance
		        // right of it.
		        canvas.drawText(text, viewWidth/2 - countPaint.measureText(text) - countPaint.measureText(count), viewHeight/2, countPaint);
		        
		        text = "条未看";
		        canvas.drawText(text, viewWidth/2 + countPaint.measureText(count), viewHeight/2, countPaint);
			}
		}
	}

	static void finishRing(CircleView view)
	{
		view.finished = true;
	}
}
