/*
 * Shows one bill's breakdown, passed in as the billBean extra, as label and value rows, and opens
 * a chart screen for the same bill. onCreate finishes at once when the extra is missing, so
 * initViews only runs with a bill. initViews fills the header, adds rows through createInfoItem
 * and formatAmount, then sums six cost fields through parseAmount to decide whether the chart
 * button stays visible. Both helpers turn bad input into zero and report the parse error to the
 * analytics tracker.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.HistoryBillBean;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.text.DecimalFormat;

/**
 * 某个账单的详细信息
 */
public class HistoryBillInfoActivity extends base.BaseActivity implements
		OnClickListener {
	private LinearLayout infoLayout;// 显示账单详细信息的父容器
	private TextView numberView;// 显示手机号码的文本框
	private TextView backTitleView;// 标题栏左侧的‘返回’文本框
	private LinearLayout backButton;// 标题栏左侧的布局，包含‘返回’的箭头和文字说明
	private TextView titleView;// 标题栏中间的文本框，显示标题
	private TextView chartButton;// 标题栏右侧的按钮，点击显示图表

	/** Gmcchh项目的全局对象 **/
	private GmcchhApplication app = GmcchhApplication.getInstance();
	/** 保存历史账单数据 **/
	private HistoryBillBean bill;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalnenixDC.dcTrack("历史账单页", new String[] { "WT.rh_cgn", "服务", "WT.ev",
				"view", "WT.sys", "screen" });
		setContentView(R.layout.activity_history_bill_info);

		bill = (HistoryBillBean) getIntent().getSerializableExtra("billBean");
		if (bill == null) {
			// finish does not stop onCreate, so the else branch is what keeps initViews from
			// reading a null bill.
			finish();
		} else {
			initViews();
		}
	}

	/**
	 * 初始化界面组件
	 */
	private void initViews() {
		infoLayout = (LinearLayout) findViewById(R.id.infoLlyt);
		numberView = (TextView) findViewById(R.id.numberTxtView);
		backTitleView = (TextView) findViewById(R.id.text_header_back);
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		titleView = (TextView) findViewById(R.id.text_header_title);
		numberView.setText(app.getUserInfo().getNumber());

		chartButton = (TextView) findViewById(R.id.txtview_header_right);
		chartButton.setVisibility(View.VISIBLE);
		chartButton.setText("图表");

		// 设置标题栏左侧的文本
		String backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle)) {
			// A null or empty extra falls back to the history bill title resource.
			backTitleView.setText(R.string.service_history_bill_title);
		} else {
			backTitleView.setText(backTitle);
		}

		titleView.setText(bill.getPeriod());
		backButton.setOnClickListener(this);
		chartButton.setOnClickListener(this);

		// Rows appear in this fixed order. The period is shown as is, while each amount goes
		// through formatAmount.
		infoLayout.addView(createInfoItem("计费周期", bill.getPeriod()));
		infoLayout.addView(createInfoItem("本月话费", formatAmount(bill
				.getMouthBalance())));
		infoLayout.addView(createInfoItem("交费状态", bill.getPaymentStatus()));
		infoLayout.addView(createInfoItem("月固定费", formatAmount(bill
				.getMouthCost())));
		infoLayout.addView(createInfoItem("通信费", formatAmount(bill
				.getCommunicationCost())));
		infoLayout.addView(createInfoItem("代收信息费", formatAmount(bill
				.getReplaceCost())));
		infoLayout.addView(createInfoItem("违约金", formatAmount(bill
				.getIllegalCost())));
		infoLayout.addView(createInfoItem("优惠费用", formatAmount(bill
				.getLateFees())));
		infoLayout.addView(createInfoItem("补收补退", formatAmount(bill
				.getRepairCost())));
		infoLayout.addView(createInfoItem("代付费用", formatAmount(bill
				.getFavorableCost())));
		infoLayout.addView(createInfoItem("其他费用", formatAmount(bill
				.getPaidCost())));

		// 各项费用合计不大于0时隐藏图表按钮
		if (parseAmount(bill.getMouthCost())
				+ parseAmount(bill.getCommunicationCost())
				+ parseAmount(bill.getReplaceCost())
				+ parseAmount(bill.getRepairCost())
				+ parseAmount(bill.getFavorableCost()) + parseAmount(bill
				.getPaidCost()) <= 0) {
			// The sum covers six fields, leaving out the late and penalty fields. Negatives can
			// cancel out, e.g. a fixed fee of 10 and a repair cost of -10 sum to 0 and hide the
			// button.
			chartButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 转换字符串为float
	 */
	private float parseAmount(String amount) {
		// Float.parseFloat throws for null, empty or non-numeric text, and the catch turns each of
		// these into 0. The error report reads titleView, which initViews finds before its first
		// call.
		float result = 0;
		try {
			result = Float.parseFloat(amount);
		} catch (Exception e) {
			CalnenixDC.dcTrack(titleView.getText().toString(), new String[] {
					"WT.err_type", e.getMessage(), "WT.sys", "error" });
			result = 0;
		}
		return result;
	}

	/**
	 * 将金额格式化为两位小数，空字符串改成“0.00”
	 */
	private String formatAmount(String amount) {
		// Empty or null gives 0.00, "12.5" gives 12.50, "3.14159" gives 3.14, and unparsable text
		// is reported and gives 0.00.
		String result = "0.00";
		if (TextUtils.isEmpty(amount)) {
			result = "0.00";
		} else {
			try {
				float value = Float.parseFloat(amount);
				DecimalFormat format = new DecimalFormat("0.00");
				result = format.format(value);
			} catch (Exception e) {
				CalnenixDC.dcTrack(titleView.getText().toString(), new String[] {
						"WT.err_type", e.getMessage(), "WT.sys", "error" });
				result = "0.00";
			}
		}

		return result;
	}

	/**
	 * 创建详情的布局
	 */
	private View createInfoItem(String leftText, String rightText) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_history_bill_item, null);
		TextView leftView = (TextView) view.findViewById(R.id.leftTxtView);
		TextView rightView = (TextView) view.findViewById(R.id.rightTxtView);

		leftView.setText(leftText);
		rightView.setText(rightText);
		// The right image is hidden because these rows get no click listener.
		view.findViewById(R.id.rightImgView).setVisibility(View.INVISIBLE);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:// 点击标题栏左侧的‘返回’按钮
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click",
					"WT.sys", "button", "WT.pagetitle", "历史账单详情" });
			this.finish();
			break;
		case R.id.txtview_header_right:// 打开图表界面
			Intent intent = new Intent();
			intent.setClass(this, HistoryBillInfoMapActivity.class);
			// The same bill goes to the chart screen under the key this screen reads.
			intent.putExtra("billBean", bill);
			startActivity(intent);
			break;
		}
	}
}
