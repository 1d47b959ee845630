/*
 * Shows the auto-recharge details of the logged-in user's secondary number, together with the bank
 * details of its primary number. Each onResume reads a CharNumberInfo array from the intent and
 * picks out the primary entry and the entry for the user's own secondary number. It then clears
 * the nine value views and fills them only when both entries were found.
 */
package com.welveren.gmcchh.ui.store;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CharNumberInfo;
import com.welveren.gmcchh.core.daos.RechargeDao;
import com.welveren.mobile.util.CardTypeMapper;
import com.welveren.mobile.util.BankNameMapper;

public class RechargFollowSecondActivity extends BaseActivity {

	GmcchhApplication app = GmcchhApplication.getInstance();

	private RechargeDao rechargeDao = new RechargeDao();
	private CharNumberInfo[] numberinfos;// 号码列表
	CharNumberInfo currentNumberInfo;// 当前操作号码信息
	private CharNumberInfo numberinfoPrincipal;// 对应主号码信息
	/**
	 * Holds the value views tv1 to tv9 in order; fillValueViews writes them by index 0 to 8.
	 */
	private TextView[] tvs = new TextView[9];

	/* UI Events */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharg_follow_second);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on every resume, not only on create.
		numberinfos = (CharNumberInfo[]) getIntent().getSerializableExtra("numberinfos");

		if (numberinfos != null && numberinfos.length > 0) {
			// Walking from the end and overwriting means the lowest-index match wins: with primary
			// entries at indexes 0 and 3, index 0 is kept. Neither field is reset here, so a match
			// found on an earlier resume stays.
			for (int i = numberinfos.length - 1; i >= 0; i--) {
				if (numberinfos[i].getFlag().equals("1")) {
					numberinfoPrincipal = numberinfos[i];
				} else if (numberinfos[i].getFlag().equals("2")) {
					// A flag "2" entry counts only when its second number equals the logged-in
					// user's number.
					if (numberinfos[i].getSecondNumber().equals(app.getUserInfo().getNumber())) {
						currentNumberInfo = numberinfos[i];
					}
				}
			}

			// Cleared first so no old values remain when one of the two entries is missing.
			clearValueViews();
			if (currentNumberInfo != null && numberinfoPrincipal != null) {
				fillValueViews();
			}
		}
	}

	/* Private Methods */

	private void queryNumbers(String[] number) {
		// 获取用户token
		rechargeDao.sendNumbers(app.getSessionId(), new NumberQueryCallback(this), number);
	}

	private void initViews() {
		TextView titleText = (TextView) findViewById(R.id.text_header_title);
		titleText.setText("随心充");
		findViewById(R.id.btn_header_back).setOnClickListener(new BackClickListener(this));
		((TextView) findViewById(R.id.txtview_header_right)).setText("取消");
		findViewById(R.id.txtview_header_right).setOnClickListener(new SecondNumberCancelListener(this));
		tvs[0] = (TextView) findViewById(R.id.tv1);
		tvs[1] = (TextView) findViewById(R.id.tv2);
		tvs[2] = (TextView) findViewById(R.id.tv3);
		tvs[3] = (TextView) findViewById(R.id.tv4);
		tvs[4] = (TextView) findViewById(R.id.tv5);
		tvs[5] = (TextView) findViewById(R.id.tv6);
		tvs[6] = (TextView) findViewById(R.id.tv7);
		tvs[7] = (TextView) findViewById(R.id.tv8);
		tvs[8] = (TextView) findViewById(R.id.tv9);
	}

	// 填充子类号码数据
	private void fillValueViews() {
		tvs[0].setText(currentNumberInfo.getOpentime());// 开通时间

		tvs[1].setText(BankNameMapper.getBankName(numberinfoPrincipal.getBankcode()));// 主号银行
		StringBuilder maskedBankNumber = new StringBuilder();
		// 只显示银行卡号后四位，其余用*代替
		for (int i = numberinfoPrincipal.getBanknumber().length() - 4 - 1; i >= 0; i--) {
			maskedBankNumber.append("*");
		}
		maskedBankNumber.append(numberinfoPrincipal.getBanknumber().substring(
				numberinfoPrincipal.getBanknumber().length() - 4));
		tvs[2].setText(maskedBankNumber.toString());// 主号银行卡号
		tvs[3].setText(CardTypeMapper.getCardTypeName(numberinfoPrincipal.getBankaccounttype()));// 主号银行卡账户类型
		tvs[4].setText(currentNumberInfo.getAutocharg().equals("1") ? "已开通" : "开通");// 是否开通
		tvs[5].setText(currentNumberInfo.getThrvalue());// 充值阈值
		tvs[6].setText(currentNumberInfo.getLimitvalue());// 充值额度
		// currentNumberInfo, as chosen in onResume, has flag "2", so this shows "副号".
		tvs[7].setText(currentNumberInfo.getFlag().equals("1") ? "主号" : "副号");// 主副号
		tvs[8].setText(currentNumberInfo.getPrimaryNumber());// 对应主号码
	}

	// 清空子类号码
	private void clearValueViews() {
		for (TextView tv : tvs) {
			tv.setText("");
		}
	}
}
