/*
 * Looks up where a mobile number belongs. onCreate sets the header and wires the query and back
 * buttons. A query click hides the keyboard, checks the number's length, shows the loading view,
 * and sends the number as JSON through NumBelongPlaceMigrationDao with a NumBelongPlaceCallback.
 * onDestroy clears the DAO.
 */
package com.welveren.gmcchh.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.NumBelongPlaceMigrationDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.HashMap;
import java.util.Map;

/**
 * 更多->号码归属地查询
 * 
 */
public class NumBelongPlaceActivity extends base.BaseActivity implements
		View.OnClickListener {
	// 返回图标
	private LinearLayout backButton;
	// 返回导航文字说明
	private TextView backLabel;
	// 中间Title标签
	private TextView titleView;
	// 手机号码输入框
	private EditText phoneInput;
	// 查询按钮
	private TextView queryButton;
	// 输入法管理类对象，用于隐藏输入法
	private InputMethodManager inputMethodManager;
	// 显示号码归属地的标签
	TextView placeView;
	// 加载中的转圈控件
	CustomClipLoading loadingView;
	/**
	 * Created along with the activity, so it is non-null by the time onDestroy runs.
	 */
	private NumBelongPlaceMigrationDao numBelongService = new NumBelongPlaceMigrationDao();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_num_belong_place);
		backLabel = (TextView) findViewById(R.id.text_header_back);
		String title = getIntent().getStringExtra("back_title");
		// A missing or empty back_title shows the default label. This label text later chooses the
		// analytics event name on back.
		if (TextUtils.isEmpty(title)) {
			backLabel.setText("首页");
		} else {
			backLabel.setText(title);
		}
		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

		loadingView = (CustomClipLoading) findViewById(R.id.progressBar);
		queryButton = (TextView) findViewById(R.id.txtViewQuery);
		// 号码归属地标签
		placeView = (TextView) findViewById(R.id.txtViewShowPlace);

		phoneInput = (EditText) findViewById(R.id.editTxtPhoneNo);
		queryButton.setOnClickListener(this);

		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.text_header_title);
		titleView.setText("号码归属地查询");
		// 定义功能编码
		pageCode = "GMCCAPP_002_002";

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtViewQuery:
			View view = getCurrentFocus();
			// getCurrentFocus is null when no view has focus; then there is no window token, and
			// hiding the keyboard is skipped.
			if (view != null) {
				inputMethodManager.hideSoftInputFromWindow(
						view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}

			// Input shorter than 11 characters only shows a toast. For example, a 10-character
			// entry is rejected and an 11-character one goes on to the request. No upper limit is
			// checked here.
			if (phoneInput.getText().toString() == null
					|| "".equals(phoneInput.getText().toString())
					|| phoneInput.getText().toString().length() < 11) {
				// 验证输入框，当手机号小于11个字时，进行用户提示
				ToastUtils.showToast(getString(R.string.more_about_numlength));
			} else {
				// The loading view is shown before the request starts; this method does not hide
				// it again.
				loadingView.setVisibility(View.VISIBLE);
				// 把手机号存入Map中
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("mobileNumber", phoneInput.getText().toString());
				String param = CommonUtils.toJsonString(map);
				numBelongService.queryNumBelongPlace(true, param,
						new NumBelongPlaceCallback(this));
			}
			break;
		case R.id.btn_header_back:
			// The event name follows the back label: "首页" when the label shows that text, whether
			// from the default or from an equal extra; otherwise "返回".
			if (backLabel.getText().toString().equals("首页")) {
				CalnenixDC.dcTrack("首页", // 页面标题
						new String[] { "WT.ev", "click", "WT.sys", "button",
								"WT.pagetitle", "号码归属地查询" });
			} else {
				CalnenixDC.dcTrack("返回", // 页面标题
						new String[] { "WT.ev", "click", "WT.sys", "button",
								"WT.pagetitle", "号码归属地查询" });
			}
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (numBelongService != null) {
			numBelongService.clear();
		}
	}
}
