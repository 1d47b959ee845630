package com.welveren.gmcchh.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 提示文字：字号按像素设置；开启高亮时数字（金额）用高亮色显示，开启默认色时整段用默认色。
 * setter返回自身以便链式调用。
 */
public class MyTextView extends TextView {

	private boolean highlightEnabled = false;
	private boolean defaultColorEnabled = false;
	private int textColor = 0xFF333333;
	private int highlightColor = 0xFFFF0000;
	private int defaultColor = 0xFF000000;
	private CharSequence rawText;

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyTextView setTextSizePx(float px) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
		return this;
	}

	public MyTextView setHighlightEnabled(boolean enabled) {
		highlightEnabled = enabled;
		applyColors();
		return this;
	}

	public MyTextView setDefaultColorEnabled(boolean enabled) {
		defaultColorEnabled = enabled;
		applyColors();
		return this;
	}

	/** background为0时不改背景 */
	public MyTextView setColors(int background, int text, int highlight, int defaultText) {
		if (background != 0) {
			setBackgroundColor(background);
		}
		textColor = text;
		highlightColor = highlight;
		defaultColor = defaultText;
		applyColors();
		return this;
	}

	public MyTextView setShadow(float radius, float dx, float dy, int color) {
		setShadowLayer(radius, dx, dy, color);
		return this;
	}

	/** 行距倍数 */
	public MyTextView setLineSpacing(float multiplier) {
		setLineSpacing(0, multiplier);
		return this;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		rawText = text;
		super.setText(colored(text), type);
	}

	private void applyColors() {
		if (rawText != null) {
			super.setText(colored(rawText), BufferType.SPANNABLE);
		}
	}

	private CharSequence colored(CharSequence text) {
		if (text == null || (!highlightEnabled && !defaultColorEnabled)) {
			return text;
		}
		SpannableString span = new SpannableString(text.toString());
		span.setSpan(new ForegroundColorSpan(defaultColorEnabled ? defaultColor : textColor), 0, span.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (highlightEnabled) {
			for (int i = 0; i < span.length(); i++) {
				char c = span.charAt(i);
				if (Character.isDigit(c) || (c == '.' && i > 0 && Character.isDigit(span.charAt(i - 1)))) {
					span.setSpan(new ForegroundColorSpan(highlightColor), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
		return span;
	}
}
