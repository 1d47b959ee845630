/*
 * Lets a GridView report the height of all its rows instead of one scrolling viewport, for placing
 * it inside another scrolling container.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**可适应高度的自定义GridView*/
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a MeasureSpec hold the mode, so the largest usable size is
		// Integer.MAX_VALUE shifted right by two.
		int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightSpec);
	}
	
}
