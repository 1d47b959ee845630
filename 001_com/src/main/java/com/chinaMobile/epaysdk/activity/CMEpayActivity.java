/*
 * Runs an order confirmation screen. It reads an Order from the launching intent, asks
 * EpaySDKService to create a payment order, and lists the returned pay servers for the user to
 * pick from. On pay, it fetches the selected server's submit content and caches it per list
 * position. It then hands that content to the Alipay PayTask on a worker thread, the WeChat SDK,
 * the UnionPay assistant, a web view activity or a bank list activity. Results come back through
 * MyHandler, onNewIntent or onActivityResult and are mapped to ErrorCode values. sendResponse then
 * returns them to the caller as string extras and finishes.
 */
package com.chinaMobile.epaysdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chinaMobile.epaysdk.EpaySDK;
import com.chinaMobile.epaysdk.entity.ErrorCode;
import com.chinaMobile.epaysdk.entity.Order;
import com.chinaMobile.epaysdk.entity.PayServer;
import com.chinaMobile.epaysdk.entity.PaymentOrder;
import com.chinaMobile.epaysdk.entity.Result;
import com.chinaMobile.epaysdk.entity.ServiceConstants;
import com.chinaMobile.epaysdk.service.EpaySDKService;
import com.chinaMobile.epaysdk.service.ServiceCompleteInterface;
import com.chinaMobile.epaysdk.ui.BaseInfoView;
import com.chinaMobile.epaysdk.ui.EpayChargeInfoView;
import com.chinaMobile.epaysdk.ui.EpayNormalInfoView;
import com.chinaMobile.epaysdk.util.CommonUtil;
import com.chinaMobile.epaysdk.util.DataHandler;
import com.chinaMobile.epaysdk.util.EpayJsonHandler;
import com.chinaMobile.epaysdk.util.Mresource;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class CMEpayActivity extends Activity {

	/**
	 * Message what used by the gotoAliPay worker thread to post the Alipay result string to
	 * MyHandler.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * Request codes that pick the branch in onActivityResult. Any other request code falls into
	 * the branch that reads a pay_result extra.
	 */
	private static final int REQUEST_CODE_H5 = 5;
	private static final int REQUEST_CODE_BANK_LIST = 6;
	
	/**
	 * Compared with PayServer.getPayMethod() in gotoPay. Values 2 and 3 take the web path, and any
	 * other value goes to the SDK branches.
	 */
	private static final int PAY_METHOD_APP = 17;
	private static final int PAY_METHOD_H5 = 2;
	private static final int PAY_METHOD_PHONE = 3;

	/**
	 * 微信错误码
	 */
	private static final int WECHAT_RESULT_CODE_CANCEL = -2;
	private static final int WECHAT_RESULT_CODE_FAIL = -1;
	private static final int WECHAT_RESULT_CODE_SUCCESS = 0;

	/**
	 * Set from the "direct" extra. It only changes Alipay handling: when true, a 4000 status
	 * finishes with a failure result.
	 */
	private boolean mDirect = false;
	private ViewGroup mInfoGroup;
	private ListView mPaymethodListView;
	private Button mPayButton;
	private TextView mTitleTextView;
	private BaseInfoView mBaseInfoView;

	private RelativeLayout mLoadingLayout;
	/**
	 * Starts as an empty immutable list and is replaced in updateView by the payment order's
	 * reordered list. mSelectIndex, mPayInfoArray and mPayInfoSubmitTypeArray are all positions in
	 * this list.
	 */
	private List<PayServer> mPayMehtodList = Collections.emptyList();
	private PaymethodAdapter mAdapter;

	private Order mOrder;

	PaymentOrder mPaymentOrder;
	Handler mHandler;
	/**
	 * Holds submit_content from a successful pay response, so a second tap for the same position
	 * skips the server request. Created lazily on the first success.
	 */
	SparseArray<String> mPayInfoArray; // key is select index
	/**
	 * submit_type stored under the same position as mPayInfoArray. gotoPay reads it with a default
	 * of -99.
	 */
	SparseIntArray mPayInfoSubmitTypeArray;
	/**
	 * Stays -1 until updateView selects row 0. Row clicks overwrite it with the tapped position.
	 */
	int mSelectIndex = -1;
	/**
	 * Holds the last code seen. This is either a ServiceConstants value from the server or an
	 * ErrorCode value set locally, and each callback overwrites it.
	 */
	int mResultCode = 0;
	String mResultDesc;
	/**
	 * True while the Alipay worker runs. back() does nothing while it is set, and
	 * handlerAlipayResult clears it.
	 */
	boolean mIsLoading;

	/**
	 * Taken out of the visible list only when a CMWAPDirectPay entry exists, then handed to the
	 * bank list activity. Otherwise they stay null.
	 */
	private PayServer CMBWAPPay;
	private PayServer SPWAPPay;

	/**
	 * Reached from both the back icon and the hardware back key. Unless an Alipay call is in
	 * flight, it finishes with the user cancel code.
	 */
	final void back() {
		if (!mIsLoading) {
			mResultCode = ErrorCode.ERROR_CODE_USER_CANCEL;
			mResultDesc = "用户取消支付";
			sendResponse(mResultCode, mResultDesc);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before loadData, because loadData adds the info view to mInfoGroup and
		// shows the loading overlay found in initView.
		super.onCreate(savedInstanceState);
		initView();
		loadData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// WeChat results arrive here, as the activity receives a new intent carrying pay_server
		// and result_code.
		super.onNewIntent(intent);
		parseNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch returns early on null data. Server codes are mapped to ErrorCode success or
		// fail, and any other code passes through unchanged.
		if (requestCode == REQUEST_CODE_H5) {
			if (data == null) {
				return;
			}
			// The extra is read under the key spelled "resule_code". A missing extra yields -1,
			// which is passed through unless it equals a ServiceConstants value.
			int resule_code = data.getIntExtra("resule_code", -1);
			if (resule_code == ServiceConstants.SUCCESS) {
				mResultCode = ErrorCode.ERROR_CODE_SUCCESS;
			} else if (resule_code == ServiceConstants.FAIL) {
				mResultCode = ErrorCode.ERROR_CODE_FAIL;
			} else {
				mResultCode = resule_code;
			}
			mResultDesc = data.getStringExtra("desc");
		} else if(requestCode == REQUEST_CODE_BANK_LIST){
			if (data == null) {
				return;
			}
			int resule_code = data.getIntExtra("resule_code", -1);
			if (resule_code == ServiceConstants.SUCCESS) {
				mResultCode = ErrorCode.ERROR_CODE_SUCCESS;
			} else if (resule_code == ServiceConstants.FAIL) {
				mResultCode = ErrorCode.ERROR_CODE_FAIL;
			} else {
				mResultCode = resule_code;
			}
			mResultDesc = data.getStringExtra("desc");
			Log.d("lxk", "resultCode = " + mResultCode + " desc = " + mResultDesc);
		}else {
			if (data == null) {
				return;
			}
			// "success", "fail" and "cancel" are matched ignoring case. Any other value leaves
			// mResultCode and mResultDesc as they were, so the toast repeats the previous
			// description.
			Bundle bundle = data.getExtras();
			String result = bundle.getString("pay_result");

			if (result.equalsIgnoreCase("success")) {
				mResultCode = ErrorCode.ERROR_CODE_SUCCESS;
				mResultDesc = "支付成功";
			} else if (result.equalsIgnoreCase("fail")) {
				mResultCode = ErrorCode.ERROR_CODE_FAIL;
				mResultDesc = "支付失败";
			} else if (result.equalsIgnoreCase("cancel")) {
				mResultCode = ErrorCode.ERROR_CODE_USER_CANCEL;
				mResultDesc = "用户取消支付";
			}
		}

		// Only success finishes the activity. Failure and cancel just show the toast and leave the
		// screen open, so the user can choose another method.
		showToast(mResultDesc);
		Log.i("lxk", mResultDesc);
		if (mResultCode == ErrorCode.ERROR_CODE_SUCCESS) {
			sendResponse(mResultCode, mResultDesc);
		}
	}

	private void initView() {
		// Resource ids are resolved by name at runtime through Mresource, so the layout and view
		// names used here must exist in the packaged resources.
		int pay_main = Mresource.getIdByName(getApplication(), "layout", "pay_main");
		int rl_loading = Mresource.getIdByName(getApplication(), "id", "rl_loading");
		// Must come before every findViewById below, or the lookups would find nothing.
		setContentView(pay_main);
		int iv_back = Mresource.getIdByName(getApplication(), "id", "iv_back");
		int btn_pay = Mresource.getIdByName(getApplication(), "id", "btn_pay");
		int fl_info_group = Mresource.getIdByName(getApplicationContext(), "id", "fl_info_group");
		int tv_title = Mresource.getIdByName(getApplicationContext(), "id", "tv_title");
		mLoadingLayout = (RelativeLayout) findViewById(rl_loading);
		// The alpha byte AA makes the loading overlay a translucent black.
		mLoadingLayout.setBackgroundColor(Color.parseColor("#AA000000"));
		mPayButton = (Button) findViewById(btn_pay);
		mInfoGroup = (ViewGroup) findViewById(fl_info_group);
		mTitleTextView = (TextView) findViewById(tv_title);
		mTitleTextView.setText("订单确认");
		mIsLoading = false;
	
		ImageView backImage = (ImageView) findViewById(iv_back);
		backImage.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				back();
			}

		});
		int lv_pay_mehtod = Mresource.getIdByName(getApplication(), "id", "lv_pay_mehtod");
		mPaymethodListView = (ListView) findViewById(lv_pay_mehtod);
		// Single choice mode lets setItemChecked in updateView mark exactly one row.
		mPaymethodListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mAdapter = new PaymethodAdapter(this, mPayMehtodList);
		mPaymethodListView.setAdapter(mAdapter);
		mPaymethodListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A click only records the position. Payment starts from the pay button.
				mSelectIndex = position;
			}
		});

		mPayButton.setOnClickListener(mPayClickListener);
		// Created on the main thread, so it binds to the main looper and the Alipay result posted
		// from the worker is handled on the UI thread.
		mHandler = new MyHandler(this);
	}

	private void loadData() {
		// The "param" bundle must carry a Serializable "order". Without it nothing loads, the list
		// stays empty and pay returns early because mOrder is null.
		if (getIntent().hasExtra("direct")) {
			mDirect = getIntent().getBooleanExtra("direct", false);
		}
		Bundle parame = getIntent().getBundleExtra("param");
		if (parame != null && parame.containsKey("order")) {
			mOrder = (Order) parame.getSerializable("order");
			if (mOrder != null) {
				initBaseInfoView(mOrder);
				createPaymentOrder(mOrder);
			}
		}
	}

	private void parseNewIntent(Intent intent) {
		// Only intents whose pay_server is "WeiXinSDK" are acted on. A missing result_code stays
		// -1, which matches the fail constant and shows the failure toast. The 5 applies only when
		// the key is present but not stored as an int.
		if (intent != null && intent.hasExtra("pay_server")) {
			String paySvr = intent.getStringExtra("pay_server");
			int result_code = -1;
			if (intent.hasExtra("result_code")) {
				result_code = intent.getIntExtra(
						"result_code",
						5);

			}
			if (!TextUtils.isEmpty(paySvr) && paySvr.contentEquals("WeiXinSDK")) {
				handleWeChatPayResult(result_code);
			}

		}

	}

	private void handleWeChatPayResult(int result_code) {
		// Cancel only records the description, without a toast. Fail shows a toast, and success
		// shows a toast and finishes. Unknown codes are ignored, and the screen stays open except
		// on success.
		switch (result_code) {
		case WECHAT_RESULT_CODE_CANCEL:
			mResultDesc = "用户取消支付";
			break;
		case WECHAT_RESULT_CODE_FAIL:
			mResultDesc = "支付失败";
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			break;
		case WECHAT_RESULT_CODE_SUCCESS:
			mResultDesc = "支付成功";
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			sendResponse(ErrorCode.ERROR_CODE_SUCCESS, mResultDesc);
			break;
		default:
			break;
		}
	}

	private void handlerAlipayResult(String resultString) {
		// Runs on the UI thread via MyHandler. It first clears the loading flag and re-enables the
		// button so a retry is possible.
		mIsLoading = false;
		mPayButton.setClickable(true);
		Result result = new Result(resultString);
		String resultStatus = result.resultStatus;
		// A status of 9000 finishes with success and 8000 only shows a pending toast. A 4000
		// finishes with failure only when mDirect is set, and any other status leaves the screen
		// open.
		if (TextUtils.equals(resultStatus, "9000")) {
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			sendResponse(ErrorCode.ERROR_CODE_SUCCESS, "支付成功");
		} else {
			if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
			}
			if (mDirect) {
				if (TextUtils.equals(resultStatus, "4000")) {
					sendResponse(ErrorCode.ERROR_CODE_FAIL, "支付失败");
					Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	private void handlerIposPayResult(String retData) {
		// Resets the loading state first. Empty data stops there, a "URL:" prefix finishes with
		// success, "INFO:" finishes with failure, and any other prefix changes nothing else.
		mIsLoading = false;
		mPayButton.setClickable(true);
		if (TextUtils.isEmpty(retData)) {
			return;
		}
		if (retData.startsWith("URL:")) {
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			sendResponse(ErrorCode.ERROR_CODE_SUCCESS, "支付成功");
		} else if (retData.startsWith("INFO:")) {
			// 支付失败
			sendResponse(ErrorCode.ERROR_CODE_FAIL, "支付失败");
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void sendResponse(int result, String desc) {
		// The code is put in as its decimal string under "result", so the caller must parse it
		// back. The activity result is always RESULT_OK, and the outcome lives only in the extras.
		Intent intent = new Intent();
		intent.putExtra("result", result + "");
		intent.putExtra("desc", desc);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void initBaseInfoView(Order order) {
		if (order != null) {
			Log.i("lxk"," mBaseInfoView = "+order.getServiceID());
			
			// Orders whose service ID equals EpaySDK.SERVICE_ID_CHARGE get the charge view and all
			// others get the normal view. updateView later refills the same view from the
			// PaymentOrder.
			if (order.getServiceID()==EpaySDK.SERVICE_ID_CHARGE) {
				mBaseInfoView = new EpayChargeInfoView(this);
			} else {
				mBaseInfoView = new EpayNormalInfoView(this);
			}
			mBaseInfoView.setData(order);
			mInfoGroup.addView(mBaseInfoView);
		}
	}

	final void updateView(){
		
		if(mPaymentOrder != null){
			mBaseInfoView.setData(mPaymentOrder);
			mPayMehtodList = mPaymentOrder.getPayServerList();
			if (!mPayMehtodList.isEmpty()) {
				PayServer direcPayServer = null;
				for(PayServer mehtod : mPayMehtodList){
					// Each search removes the first match and then breaks at once, so the loop
					// never continues over a list it has just changed.
					if(mehtod != null && mehtod.getPSvrId().equals("CMWAPDirectPay")){
						direcPayServer = mehtod;
						mPayMehtodList.remove(mehtod);
						break;
					}
				}
				// 银行卡直连支付置顶，并从列表中取出CMBWAPPay和SPWAPPay
		       	if(direcPayServer != null){
		       		mPayMehtodList.add(0, direcPayServer);
		       	
		       		for(PayServer mehtod : mPayMehtodList){
		       			if(mehtod != null && mehtod.getPSvrId().equals("CMBWAPPay")){
		       				mPayMehtodList.remove(mehtod);
		       				this.CMBWAPPay = mehtod;
		       				break;
		       			}
		       		}
		       	
		       		for (PayServer mehtod : mPayMehtodList) {
		       			if (mehtod != null && mehtod.getPSvrId().equals("SPWAPPay")) {
		       				this.SPWAPPay = mehtod;
		       				mPayMehtodList.remove(mehtod);
		       				break;
		       			}
		       		}
		       	}
				// The adapter clears the list it held before adopting this one.
				mAdapter.update(mPayMehtodList);
				// Defaults the choice to the first row, which after reordering is the bank card
				// entry when one exists.
				mSelectIndex = 0;
				mPaymethodListView.setItemChecked(mSelectIndex, true);
			}
	      }
	}
	
	/**
	 * Static and holding only a weak reference, so a queued Alipay result does not keep a finished
	 * activity alive. If the activity is gone, the message is dropped.
	 */
	public static final class MyHandler extends Handler{
		 private WeakReference<CMEpayActivity> mWeakReference;
		
		public MyHandler(CMEpayActivity activity) {
			mWeakReference = new WeakReference<CMEpayActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			CMEpayActivity activity = mWeakReference.get();
			if(activity != null){
				switch(msg.what){
				case SDK_PAY_FLAG:{
					activity.handlerAlipayResult((String)msg.obj);
				}
					break;
				}
				super.handleMessage(msg);
			}
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}

	// 监听手机的返回按钮

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, even while loading, when back() ignores it. Back
		// therefore does nothing during an Alipay call.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	private void showLoading() {
		if (mLoadingLayout != null) {
			mLoadingLayout.setVisibility(View.VISIBLE);
		}
	}
	final void hideLoading() {
		if (mLoadingLayout != null) {
			mLoadingLayout.setVisibility(View.GONE);
		}
	}

	private void createPaymentOrder(Order order) {
		// Checks the network before showing the overlay. The list fills only when the server
		// result equals ServiceConstants.SUCCESS. Otherwise the server description is toasted and
		// the list stays empty. A network failure records the fail code but does not finish.
		if (!CommonUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "无网络链接，请检查网络设置", Toast.LENGTH_SHORT).show();
			return;
		}
		showLoading();
		EpaySDKService.getInstance().getEpayOrderString(order, new ServiceCompleteInterface() {

			public void onSuccess(JSONObject businessData) {
				hideLoading();
				mPaymentOrder = EpayJsonHandler.jsonToPaymentOrder(businessData);
				mResultCode = mPaymentOrder.getResult();
				mResultDesc = mPaymentOrder.getDesc();
				if (mResultCode == ServiceConstants.SUCCESS) {
					updateView();
				} else {
					Toast.makeText(CMEpayActivity.this, mResultDesc, Toast.LENGTH_SHORT).show();
				}
			}

			public void onFail(int errorCode, JSONObject businessData) {
				hideLoading();
				Toast.makeText(CMEpayActivity.this, "网络链接失败，请稍后再试", Toast.LENGTH_SHORT).show();
				mResultCode = ErrorCode.ERROR_CODE_FAIL;
				mResultDesc = "创建订单支付失败，网络链接错误";
			}
		});

	}

	/**
	 * getItem returns null and getItemId returns 0, so selection code works with positions in
	 * mPayMehtodList rather than adapter items.
	 */
	private class PaymethodAdapter extends BaseAdapter {

		private Context context;
		private List<PayServer> list = Collections.emptyList();

		public PaymethodAdapter(Context context, List<PayServer> list) {
			this.context = context;
			this.list = list;
		}

		public void update(List<PayServer> list) {
			if (list != null) {
				this.list.clear();
				this.list = list;
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			// A null list shows no rows.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Resource lookups and findViewById run only when a new row is inflated. Recycled rows
			// reuse the holder stored in the view tag.
			if (convertView == null) {
				
				int pay_method_item = Mresource.getIdByName(getApplication(), "layout", "pay_method_item");
				convertView = LayoutInflater.from(context).inflate(pay_method_item, parent, false);
				int iv_icon = Mresource.getIdByName(getApplication(), "id", "iv_icon");
				int tv_pay_method = Mresource.getIdByName(getApplication(), "id", "tv_pay_method");
				int tv_market_info = Mresource.getIdByName(getApplication(), "id", "tv_market_info");
				int cb_menu = Mresource.getIdByName(getApplication(), "id", "cb_menu");
				ImageView iconImageView = (ImageView) convertView.findViewById(iv_icon);
				TextView paymethodNameTextView = (TextView) convertView.findViewById(tv_pay_method);
				TextView marketInfoTextView = (TextView) convertView.findViewById(tv_market_info);
				holder = new ViewHolder();
				holder.iconImageView = iconImageView;
				holder.paymethodNameTextView = paymethodNameTextView;
				holder.marketInfoTextView = marketInfoTextView;
				holder.checkBox = (CheckBox) convertView.findViewById(cb_menu);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PayServer item = list.get(position);
			if (item != null) {
				holder.paymethodNameTextView.setText(item.getPSvrName());
				// The bank card entry always shows a fixed label, whatever name the server sent.
				if(item.getPSvrId().equals("CMWAPDirectPay")){
					holder.paymethodNameTextView.setText("银行卡支付");//特殊处理名称
				}
				Log.i("lxk",item.getMarketInfo()+"  优惠信息");
				// Market info is shown only when it is non-blank after trimming. Otherwise it is
				// hidden, so a recycled row never keeps the previous row's text visible.
				if(item.getMarketInfo()!=null&&item.getMarketInfo().trim().length()>0){
					
					holder.marketInfoTextView.setText(item.getMarketInfo());
					holder.marketInfoTextView.setVisibility(View.VISIBLE);
				}else{
					holder.marketInfoTextView.setVisibility(View.GONE);
				}
				
				// -1 marks a server id with no known icon, which hides the image.
				int iconId = -1;
				
				if (item.getPSvrId().equals("AliPaySDK")) {
					iconId = Mresource.getIdByName(getApplication(), "drawable", "alipay");
				} else if (item.getPSvrId().equals("WeiXinSDK")) {
					iconId = Mresource.getIdByName(getApplication(), "drawable", "wechat");
				} else if (item.getPSvrId().equals("SHUnionSDKPay")) {
					iconId = Mresource.getIdByName(getApplication(), "drawable", "union_pay");
				}else if(item.getPSvrId().equals("GZUnionSDKPay")){ 
					iconId = Mresource.getIdByName(getApplication(), "drawable", "gz_union_pay");
				}else if (item.getPSvrId().equals("UMWAPPay")) {
					iconId = Mresource.getIdByName(getApplication(), "drawable", "um_wap_pay");
				}else if (item.getPSvrId().equals("SPWAPPay")) {
					iconId = Mresource.getIdByName(getApplication(), "drawable", "sp_wap_pay");
				}else if (item.getPSvrId().equals("CMBWAPPay")) {
					iconId = Mresource.getIdByName(getApplication(), "drawable", "cmb_wap_pay");
				}else if (item.getPSvrId().equals("CMPayWAPExpress")) {
					iconId = Mresource.getIdByName(getApplication(), "drawable", "cm_pay_wap_expressc");
				}else if (item.getPSvrId().equals("YBWAPPay")) {
					iconId = Mresource.getIdByName(getApplication(), "drawable", "yb_wap_pay");
				}else if (item.getPSvrId().equals("CMWAPDirectPay")) {
					iconId = Mresource.getIdByName(getApplication(), "drawable", "cmwap_direct_pay");
				}
				
				
				// Visibility is set in both branches because rows are recycled.
				if (iconId != -1) {
					holder.iconImageView.setVisibility(View.VISIBLE);
					holder.iconImageView.setImageResource(iconId);
				} else {
					holder.iconImageView.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		class ViewHolder {
			private ImageView iconImageView;
			private TextView paymethodNameTextView;
			private TextView marketInfoTextView;
			private CheckBox checkBox;

		}
	}

	/**
	 * A field initializer, so it already exists when initView attaches it during onCreate.
	 */
	private View.OnClickListener mPayClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			pay(v);
		}
	};

	public void pay(final View v) {
		// The guards run in order: network, then loaded order and list. A cached entry pays
		// immediately, the bank card entry goes straight to the bank list, and otherwise the
		// server is asked for submit content. The button stays disabled until each path or
		// callback re-enables it.
		if (!CommonUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "无网络链接，请检查网络设置", Toast.LENGTH_SHORT).show();
			return;
		}
		if (mOrder == null || mPaymentOrder == null || mPayMehtodList == null
				|| mPayMehtodList.size() == 0) {
			return;
		}
		if (mSelectIndex > mPayMehtodList.size()) {
			return;
		}
		v.setClickable(false);
		// indexOfKey returns a negative value when the position was never cached, so only an
		// earlier successful response skips the request.
		if (mPayInfoArray != null && mPayInfoArray.indexOfKey(mSelectIndex) > -1) {
			gotoPay(mSelectIndex);
			v.setClickable(true);
			return;
		}
		final PayServer svr = mPayMehtodList.get(mSelectIndex);
		
		// 银行卡支付直接跳转银行列表，不先请求服务器数据
		if(svr.getPSvrId().contentEquals("CMWAPDirectPay")) {
			gotoCmwapDirectPay(mOrder,mPaymentOrder,svr,SPWAPPay,CMBWAPPay);
			v.setClickable(true);
			return;
		}
		showLoading();
		EpaySDKService.getInstance().pay(mOrder.getCID(), mPaymentOrder.getPayOrderID(),
				svr.getPSvrId(), new ServiceCompleteInterface() {

					public void onSuccess(JSONObject businessData) {
						mResultCode = EpayJsonHandler.safeGetInt(businessData, "result");
						mResultDesc = EpayJsonHandler.safeGetString(businessData, "desc");
						if (mResultCode == ServiceConstants.SUCCESS) {
							String content = EpayJsonHandler.safeGetString(businessData, "submit_content");
							int submitType = EpayJsonHandler.safeGetInt(businessData, "submit_type");
							if (mPayInfoArray == null) {
								mPayInfoArray = new SparseArray<String>();
							}
							if(mPayInfoSubmitTypeArray == null){
								mPayInfoSubmitTypeArray = new SparseIntArray();
							}
							// Stored under mSelectIndex as it stands when the response arrives.
							// gotoPay then hides the loading overlay.
							mPayInfoArray.put(mSelectIndex, content);
							mPayInfoSubmitTypeArray.put(mSelectIndex, submitType);
							gotoPay(mSelectIndex);
						} else {
							hideLoading();
							Toast.makeText(CMEpayActivity.this, mResultDesc, Toast.LENGTH_SHORT).show();
						}
						v.setClickable(true);
					}

					public void onFail(int errorCode, JSONObject businessData) {

						Toast.makeText(CMEpayActivity.this, "网络链接失败，请稍后再试", Toast.LENGTH_SHORT).show();
						hideLoading();
						mResultCode = ErrorCode.ERROR_CODE_FAIL;
						mResultDesc = "确认订单支付失败，网络链接错误";
						v.setClickable(true);
					}
				});
	}

	final void gotoPay(int selectIndex) {
		// Does nothing but hide the overlay when nothing is cached. Example: pay method 2 with
		// UMWAPPay opens the web view with the cached URL. An SDK server id not listed here only
		// hides the overlay.
		if (mPayInfoArray != null && mPayInfoArray.indexOfKey(selectIndex) > -1) {
			String payString = mPayInfoArray.get(selectIndex);
			// -99 is passed on as pay_type when no type was stored.
			int submitType = mPayInfoSubmitTypeArray.get(selectIndex, -99);
			// Reads the field rather than selectIndex. The callers shown pass mSelectIndex, so the
			// two agree.
			PayServer svr = mPayMehtodList.get(mSelectIndex);
			if(svr.getPayMethod() == PAY_METHOD_H5 || svr.getPayMethod() == PAY_METHOD_PHONE){//基于wap的支付
				if(svr.getPSvrId().contentEquals("CMWAPDirectPay")){
					gotoCmwapDirectPay(mOrder,mPaymentOrder,svr,SPWAPPay,CMBWAPPay);
				} else {
					gotoH5Pay(payString, svr.getPSvrName(), submitType);
				}
			}else{
				if (svr.getPSvrId().contentEquals("AliPaySDK")) {
					gotoAliPay(payString);
				} else if (svr.getPSvrId().contentEquals("WeiXinSDK")) {
					gotoWeChatPay(payString);
				} else if (svr.getPSvrId().contentEquals("SHUnionSDKPay")||svr.getPSvrId().contentEquals("GZUnionSDKPay")) {
					gotoUnionPay(payString,svr.getPSvrId());
					
				}
			}
		}
		hideLoading();
	}
	
	/**
	 * The parameters shadow the fields of the same names. SPWAPPay and CMBWAPPay may be null, and
	 * the outcome returns under REQUEST_CODE_BANK_LIST.
	 */
	private void gotoCmwapDirectPay(Order mOrder,PaymentOrder mPaymentOrder,PayServer svr,PayServer SPWAPPay,PayServer CMBWAPPay) {
		Intent intentToBankList = new Intent();
		intentToBankList.setClass(this, CMEpayBankListActivity.class);
		Bundle bundle  = new Bundle();
		bundle.putSerializable("mOrder", mOrder);
		bundle.putSerializable("mPaymentOrder", mPaymentOrder);
		bundle.putSerializable("payServer", svr);
		bundle.putSerializable("SPWAPPay", SPWAPPay);
		bundle.putSerializable("CMBWAPPay", CMBWAPPay);
		intentToBankList.putExtras(bundle);
		startActivityForResult(intentToBankList,REQUEST_CODE_BANK_LIST);//为了获取下一个页面的返回值，所以请求码变量 ，方便后续判断
		
	}



	private void gotoAliPay(String payString) {
		// PayTask.pay blocks until the user finishes, so it runs on a new thread. The result
		// string returns to the UI thread as an SDK_PAY_FLAG message.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				mIsLoading = true;
				PayTask alipay = new PayTask(CMEpayActivity.this);
				String result = alipay.pay(payString, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	private void gotoWeChatPay(String payString) {
		// DataHandler builds the PayReq from the content, and a null request does nothing. The app
		// id is registered before the install and version checks. The outcome arrives later
		// through onNewIntent.
		if (TextUtils.isEmpty(payString)) {
			return;
		}
		PayReq req = DataHandler.genWeChatPayReq(payString);
		if (req != null) {
			IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
			msgApi.registerApp(req.appId);
			if (!msgApi.isWXAppInstalled()) {
				showToast("请安装微信");
			} else if (!msgApi.isWXAppSupportAPI()) {
				showToast("当前微信版本不支持支付功能");
			} else {
				msgApi.sendReq(req);
			}
		}

	}
	
	private void gotoUnionPay(String payString,String channel) {
		// The token is the segment after the first '=', so "tn=12345" gives "12345". Content
		// without '=' gives an empty token, and empty content starts nothing.
		String tn = null;
		if (!TextUtils.isEmpty(payString)) {
			String[] parts = payString.split("=");
			if(parts != null && parts.length >1){
				tn = parts[1];
			}else{
				tn = "";
			}
			UPPayAssistEx.startPay(this, null, null, tn, "00");
		}
	}
	
	private void gotoH5Pay(String payString,String serverName,int submitType) {
		// The content is used as the page URL. The web view answers under REQUEST_CODE_H5 with the
		// resule_code and desc extras.
		if (TextUtils.isEmpty(payString)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, CMEpayWebViewActivity.class);
		intent.putExtra("url", payString);
		intent.putExtra("pay_type", submitType);
		intent.putExtra("key_svr_name", serverName);
		startActivityForResult(intent, REQUEST_CODE_H5);
	}

	private void showToast(String hint) {
		// Null or empty hints are skipped, so branches that set no description show no toast.
		if (TextUtils.isEmpty(hint)) {
			return;
		}
		Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
	}

}
