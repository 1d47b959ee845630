/*
 * Collects free-text feedback and sends it as JSON through FeedBackRevisionDao. onCreate sets the
 * header titles from intent extras, wires the back and submit buttons, and requests the soft
 * keyboard for the input. A submit click hides the keyboard and starts loadRevision with a
 * FeedbackCallback, and onDestroy clears the DAO.
 */
package com.welveren.gmcchh.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.FeedBackRevisionDao;
import com.welveren.mobile.util.CommonUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.HashMap;

/**
 * 意见反馈
 * 
 */
public class FeedbackActivity extends base.BaseActivity implements
		View.OnClickListener {

	// 返回图标
	private LinearLayout backButton;
	// 返回导航文字说明
	private TextView backLabel;
	// 中间Title标签
	private TextView titleView;
	// 中间Title上呈现的文字
	private String headerTitle;
	// 返回按钮导航文字说明
	private String backTitle;
	// 反馈内容输入框
	EditText phoneInput;
	// 提交按钮
	private Button submitButton;
	// 输入法管理类对象，用于显示和隐藏输入法
	private InputMethodManager inputMethodManager;
	private FeedBackRevisionDao feedbackService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		backLabel = (TextView) findViewById(R.id.text_header_back);
		backTitle = getIntent().getStringExtra("back_title");
		// Only a null extra falls back to the default; an empty string is shown as given.
		backTitle = (backTitle == null) ? "首页" : backTitle;
		backLabel.setText(backTitle);

		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.text_header_title);
		headerTitle = getIntent().getStringExtra("header_title");
		headerTitle = (headerTitle == null) ? "新版吐槽" : headerTitle;
		titleView.setText(headerTitle);

		phoneInput = (EditText) findViewById(R.id.editTxtPhoneNo);
		feedbackService = new FeedBackRevisionDao();
		submitButton = (Button) findViewById(R.id.btnFeedback);
		submitButton.setOnClickListener(this);

		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is explicitly hidden, which the submit click
		// does before sending.
		inputMethodManager.showSoftInput((View) phoneInput,
				InputMethodManager.SHOW_FORCED);
		// 定义功能编码
		pageCode = "GMCCAPP_002_020";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnFeedback:
			inputMethodManager.hideSoftInputFromWindow(
					phoneInput.getWindowToken(), 0);
			HashMap<String, Object> map = new HashMap<String, Object>();
			// The text is sent exactly as typed, under the single key "content", with no empty
			// check.
			map.put("content", phoneInput.getText().toString());
			String param = CommonUtils.toJsonString(map);
			
			registerDao(feedbackService);
			feedbackService.loadRevision(true, param, new FeedbackCallback(this));
			break;
		case R.id.btn_header_back:
			CalnenixDC.dcTrack("返回", // 页面标题
					new String[] { "WT.ev", "click", "WT.sys", "button",
							"WT.pagetitle", "新版吐槽" });
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// feedbackService is assigned in onCreate, so this check matters only if onCreate did not
		// reach that assignment.
		if (feedbackService != null) {
			feedbackService.clear();
		}
	}
}
