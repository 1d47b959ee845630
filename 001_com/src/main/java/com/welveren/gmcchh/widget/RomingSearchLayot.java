package com.welveren.gmcchh.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingSectionQueryBean;
import com.welveren.gmcchh.newui.business.roaming.view.InternationalRoamingSearchActivity;

import app.roaming.constant.RoamingConstants;

/**
 * 漫游页面的搜索栏：点击后带着当前的国家数据打开搜索页
 */
public class RomingSearchLayot extends LinearLayout implements View.OnClickListener {

	private RoamingSectionQueryBean data;

	public RomingSearchLayot(Context context) {
		this(context, null);
	}

	public RomingSearchLayot(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER_VERTICAL);
		if (getChildCount() == 0) {
			TextView hint = new TextView(context);
			hint.setText("搜索国家或地区");
			addView(hint);
		}
		setOnClickListener(this);
	}

	public void setData(RoamingSectionQueryBean data) {
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		// 数据未加载时不打开搜索页
		if (data == null) {
			return;
		}
		Intent intent = new Intent(getContext(), InternationalRoamingSearchActivity.class);
		intent.putExtra(RoamingConstants.searchDataKey, data);
		getContext().startActivity(intent);
	}
}
