/*
 * Shows a promotion's lottery screen. It reads the promotion id and an HTML hint from the
 * launching intent and asks PreferentialDao for the draw info, and the user may draw only while
 * the shown remaining count is above zero. A draw opens a LotteryDialog that is given
 * messageHandler and a DrawListener. DelayedResultTask posts a what=2 message to that same handler
 * after one second, with arg1 0 for success and 1 for failure. One CustomAlertDialog instance is
 * shared by the prize and win dialogs, so each show rewrites its title, message and button.
 * prizeStatus, prizeInfo and detailBean are package-visible fields that this class only reads, in
 * onClick and showMessageDialog.
 */
package com.welveren.gmcchh.ui.preferential;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.gmcchh.core.daos.PreferentialDao;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.LotteryDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 优惠抽奖Activity
 */
public class PreferentialLuckyDraw extends BaseActivity implements View.OnClickListener {

	private TextView headerBackText;
	private LinearLayout headerBackButton;
	TextView headerTitleText;

	/**
	 * PrefrerentialUploadInfo puts the name, hint and id under these keys when it opens this
	 * screen after a submit.
	 */
	public static final String EXTRA_PREFERENTIAL_ID = "preferentialId";
	public static final String EXTRA_PREFERENTIAL_NAME = "preferentialName";
	public static final String EXTRA_PREFERENTIAL_HINT = "preferentialHint";

	String backTitle;

	ImageView lotteryImage;
	TextView leftCountText;
	TextView usedCountText;
	TextView caseText;
	private TextView remarkText;
	private Button lotteryButton;
	private TextView modifyInfoButton;
	CustomAlertDialog alertDialog;
	LotteryDialog lotteryDialog;
	String preferentialId;

	StringBuilder prizeInfo;
	String prizeStatus;
	int lotteryCount;
	ApiResponse detailBean;
	/**
	 * The same DAO is also handed to showLoadingDialog, so the loading dialog and the requests
	 * refer to one object.
	 */
	private PreferentialDao luckyDrawDao = new PreferentialDao();
	private GmcchhApplication app = GmcchhApplication.getInstance();

	/**
	 * 摇奖消息句柄
	 */
	private Handler messageHandler = new DrawMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferential_lucky_draw);
		initViews();

		preferentialId = getIntent().getStringExtra(EXTRA_PREFERENTIAL_ID);
		String remark = getIntent().getStringExtra(EXTRA_PREFERENTIAL_HINT);
		// The hint is parsed as HTML. If parsing fails, the error message is tracked under the
		// current page title and the screen goes on without the hint.
		if (remark != null) {
			try {
				remarkText.setText(Html.fromHtml(remark));
			} catch (Exception e) {
				CalnenixDC.dcTrack(headerTitleText.getText().toString(), new String[] { "WT.err_type", e.getMessage(), "WT.sys", "error", });
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_PREFERENTIAL_NAME)))
			;

		// The first load shows the loading dialog; passing false allows a silent reload.
		loadDrawInfo(preferentialId, true);
	}

	/**
	 * 初始化界面view
	 */
	private void initViews() {
		// 初始化头部view
		headerBackText = (TextView) findViewById(R.id.text_header_back);
		headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
		headerTitleText = (TextView) findViewById(R.id.text_header_title);
		headerBackButton.setOnClickListener(this);
		String backTitle = getIntent().getStringExtra("back_title");
		// Falls back to 优惠详情 when the back_title extra is missing or empty.
		if (TextUtils.isEmpty(backTitle)) {
			backTitle = "优惠详情";
		}
		headerBackText.setText(backTitle);
		headerTitleText.setText("优惠抽奖");

		// 初始化主体view
		lotteryImage = (ImageView) findViewById(R.id.lotter_img);
		leftCountText = (TextView) findViewById(R.id.lotter_left_num);
		usedCountText = (TextView) findViewById(R.id.lotter_used_num);
		caseText = (TextView) findViewById(R.id.lotter_case);
		remarkText = (TextView) findViewById(R.id.lotter_remark);
		lotteryButton = (Button) findViewById(R.id.lottery_btn);
		lotteryButton.setOnClickListener(this);
		modifyInfoButton = (TextView) findViewById(R.id.modify_info_btn);
		modifyInfoButton.setOnClickListener(this);
		caseText.setOnClickListener(this);
	}

	/**
	 * 处理按钮响应事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "优惠抽奖" });
			finish();
			break;
		case R.id.lotter_case:
			// The prize dialog opens only when prizeStatus is "0"; with any other status a tap on
			// the case text does nothing.
			if (prizeStatus.equals("0")) {
				showPrizeDialog(prizeInfo.toString());
			}
			break;
		case R.id.modify_info_btn:
			// Only the promotion id is sent, so the upload screen's lottery flag defaults to false
			// and after a submit it opens a new draw screen.
			Intent intent = new Intent("com.welveren.gmcchh.PrefrerentialUploadInfo");
			intent.putExtra(PrefrerentialUploadInfo.EXTRA_PREFERENTIAL_ID, preferentialId);
			intent.putExtra(PrefrerentialUploadInfo.EXTRA_PREFERENTIAL_ID, preferentialId);
			IntentRouter.getInstance().startGuardedIntent(this, intent, true);
			break;
		case R.id.lottery_btn:
			// The remaining count is read back from the text view, not kept in a field. For
			// example "3" allows a draw, while "0", "-1" or an empty text shows the toast.
			String leftCount = leftCountText.getText().toString().trim();

			if (leftCount == null || leftCount.length() == 0 || Integer.parseInt(leftCount) <= 0) {
				ToastUtils.showToast(this, "您的剩余抽奖次数为0，请马上查询或办理业务获取更多抽奖机会！");
			} else {
				// The dialog is built once and reused. Each later draw tap makes it cancelable
				// again, which undoes the setCancelable(false) from submitWinningInfo.
				if (lotteryDialog == null) {
					lotteryDialog = new LotteryDialog(this, messageHandler);
					lotteryDialog.setConfirmListener(new DrawListener(this));
				}
				lotteryDialog.setCancelable(true);
				lotteryDialog.showDialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示奖品对话框
	 */
	private void showPrizeDialog(String prizeInfo) {

		// alertDialog is shared with showWinDialog, so its title, message and button are set
		// again on every show.
		if (alertDialog == null) {
			alertDialog = new CustomAlertDialog(PreferentialLuckyDraw.this);
		}
		alertDialog.setTitle("奖品信息");
		alertDialog.setMessage(prizeInfo);
		alertDialog.setMiddleButton("确定", new PrizeConfirmListener(this));
		alertDialog.getDialog().setOnKeyListener(new PrizeKeyListener(this));
		alertDialog.show();
	}

	/**
	 * 显示提示信息对话框
	 */
	void showMessageDialog(String title) {
		// Unlike alertDialog, a new dialog is built on every call. Its message comes from
		// detailBean.message, so detailBean must be set before this is called.
		CustomAlertDialog messageDialog = new CustomAlertDialog(PreferentialLuckyDraw.this);
		messageDialog.setTitle("提示信息");
		messageDialog.setMessage(detailBean.message);
		messageDialog.setMiddleButton("返回", new MessageBackListener(this));
		messageDialog.getDialog().setOnKeyListener(new MessageKeyListener(this));
		messageDialog.show();
	}

	/**
	 * 显示提示中奖对话框
	 */
	final void showWinDialog(String message) {

		// The dialog may have been built by showPrizeDialog: the win's title, message and button
		// replace the prize's.
		if (alertDialog == null) {
			alertDialog = new CustomAlertDialog(PreferentialLuckyDraw.this);
		}
		alertDialog.setTitle("中奖啦");
		alertDialog.setMessage(message);
		alertDialog.setMiddleButton("确定", new WinConfirmListener(this));
		alertDialog.show();
	}

	/**
	 * 提交中奖信息
	 */
	final void submitWinningInfo(String info) {
		// The lottery dialog cannot be cancelled while the winning info is sent. This needs
		// lotteryDialog to exist, which happens only after a draw tap in onClick.
		lotteryDialog.setCancelable(false);

		// Sends the session id, the user's number and the info text; SubmitWinCallback receives
		// the outcome.
		luckyDrawDao.submitWinning(app.getSessionId(), new SubmitWinCallback(this), app.getUserInfo().getNumber(), info);
	}

	/**
	 * 加载摇奖信息
	 */
	void loadDrawInfo(String preferentialId, boolean showLoading) {

		if (showLoading) {
			this.showLoadingDialog(luckyDrawDao);
		}
		luckyDrawDao.fetchDrawInfo(app.getSessionId(), new DrawInfoCallback(this), app.getUserInfo().getNumber(), preferentialId);
	}

	/**
	 * 延时发送摇奖结果
	 */
	class DelayedResultTask implements Runnable {
		private boolean succeeded;

		/**
		 * @param succeeded
		 *            是否执行成功
		 */
		public DelayedResultTask(boolean succeeded) {
			this.succeeded = succeeded;
		}

		@Override
		public void run() {
			try {
				// If this ran on the main thread, the one-second sleep would freeze the UI.
				Thread.sleep(1000);
				Message msg = Message.obtain();
				// what=2 marks a draw result, and arg1 carries it: 0 when succeeded is true, 1
				// otherwise.
				msg.what = 2;
				if (succeeded) {
					msg.arg1 = 0;
				} else {
					msg.arg1 = 1;
				}
				messageHandler.sendMessage(msg);
			} catch (InterruptedException e) {
				// After an interrupt no message is sent, so the handler never gets a result for
				// this draw.
				CalnenixDC.dcTrack(headerTitleText.getText().toString(), new String[] { "WT.err_type", e.getMessage(), "WT.sys", "error", });
				e.printStackTrace();
			}
		}
	}
}
