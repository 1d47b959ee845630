/*
 * Shows one number's recharge settings and lets the user submit them. onResume reads the
 * CharNumberInfo extra, and refreshView shows the number read-only, labels it primary or secondary
 * and preselects the threshold and limit spinners. The two getters turn spinner positions back
 * into values from fixed arrays, or into a single space when the setting area is hidden.
 * submitNumbers sends numbers through RechargeDao with a SetNumberCallback.
 */
package com.welveren.gmcchh.ui.store;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CharNumberInfo;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.RechargeDao;
import com.welveren.mobile.util.SpinnerAdapterFactory;

/**
 * 号码充值设置
 * 
 */
public class RechargSetNumberActivity extends BaseActivity {

	private GmcchhApplication app = GmcchhApplication.getInstance();

	private LinearLayout settingArea;// 设置区域
	private EditText newNumberInput;// 号码输入框
	private TextView numberLabel;// 主号/副号标识
	private Button submitButton;// 设置按钮
	private Spinner thresholdSpinner;// 充值阈值
	private Spinner limitSpinner;// 充值额度
	/**
	 * Captured once, when the activity object is created.
	 */
	private UserInfoBean userInfo = app.getUserInfo();
	CharNumberInfo numberInfo;// 当前操作号码信息
	/**
	 * Spinner positions index these arrays directly, so they must list the same values in the same
	 * order as the spinners' string arrays.
	 */
	private static final String[] THRESHOLD_VALUES = new String[] { "10", "50", "100" };
	private static final String[] LIMIT_VALUES = new String[] { "30", "50", "100", "300", "500" };

	/* UI Events */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_operation_number);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		numberInfo = (CharNumberInfo) getIntent().getSerializableExtra("numberinfo");
		refreshView();
	}

	private void refreshView() {
		newNumberInput.setText(numberInfo.getSecondNumber());
		if (numberInfo.getFlag().equals("1")) {
			numberLabel.setText("主号");
			// A primary number whose card type contains "全球通" has no threshold or limit settings.
			// The area is hidden, and both getters then return a space.
			if (userInfo.getCardtype().contains("全球通")) {
				settingArea.setVisibility(View.GONE);
			} else {
				settingArea.setVisibility(View.VISIBLE);
				selectSpinnerValues();
			}
		} else {
			// This branch leaves the setting area's visibility as it was.
			numberLabel.setText("副号");
			selectSpinnerValues();
		}
	}

	private void selectSpinnerValues() {
		// The values are distinct, so at most one position matches; for example, a threshold of
		// "50" selects position 1. When none matches, the spinner keeps its current selection.
		for (int i = THRESHOLD_VALUES.length - 1; i >= 0; i--) {
			if (numberInfo.getThrvalue().equals(THRESHOLD_VALUES[i])) {
				thresholdSpinner.setSelection(i);
			}
		}

		for (int i = LIMIT_VALUES.length - 1; i >= 0; i--) {
			if (numberInfo.getLimitvalue().equals(LIMIT_VALUES[i])) {
				limitSpinner.setSelection(i);
			}
		}
	}

	final String getSelectedThreshold() {
		String ret;
		// A hidden area means no threshold applies, so a single space is returned instead of a
		// value.
		if (settingArea.getVisibility() == View.GONE) {
			ret = " ";
		} else {

			int pos = thresholdSpinner.getSelectedItemPosition();
			ret = THRESHOLD_VALUES[pos];
		}

		return ret;
	}

	final String getSelectedLimit() {
		String ret;
		if (settingArea.getVisibility() == View.GONE) {
			ret = " ";
		} else {
			int pos = limitSpinner.getSelectedItemPosition();
			ret = LIMIT_VALUES[pos];
		}

		return ret;
	}

	/* Private Methods */
	private void initViews() {
		findViewById(R.id.btn_header_back).setOnClickListener(new SetNumberBackListener(this));

		settingArea = (LinearLayout) findViewById(R.id.setarea);
		newNumberInput = (EditText) findViewById(R.id.newnumber);
		// The number is shown but cannot be edited.
		newNumberInput.setEnabled(false);
		numberLabel = (TextView) findViewById(R.id.number);

		submitButton = (Button) findViewById(R.id.addBtn);
		submitButton.setText("设    置");
		submitButton.setOnClickListener(new SetNumberButtonListener(this));

		TextView titleTextView = (TextView) findViewById(R.id.text_header_title);
		titleTextView.setText("设置");

		thresholdSpinner = (Spinner) findViewById(R.id.sp1);
		limitSpinner = (Spinner) findViewById(R.id.sp2);

		thresholdSpinner.setPrompt("充值阀植");
		limitSpinner.setPrompt("充值额度");

		thresholdSpinner.setAdapter(SpinnerAdapterFactory.createSpinnerAdapter(this, R.array.thresholdval_strarr, 
				R.layout.dialog_recharge_follow_list_item_2));
		limitSpinner.setAdapter(SpinnerAdapterFactory.createSpinnerAdapter(this, R.array.limit_strarr, 
				R.layout.dialog_recharge_follow_list_item_2));
	}

	void submitNumbers(String[] numbers) {
		GmcchhApplication application = GmcchhApplication.getInstance();
		RechargeDao rechargeDao = new RechargeDao();
		// 获取用户token
		String token = application.getSessionId();
		int size = numbers.length;
		SetNumberCallback callback = new SetNumberCallback(this, size, numbers);
		// 超过5个号码时使用另一接口
		if (size > 5) {
			rechargeDao.sendNumbersInBatch(token, callback, numbers);
		} else {
			rechargeDao.sendNumbers(token, callback, numbers);
		}
	}
}
