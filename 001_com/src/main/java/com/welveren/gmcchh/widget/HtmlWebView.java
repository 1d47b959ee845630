/*
 * Full-size WebView with a transparent background that shows HTML strings. setView loads the given
 * markup as UTF-8 with no base URL, and refresh loads an empty page.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;

public class HtmlWebView extends WebView implements ViewBinder<String> {
	public HtmlWebView(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * A negative direction asks about scrolling left, and any other value asks about scrolling
	 * right. With a range of 1000 and an extent of 800, the right limit is 200, so offset 199
	 * already counts as the end.
	 */
	public boolean canScroll(int direction){
		int scrollX = computeHorizontalScrollOffset();
		int nRight = computeHorizontalScrollRange()-computeHorizontalScrollExtent();
		if(nRight == 0){
			return false;
		}else{
			if(direction < 0){
				return scrollX>0 ? true : false;
			}else{
				return scrollX<nRight-1 ? true : false;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		invalidate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void refresh() {
		loadData("", "text/html", "utf-8");
	}

	@Override
	public void setView(String value) {
		loadDataWithBaseURL(null, value.toString(), "text/html", "utf-8", null);
	}
}
