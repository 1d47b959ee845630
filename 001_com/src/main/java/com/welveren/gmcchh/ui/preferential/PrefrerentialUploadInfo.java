/*
 * Collects delivery details for a promotion (name, phone, ID number and address) and submits them
 * through PreferentialDao. On start it reads the promotion id, name, hint and a lottery flag from
 * the intent, then requests the user's stored profile. On submit the four trimmed fields are
 * checked in order, stopping at the first failure. When all checks pass it writes a record to
 * info.txt and sends the data with operation flag "0" in update mode or "1" otherwise. It then
 * either closes, when opened from the lottery, or opens the draw screen with the name, hint and
 * id. This class itself never sets isUpdateMode to true.
 */
package com.welveren.gmcchh.ui.preferential;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity2;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.PreferentialDao;
import com.welveren.gmcchh.util.FileUtil;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.InputValidator;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 提交个人资料Activity
 */
public class PrefrerentialUploadInfo extends BaseActivity2 implements View.OnClickListener {

	private TextView headerBackText;
	private LinearLayout headerBackButton;
	private TextView headerTitleText;

	public static final String EXTRA_PREFERENTIAL_ID = "preferentialId";
	public static final String EXTRA_PREFERENTIAL_NAME = "preferentialName";
	public static final String EXTRA_HINT = "hint";
	/**
	 * When true, a passing submit just closes this screen; when the extra is missing the value is
	 * false and the draw screen is opened instead.
	 */
	public static final String EXTRA_LOTTERY_PAGE_FLAG = "lotteryPageFlag";

	EditText userNameInput;
	EditText phoneInput;
	EditText certificateInput;
	EditText addressInput;
	private Button cancelButton;
	private Button submitButton;
	private boolean fromLottery;

	private String preferentialId;
	private String preferentialName;
	private String hintText;

	/**
	 * Selects the operFlag passed to submitUserInfo: "0" when true, "1" when false.
	 */
	boolean isUpdateMode = false;
	private PreferentialDao uploadDao = new PreferentialDao();
	GmcchhApplication app = GmcchhApplication.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preferential_upload_info);
		initViews();

		preferentialId = getIntent().getStringExtra(EXTRA_PREFERENTIAL_ID);
		fromLottery = getIntent().getBooleanExtra(EXTRA_LOTTERY_PAGE_FLAG, false);
		preferentialName = getIntent().getStringExtra(EXTRA_PREFERENTIAL_NAME);
		hintText = getIntent().getStringExtra(EXTRA_HINT);

		// Runs after initViews, so the input fields are already bound when the profile callback
		// runs.
		loadUserProfile();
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
		if (TextUtils.isEmpty(backTitle)) {
			backTitle = "优惠详情";
		}
		headerBackText.setText(backTitle);
		headerTitleText.setText("提交个人资料");

		// 初始化主体view
		userNameInput = (EditText) findViewById(R.id.user_name);
		phoneInput = (EditText) findViewById(R.id.contact_phone);
		certificateInput = (EditText) findViewById(R.id.certificate_num);
		addressInput = (EditText) findViewById(R.id.receive_address);
		cancelButton = (Button) findViewById(R.id.cancel);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * 处理响应事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "提交个人资料" });
			this.finish();
			break;
		case R.id.cancel:
			// Cancel only clears the four inputs; the screen stays open.
			userNameInput.setText("");
			phoneInput.setText("");
			certificateInput.setText("");
			addressInput.setText("");
			break;
		case R.id.submit:
			// Every value is trimmed, so input made only of spaces is checked as empty.
			String userName = userNameInput.getText().toString().trim();
			String phoneNum = phoneInput.getText().toString().trim();
			String certificateNum = certificateInput.getText().toString().trim();
			String address = addressInput.getText().toString().trim();

			// 检查输入格式是否正确
			if (InputValidator.handleResult(this, InputValidator.validateUserName(userName), new String[] { "请您输入收货人姓名", "请输入正确的收货人姓名" }))
				;
			else if (InputValidator.handleResult(this, InputValidator.validatePhone(phoneNum), new String[] { "请您输入联系电话", "请输入正确的联系电话" }))
				;
			else if (InputValidator.handleResult(this, InputValidator.validateIdCard(certificateNum), new String[] { "请您输入证件号码",
					"请输入正确的证件号码" }))
				;
			else if (InputValidator.handleResult(this, InputValidator.checkAddress(address), new String[] { "请您输入地址", "请输入正确的地址" }))
				;
			else {
				// Joins the user number and promotion id with "#KP#". For example, number 1001 and
				// id 12 give "1001#KP#12". It is written before the request starts, whatever the
				// server later answers.
				FileUtil.write("info.txt", app.getUserInfo().getNumber() + "#KP#" + preferentialId);
				if (isUpdateMode) {
					submitUserInfo("0", preferentialId, userName, phoneNum, certificateNum, address);
				} else {
					submitUserInfo("1", preferentialId, userName, phoneNum, certificateNum, address);
				}
				// Navigation happens right after the request starts, without waiting for
				// SubmitUserInfoCallback.
				if (fromLottery) {
					this.finish();
				} else {
					// Opens the draw screen by action name and passes name, hint and id under that
					// screen's own extra keys.
					Intent intent = new Intent("com.welveren.gmcchh.PreferentialLuckyDraw");
					intent.putExtra(PreferentialLuckyDraw.EXTRA_PREFERENTIAL_NAME, preferentialName);
					intent.putExtra(PreferentialLuckyDraw.EXTRA_PREFERENTIAL_HINT, hintText);
					intent.putExtra(PreferentialLuckyDraw.EXTRA_PREFERENTIAL_ID, preferentialId);
					IntentRouter.getInstance().startGuardedIntent(PrefrerentialUploadInfo.this, intent, true);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserProfile() {
		uploadDao.fetchUserProfile(app.getSessionId(), new UserProfileCallback(this), app.getUserInfo().getNumber());
	}

	/**
	 * 提交用户信息
	 */
	private void submitUserInfo(String operFlag, String id, String userName, String phoneNum, String certificateNum, String address) {
		// The session id and user number come from the application object; the caller supplies
		// only the flag, the id and the form values.
		uploadDao.submitUserInfo(app.getSessionId(), new SubmitUserInfoCallback(this), operFlag, id, app.getUserInfo().getNumber(), userName, phoneNum, certificateNum, address);
	}
}
