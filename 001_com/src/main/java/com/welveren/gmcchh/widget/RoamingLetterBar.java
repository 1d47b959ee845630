package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的字母索引条：按下/滑动时回调当前字母
 */
public class RoamingLetterBar extends View {

	public interface OnLetterChangeListener {
		void onLetterChanged(String letter);
	}

	static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float textSize;
	private float selectedTextSize;
	private float pressedTextSize;
	private int textColor = Color.GRAY;
	private int selectedColor = Color.BLACK;
	private int choose = -1;
	private OnLetterChangeListener onLetterChangeListener;

	public RoamingLetterBar(Context context) {
		this(context, null);
	}

	public RoamingLetterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = selectedTextSize = pressedTextSize = sp(13);
	}

	private float sp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
	}

	/** 字号(sp)：未按下时、按中的字母、按下时其余字母；颜色：普通、按中 */
	public void setStyle(float normalSize, float selectedSize, float pressedSize, String normalColor, String selectedColorValue,
			Typeface typeface) {
		textSize = sp(normalSize);
		selectedTextSize = sp(selectedSize);
		pressedTextSize = sp(pressedSize);
		textColor = Color.parseColor(normalColor);
		selectedColor = Color.parseColor(selectedColorValue);
		paint.setTypeface(typeface);
		invalidate();
	}

	public void setOnTouchAssortListener(OnLetterChangeListener listener) {
		onLetterChangeListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float itemHeight = (float) getHeight() / LETTERS.length;
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? selectedColor : textColor);
			paint.setTextSize(i == choose ? selectedTextSize : (choose == -1 ? textSize : pressedTextSize));
			canvas.drawText(LETTERS[i], width / 2f, itemHeight * i + itemHeight, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			invalidate();
			break;
		default:
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (onLetterChangeListener != null) {
					onLetterChangeListener.onLetterChanged(LETTERS[index]);
				}
				invalidate();
			}
			break;
		}
		return true;
	}
}
