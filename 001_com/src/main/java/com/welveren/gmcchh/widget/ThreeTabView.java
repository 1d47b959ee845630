/*
 * A three-tab strip inflated from a layout, with one indicator line per tab. setTabText and
 * setTabs store the texts and call refreshTabs, which shows the tabs that have text, hides the
 * rest, shows only the first indicator line and resets tabWidth and currentIndex. Clicks map tab
 * ids to selectTab. selectTab acts only after setTabClickable(true): it slides the first line from
 * the current tab to the target, recolors the two tabs' text, updates currentIndex and notifies
 * the listener.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;

/**
 * 包含三个Tab的View
 * 
 */
@SuppressLint("InflateParams")
public class ThreeTabView extends LinearLayout implements View.OnClickListener {

	private View root;
	/**
	 * Only element 0 is ever animated; the other lines only change visibility.
	 */
	private View[] indicatorLines = new View[3];
	private int tabWidth;
	/**
	 * Start and end tab of the indicator slide; currentIndex becomes the target once selectTab
	 * finishes.
	 */
	private int currentIndex, targetIndex;
	private Animation indicatorAnimation;
	/** tab数 */
	private int tabCount = 3;
	private TextView[] tabViews = new TextView[3];
	/** tab点击监听 */
	private OnTabSelectListener onTabSelectListener;
	/**
	 * False by default, so clicks do nothing until setTabClickable(true) is called.
	 */
	private boolean tabClickable;
	
	private String[] tabTexts = new String[3];

	public ThreeTabView(Context context) {
		super(context);
		initView(context);
	}

	public ThreeTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ThreeTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@SuppressLint("NewApi")
	public ThreeTabView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	private void initView(Context context) {
		// Inflated without a parent, so the root's own layout_ attributes are not applied; addView
		// then gives it this LinearLayout's default params.
		root = LayoutInflater.from(context).inflate(
				R.layout.component_three_tab_layout, null);
		tabViews[0] = (TextView) root.findViewById(R.id.tab_1);
		tabViews[1] = (TextView) root.findViewById(R.id.tab_2);
		tabViews[2] = (TextView) root.findViewById(R.id.tab_3);
		indicatorLines[0] = root.findViewById(R.id.tab_1_line);
		indicatorLines[1] = root.findViewById(R.id.tab_2_line);
		indicatorLines[2] = root.findViewById(R.id.tab_3_line);
		addView(root);
	}
	
	/**
	 * 设置单个标签文字
	 * @param text
	 * @param which
	 */
	public void setTabText(String text, int which) {
		// Indexes outside 0–2 are ignored without any error.
		if (which >=0 && which < 3) {
			tabTexts[which] = text;
			refreshTabs();
		}
	}
	
	/**
	 * 设置第一个标签页文字
	 * @param text01
	 */
	public void setTabs(String text01) {
		tabTexts[0] = text01;
		tabTexts[1] = null;
		tabTexts[2] = null;
		refreshTabs();
	}
	
	/**
	 * 设置前两个标签页文字
	 * @param text01
	 * @param text02
	 */
	public void setTabs(String text01, String text02) {
		tabTexts[0] = text01;
		tabTexts[1] = text02;
		tabTexts[2] = null;
		refreshTabs();
	}
	
	/**
	 * 设置三个标签页文字
	 * @param text01
	 * @param text02
	 * @param text03
	 */
	public void setTabs(String text01, String text02, String text03) {
		tabTexts[0] = text01;
		tabTexts[1] = text02;
		tabTexts[2] = text03;
		refreshTabs();
	}
	
	private void refreshTabs() {
		for (int i = 0; i < tabTexts.length; i++) {
			// Null or empty text hides both the tab and its line. INVISIBLE keeps their space, so
			// the other tabs stay in place.
			if (TextUtils.isEmpty(tabTexts[i])) {
				tabViews[i].setVisibility(View.INVISIBLE);
				indicatorLines[i].setVisibility(View.INVISIBLE);
			} else {
				tabViews[i].setVisibility(View.VISIBLE);
			    // Only the first line is shown, because it is the one that moveIndicator slides
			    // under whichever tab is chosen.
			    if (i != 0) {
			    	indicatorLines[i].setVisibility(View.INVISIBLE);
			    } else {
			    	indicatorLines[i].setVisibility(View.VISIBLE);
			    }
			    
			    tabViews[i].setText(tabTexts[i]);
			    tabViews[i].setOnClickListener(this);
			}
		}
		updateTabWidth();
	}

	public void setTabClickable(boolean clickable) {
		this.tabClickable = clickable;
	}

	private void moveIndicator() {
		// Moves along x from currentIndex × tabWidth to targetIndex × tabWidth. For example, going
		// from tab 0 to tab 2 with a width of 360 slides from 0 to 720. fillAfter keeps the line
		// at its end position.
		indicatorAnimation = new TranslateAnimation(currentIndex * tabWidth,
				targetIndex * tabWidth, 0, 0);
		indicatorAnimation.setDuration(150);
		indicatorAnimation.setFillAfter(true);
		indicatorLines[0].startAnimation(indicatorAnimation);
	}
	
	private void updateTabWidth() {
		// Based on the screen width and a fixed count of 3, not on this view's width or on how
		// many tabs are visible. For example, a 1080 px screen gives 360 px.
		tabWidth = getResources().getDisplayMetrics().widthPixels / tabCount;
		// Resets currentIndex to 0 without moving the line or changing any text color.
		currentIndex = 0;
	}

	/**
	 * 选择Tab
	 * 
	 * @param tabIndex
	 */
	private void selectTab(int tabIndex) {
		if (tabClickable) {
			targetIndex = tabIndex;
			moveIndicator();
			// The old tab is recolored before currentIndex is updated. When the same tab is chosen
			// again, the second call leaves it in the selected color.
			tabViews[currentIndex].setTextColor(Color.parseColor("#333333"));
			tabViews[targetIndex].setTextColor(Color.parseColor("#0085d0"));
			currentIndex = tabIndex;
			if (onTabSelectListener != null) {
				// The listener receives the chosen index and the tab's displayed text.
				onTabSelectListener.onTabSelected(tabIndex, tabViews[targetIndex].getText().toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_1:
			selectTab(0);
			break;
		case R.id.tab_2:
			selectTab(1);
			break;
		case R.id.tab_3:
			selectTab(2);
			break;

		default:
			break;
		}
	}

	public void setOnTabSelectListener(OnTabSelectListener onTabSelectListener) {
		this.onTabSelectListener = onTabSelectListener;
	}

	/**
	 * Tab选择监听
	 * 
	 */
	public interface OnTabSelectListener {
		/**
		 * 当某个Tab被选定时
		 * 
		 * @param position
		 */
		void onTabSelected(int position,String tabName);
	}

}
