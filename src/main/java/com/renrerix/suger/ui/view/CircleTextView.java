/*
 * Draws one list row: a circle holding a 1-based index number followed by a label, or, after
 * hideIndex, a small dot followed by the label. setItem supplies the index, a position in
 * MarryApplication.sortedCategoryColors and the label. setHighlighted switches between a filled
 * circle with a white number and an outlined circle with the number in the category colour.
 * Nothing is drawn until the view has a size and a non-empty label.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.renrerix.suger.MarryApplication;

public class CircleTextView extends View 
{
	private int viewWidth;
	private int viewHeight;
	/**
	 * Becomes non-zero on the first draw after layout, marking the padding and sizes as already
	 * computed.
	 */
	private int diagonal;
    private float textSize;
    protected Paint circlePaint = new CircleTextFillPaint(this);
    protected Paint textPaint = new CircleTextWhitePaint(this);
	private boolean showIndex = true;
    /**
     * Only the first slot, the left padding, is ever filled or read.
     */
    private int[] padding;
    private int index = 0;
	private int colorIndex = 0;
	private String label;
    private float dotRadius;
    private boolean selected = false;

 	public CircleTextView(Context context) 
    {
		super(context);
   	}
    
 	public CircleTextView(Context context, AttributeSet attrs)
	{
    	super(context, attrs);
   	}
	
	public final void hideIndex()
	{
		this.showIndex = false;
	}
	
	/**
	 * Does not call invalidate, so the new values appear on the next draw.
	 */
	public final void setItem(int index, int colorIndex, String label)
	{
		this.index = index;
		this.colorIndex = colorIndex;
		this.label = label;
	}
	
	public final void setHighlighted(boolean selected)
	{
		this.selected = selected;
		this.invalidate();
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
    	
		if(viewWidth > 0 && viewHeight > 0 && !TextUtils.isEmpty(label))
		{
			if(diagonal <= 0)
        	{
				padding = new int[4];
				padding[0] = this.getPaddingLeft();
            	diagonal = (int)Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);
				// 文字大小
				textSize = 18 * this.getContext().getResources().getDisplayMetrics().density;
				// 12dp
				dotRadius = 12 * this.getResources().getDisplayMetrics().density;
			}
	    	
	    	textPaint.setTextSize(textSize);
	    	
	        int color = MarryApplication.sortedCategoryColors[colorIndex];
	        circlePaint.setColor(color);
	    	if(selected)
	    	{
	    		textPaint.setColor(Color.WHITE);
	    		circlePaint.setStyle(Paint.Style.FILL);
	    	}
	    	else
	    	{
		    	textPaint.setColor(color);
	    		circlePaint.setStyle(Paint.Style.STROKE);
	    		circlePaint.setStrokeWidth(2);
	    	}
	    	
	    	Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
	    	// The font height minus 6dp is used as an offset that puts the text baseline about
	    	// half a line below the centre.
	    	float textHeight = (float)(fontMetrics.descent - fontMetrics.ascent) - 6 * this.getResources().getDisplayMetrics().density;
	    	// Both coordinates use viewHeight/2, so the index circle is centred in a square as
	    	// wide as the row is high, at its left.
	    	double centerX = viewHeight/2;
	    	double centerY = viewHeight/2;
	    	// 左边序列号
	    	if(showIndex)
	    	{
				// Shifted right by the left padding; the label then starts at viewHeight plus that
				// padding, just past the square.
				centerX += padding[0];
				// 圆圈
				canvas.drawCircle((float)centerX, (float)centerY, dotRadius, circlePaint);
				
				// Displayed numbers are 1-based, so index 0 shows "1".
				String text = new StringBuilder().append(index+1).toString();
				float textWidth = textPaint.measureText(text);
				// 居中 序列数字
				canvas.drawText(text, (float)(centerX - textWidth/2), (float)(centerY + textHeight/2), textPaint);

		    	// Restores the category colour after a highlighted row drew its number in white,
		    	// so the label is always in the category colour.
		    	textPaint.setColor(color); 
		        // 类别内容
		    	canvas.drawText(label, viewHeight + padding[0], (float)(centerY + textHeight/2), textPaint);
	    	}
	    	// 左边 中间，小圈
	    	else
	    	{
	    		// Overwrites the 12dp radius with 6dp on every draw in this mode.
	    		dotRadius = 6 * this.getResources().getDisplayMetrics().density;
	    		
	    		// 序列数字变成中间的小圈 水平居中
	        	canvas.drawCircle((float)(padding[0] + dotRadius + dotRadius), (float)centerY, dotRadius, circlePaint);
	        	
				textPaint.setColor(color);
		    	// With a 6dp radius, the dot's centre is 12dp past the padding and the label
		    	// starts at 24dp, leaving 6dp between the dot's edge and the text.
		    	canvas.drawText(label, dotRadius * 4 + padding[0], (float)(centerY + textHeight/2), textPaint);
	    	}
	        
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
