/*
 * Draws the text itself, one character at a time. onDraw splits the text at newlines, and wrapText
 * breaks each paragraph into lines that fit the width inside the padding, recording each
 * paragraph's final line. Non-final lines have their characters spread to fill the width. Final
 * lines keep natural spacing and are placed left, centred or right according to align. Both lists
 * are rebuilt on every draw.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 可设置对齐模式的文本
 */
public class AlignTextView extends TextView {
	/**
	 * Wrapped lines for the current draw, filled by wrapText.
	 */
	private List<String> lines = new ArrayList<String>();
	/**
	 * Indices into lines of each paragraph's final line, which is aligned instead of spread.
	 */
	private List<Integer> lastLineIndices = new ArrayList<Integer>();
	private int lineWidth;
	private float lineHeight;

	public enum Align {
		ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT
	}

	private Align align = Align.ALIGN_LEFT;

	public AlignTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TextPaint paint = getPaint();
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		lineWidth = getMeasuredWidth();
		String text = getText().toString();
		Paint.FontMetrics fm = paint.getFontMetrics();
		Layout layout = getLayout();
		if (layout != null) {
			lineHeight = fm.descent - fm.ascent;
			lineHeight = lineHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd();
			float iTextHeight = getTextSize();
			float y = 0;
			// When this gravity bit is clear, the first baseline is pushed down by half the extra
			// line height: a line height of 30 with text size 20 gives y = 25.
			if ((getGravity() & 0x1000) == 0) {
				y = iTextHeight + (lineHeight - iTextHeight) / 2.f;
			} else {
				y = iTextHeight;
			}
			y += getPaddingTop();

			int lPadding = getPaddingLeft();
			int rPadding = getPaddingRight();
			// From here on lineWidth is the width available for text, and wrapText measures
			// against it.
			lineWidth = lineWidth - lPadding - rPadding;
			lines.clear();
			lastLineIndices.clear();
			String[] strings = text.split("\\n");
			for (String string : strings) {
				wrapText(paint, string);
			}
			for (int i = 0; i < lines.size(); i++) {
				float x = lPadding;
				String line = lines.get(i);
				float w = paint.measureText(line);
				float averageSpace = 0;
				// Extra gap between adjacent characters so that the line fills the width: a width
				// of 300 with 280 of text across 5 characters gives 20 / 4 = 5 per gap.
				averageSpace = (lineWidth - w) / (line.length() - 1);

				if (lastLineIndices.contains(i)) {
					averageSpace = 0;
					if (align == Align.ALIGN_CENTER) {
						x += (lineWidth - w) / 2;
					} else if (align == Align.ALIGN_RIGHT) {
						x += lineWidth - w;
					}
				}
				for (int j = 0; j < line.length(); j++) {
					// Each character's x is the measured width of the characters before it plus j
					// gaps.
					float fWidth = paint.measureText(line.substring(0, j));
					float bWidth = j * averageSpace;
					float width = fWidth + bWidth;
					canvas.drawText(line.substring(j, j + 1), x + width, y, paint);
				}
				y += lineHeight;
			}

		}
	}

	public void setAlign(Align align) {
		this.align = align;
		invalidate();
	}

	private void wrapText(Paint paint, String string) {
		if (string.length() == 0) {
			lines.add("\n");
		} else {
			int firstIndex = 0;
			StringBuffer buf = new StringBuffer("");
			for (int i = 0; i < string.length(); i++) {
				String substring = string.substring(firstIndex, i + 1);
				float width = paint.measureText(substring);
				// When adding character i overflows the width, the buffer so far becomes a
				// finished line and a new line starts at i. The character is then appended to the
				// fresh buffer.
				if (width > lineWidth) {
					lines.add(buf.toString());
					buf = new StringBuffer();
					firstIndex = i;
				}
				buf.append(string.charAt(i));
			}
			if (buf.length() > 0) {
				lines.add(buf.toString());
			}
			// Marks this paragraph's last line so that onDraw aligns it instead of spreading it.
			lastLineIndices.add(lines.size() - 1);
		}
	}

}
