/*
 * Registers a recommender by staff number, reusing the activity_feedback layout with new tips and
 * button text. onCreate looks up the views, fills them from intent extras and defaults, then binds
 * the clicks. Submit sends the trimmed input as memberNo through RecommendedRegistrationDao with a
 * RecommendedRegistrationCallback.
 */
package com.welveren.gmcchh.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.RecommendedRegistrationDao;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐人登记
 * 
 */
public class RecommendedRegistrationActivity extends base.BaseActivity implements
		View.OnClickListener {

	private Intent intent;
	private TextView backLabel;
	private TextView titleView;
	private String backTitle;
	private String headerTitle;
	private TextView tipsView;
	private EditText phoneInput;
	private Button submitButton;
	private InputMethodManager inputMethodManager;
	private TextView warningView;
	private RecommendedRegistrationDao recommendService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The feedback layout's ids, such as editTxtPhoneNo and btnFeedback, serve here as the
		// staff number input and the register button.
		setContentView(R.layout.activity_feedback);

		// initViews must run first, because initData and bindListeners call methods on the views
		// it looks up.
		initViews();

		initData();

		bindListeners();
	}

	private void initViews() {
		backLabel = (TextView) findViewById(R.id.text_header_back);
		titleView = (TextView) findViewById(R.id.text_header_title);
		tipsView = (TextView) findViewById(R.id.tvTips);
		phoneInput = (EditText) findViewById(R.id.editTxtPhoneNo);
		submitButton = (Button) findViewById(R.id.btnFeedback);
		warningView = (TextView) findViewById(R.id.tvWarningTips);

	}

	private void initData() {
		intent = getIntent();

		backTitle = intent.getStringExtra("back_title");
		backLabel.setText(pickTitle(backTitle, "首页"));

		headerTitle = intent.getStringExtra("header_title");
		titleView.setText(pickTitle(headerTitle, "推荐人登记"));

		tipsView.setText("请输入推荐人工号：");
		submitButton.setText("登记");

		int ems = 256;
		// LengthFilter caps the input at 256 characters, whether typed or pasted.
		phoneInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(ems) });
		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput((View) phoneInput,
				InputMethodManager.SHOW_FORCED);
		recommendService = new RecommendedRegistrationDao();
		// 警告提示设置为可见
		warningView.setVisibility(View.VISIBLE);
		// 定义功能编码
		pageCode = "GMCCAPP_003_003";

	}

	private String pickTitle(String title, String defaultTitle) {
		// Returns title unless it is null or empty. For example, a null back_title gives "首页".
		return (!TextUtils.isEmpty(title)) ? title : defaultTitle;
	}

	private void bindListeners() {
		// The click is bound to the back label text_header_back, not btn_header_back, so onClick
		// matches on that id.
		backLabel.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.text_header_back:
			finish();
			break;

		case R.id.btnFeedback:
			submit();
			break;

		default:
			break;
		}

	}

	// 提交推荐人工号
	private void submit() {
		// 隐藏输入法
		inputMethodManager.hideSoftInputFromWindow(
				phoneInput.getWindowToken(), 0);
		// Leading and trailing spaces are trimmed, and an empty result is still sent, since no
		// check is made here.
		String phone = phoneInput.getText().toString().trim();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("memberNo", phone);
		String param = CommonUtils.toJsonString(map);
		registerDao(recommendService);
		recommendService.fetchRecommendedRegistrationAlt(true, param,
				new RecommendedRegistrationCallback(this));

	}

}
