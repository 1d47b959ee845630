/*
 * Lets a logged-in user change the service password, confirmed by an SMS code. onCreate closes the
 * screen with a toast when no user is logged in; otherwise it binds the views and sets the
 * required password length from the card type. The code button starts CountdownTask and asks
 * SmsCodeDao for a code for the user's number. The confirm button runs validateInput and, if it
 * passes, sends the old, new and confirm passwords with the code through the same dao. That one
 * dao backs both requests, the loading dialog calls and the cleanup in onDestroy.
 */
package com.welveren.gmcchh.ui.service;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.SmsCodeDao;
import app.net.RequestQueueHolder;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 功能：基础服务 - 修改服务密码
 */
public class ModifyPwdActivity extends base.BaseActivity2 implements
		View.OnClickListener {

	private EditText oldPwdInput, newPwdInput, confirmPwdInput, codeInput;
	private TextView acquireButton;
	private TextView confirmButton;
	private TextView numberText;
	private TextView backText, titleText;
	private LinearLayout backButton;
	private String backTitle;
	private ImageView headerImage;
	// 密码长度
	private int passwordLength;

	GmcchhApplication app = GmcchhApplication.getInstance();
	/**
	 * Taken when the activity object is constructed, before onCreate checks login; submitChange
	 * reads number, attribution and card type from this snapshot.
	 */
	private UserInfoBean userInfo = app.getUserInfo();
	private SmsCodeDao dao = new SmsCodeDao();
	/**
	 * Stop flag for CountdownTask: the task sets it false before and after its loop, and the loop
	 * ends early once it is true.
	 */
	boolean codeReceived = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modifypwd);
		// Views are bound only for a logged-in user; otherwise the screen closes right after the
		// toast.
		if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
			initViews();
			configurePasswordLength();
		} else {
			ToastUtils.showLongToast(this, "请先登录，然后在进行此操作");
			finish();
		}
	}

	/**
	 * 获取控件
	 */
	private void initViews() {
		oldPwdInput = (EditText) findViewById(R.id.oldPwdEditTxt);
		newPwdInput = (EditText) findViewById(R.id.newPwdEditTxt);
		confirmPwdInput = (EditText) findViewById(R.id.againPwdEditTxt);
		codeInput = (EditText) findViewById(R.id.codeEditTxt);
		acquireButton = (TextView) findViewById(R.id.acquireBtn);
		confirmButton = (Button) findViewById(R.id.confirmBtn);
		numberText = (TextView) findViewById(R.id.numberTxtView);
		backText = (TextView) findViewById(R.id.text_header_back);
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		titleText = (TextView) findViewById(R.id.text_header_title);

		numberText.setText(app.getUserInfo().getNumber());
		// Header text comes from the caller's "back_title" extra, falling back to the service
		// title when absent or empty; onClick also compares it with "首页" to pick the tracked event
		// name.
		backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle)) {
			backText.setText(R.string.title_service);
		} else {
			backText.setText(backTitle);
		}

		titleText.setText(R.string.service_modify_pwd_title);

		backButton.setOnClickListener(this);
		acquireButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		pageCode = "GMCCAPP_001_007";

	}

	/**
	 * 验证输入<br>
	 * 
	 * @param oldPwd
	 *            原服务密码
	 * @param newPwd
	 *            新服务密码
	 * @param confirmPwd
	 *            确认新服务密码
	 * @param code
	 *            验证码
	 * @return true，所有的输入都合法。<br>
	 *         false，存在不合法的输入
	 */
	private boolean validateInput(String oldPwd, String newPwd,
			String confirmPwd, String code) {
		// Checks run in order and only the first failure shows a toast: empty old, empty new,
		// empty confirm, mismatch, empty code, then length. Length is read from the two fields
		// rather than the parameters, which hold the same text when called from onClick; confirm
		// needs no length check because it already equals the new password.
		boolean valid = false;
		if (TextUtils.isEmpty(oldPwd)) {
			ToastUtils.showToast(this, "原服务密码不能空!");
		} else if (TextUtils.isEmpty(newPwd)) {
			ToastUtils.showToast(this, "新服务密码不能空!");
		} else if (TextUtils.isEmpty(confirmPwd)) {
			ToastUtils.showToast(this, "确认新服务密码不能空!");
		} else if (!newPwd.equals(confirmPwd)) {
			ToastUtils.showToast(this, "办理新密码和确认密码输入不一致!");
		} else if (TextUtils.isEmpty(code)) {
			ToastUtils.showToast(this, "请输入验证码!");
		} else if (oldPwdInput.getText().toString().length() == passwordLength
				&& newPwdInput.getText().toString().length() == passwordLength) {
			valid = true;
		} else {
			ToastUtils.showLongToast(this, app.getUserInfo().getCardtype() + "的服务密码长度为"
					+ passwordLength + "位的数字");
		}

		return valid;
	}

	/**
	 * 配置密码长度
	 */
	public void configurePasswordLength() {
		// Card types containing "神州" need 8 digits and all others need 6; validateInput, the hints
		// and the filters all use this value, so this must run after initViews has bound the
		// fields.
		passwordLength = 6;
		if (app.getUserInfo().getCardtype().contains("神州")) {
			passwordLength = 8;

			oldPwdInput.setHint("请输入8位原服务密码");
			newPwdInput.setHint("请输入8位新服务密码");
			confirmPwdInput.setHint("请输入8位新服务密码");
		} else {
			passwordLength = 6;
			oldPwdInput.setHint("请输入6位原服务密码");
			newPwdInput.setHint("请输入6位新服务密码");
			confirmPwdInput.setHint("请输入6位新服务密码");
		}

		// 设置属性
		InputFilter[] filters = { new InputFilter.LengthFilter(passwordLength) };
		oldPwdInput.setFilters(filters);
		newPwdInput.setFilters(filters);
		confirmPwdInput.setFilters(filters);

	}

	/**
	 * 请求验证码
	 */
	private void requestCode() {
		showLoadingDialog(dao);

		// The countdown starts before the request is sent, so the button is disabled at once,
		// whatever the request's outcome.
		new CountdownTask().execute();
		dao.retrieve(RequestQueueHolder.getInstance().getRequestQueue(), new RequestCodeCallback(this),
				app.getUserInfo().getNumber());
	}

	/**
	 * 提交修改请求
	 * 
	 * @param oldPwd
	 *            原服务密码
	 * @param newPwd
	 *            新服务密码
	 * @param confirmPwd
	 *            确认新服务密码
	 * @param code
	 *            验证码
	 */
	private void submitChange(String oldPwd, String newPwd,
			String confirmPwd, String code) {
		showLoadingDialog(dao);

		// userInfo is the snapshot taken at construction, while requestCode reads the number from
		// app on each call.
		dao.modify(RequestQueueHolder.getInstance().getRequestQueue(), new ModifyPwdCallback(this),
				userInfo.getNumberAscription(), userInfo.getCardtype(),
				userInfo.getNumber(), oldPwd, newPwd, confirmPwd, code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.acquireBtn: // 获取验证码
			requestCode();
			break;

		case R.id.confirmBtn: // 确定
			String oldPwd = oldPwdInput.getText().toString();
			String newPwd = newPwdInput.getText().toString();
			String confirmPwd = confirmPwdInput.getText().toString();
			String code = codeInput.getText().toString();
			if (validateInput(oldPwd, newPwd, confirmPwd, code)) {
				CalnenixDC.dcTrack("修改服务密码-》确定", new String[] { "WT.rh_cgn", "服务",
						"WT.ev", "view", "WT.sys", "screen" });
				CalnenixDC.dcTrack("确定",
						new String[] { "WT.ev", "click", "WT.sys",
								"button", "WT.pagetitle", "修改服务密码" });
				submitChange(oldPwd, newPwd, confirmPwd, code);
			}
			break;

		case R.id.btn_header_back:
			if ("首页".equals(backTitle)) {
				CalnenixDC.dcTrack("首页", new String[] { "WT.ev", "click", "WT.sys",
						"button", "WT.pagetitle", "修改密码" });
			} else {
				CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click", "WT.sys",
						"button", "WT.pagetitle", "修改密码" });
			}
			finish();
			break;

		default:
			break;
		}
	}

	// 验证码倒计时
	class CountdownTask extends AsyncTask<Void, Void, Void> {

		// 倒计时秒数
		private short remainingSeconds = 60;

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the button is disabled and the flag
			// reset before the first tick.
			super.onPreExecute();

			// 禁用获取验证码按钮
			acquireButton.setEnabled(false);

			// 未收到短信
			codeReceived = false;

			showLoadingDialog(dao);
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);

			// 更新倒计时按钮文字
			acquireButton.setText("请稍候(" + remainingSeconds + "s)");

			// Each tick runs on the UI thread and closes the loading dialog, so the dialog goes
			// away after the first second of waiting.
			dismissLoading();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// 如果未收到短信或在倒计时结束之前
			while (remainingSeconds >= 0 && !codeReceived) {
				// 睡眠1s
				try {
					// An interrupted sleep is tracked and the loop goes on, so that tick comes
					// early but still counts down.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					CalnenixDC.dcTrack(titleText.getText().toString(),
							new String[] { "WT.err_type", e.getMessage(),
									"WT.sys", "error", });
					e.printStackTrace();
				}

				// Counting from 60 down to 0 inclusive publishes 61 ticks about a second apart,
				// unless codeReceived turns true first.
				publishProgress();

				remainingSeconds--;
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs after the loop ends, because the count passed zero or codeReceived became true,
			// and re-enables the button so a new code can be requested.
			super.onPostExecute(result);

			// 倒计时按钮恢复初始状态
			acquireButton.setText("点击获取");
			acquireButton.setEnabled(true);
			remainingSeconds = 30;

			codeReceived = false;

			dismissLoading();

		}
	}

	@Override
	protected void onDestroy() {
		// Closes any open dialog and clears the dao on exit, including when onCreate ended early
		// for a logged-out user.
		super.onDestroy();
		dismissLoading();
		if (dao != null) {
			dao.clear();
		}
	}
}
