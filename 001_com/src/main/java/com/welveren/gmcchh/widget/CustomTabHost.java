package com.welveren.gmcchh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的tab栏：横向排列的tab，一次只选中一个。
 * tab来自布局里的子view，或choiceEntries/setEntries给出的文字；点击或setCurrentTab时回调监听。
 */
public class CustomTabHost extends LinearLayout implements View.OnClickListener {

	public interface OnTabChangeListener {
		void onTabSelected(int index);
	}

	private final List<View> tabs = new ArrayList<View>();
	private int currentTab = -1;
	private int initialChoice;
	private OnTabChangeListener onTabChangeListener;
	private OnCustomTabChangeListener onCustomTabChangeListener;

	public CustomTabHost(Context context) {
		this(context, null);
	}

	public CustomTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomTabHost);
		CharSequence[] entries = a.getTextArray(R.styleable.CustomTabHost_choiceEntries);
		initialChoice = a.getInteger(R.styleable.CustomTabHost_initialChoice, 0);
		a.recycle();
		if (entries != null && entries.length > 0) {
			setEntries(entries);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (tabs.isEmpty()) {
			for (int i = 0; i < getChildCount(); i++) {
				addTab(getChildAt(i));
			}
			selectTab(initialChoice);
		}
	}

	/** 用文字重建所有tab，并选中第一个（不回调） */
	public void setEntries(CharSequence[] entries) {
		removeAllViews();
		tabs.clear();
		for (CharSequence entry : entries) {
			TextView tab = new TextView(getContext());
			tab.setText(entry);
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(getContext().getResources().getColorStateList(R.color.btn_number_filtrate_text_color));
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			addTab(tab);
		}
		currentTab = -1;
		selectTab(0);
	}

	private void addTab(View tab) {
		tab.setOnClickListener(this);
		tabs.add(tab);
	}

	@Override
	public void onClick(View v) {
		int index = tabs.indexOf(v);
		if (index >= 0 && index != currentTab) {
			setCurrentTab(index);
		}
	}

	public void setCurrentTab(int index) {
		if (!selectTab(index)) {
			return;
		}
		if (onTabChangeListener != null) {
			onTabChangeListener.onTabSelected(index);
		}
		if (onCustomTabChangeListener != null) {
			View tab = tabs.get(index);
			Object tag = tab.getTag();
			String value = tag instanceof String ? (String) tag
					: (tab instanceof TextView ? ((TextView) tab).getText().toString() : String.valueOf(index));
			onCustomTabChangeListener.onTabChange(value);
		}
	}

	private boolean selectTab(int index) {
		if (index < 0 || index >= tabs.size()) {
			return false;
		}
		currentTab = index;
		for (int i = 0; i < tabs.size(); i++) {
			tabs.get(i).setSelected(i == index);
		}
		return true;
	}

	public int getCurrentTabIndex() {
		return currentTab;
	}

	public void setOnTabChangeListener(OnTabChangeListener listener) {
		this.onTabChangeListener = listener;
	}

	public void setOnCustomTabChangeListener(OnCustomTabChangeListener listener) {
		this.onCustomTabChangeListener = listener;
	}
}
