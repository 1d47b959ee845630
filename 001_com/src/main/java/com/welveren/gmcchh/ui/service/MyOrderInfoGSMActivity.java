/*
 * Shows one order's details. The order arrives either as a serialized MyOrderBean extra or, when
 * that is absent, is queried by its "orderId" extra through MyOrderDao with query type "1".
 * bindOrder fills the text views and masks the consignee, phone and ID number. It enables the
 * cancel controls only when the order state is not exactly "F". Cancelling takes two steps:
 * requestSms asks the DAO to send a code, and the confirm dialog's positive listener receives the
 * code field so it can call cancelOrder. CountdownTask, when run, disables both SMS buttons for
 * about a minute. DAO results go to callback objects built with this activity.
 */
package com.welveren.gmcchh.ui.service;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MyOrderBean;
import com.welveren.gmcchh.core.daos.MyOrderDao;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * Title :"我的订单详情"<br>
 * Description :用于展示用户一条订单的详细信息.<br>
 */

public class MyOrderInfoGSMActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra keys: the order ID, used only when no bean is passed, and the serialized order
	 * bean.
	 */
	public final static String EXTRA_ORDER_ID = "orderId";
	public final static String EXTRA_ORDER_BEAN = "MyOrderBean";

	/** Main layout & top header **/
	private TextView headerBackText;
	private LinearLayout headerBackButton;
	TextView headerTitle;

	private TextView consigneeText; // 收货人
	private TextView totalPriceText; // 合计

	private TextView telephoneText; // 联系电话
	private TextView idNumberText; // 证件号码
	private TextView orderNumberText; // 订单编号
	private TextView orderTimeText; // 下单时间
	private TextView numberText; // 发展号码
	private TextView statusText; // 订单状态
	private TextView goodNameText; // 商品名称
	private TextView appointmentNumberText; // 预约号码
	private TextView appointmentPriceText; // 预约金额
	private TextView failureOrderTimeText; // 截止预约时间
	private TextView regainButton; // 重新获取短信
	/**
	 * Stays null until showCancelDialog inflates the dialog, which is why CountdownTask checks it
	 * before every use.
	 */
	private TextView smsButton;
	private TextView appointmentBreakButton; // 取消订单
	/** Loading data. **/
	private GmcchhApplication app = GmcchhApplication.getInstance();
	MyOrderDao orderDao;
	MyOrderBean order;
	/** All kinds of UI stuff. **/
	private String orderId;
	private RelativeLayout infoLayout;
	/** Views for when data is loaded and not loaded. **/
	private View loadingSpinner;
	private View notDataLayout;

	LoadingViewHelper loadingHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_info_gsm);
		// Null when the caller sent only an order ID.
		order = (MyOrderBean) getIntent().getSerializableExtra(EXTRA_ORDER_BEAN);
		orderDao = new MyOrderDao();
		// initViews must run before initEmptyState, because the LoadingViewHelper is given
		// infoLayout, which initViews looks up.
		initViews();
		initEmptyState();
		if (order == null) {
			orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
			// Without a bean the screen loads by ID, and the callback then takes over binding.
			queryOrderById();
		} else {
			bindOrder();
		}
	}

	private void initEmptyState() {
		loadingSpinner = findViewById(R.id.loading_spinner);
		notDataLayout = findViewById(R.id.notDataLlyt);
		loadingHelper = new LoadingViewHelper(infoLayout, notDataLayout, loadingSpinner, new OrderInfoReloadListener(this));
	}

	private void initViews() {
		headerBackText = (TextView) findViewById(R.id.text_header_back);
		headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
		headerTitle = (TextView) findViewById(R.id.text_header_title);
		infoLayout = (RelativeLayout) findViewById(R.id.llyt);
		consigneeText = (TextView) findViewById(R.id.consigneeNameTxtView);
		totalPriceText = (TextView) findViewById(R.id.totalPriceTxtView);
		telephoneText = (TextView) findViewById(R.id.telephoneTxtView);
		idNumberText = (TextView) findViewById(R.id.idNumberTxtView);
		goodNameText = (TextView) findViewById(R.id.goodNameTxtView);
		orderNumberText = (TextView) findViewById(R.id.orderNumberTxtView);
		orderTimeText = (TextView) findViewById(R.id.orderTimeTxtView);
		numberText = (TextView) findViewById(R.id.numberTxtView);
		statusText = (TextView) findViewById(R.id.statusTxtView);
		appointmentNumberText = (TextView) findViewById(R.id.appointmentNumberTxtView);
		appointmentPriceText = (TextView) findViewById(R.id.appointmentPriceTxtView);
		failureOrderTimeText = (TextView) findViewById(R.id.failureOrderTimeTxtView);
		appointmentBreakButton = (Button) findViewById(R.id.appointmentBreak);
		regainButton = (TextView) findViewById(R.id.regain);
		String title = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(title)) {
			headerBackText.setText(R.string.service_my_order_title);
		} else {
			headerBackText.setText(title);
		}
		headerTitle.setText(R.string.service_mobile_order_info);
		//绑定事件
		headerBackButton.setOnClickListener(this);
		regainButton.setOnClickListener(this);
		appointmentBreakButton.setOnClickListener(this);
	}

	/** 绑定用户一个订单的信息显示 */
	final void bindOrder() {
		consigneeText.setText(order.getConsignee());
		// The same yuan price fills both the total and the appointment amount.
		totalPriceText.setText(order.getPriceByYuan());
		telephoneText.setText(order.getTelephone());
		idNumberText.setText(order.getIdCard());
		goodNameText.setText(order.getGoodName());
		orderNumberText.setText(order.getOrderNum());
		orderTimeText.setText(order.getOrderTiem());
		numberText.setText(order.getNumber());
		statusText.setText(MyOrderActivity.getOrderStateName(order));
		appointmentNumberText.setText(order.getField12());
		appointmentPriceText.setText(order.getPriceByYuan());
		failureOrderTimeText.setText(order.getField13());

		// Keeps the first character and replaces the rest with one star each: a three-character
		// name becomes its first character followed by "**".
		if (order.getConsignee() != null && order.getConsignee().length() >= 1) {
			consigneeText.setText(order.getConsignee().substring(0, 1)
					+ maskStars(order.getConsignee().length() - 1));
		}
		// Requires at least 11 characters. It keeps the first 3 and everything from index 7, with
		// 4 stars between: "12345678901" becomes "123****8901".
		if (order.getTelephone() != null && order.getTelephone().length() >= 11) {
			telephoneText.setText(order.getTelephone().substring(0, 3)
					+ maskStars(4) + order.getTelephone().substring(7));
		}
		// Requires at least 10 characters. It shows the first 6, always exactly eight stars, then
		// the last 4, so a 10-character ID becomes 18 characters.
		if (order.getIdCard() != null && order.getIdCard().length() >= 10) {
			idNumberText.setText(order.getIdCard().substring(0, 6)
					+ "********"
					+ order.getIdCard().substring(
							order.getIdCard().length() - 4));
		}
		// The order state must be non-null. Only an exact "F" hides regain and disables cancel,
		// unlike getOrderStateName, which uses contains.
		if (order.getOrderState().equals("F")) {
			// 已完成
			regainButton.setVisibility(View.GONE);
			appointmentBreakButton.setEnabled(false);
		} else {
			regainButton.setVisibility(View.VISIBLE);
			appointmentBreakButton.setEnabled(true);
		}
	}

	/**
	 * Returns an empty string for count zero, so a one-character consignee is shown unmasked.
	 */
	private String maskStars(int count) {
		StringBuilder asterisks = new StringBuilder();
		for (int i = 0; i < count; i++) {
			asterisks.append("*");
		}
		return asterisks.toString();
	}

	/**
	 * Shared between CountdownTask's background loop, which reads it on a worker thread, and
	 * onPostExecute, which resets it.
	 */
	private boolean stopped = false;

	/**
	 * 请求发送取消订单的短信验证码
	 */
	private void requestSms() {
		// The order number identifies which order the cancel code is for.
		showLoadingDialog(orderDao);
		orderDao.requestCancelSms(app.getAppContext(),
				new OrderSmsCodeCallback(this), order.getOrderNum());
	}

	/**
	 * 取消订单
	 */
	void cancelOrder(String smsCode){
		showLoadingDialog(orderDao);
		orderDao.cancelOrder(app.getAppContext(),
				new OrderCancelCallback(this),order.getOrderNum(),smsCode);
	}
	
	/**
	 * 显示取消订单确认对话框
	 */
	private void showCancelDialog() {
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_cancel_order, null);
		EditText editText = (EditText) view.findViewById(R.id.pwdEdittxt);
		smsButton = (TextView) view.findViewById(R.id.getSmsBtn);
		TextView contentText = (TextView) view.findViewById(R.id.contentTxtview);
		smsButton.setOnClickListener(this);
		// Copies regain's enabled state, so a countdown already running also leaves the dialog's
		// button disabled.
		smsButton.setEnabled(regainButton.isEnabled());
		// The order number is inserted into HTML that Html.fromHtml renders, with the order part
		// shown in red.
		contentText.setText(Html.fromHtml("\t\t您即将<font color='#ff0000'>取消订单("+order.getOrderNum()+")</font>，是否确认取消？"));
		dialog.setTitle("提示信息:");
		editText.setOnClickListener(new SmsCodeInputClickListener(this));
		dialog.setCustomView(view);
		dialog.setLeftButton("取消", new CancelDialogNegativeListener(this,dialog));
		// The positive listener receives the code field and the dialog, so it can read the code
		// and dismiss the dialog.
		dialog.setRightButton("确定", new CancelDialogPositiveListener(this,editText,dialog));
		dialog.show();
	}

	class CountdownTask extends AsyncTask<Void, Void, Void> {

		/**
		 * The countdown starts at 60 and is reset to 60 in onPostExecute.
		 */
		private short seconds = 60;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			regainButton.setEnabled(false);
			if (smsButton != null){
				smsButton.setEnabled(false);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The loop runs while seconds is 0 or more, so from 60 it makes 61 passes of about one
			// second each. Each pass publishes progress and then decrements.
			while (seconds >= 0 && !stopped) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					CalnenixDC
							.dcTrack(headerTitle.getText().toString(),
									new String[] {
											"WT.err_type",
											  e.getMessage(),
											"WT.sys", "error" });
					e.printStackTrace();
				}
				publishProgress(); // 更新倒计时显示
				seconds--;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
			regainButton.setText("请稍候("+seconds+"s)");
			if (smsButton != null) {
				smsButton.setText("请稍候("+seconds+"s)");
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (smsButton != null) {
				smsButton.setText("点击获取");
				smsButton.setEnabled(true);
			}
			regainButton.setText("点击获取");
			regainButton.setEnabled(true);

			// Resets the counter and the stop flag after the buttons are restored.
			seconds = 60;
			stopped = false;
		}

	}

	/**
	 * Send request query order details by order ID
	 * .通过订单ID（orderId）查询订单详细信息
	 */
	final void queryOrderById() {
		// The spinner stays up until OrderInfoCallback handles the result.
		loadingHelper.showLoading();
		orderDao.queryOrders(app.getAppContext(), new OrderInfoCallback(this), "1", orderId, "V3.0");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			CalnenixDC
					.dcTrack(
							"返回",
							new String[] {
									"WT.ev",
									"click",
									"WT.sys",
									"button",
									"WT.pagetitle",
									"我的订单详情" });
			finish();
			break;
		case R.id.appointmentBreak:
			showCancelDialog();
			break;
		case R.id.getSmsBtn:
		// The dialog's get-code button and the page's regain button both trigger the same SMS
		// request.
		case R.id.regain:
			requestSms();
			break;
		default:
			break;
		}
	}
}
