/*
 * TextView that draws its text itself: onDraw wraps the string to the padded width with its own
 * Paint, breaking early at '\r', and draws each line one character at a time with the slack spread
 * between characters. super.onDraw is never called, so TextView's own text rendering is replaced,
 * and the number of lines drawn is capped by TextView's own getLineCount.
 */
package com.renrerix.suger.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;

public class LineTextView extends TextView {

	public LineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * 输入字符串、字体、最大宽度 返回指定宽度的行列表 如果源字符串中间有\r字符就强制换行
	 */
	private static ArrayList wrapText(String text, Paint paint, float maxWidth) {
		ArrayList list = new ArrayList();
		int istart = 0, iend = 1;
		int length = text.length();
		if (paint.measureText(text) <= maxWidth) {
			list.add(text);
			return list;
		}
		// Grows [istart, iend) one character at a time, and when it gets too wide the line ends
		// one character earlier: with room for three, "abcdef" yields "abc" when "abcd" overflows,
		// restarts at 'd' without advancing iend, then ends with "def".
		while (istart < length) {
			CharSequence lastChar = text.subSequence(iend - 1, iend);
			if (lastChar.equals("\r")) {
				list.add((String) text.subSequence(istart, iend - 1));
				istart = iend;
			} else if (paint.measureText(text, istart, iend) > maxWidth) {
				list.add((String) text.subSequence(istart, iend - 1));
				istart = iend - 1;
				continue;
			} else {
				if (iend == length && iend > istart) {
					list.add((String) text.subSequence(istart, iend));
					return list;
				}
			}
			iend++;
		}
		return list;
	}

	private void drawSpacedText(Canvas canvas, float x, float y, String text) {
		float leftSpace = getWidth() - getPaddingLeft() - getPaddingRight()
				- textPaint.measureText(text);
		// Lines with more slack than the width of "WW", such as a short last line, get no spacing;
		// otherwise the slack is split per character, so 10 px over 10 characters adds 1 px after
		// each.
		float spacing = leftSpace > textPaint.measureText("WW") ? 0f
				: leftSpace / text.length();
		for (int i = 0; i < text.length(); i++) {
			String temp = text.substring(i, i + 1);
			canvas.drawText(temp, x, y, textPaint);

			x += textPaint.measureText(temp) + spacing;
		}
	}

	Paint textPaint;

	@Override
	protected void onDraw(Canvas canvas) {
		// Created on first draw only, so the text size is read at that point.
		if (textPaint == null) {
			textPaint = new Paint();
			textPaint.setColor(0xff6d6d6d);
			textPaint.setTextSize(getTextSize());
			textPaint.setAntiAlias(true);
		}
		float lineGap = 3 * getResources().getDisplayMetrics().density;
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

		float fontHeight = fontMetrics.descent - fontMetrics.ascent;
		float w = getPaddingLeft();
		// The first baseline sits one font height down; each later line adds that height plus a 3
		// dp gap.
		float h = fontHeight;
		String str = this.getText().toString();

		ArrayList lines = wrapText(str, textPaint, getWidth()
				- getPaddingLeft() - getPaddingRight());
		int drawLines = Math.min(lines.size(), getLineCount());
		for (int iLine = 0; iLine < drawLines; iLine++) {
			if (lines.get(iLine) == null)
				lines.set(iLine, "");
			drawSpacedText(canvas, w, h, (String) lines.get(iLine));
			h = h + fontHeight + lineGap;
		}
	}

}
