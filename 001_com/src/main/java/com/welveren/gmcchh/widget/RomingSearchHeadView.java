package com.welveren.gmcchh.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 漫游国家搜索页的搜索头：输入框（输入变化、键盘搜索）和取消按钮
 */
public class RomingSearchHeadView extends LinearLayout {

	public interface OnCancelListener {
		void onCancel();
	}

	public interface OnTextChangeListener {
		void onTextChange();
	}

	public interface OnSearchListener {
		void onSearch();
	}

	private final EditText editText;
	private OnCancelListener onCancelListener;
	private OnTextChangeListener onTextChangeListener;
	private OnSearchListener onSearchListener;

	public RomingSearchHeadView(Context context) {
		this(context, null);
	}

	public RomingSearchHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		editText = new EditText(context);
		editText.setSingleLine(true);
		editText.setHint("搜索国家或地区");
		editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TextView cancel = new TextView(context);
		cancel.setText("取消");
		addView(cancel);

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (onTextChangeListener != null) {
					onTextChangeListener.onTextChange();
				}
			}
		});
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH && onSearchListener != null) {
					onSearchListener.onSearch();
					return true;
				}
				return false;
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCancelListener != null) {
					onCancelListener.onCancel();
				}
			}
		});
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setOnSearchListener(OnSearchListener listener) {
		onSearchListener = listener;
	}

	public void setOnChangerLisener(OnTextChangeListener listener) {
		onTextChangeListener = listener;
	}

	public void setOnClickCancleListener(OnCancelListener listener) {
		onCancelListener = listener;
	}
}
