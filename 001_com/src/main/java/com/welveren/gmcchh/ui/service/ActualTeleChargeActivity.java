/*
 * Shows the real-time phone charge screen. onCreate sets the layout, then checks whether the
 * current user's card type is "全球通", then binds the header and buttons. When the user is not
 * eligible, it shows a notice dialog whose single button is handled by a TeleChargeDialogListener.
 * Views are bound whether or not the dialog appears.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 实时话费查询Activity
 * 
 */
public class ActualTeleChargeActivity extends BaseActivity implements View.OnClickListener {

	private Button checkButton;
	private View backButton;
	private TextView titleView;
	private TextView backTextView;
	private String backTitle;
	private String pageTitle = "实时话费";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_actual_tele_charge);
		checkGlobalCardEligibility();
		initViews();
	}

	/**
	 * 读取返回标题，并检查是否具有全球通资格
	 */
	private void checkGlobalCardEligibility() {
		backTitle = getIntent().getStringExtra("back_title");
		// Defaults the back label to "首页" when no "back_title" extra was passed.
		backTitle = (backTitle == null) ? "首页" : backTitle;
		// Missing user info counts as ineligible, and the short-circuit || keeps getCardtype()
		// from running on null. TextUtils.equals returns false for a null card type, so that case
		// also shows the dialog.
		if ((GmcchhApplication.getInstance().getUserInfo() == null) || !TextUtils.equals("全球通", GmcchhApplication.getInstance().getUserInfo().getCardtype())) {
			CustomAlertDialog dialog = new CustomAlertDialog(this);
			dialog.setTitle("实时话费");
			dialog.setMessage("尊敬的客户:\r\n\r\n非常抱歉,该服务仅适用于全球通用户!\r\n\r\n请使用其他服务");
			dialog.show();
			// The middle button is set after show(), with a listener that receives this activity.
			dialog.setMiddleButton("确定", new TeleChargeDialogListener(this));
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.text_header_title);
		backTextView = (TextView) findViewById(R.id.text_header_back);
		backButton = findViewById(R.id.btn_header_back);
		titleView.setText(pageTitle);
		backTextView.setText(backTitle);
		checkButton = (Button) findViewById(R.id.btn_check);
		checkButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the header back button has a case here. It closes the screen without sending a
		// tracking event.
		switch (v.getId()) {
		case R.id.btn_header_back:
			finish();
			break;
		}
	}
}
