/*
 * Shows an offer that costs a number of points (integral) and grants a credit amount
 * (exchangeCredit), and forwards clicks on the exchange button to the hosting activity. Views are
 * looked up in onActivityCreated, so updateCreditInfo, markExchanged and showTips only work once
 * that has run. updateCreditInfo fills both labels and decides the button state. markExchanged
 * puts the panel into the same locked state as an offer the user cannot afford.
 */
package com.welveren.gmcchh.ui.service;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.IntegralExchangeCreditBean;

public class CreditLimitExchangeFragment extends base.BaseFragment implements
		View.OnClickListener {

	/**
	 * Only updateCreditInfo enables it, and only when the point total exceeds the cost.
	 */
	private View exchangeButton;
	private TextView tipsText;
	private TextView creditLimitText;
	private TextView pointsText;
	/**
	 * Being selected marks the offer as unavailable. It is set true when points fall short or
	 * after markExchanged.
	 */
	private View creditLimitLayout;
	private IntegralExchangeCreditBean creditBean;
	/**
	 * Null when the activity does not implement ExchangeClickListener, and clicks are then
	 * ignored.
	 */
	private ExchangeClickListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// With a null parent, the root's layout_ attributes from the XML are ignored.
		return inflater.inflate(R.layout.fragment_e_creditlimit_exchange,
				null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews must run before bindListeners, which uses the button that initViews finds.
		initViews();
		bindListeners();
		initData();
	}

	private void initViews() {

		View view = getView();

		tipsText = (TextView) view
				.findViewById(R.id.exchange_e_voucher_tips);
		creditLimitText = (TextView) view
				.findViewById(R.id.tv_credit_limit_dhed);
		pointsText = (TextView) view.findViewById(R.id.tv_credit_limit_jfv);
		creditLimitLayout = view.findViewById(R.id.ll_credit_limit_dhed);
		exchangeButton = view
				.findViewById(R.id.tv_integrated_conversion_dh);
	}

	private void bindListeners() {
		exchangeButton.setOnClickListener(this);
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tv_integrated_conversion_dh:
				if (listener != null) {
					listener.onExchange(creditBean);
				}
				break;

			default:
				break;
		}

	}

	public void showTips(String tipMessage) {
		// A null or empty message is replaced by a fixed default that already has the heading.
		if (TextUtils.isEmpty(tipMessage)) {
			tipMessage = "<p><span style=\"color: rgb(153, 153, 153); font-family: 微软雅黑, &#39;Microsoft YaHei&#39;; font-size: 12px;\">温馨提醒:</span></p>"
                    + "<p><span style=\"font-size: 12px;\">1."
                    + "为向您提供更优质的服务，从2017年1月1日起，原积分计划升级为星级积分倍享服务，积分将根据您的星级等级和消费情况获得相应倍数的积分回馈（赠送话费不计算积分），"
                    + "但因计算积分赠送需时，因此积分回馈时间将从原来的出账后次月1日改为出账之后的次次月1日（需成功销账无欠费）存入您的帐户。"
                    + "<br/>2、仅能为本机兑换临时信用额度，请先确认申请兑换的为本机号码。"
                    + "<br/>3、每月只能兑换一次。<br/>4、兑换成功立即生效，仅限当月（自然月）有效。"
                    + "</span></p>";
		} else if (tipMessage.indexOf("温馨提醒") == -1) {
			// Adds the gray heading and prefixes each style attribute with gray. For example,
			// style="font-size:12px" becomes style="color:rgb(153, 153, 153);font-size:12px". A
			// message that already holds the heading is shown as given.
			tipMessage = "<p><span style=\"color: rgb(153, 153, 153); font-family: 微软雅黑, &#39;Microsoft YaHei&#39;; font-size: 12px;\">温馨提醒:</span></p>"
					+ tipMessage.replaceAll("style=\"",
							"style=\"color:rgb(153, 153, 153);");
		}
		tipsText.setText(Html.fromHtml(tipMessage));
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// The two UNSPECIFIED specs let the view report its full unconstrained size for the new
		// text.
		tipsText.measure(w, h);
	}

	public interface ExchangeClickListener {
		public void onExchange(IntegralExchangeCreditBean creditBean);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ExchangeClickListener) {
			listener = (ExchangeClickListener) activity;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void markExchanged() {
		creditLimitLayout.setSelected(true);
		exchangeButton.setEnabled(false);
	}

	public void updateCreditInfo(IntegralExchangeCreditBean creditBean,
								 String totalPoint) {
		this.creditBean = creditBean;
		// Without a bean, required points or total points there is nothing to compare, so the button is disabled and
		// each missing value shows as "--".
		if (this.creditBean == null || TextUtils.isEmpty(totalPoint)
				|| TextUtils.isEmpty(this.creditBean.integral)) {
			creditLimitLayout.setSelected(false);
			exchangeButton.setEnabled(false);
			if (this.creditBean == null
					|| TextUtils.isEmpty(this.creditBean.integral)) {
				pointsText.setText("--");
			} else {
				pointsText.setText(this.creditBean.integral);
			}
			if (this.creditBean == null
					|| TextUtils.isEmpty(this.creditBean.exchangeCredit)) {
				creditLimitText.setText("--");
			} else {
				creditLimitText.setText(this.creditBean.exchangeCredit);
			}
			return;
		}
		// Exchange is only possible when the user has more points than required
		if (Integer.parseInt(totalPoint) > Integer.parseInt(this.creditBean.integral)) {
			creditLimitLayout.setSelected(false);
			exchangeButton.setEnabled(true);
		} else {
			creditLimitLayout.setSelected(true);
			exchangeButton.setEnabled(false);
		}
		// Only integral was checked, so exchangeCredit may still be empty here, and it gets no
		// "--" fallback.
		creditLimitText.setText(this.creditBean.exchangeCredit);
		pointsText.setText(this.creditBean.integral);
	}
}
