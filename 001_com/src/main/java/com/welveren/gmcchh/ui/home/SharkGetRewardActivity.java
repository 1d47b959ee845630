/*
 * Form for entering the delivery details needed to claim a shake-to-win prize. onCreate reads a
 * SharkItOffBean from the intent under REWARD_EXTRA_KEY, binds the header and edit fields, and
 * starts a forced SharkPInfoDao query with SharkGetRewardCallback. fillForm copies the user's
 * number and any non-empty saved details from a SharkPInfoBean into the fields. The reward button
 * collects the four fields into a JSON map and sends it with a fresh SharkNoticeDescDao.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity4;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SharkItOffBean;
import com.welveren.gmcchh.core.beans.SharkPInfoBean;
import com.welveren.gmcchh.core.daos.SharkNoticeDescDao;
import com.welveren.gmcchh.core.daos.SharkPInfoDao;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 摇一摇中奖信息
 */
public class SharkGetRewardActivity extends BaseActivity4 implements View.OnClickListener {
	/**
	 * Launching code must put the SharkItOffBean under this key.
	 */
	public static String REWARD_EXTRA_KEY = "shark_get_reward_key";
	private SharkItOffBean rewardItem;

	private Intent intent;

	/**
	 * 领取奖品接口
	 */
	private SharkNoticeDescDao submitRequest;

	/**
	 * 基本信息查询
	 */
	private SharkPInfoDao queryRequest;

	/**
	 * 收件人名字
	 */
	private EditText nameEdit;

	/**
	 * 收件人地址
	 */
	private EditText addressEdit;

	/**
	 * 身份证号
	 */
	private EditText idCardEdit;

	/**
	 * 备注信息
	 */
	private EditText remarksEdit;

	private View backButton, rewardButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shark_get_award_panel);
		intent = getIntent();
		rewardItem = (SharkItOffBean) intent.getSerializableExtra(REWARD_EXTRA_KEY);
		initViews();
		initRequests();
	}

	private void initRequests() {
		queryRequest = new SharkPInfoDao();
		// The query is registered with the BaseActivity4 DAO handling before it is configured and
		// started. forceRefresh is true and cacheKey is empty.
		registerDao(queryRequest);
		queryRequest.forceRefresh = true;
		queryRequest.cacheKey = "";
		queryRequest.loadData(new SharkGetRewardCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (queryRequest != null) {
			queryRequest.clear();
		}
		if (submitRequest != null) {
			submitRequest.clear();
		}
	}

	private void initViews() {
		initHeaderViews();
		findEditViews();

	}

	// 摇一摇配送信息查询填写。
	void fillForm(SharkPInfoBean sPInfoBean) {
		if (sPInfoBean != null) {
			if (GmcchhApplication.getInstance().getUserInfo() != null) {
				// The name field is filled with the logged-in user's number, not with a value from
				// the bean, and only when user info exists.
				nameEdit.setText(GmcchhApplication.getInstance().getUserInfo().getNumber());
			}
			// Only non-empty saved values overwrite the fields, so empty ones leave the current
			// text.
			if (!TextUtils.isEmpty(sPInfoBean.getUserAdress())) {
				addressEdit.setText(sPInfoBean.getUserAdress());
			}
			if (!TextUtils.isEmpty(sPInfoBean.getIDCard())) {
				idCardEdit.setText(sPInfoBean.getIDCard());
			}
			if (!TextUtils.isEmpty(sPInfoBean.getRemarks())) {
				remarksEdit.setText(sPInfoBean.getRemarks());
			}
		}
	}

	private void initHeaderViews() {
		backButton = findViewById(R.id.btn_header_back);
		backButton.setOnClickListener(this);
		TextView backText = (TextView) findViewById(R.id.text_header_back);
		backText.setText("返回");

		TextView titleText = (TextView) findViewById(R.id.text_header_title);
		titleText.setText("配送信息填写");

		rewardButton = findViewById(R.id.get_reward_btn);
		rewardButton.setOnClickListener(this);
	}

	private void findEditViews() {
		nameEdit = (EditText) findViewById(R.id.userName);
		addressEdit = (EditText) findViewById(R.id.userAdress);
		idCardEdit = (EditText) findViewById(R.id.IDCard);
		remarksEdit = (EditText) findViewById(R.id.remarks);
		// The hint is 14 characters long. The first two are sized at 50 px and the remaining
		// twelve at 35 px.
		SpannableString spanString = new SpannableString("备注（其他想说的话，非必填）");
		spanString.setSpan(new AbsoluteSizeSpan(50), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 大字
		spanString.setSpan(new AbsoluteSizeSpan(35), 2, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 小字
		remarksEdit.setHint(spanString);

		pageCode = "GMCCAPP_001_006";
	}

	// 按键处理函数
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.get_reward_btn:
			submitRewardInfo();
			break;
		default:
			break;
		}
	}

	private void submitRewardInfo() {
		// A field whose getText() is null stays null and is put into the map as a null value.
		String name = null;
		String address = null;
		String idCard = null;
		String remarks = null;
		if (nameEdit.getText() != null) {
			name = nameEdit.getText().toString();
		}
		if (addressEdit.getText() != null) {
			address = addressEdit.getText().toString();
		}
		if (idCardEdit.getText() != null) {
			idCard = idCardEdit.getText().toString();
		}
		if (remarksEdit.getText() != null) {
			remarks = remarksEdit.getText().toString();
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userName", name);
		params.put("userAdress", address);
		params.put("IDCard", idCard);
		params.put("remarks", remarks);
		String paramJson = CommonUtils.toJsonString(params);
		// A new DAO is created on each tap and replaces the previous one, so onDestroy clears only
		// the latest. Unlike queryRequest, it is not passed to registerDao.
		submitRequest = new SharkNoticeDescDao();
		submitRequest.forceRefresh = true;
		// The submitted field values reach the DAO through cacheKey as the JSON string.
		submitRequest.cacheKey = paramJson;
		submitRequest.loadData(new SharkGetRewardFinishCallback(this));
	}

}
