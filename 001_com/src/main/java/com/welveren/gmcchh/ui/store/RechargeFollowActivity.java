/*
 * Shows the user's recharge numbers together with the primary number's details, and lets each
 * listed number be cancelled, recharged or edited. Numbers come from a numberinfos extra or, when
 * that is missing or empty, from RechargeDao.queryNumbers for the user's number. Both paths move
 * the flagged primary entry to the front, clear the detail fields and refill them through
 * showDetails. Cancelling goes through a confirmation dialog and submitNumbers, whose success
 * reloads the list from the server. Recharging picks an amount in a dialog and, on a successful
 * reply, opens an order screen. numberInfos is the shared array that every adapter row and action
 * reads.
 */
package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.ui.home.LoginActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CharNumberInfo;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.RechargeDao;
import com.welveren.mobile.util.CardTypeMapper;
import com.welveren.mobile.util.BankNameMapper;
import com.welveren.mobile.util.SpinnerAdapterFactory;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;

public class RechargeFollowActivity extends base.BaseActivity2 implements View.OnClickListener {
	private Button addButton;

	private ListView numberListView;
	private LayoutInflater inflater;
	private LinearLayout row7Layout,row6Layout;

	/**
	 * Eight detail fields in layout order tv1 to tv8, which showDetails writes by index 0 to 7.
	 */
	private TextView[] detailViews;
	/**
	 * The list adapter indexes this array directly; each load replaces it whole, after which a new
	 * adapter is set.
	 */
	CharNumberInfo[] numberInfos;
	private Intent intent = new Intent();

	private GmcchhApplication app = GmcchhApplication.getInstance();
	/**
	 * Read once when the activity is created. Its number selects the detail entry and is sent when
	 * querying the list, and its card type decides which rows are hidden.
	 */
	UserInfoBean userInfo = app.getUserInfo();
	
	RechargeDao service = new RechargeDao();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recharge_follow);
		initViews();
		CharNumberInfo[] passedNumbers = (CharNumberInfo[]) getIntent().getSerializableExtra("numberinfos");

		// A passed array is shown without any server request; an absent or empty one triggers a
		// query instead.
		if(passedNumbers!=null && passedNumbers.length > 0){
			sortPrimaryFirst(passedNumbers);
			numberInfos = passedNumbers;
			clearDetails();
			showDetails();
		}else{
			loadNumbers();
		}
	}

	/**
	 * 将主号放到第一位
	 */
	 private void sortPrimaryFirst(CharNumberInfo[] numbers) {
	        if(numbers.length == 1){
	        	return ;
	        }
	        
	        // Walks from the end and swaps each entry flagged "1" into slot 0, stopping once a
	        // flagged entry is found at slot 0 itself. For example, [A, B, P] with P flagged
	        // becomes [P, B, A], so the other entries can change order. An empty array skips the
	        // loop.
	        for (int i = numbers.length-1;i >= 0;i--) {
	        	if( numbers[i].getFlag().equals("1") ) {
	        		if(i == 0) {
	        			return ;
	        		}
	        		
	        		CharNumberInfo tempInfo = numbers[i] ;
	        		numbers[i] = numbers[0] ;
	        		numbers[0] = tempInfo ;
	        	}
	       } 
	    }

	private void clearDetails() {
		// 清空设置，列表为空白

		for (TextView tv : detailViews) {
			tv.setText("");
		}
		// Detaching the adapter leaves the list empty until showDetails sets a new one.
		numberListView.setAdapter(null);
	}

	/**
	 * The details come from the entry whose number equals the user's own, searched from the end,
	 * not from the flag used for sorting. Without a match only the list is set, so the fields stay
	 * as clearDetails left them.
	 */
	final void showDetails() {
		CharNumberInfo primaryInfo = null;
		// 设置主号信息
		for (int i = numberInfos.length - 1; i >= 0; i--) {
			if (numberInfos[i].getSecondNumber().equals(userInfo.getNumber())) {
				primaryInfo = numberInfos[i];
				break;
			}
		}
		
		// Card types containing this text hide rows six and seven, and others show them, so each
		// call sets both states again.
		if(userInfo.getCardtype().contains("全球通")){
			row6Layout.setVisibility(View.GONE);
			row7Layout.setVisibility(View.GONE) ;
		}else{
			row6Layout.setVisibility(View.VISIBLE);
			row7Layout.setVisibility(View.VISIBLE) ;		
		}

		if (primaryInfo == null) {
			numberListView.setAdapter(new NumberListAdapter());
			return;
		}
		// Indexes 0 to 7 receive opentime, bank name, masked bank number, card type name,
		// autocharg state, thrvalue, limitvalue and the primary label.
		detailViews[0].setText(primaryInfo.getOpentime());
		detailViews[1].setText(BankNameMapper.getBankName(primaryInfo.getBankcode()));
		StringBuilder sb = new StringBuilder();
		int bankNumLen = primaryInfo.getBanknumber().length();
		// Adds one asterisk per character before the last four. For a 16-character number, i runs
		// from 11 down to 0, giving 12 stars followed by the last four digits. The substring needs
		// at least four characters.
		for(int i= bankNumLen - 4 - 1; i >= 0; i--){
			sb.append("*");
		}
		sb.append(primaryInfo.getBanknumber().substring(bankNumLen - 4));
		detailViews[2].setText(sb.toString());
		detailViews[3].setText(CardTypeMapper.getCardTypeName(primaryInfo.getBankaccounttype()));
		// An autocharg of "1" reads as enabled, and any other value as not enabled.
		detailViews[4].setText(primaryInfo.getAutocharg().equals("1") ? "已开通" : "未开通");
		detailViews[5].setText(primaryInfo.getThrvalue());
		detailViews[6].setText(primaryInfo.getLimitvalue());
		detailViews[7].setText("主号");

		numberListView.setAdapter(new NumberListAdapter());
	}

	private void initViews() {
		inflater = LayoutInflater.from(this);
		((TextView) findViewById(R.id.text_header_title)).setText("随心充");
		addButton = (Button) findViewById(R.id.addnumber);
		addButton.setOnClickListener(this);
		TextView cancelView = (TextView) findViewById(R.id.txtview_header_right);
		cancelView.setVisibility(View.VISIBLE);
		cancelView.setText("取消");
		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.btn_header_back).setOnClickListener(this);

		row6Layout = (LinearLayout) findViewById(R.id.tv6layout);
		row7Layout = (LinearLayout) findViewById(R.id.tv7layout);

		detailViews = new TextView[8];
		detailViews[0] = (TextView) findViewById(R.id.tv1);
		detailViews[1] = (TextView) findViewById(R.id.tv2);
		detailViews[2] = (TextView) findViewById(R.id.tv3);
		detailViews[3] = (TextView) findViewById(R.id.tv4);
		detailViews[4] = (TextView) findViewById(R.id.tv5);
		detailViews[5] = (TextView) findViewById(R.id.tv6);
		detailViews[6] = (TextView) findViewById(R.id.tv7);
		detailViews[7] = (TextView) findViewById(R.id.tv8);

		numberListView = (ListView) findViewById(R.id.vlist);
	}

	class NumberListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return numberInfos.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			// A new row is inflated for every position, so no recycled view is reused. Even
			// positions get a light blue-grey background and odd ones white; numbers flagged "1"
			// are orange and all others blue.
			View view = inflater.inflate(R.layout.activity_recharge_follow_listview_item, null);

			// 设置交替背景色
			if (pos % 2 == 0)
				view.findViewById(R.id.item_bg).setBackgroundColor(Color.parseColor("#E5ECF3"));
			else
				view.findViewById(R.id.item_bg).setBackgroundColor(Color.parseColor("#FFFFFF"));

			// 设置主副号码颜色
			if (numberInfos[pos].getFlag().equals("1"))
				((TextView) view.findViewById(R.id.number)).setTextColor(Color.parseColor("#FF7F00"));
			else
				((TextView) view.findViewById(R.id.number)).setTextColor(Color.parseColor("#3164AA"));

			((TextView) view.findViewById(R.id.number)).setText(numberInfos[pos].getSecondNumber());

			// One listener per row, shared by its three buttons and closed over pos, so each
			// action works on the entry at this row's position in numberInfos.
			View.OnClickListener numberListListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
						case R.id.btn1: // 取消业务
							confirmCancel(numberInfos[pos]);
							break;
						case R.id.btn2: // 充值
							showRechargeDialog(numberInfos[pos]);
							break;
						case R.id.btn3: // 编辑
							openEditPage(numberInfos[pos]);
							break;
					}
				}
			};
			view.findViewById(R.id.btn1).setOnClickListener(numberListListener);
			view.findViewById(R.id.btn2).setOnClickListener(numberListListener);
			view.findViewById(R.id.btn3).setOnClickListener(numberListListener);

			return view;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.addnumber:
				Intent intent = new Intent();
				intent.setClass(RechargeFollowActivity.this, RechargeAddNumberActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_header_back:
				CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click",
						"WT.sys", "button", "WT.pagetitle", "随心充号码列表", });
				finish();
				break;
			default:
				break;
		}
	}

	private void confirmCancel(final CharNumberInfo numberInfo) {

		final CustomAlertDialog alerDialog = new CustomAlertDialog(this);
		alerDialog.setTitle("提示信息");
		// Flag "1" marks the primary number, and the message presents removing it as cancelling
		// the whole service; for any other number it presents deleting just that one. Both paths
		// send the same one-element request on confirm.
		if (numberInfo.getFlag().equals("1"))
			alerDialog.setMessage("尊敬的客户，你将取消随心充业务？");
		else
			alerDialog.setMessage("尊敬的客户，你将删除副号" + numberInfo.getSecondNumber());
		alerDialog.setRightButton("确定", new CustomAlertDialog.ButtonClickListener() {
			@Override
			public void onClick() {
				alerDialog.dismiss();
				submitNumbers(new String[] { numberInfo.getSecondNumber() });
			}
		});
		alerDialog.setLeftButton("取消", new CustomAlertDialog.ButtonClickListener() {

			@Override
			public void onClick() {
				alerDialog.dismiss();
			}
		});
		alerDialog.show();
	}

	private void openEditPage(CharNumberInfo numberInfo) {
		Intent intent = new Intent();
		// The edit screen receives the entry itself as the numberinfo extra, which putExtra
		// accepts only for a Serializable or Parcelable value.
		intent.setClass(this, RechargSetNumberActivity.class);
		intent.putExtra("numberinfo", numberInfo);
		startActivity(intent);
	}

	/**
	 * Builds an amount picker from the same array as the add form; on confirm it requests the
	 * recharge for this number and the chosen amount.
	 */
	public void showRechargeDialog(final CharNumberInfo info) {
		// 充值
		View moneyView = inflater.inflate(R.layout.dialog_recharg_follow_money, null);
		((TextView) moneyView.findViewById(R.id.msg)).setText("将为" + info.getSecondNumber() + "充值:");
		final Spinner amountSpinner = (Spinner) moneyView.findViewById(R.id.moneysp);
		amountSpinner.setPrompt("请选择金额");
		amountSpinner.setAdapter(SpinnerAdapterFactory.createSpinnerAdapter(this, R.array.limit_strarr, R.layout.dialog_recharge_follow_list_item_2));
		final CustomAlertDialog rechargeDialog = new CustomAlertDialog(RechargeFollowActivity.this);
		rechargeDialog.setTitle("充值");

		rechargeDialog.setLeftButton("取消", new CustomAlertDialog.ButtonClickListener() {
			@Override
			public void onClick() {
				rechargeDialog.dismiss();
			}
		});
		rechargeDialog.setRightButton("确定", new CustomAlertDialog.ButtonClickListener() {
			@Override
			public void onClick() {
				rechargeDialog.dismiss();
				String amount = null;
				int pos = amountSpinner.getSelectedItemPosition();
				// Uses the same positions as selectedAmount, but has no default: a position
				// outside 0 to 4 leaves amount null.
				switch (pos) {
					case 0:
						amount = "30";
						break;
					case 1:
						amount = "50";
						break;
					case 2:
						amount = "100";
						break;
					case 3:
						amount = "300";
						break;
					case 4:
						amount = "500";
						break;
				}

				//调用随心充

				GmcchhApplication application = GmcchhApplication.getInstance();
				
				RechargeDao service = new RechargeDao();
				
				// Sends the session id, the number and the chosen amount; the reply is parsed into
				// a payment bean whose fields go to the order screen.
				service.rechargeNumber(application.getSessionId(), 
						  new BaseHttpAsyncResponseHandler() {
							
							@Override
							protected void onSuccess(String response) {
								ConsumePayBean resultBean = ConsumePayParser.consumePayBeanWithJsonStr(response);	
								// 显示随心充生成订单界面
								Intent intent = new Intent(RechargeFollowActivity.this,RechargeDialogActivity.class);
								intent.putExtra("number", info.getSecondNumber());
								// Passes the current time and the time two days later, both as
								// TimeUtils returns them.
								intent.putExtra("enTimeShow", TimeUtils.getSystemTime());
								intent.putExtra(
										"expTimeShow",
										TimeUtils.getSystemTimeAfterDays(2));
								intent.putExtra("consumpName","随心充充值");
						    	intent.putExtra("consumpValue",resultBean.getValue());
						    	intent.putExtra("consumpBody",resultBean.getBody());
						    	intent.putExtra("consumpService",resultBean.getService());
						    	intent.putExtra("consumpPayTitle",resultBean.getPayTitle());
								// Request code 100 identifies this order screen when it returns a
								// result.
								startActivityForResult(intent,100);
							}
							
							@Override
							protected void onFailure(Throwable error, String content) {
								// A failure only shows a toast; the dialog is already dismissed,
								// so the user has to reopen it to retry.
								ToastUtils.showToast(RechargeFollowActivity.this,RechargeFollowActivity.this.getString(R.string.data_load_error_retry));
							}
						},info.getSecondNumber(),amount);				
			}
		});
		rechargeDialog.setCustomView(moneyView);
		rechargeDialog.show();
	}

	/**
	 * Delegates to requestNumberList; onCreate and a successful submitNumbers both reload through
	 * here.
	 */
	final void loadNumbers() {
		requestNumberList();
	}

	/**
	 * Requests with more than five numbers go to modifyNumbers and smaller ones to modifyNumber;
	 * confirmCancel passes a single number, so it takes modifyNumber.
	 */
	private void submitNumbers(String[] params) {
		String tokenId = app.getSessionId();
		int paramsNum = params.length;
		BaseHttpAsyncResponseHandler chargeHandler = new BaseHttpAsyncResponseHandler() {

			@Override
			protected void onSuccess(String response) {
				BaseResponse<Object> model = RechargeParser.parseResult(response);
				if(!model.isOK()) {
					String errCode = model.getCode();
					// The need-login code shows the message and opens login; any other error only
					// shows the message and leaves the list as it was.
					if(Constants.NeedLogin.equals(errCode)) {
						ToastUtils.showToast(model.getMsg());
								RechargeFollowActivity.this.startActivity(new Intent(RechargeFollowActivity.this,
										LoginActivity.class));
					} else {
						ToastUtils.showToast(RechargeFollowActivity.this,model.getMsg());
					}
				} else {
					// A successful change reloads the whole list from the server, so the rows and
					// details match the new state.
					loadNumbers();
				}
			}

			@Override
			protected void onFailure(Throwable error, String content) {
				ToastUtils.showToast(RechargeFollowActivity.this,RechargeFollowActivity.this.getString(R.string.data_load_error_retry));
			}
		};
		if (paramsNum > 5)
			service.modifyNumbers(tokenId, chargeHandler, params);
		else
			service.modifyNumber(tokenId, chargeHandler, params);
	}

	private void requestNumberList() {
		// Queries by the user's own number; on success the returned list replaces numberInfos and
		// goes through the same sort, clear and show steps as a passed array.
		service.queryNumbers(app.getSessionId(),
				new BaseHttpAsyncResponseHandler() {
					@Override
					protected void onSuccess(String response) {
						BaseResponse<ArrayList<CharNumberInfo>> responseModel = RechargeParser.handleCharNumsResponse(response);
						if(!responseModel.isOK()) {
							String errCode = responseModel.getCode();
							if(Constants.NeedLogin.equals(errCode)) {
								ToastUtils.showToast(responseModel.getMsg());
										RechargeFollowActivity.this.startActivity(new Intent(RechargeFollowActivity.this,
												LoginActivity.class));
							} else {
								ToastUtils.showToast(RechargeFollowActivity.this,responseModel.getMsg());
							}
						} else {
							numberInfos = responseModel.getData().toArray(new CharNumberInfo[]{});
							sortPrimaryFirst(numberInfos) ;
							// clearDetails must run first, because showDetails leaves the fields
							// untouched when no entry matches the user's number, and stale text
							// from the previous load would remain.
							clearDetails();
							showDetails();
						}
					}

					@Override
					protected void onFailure(Throwable error, String content) {
						ToastUtils.showToast(RechargeFollowActivity.this,RechargeFollowActivity.this.getString(R.string.data_load_error_retry));
					}
				}, userInfo.getNumber());
	}
}
