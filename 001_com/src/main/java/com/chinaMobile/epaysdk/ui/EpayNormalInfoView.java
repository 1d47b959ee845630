/*
 * Builds a general order summary panel in code: a white, padded column of three labelled rows
 * (product name, description, amount) divided by thin gray lines. Every constructor runs initView,
 * so the rows exist with their labels before any data is set. setData(Order) fills the name and
 * amount rows, and setData(PaymentOrder) fills the description row. The two calls update separate
 * rows and may come in either order.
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

public class EpayNormalInfoView extends BaseInfoView {
	
	private TextView mProductTextView;
	private TextView mDescTextView;
	private TextView mAmountPayTextView;

	@SuppressLint("NewApi")
	public EpayNormalInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public EpayNormalInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public EpayNormalInfoView(Context context) {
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
		
		LinearLayout.LayoutParams layoutLinearParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// resetDensity runs before the dip2px calls that size the dividers and the padding.
		DrawUtil.resetDensity(getContext());
		// This single params object, full width and 1dp tall with 8dp vertical margins, is shared
		// by both dividers.
		LinearLayout.LayoutParams imageLayoutLinearParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				DrawUtil.dip2px(1));
		imageLayoutLinearParams.setMargins(0, DrawUtil.dip2px(8),0, DrawUtil.dip2px(8));
		
		// 设置加载订单的view
		outerLerLayout.setOrientation(LinearLayout.VERTICAL);
		outerLerLayout.setPadding(DrawUtil.dip2px(20), DrawUtil.dip2px(12), 0, DrawUtil.dip2px(12));
		outerLerLayout.setBackgroundColor(Color.WHITE);
		
		// 初始化3个textview
		mProductTextView = new TextView(getContext());
		mProductTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mDescTextView = new TextView(getContext());
		mDescTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mAmountPayTextView = new TextView(getContext());
		mAmountPayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		
		// Label-only text is shown until setData supplies values.
		mProductTextView.setText("商品名称：");
		mDescTextView.setText("商品描述：");
		mAmountPayTextView.setText("支付金额：");
		
		ImageView imageView1 = new ImageView(getContext());
		imageView1.setBackgroundColor(Color.parseColor("#d5d5d5"));
		ImageView imageView2 = new ImageView(getContext());
		imageView2.setBackgroundColor(Color.parseColor("#d5d5d5"));
		imageView1.setLayoutParams(imageLayoutLinearParams);
		imageView2.setLayoutParams(imageLayoutLinearParams);
		
		outerLerLayout.addView(mProductTextView);
		outerLerLayout.addView(imageView1);
		outerLerLayout.addView(mDescTextView);
		outerLerLayout.addView(imageView2);
		outerLerLayout.addView(mAmountPayTextView);
        addView(outerLerLayout);
	}
	
	/**
	 * 设置订单信息
	 */
	@Override
	public void setData(Order order) {
		if (order != null) {
			SpannableString spannableString = new SpannableString("商品名称：" + order.getOrderTitle());
			// 5 is the length of the label prefix, so only the title after it is coloured blue.
			int start = 5;
			if (spannableString.length() > 5) {
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#54AEFF")), start, spannableString.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The text is set even when no span was added, so a title that adds nothing beyond the
			// label still refreshes the row.
			mProductTextView.setText(spannableString);
			// The amount is read as hundredths: 999 becomes 9.99 and is shown as "9.99元".
			float yuan = order.getAmount()/100.00f;
			mAmountPayTextView.setText("支付金额：" + String.format("%.2f", yuan) + "元");
		}
	}
	
	/**
	 * 设置订单支付信息
	 */
	@Override
	public void setData(PaymentOrder order) {
		if (order != null) {
			// The business name is appended as plain text, without the blue span used on the name
			// row.
			mDescTextView.setText("商品描述：" + order.getPayBusinessName());
		}
	}
	
}
