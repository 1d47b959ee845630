/*
 * Base for views that show order details; each subclass fills itself first from an Order, then
 * from the PaymentOrder the server returns, through the matching setData overload.
 */
package com.chinaMobile.epaysdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.chinaMobile.epaysdk.entity.Order;
import com.chinaMobile.epaysdk.entity.PaymentOrder;

/**
 * 显示订购信息的view
 */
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
	 * Called with the order the screen was opened with, before any server reply.
	 */
	public abstract void setData(Order order);

	public abstract void setData(PaymentOrder paymentOrder);

}
