/*
 * Base for the order summary panels shown during payment: a LinearLayout whose subclasses fill
 * their rows from two sources through the two setData overloads. The Order overload and the
 * PaymentOrder overload each update their own part of the panel and can be called independently.
 */
package com.chinaMobile.epaysdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.chinaMobile.epaysdk.entity.Order;
import com.chinaMobile.epaysdk.entity.PaymentOrder;

public abstract class BaseInfoView extends LinearLayout {

	@SuppressLint("NewApi")
	public BaseInfoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseInfoView(Context context) {
		super(context);
	}
	
	/**
	 * 设置自定义的支付界面数据
	 * @param order
	 */
	public abstract void setData(Order order);
	/**
	 * 设置自定义的支付详细数据
	 * @param paymentOrder
	 */
	public abstract void setData(PaymentOrder paymentOrder);

}
