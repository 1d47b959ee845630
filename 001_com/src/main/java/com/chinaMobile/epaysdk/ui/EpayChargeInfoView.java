/*
 * Builds a charge summary panel in code: a white, padded column of four labelled rows (product,
 * charge number, amount paid, amount credited) separated by thin gray dividers. Every constructor
 * runs initView, so the label-only rows exist before any data arrives. setData(Order) fills the
 * number row and both amount rows, while setData(PaymentOrder) fills only the product row. A
 * complete panel therefore needs both calls, in either order.
 */
package com.chinaMobile.epaysdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaMobile.epaysdk.entity.Order;
import com.chinaMobile.epaysdk.entity.PaymentOrder;
import com.chinaMobile.epaysdk.util.DrawUtil;

public class EpayChargeInfoView extends BaseInfoView {
	
	/**
	 * The four row views are created once in initView and updated in place by the setData
	 * overloads.
	 */
	private TextView mProductTextView;
	private TextView mChargeNumberTextView;
	private TextView mAmountPayTextView;
	private TextView mAmountGetTextView;

	@SuppressLint("NewApi")
	public EpayChargeInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public EpayChargeInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EpayChargeInfoView(Context context) {
		super(context);
		initView();
	}
	
	/**
	 * 初始化布局
	 */
	@SuppressWarnings("deprecation")
	private void initView() {
		
		// 自定义支付界面 the outer layout
		LinearLayout outerLerLayout = new LinearLayout(getContext());
		setOrientation(VERTICAL);
		
		// The dip2px conversions below run only after resetDensity has been given this view's
		// context.
		DrawUtil.resetDensity(getContext());
		LinearLayout.LayoutParams layoutLinearParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// One params object, a full-width 1dp line with 8dp above and below, is shared by all
		// three dividers.
		LinearLayout.LayoutParams imageLayoutLinearParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DrawUtil.dip2px(1));
		imageLayoutLinearParams.setMargins(0, DrawUtil.dip2px(8),0, DrawUtil.dip2px(8));
		
		// 设置上下左右的margin和padding
		layoutLinearParams.setMargins(0, DrawUtil.dip2px(12), 0, 0);
		
		// 设置加载订单的view
		outerLerLayout.setOrientation(LinearLayout.VERTICAL);
		// Padding is 20dp on the left and 12dp at top and bottom, with none on the right.
		outerLerLayout.setPadding(DrawUtil.dip2px(20), DrawUtil.dip2px(12), 0, DrawUtil.dip2px(12));
		outerLerLayout.setBackgroundColor(Color.WHITE);
		outerLerLayout.setLayoutParams(layoutLinearParams);
		
		// 初始化4个textview
		mProductTextView = new TextView(getContext());
		mProductTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mChargeNumberTextView = new TextView(getContext());
		mChargeNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mAmountPayTextView = new TextView(getContext());
		mAmountPayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mAmountGetTextView = new TextView(getContext());
		mAmountGetTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		

	
		// Each row starts with just its label, so the panel shows something before setData is
		// called.
		mProductTextView.setText("商品描述：");	
		mChargeNumberTextView.setText("充值号码：");
		mAmountPayTextView.setText("实际支付：");
		mAmountGetTextView.setText("实际到账：");
		
		
		
		ImageView imageView1 = new ImageView(getContext());
		imageView1.setBackgroundColor(Color.parseColor("#d5d5d5"));
		ImageView imageView2 = new ImageView(getContext());
		imageView2.setBackgroundColor(Color.parseColor("#d5d5d5"));
		ImageView imageView3 = new ImageView(getContext());
		imageView3.setBackgroundColor(Color.parseColor("#d5d5d5"));
		imageView1.setLayoutParams(imageLayoutLinearParams);
		imageView2.setLayoutParams(imageLayoutLinearParams);
		imageView3.setLayoutParams(imageLayoutLinearParams);
		
		outerLerLayout.addView(mProductTextView);
		outerLerLayout.addView(imageView1);
		outerLerLayout.addView(mChargeNumberTextView);
		outerLerLayout.addView(imageView2);
		outerLerLayout.addView(mAmountPayTextView);
		outerLerLayout.addView(imageView3);
		outerLerLayout.addView(mAmountGetTextView);

        addView(outerLerLayout);
	}
	
	/**
	 * 设置订单信息
	 */
	@Override
	public void setData(Order order) {
		if (order != null) {
			// The amount is treated as hundredths and shown with two decimals; for example, 1234
			// is displayed as "12.34元".
			float yuan = order.getAmount()/100.00f;
			mChargeNumberTextView.setText("充值号码：" + order.getUser());
			mAmountPayTextView.setText("实际支付：" + String.format("%.2f", yuan) + "元");  // 实际支付
			// The credited row shows getReserve as it is, with no formatting.
			mAmountGetTextView.setText("实际到账：" + order.getReserve());
		}
	}
	
	/**
	 * 设置订单支付信息
	 */
	@Override
	public void setData(PaymentOrder order) {
		if (order != null) {
			SpannableString spannableString = new SpannableString("商品描述：" + order.getPayBusinessName());
			// 5 is the length of the label prefix, so the blue span covers only the business name
			// after it.
			int start = 5;
			// When the name adds nothing beyond the label, the row keeps its previous text,
			// because setText sits inside this check.
			if (spannableString.length() > 5) {
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#54AEFF")), start, spannableString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mProductTextView.setText(spannableString);
			}
		}
	}
	
}
