/*
 * Paints a solid background and two concentric circles centred in the view, taking their colours
 * from the colors array in order. The view's size is read lazily in onDraw on the first pass after
 * layout.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 底部View
 * 
 */
public class BottomView extends View 
{
	/* 控件宽度 */
	private int viewWidth;
	/* 控件高度 */
	private int viewHeight;
	protected Paint paint = new BottomFillPaint(this);
	/**
	 * Index 0 fills the background, 1 the outer circle and 2 the inner circle.
	 */
	int[] colors = {0xff61518c,0xff695799,0xff745eaf};
	/** 最小移动距离 */
	private int touchSlop;

 	public BottomView(Context context) 
    {
		super(context);
   	}
    
 	public BottomView(Context context, AttributeSet attrs)
	{
    	super(context, attrs);
   	}
	
	/**
	 * 设置三种颜色
	 */
	public final void setColors(int... colors)
	{
		if(colors==null || colors.length==0) return;
		// Copies the given colours over the leading entries, so passing a single colour replaces
		// only the background.
		for(int i=0; i<colors.length; i++) this.colors[i] = colors[i];
		invalidate();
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


        // 背景色
        canvas.drawColor(colors[0]);
        
        if(viewWidth > 0 && viewHeight > 0)
        {
            if(touchSlop <= 0)
            {
                touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
            }

            int size = Math.min(viewWidth, viewHeight);
            
            // 外圈
            paint.setColor(colors[1]);
            // Radii come from the smaller side. For a 200×120 view, size is 120, giving an outer
            // radius of 30+15=45 and an inner radius of 30 with integer division.
            canvas.drawCircle(viewWidth/2, viewHeight/2, size/4 + size/8, paint);
            // 内圈
            paint.setColor(colors[2]);
            canvas.drawCircle(viewWidth/2, viewHeight/2, size/4, paint);
        }
	}
	
	@Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	return super.onTouchEvent(event);
    }
}
