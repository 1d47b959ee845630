/*
 * Runs a checkout screen. At start it reads an Order from the launching Intent, shows its details
 * and asks EpaySDKService to create a payment order, whose server list fills the method list.
 * Pressing pay fetches submit content for the chosen method and caches it per list index in
 * mPayInfoArray. The content then goes either to Alipay on a worker thread or to WeChat through
 * IWXAPI. The Alipay result returns through MyHandler on the main thread, and the WeChat result
 * arrives as a new Intent. Every path that closes the screen goes through sendResponse.
 */
package com.chinaMobile.epaysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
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
import com.chinaMobile.epaysdk.entity.Order;
import com.chinaMobile.epaysdk.entity.PayServer;
import com.chinaMobile.epaysdk.entity.PaymentOrder;
import com.chinaMobile.epaysdk.entity.Result;
import com.chinaMobile.epaysdk.ui.BaseInfoView;
import com.chinaMobile.epaysdk.ui.EpayChargeInfoView;
import com.chinaMobile.epaysdk.ui.EpayNormalInfoView;
import com.chinaMobile.epaysdk.util.CommonUtil;
import com.chinaMobile.epaysdk.util.EpayJsonHandler;
import com.chinaMobile.epaysdk.util.Mresource;
import com.chinaMobile.service.EpaySDKService;
import com.chinaMobile.service.ErrorCode;
import com.chinaMobile.service.ServiceCompleteInterface;
import com.chinaMobile.service.ServiceConstants;
import com.chinaMobile.util.DataHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class CMEpayActivity extends Activity {
	/**
	 * Sets the what of the message the Alipay worker posts; MyHandler acts only on this value.
	 */
	private static final int SDK_PAY_FLAG = 1;
	/**
	 * These three codes are matched against the result_code extra in handleWeChatPayResult; any
	 * other value is ignored.
	 */
	private static final int WECHAT_RESULT_CODE_SUCCESS = 0;
	private static final int WECHAT_RESULT_CODE_FAIL = -1;
	private static final int WECHAT_RESULT_CODE_CANCEL = -2;

	/**
	 * Read from the optional "direct" extra. Its only effect is to let Alipay status 4000 close
	 * the screen with a failure.
	 */
	private boolean mDirect = false;

	private Button mPayButton;
	private ViewGroup mInfoGroup;
	private ListView mPaymethodListView;
	private TextView mTitleTextView;
	private RelativeLayout mLoadingLayout;
	private PaymethodAdapter mAdapter;

	private BaseInfoView mBaseInfoView;

	/**
	 * Starts as the immutable empty list. updateView replaces it with the payment order's list,
	 * and the adapter is given the same reference.
	 */
	private List<PayServer> mPayMehtodList = Collections.emptyList();
	/**
	 * Stays -1 until updateView sets it to 0. A row click overwrites it, and it also serves as the
	 * key into mPayInfoArray.
	 */
	int mSelectIndex = -1;
	/**
	 * Caches submit_content per method index. It stays null until the first successful pay
	 * request, so a null value means nothing is cached.
	 */
	SparseArray<String> mPayInfoArray;
	int mResultCode = 0;
	String mResultDesc;

	private Order mOrder;
	/**
	 * Stays null until the create-order success callback runs; until then, pay() does nothing.
	 */
	PaymentOrder mPaymentOrder;

	Handler mHandler;

	/**
	 * True only from the start of the Alipay worker until handlerAlipayResult runs; while it is
	 * set, back() is ignored.
	 */
	boolean mIsLoading;

	/**
	 * Always uses RESULT_OK, so the caller must read the outcome from the "result" extra, which is
	 * the code as text (code 0 becomes "0").
	 */
	private void sendResponse(int code, String desc) {
		Intent i = new Intent();
		i.putExtra("result", "" + code);
		i.putExtra("desc", desc);
		CMEpayActivity.this.setResult(RESULT_OK, i);
		CMEpayActivity.this.finish();
	}

	/**
	 * While Alipay is running, the call does nothing. Otherwise it closes the screen with the
	 * user-cancel code.
	 */
	final void back() {
		if (!mIsLoading) {
			mResultCode = ErrorCode.ERROR_CODE_USER_CANCEL;
			mResultDesc = "用户取消支付";
			CMEpayActivity.this.sendResponse(mResultCode, mResultDesc);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// initView must come first, because loadData adds the info view to mInfoGroup and later
		// updates go through mAdapter.
		initView();
		loadData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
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

	private void initView() {

		// Layout and view ids are looked up by name at run time through Mresource, not taken from
		// R constants.
		int main_pay = Mresource.getIdByName(getApplication(), "layout",
				"pay_main");

		int rl_loading = Mresource.getIdByName(getApplication(), "id",
				"rl_loading");

		setContentView(main_pay);
		int iv_back_id = Mresource.getIdByName(getApplication(), "id",
				"iv_back");

		int btn_pay_id = Mresource.getIdByName(getApplication(), "id",
				"btn_pay");

		int fl_info_group_id = Mresource.getIdByName(getApplicationContext(),
				"id", "fl_info_group");

		int tv_title_id = Mresource.getIdByName(getApplicationContext(), "id",
				"tv_title");

		mLoadingLayout = (RelativeLayout) findViewById(rl_loading);
		// Semi-transparent black overlay shown while a request is in progress.
		mLoadingLayout.setBackgroundColor(Color.parseColor("#AA000000"));
		mPayButton = (Button) findViewById(btn_pay_id);
		mInfoGroup = (ViewGroup) findViewById(fl_info_group_id);
		mTitleTextView = (TextView) findViewById(tv_title_id);
		mTitleTextView.setText("收银台");

		mIsLoading = false;



		ImageView backImageView = (ImageView) findViewById(iv_back_id);
		backImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});

		mPaymethodListView = (ListView) findViewById(Mresource.getIdByName(
				getApplication(), "id", "lv_pay_mehtod"));
		mPaymethodListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// At this point the adapter gets the empty list; real rows arrive later through update().
		mAdapter = new PaymethodAdapter(this, mPayMehtodList);
		mPaymethodListView.setAdapter(mAdapter);
		mPaymethodListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The click only records the choice; no request is made until the pay
						// button is pressed.
						mSelectIndex = position;
					}
				});

		mPayButton.setOnClickListener(mPayClickListener);

		// Because the Handler is created on the main thread, results the Alipay worker posts are
		// handled on the UI thread.
		mHandler = new MyHandler(this);

	}

	private void loadData() {
		// If the extra is absent, mDirect keeps its default of false.
		if (getIntent().hasExtra("direct")) {
			mDirect = getIntent().getBooleanExtra("direct", false);
		}
		// Expects a Bundle extra "param" holding a serializable "order". If either is missing,
		// mOrder stays null and the pay button does nothing.
		Bundle bundle = getIntent().getBundleExtra("param");
		if (bundle != null && bundle.containsKey("order")) {
			Order o = (Order) bundle.getSerializable("order");
			mOrder = o;
			if (o != null) {
				initBaseInfoView(o);
				createPaymentOrder(o);
			}
		}
	}

	/**
	 * Acts only when pay_server equals "WeiXinSDK". A missing result_code becomes -1 and is
	 * handled as a failure; a result_code of the wrong type becomes 5, falls to default and is
	 * ignored.
	 */
	private void parseNewIntent(Intent intent) {
		if (intent != null && intent.hasExtra("pay_server")) {
			String payServer = intent.getStringExtra("pay_server");
			int resultCode = -1;
			if (intent.hasExtra("result_code")) {
				resultCode = intent.getIntExtra("result_code", 5);
			}
			if (!TextUtils.isEmpty(payServer) && payServer.contentEquals("WeiXinSDK")) {
				handleWeChatPayResult(resultCode);
			}
		}
	}

	/**
	 * Only success closes the screen. Failure shows a toast and cancel only records the text, so
	 * in both cases the user stays and can pay again.
	 */
	private void handleWeChatPayResult(int resultCode) {
		switch (resultCode) {
		case WECHAT_RESULT_CODE_SUCCESS:
			mResultDesc = "支付成功";
			Toast.makeText(CMEpayActivity.this, "支付成功", Toast.LENGTH_SHORT)
					.show();
			sendResponse(ErrorCode.ERROR_CODE_SUCCESS, mResultDesc);
			break;
		case WECHAT_RESULT_CODE_FAIL:
			mResultDesc = "支付失败";
			Toast.makeText(CMEpayActivity.this, "支付失败", Toast.LENGTH_SHORT)
					.show();
			break;
		case WECHAT_RESULT_CODE_CANCEL:
			mResultDesc = "用户取消支付";
			break;
		default:
			break;
		}
	}

	/**
	 * Static and holding only a weak reference, so a pending message does not keep a closed
	 * activity reachable. If the activity is gone, the result is dropped.
	 */
	public static final class MyHandler extends Handler {
		private WeakReference<CMEpayActivity> mWeakReference;

		public MyHandler(CMEpayActivity activity) {
			mWeakReference = new WeakReference<CMEpayActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case SDK_PAY_FLAG:
				CMEpayActivity activity = mWeakReference.get();
				if (activity != null) {
					activity.handlerAlipayResult((String) msg.obj);
				}
				break;

			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Re-enables the pay button and the back action first. Status 9000 closes the screen with
	 * success. 8000 only shows a toast. 4000 closes the screen with failure only when mDirect is
	 * set. Any other status leaves the screen open with no message.
	 */
	private void handlerAlipayResult(String payResult) {
		mIsLoading = false;
		mPayButton.setClickable(true);
		Result payReult = new Result(payResult);
		String resultStatus = payReult.resultStatus;
		if (TextUtils.equals(resultStatus, "9000")) {
			Toast.makeText(CMEpayActivity.this, "支付成功", Toast.LENGTH_SHORT)
					.show();
			sendResponse(ErrorCode.ERROR_CODE_SUCCESS, "支付成功");
		} else {
			if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(CMEpayActivity.this, "支付结果确认中",
						Toast.LENGTH_SHORT).show();
			}
			if (mDirect && TextUtils.equals(resultStatus, "4000")) {
				sendResponse(ErrorCode.ERROR_CODE_FAIL, "支付失败");
				Toast.makeText(CMEpayActivity.this, "支付失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private void initBaseInfoView(Order o) {
		if (o != null) {
			// A service id equal to SERVICE_ID_CHARGE selects the charge layout; every other id
			// gets the normal one.
			if (o.getServiceID() == EpaySDK.SERVICE_ID_CHARGE) {
				mBaseInfoView = new EpayChargeInfoView(this);
			} else {
				mBaseInfoView = new EpayNormalInfoView(this);
			}

			mBaseInfoView.setData(o);
			mInfoGroup.addView(mBaseInfoView);
		}
	}

	/**
	 * Runs only after the order was created successfully. It preselects the first row so that
	 * pay() has an index even if the user never taps the list.
	 */
	final void updateView() {
		if (mPaymentOrder != null) {
			mBaseInfoView.setData(mPaymentOrder);
			mPayMehtodList = mPaymentOrder.getPayServerList();
			mAdapter.update(mPayMehtodList);
			mSelectIndex = 0;
			mPaymethodListView.setItemChecked(mSelectIndex, true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * The back key is always consumed, even when back() ignores it during an Alipay payment, so it
	 * cannot close the screen mid-payment.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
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

	/**
	 * Without a network only a toast appears and there is no retry, so the method list stays
	 * empty. In both callbacks the overlay is hidden before the result is examined.
	 */
	private void createPaymentOrder(Order o) {
		if (!CommonUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "无网络链接，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
		} else {
			showLoading();
			EpaySDKService.getInstance().getEpayOrderString(o,
					new ServiceCompleteInterface() {

						@Override
						public void onSuccess(JSONObject data) {
							hideLoading();
							mPaymentOrder = EpayJsonHandler
									.jsonToPaymentOrder(data);
							// The server's result and desc are kept even when creation fails.
							mResultCode = mPaymentOrder.getResult();
							mResultDesc = mPaymentOrder.getDesc();
							if (mResultCode == ServiceConstants.SUCCESS) {
								updateView();
							} else {
								Toast.makeText(CMEpayActivity.this,
										"创建订单支付失败，网络链接错误", Toast.LENGTH_SHORT)
										.show();
							}
						}

						@Override
						public void onFail(int httpcode, JSONObject error) {
							hideLoading();
							Toast.makeText(CMEpayActivity.this, "网络链接失败，请稍后再试",
									Toast.LENGTH_SHORT).show();
							mResultCode = ErrorCode.ERROR_CODE_FAIL;
							mResultDesc = "创建订单支付失败，网络链接错误";
						}
					});
		}
	}

	private View.OnClickListener mPayClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			pay(v);
		}
	};

	/**
	 * Does nothing if the order or the payment order is missing or the method list is empty.
	 * Otherwise it disables the button until the content is handled: cached content goes straight
	 * to gotoPay, and uncached content is first requested using the order's CID, the payment order
	 * id and the selected server id.
	 */
	public void pay(final View v) {
		if (!CommonUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "无网络链接，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (mOrder == null || mPaymentOrder == null
					|| mPayMehtodList == null || mPayMehtodList.size() == 0
					|| mSelectIndex > mPayMehtodList.size()) {
				
			} else {
				v.setClickable(false);
				if (mPayInfoArray != null
						&& mPayInfoArray.indexOfKey(mSelectIndex) > -1) {
					gotoPay(mSelectIndex);
					v.setClickable(true);
				} else {
					PayServer ps = mPayMehtodList.get(mSelectIndex);
					showLoading();
					EpaySDKService
							.getInstance()
							.pay(mOrder.getCID(),
									mPaymentOrder.getPayOrderID(),
									ps.getPSvrId(), new ServiceCompleteInterface() {

										@Override
										public void onSuccess(JSONObject data) {

											mResultCode = EpayJsonHandler
													.safeGetInt(data, "result");
											mResultDesc = EpayJsonHandler
													.safeGetString(data, "desc");
											// On success, gotoPay hides the overlay. On a
											// non-success result, the overlay is hidden here
											// instead.
											if (mResultCode == ServiceConstants.SUCCESS) {
												String payInfo = EpayJsonHandler
														.safeGetString(data,
																"submit_content");
												if (mPayInfoArray == null) {
													mPayInfoArray = new SparseArray<String>();
												}
												// Because content is cached by index, switching back
												// to a method already fetched reuses its content
												// without another request.
												mPayInfoArray.put(mSelectIndex,
														payInfo);
												gotoPay(mSelectIndex);
											} else {
												hideLoading();
												Toast.makeText(
														CMEpayActivity.this,
														"网络错误，请稍后再试",
														Toast.LENGTH_SHORT)
														.show();
											}
											v.setClickable(true);
										}

										@Override
										public void onFail(int httpcode,
												JSONObject error) {
											Toast.makeText(
													CMEpayActivity.this,
													"网络链接失败，请稍后再试",
													Toast.LENGTH_SHORT).show();
											hideLoading();
											mResultCode = ErrorCode.ERROR_CODE_FAIL;
											mResultDesc = "确认订单支付失败，网络链接错误";
											// On a failed call the button is re-enabled, so the
											// user can press pay again and retry the request.
											v.setClickable(true);
										}
									});
				}
			}
		}
	}

	/**
	 * Both callers pass mSelectIndex, so the cached content and the server looked up below refer
	 * to the same row. A server id other than the two known ones sends nothing. The overlay is
	 * hidden in every case.
	 */
	final void gotoPay(int selectIndex) {
		if (mPayInfoArray != null
				&& mPayInfoArray.indexOfKey(selectIndex) > -1) {
			final String payInfo = mPayInfoArray.get(selectIndex);
			PayServer ps = mPayMehtodList.get(mSelectIndex);
			if (ps.getPSvrId().contentEquals("AliPaySDK")) {
				gotoAliPay(payInfo);
			} else if (ps.getPSvrId().contentEquals("WeiXinSDK")) {
				gotoWeChatPay(payInfo);
			}
		}
		hideLoading();
	}

	/**
	 * PayTask.pay blocks until the user finishes in Alipay, so it runs on a new thread. mIsLoading
	 * is set on that thread and cleared when MyHandler delivers the result.
	 */
	private void gotoAliPay(final String payInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				mIsLoading = true;
				PayTask alipay = new PayTask(CMEpayActivity.this);
				String result = alipay.pay(payInfo);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * An empty payInfo, or a request DataHandler cannot build, sends nothing. The app is
	 * registered with the request's appId before the install and API-support checks. The outcome
	 * is handled only when a new Intent with pay_server "WeiXinSDK" arrives.
	 */
	private void gotoWeChatPay(String payInfo) {
		if (!TextUtils.isEmpty(payInfo)) {
			PayReq req = DataHandler.genWeChatPayReq(payInfo);
			if (req != null) {
				IWXAPI api = WXAPIFactory.createWXAPI(this, null);
				api.registerApp(req.appId);
				if (!api.isWXAppInstalled()) {
					Toast.makeText(this, "请安装微信", Toast.LENGTH_SHORT).show();
				} else if (!api.isWXAppSupportAPI()) {
					Toast.makeText(this, "当前微信版本不支持支付功能",
							Toast.LENGTH_SHORT).show();
				} else {
					api.sendReq(req);
				}

			}
		}
	}
	

	/**
	 * Supplies only the rows; the chosen row is tracked by the activity from click positions, so
	 * getItem and getItemId return placeholders.
	 */
	private class PaymethodAdapter extends BaseAdapter {

		private Context context;
		private List<PayServer> list = Collections.emptyList();

		public PaymethodAdapter(Context context, List<PayServer> list) {
			this.context = context;
			this.list = list;
		}

		/**
		 * A null argument is ignored and the current rows are kept.
		 */
		public void update(List<PayServer> data) {
			if (data != null) {
				list.clear();
				list = data;
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {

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

		/**
		 * Child ids are resolved by name and the row is inflated only when there is no recycled
		 * view; recycled rows reuse the holder stored in the tag. The icon is set only for the
		 * AliPaySDK and WeiXinSDK ids, and other ids leave it untouched.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				int itemLayout = Mresource.getIdByName(getApplication(),
						"layout", "pay_method_item");

				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater
						.inflate(itemLayout, parent, false);

				int iconid = Mresource.getIdByName(getApplication(),
						"id", "iv_icon");

				int method_nameid = Mresource.getIdByName(
						getApplication(), "id", "tv_pay_method");

				int pay_descid = Mresource.getIdByName(
						getApplication(), "id", "tv_pay_desc");
				
				int cb_menuid = Mresource.getIdByName(
						getApplication(), "id", "cb_menu");

				ImageView iconview = (ImageView) convertView
						.findViewById(iconid);
				TextView methodnameview = (TextView) convertView

						.findViewById(method_nameid);
				viewHolder = new ViewHolder();
				viewHolder.iconImageView = iconview;
				viewHolder.paymethodNameTextView = methodnameview;
				viewHolder.payDescTextView = (TextView) convertView
						.findViewById(pay_descid);
				viewHolder.checkBox = (CheckBox) convertView.findViewById(cb_menuid);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			PayServer ps = list.get(position);

			viewHolder.paymethodNameTextView.setText(ps.getPSvrName());
			viewHolder.payDescTextView.setText(ps.getUserGuide());
			int resId = -1;
			if (ps.getPSvrId().equals("AliPaySDK")) {
				resId = Mresource.getIdByName(
						CMEpayActivity.this.getApplication(),
						"drawable", "alipay");
			} else if (ps.getPSvrId().equals("WeiXinSDK")) {
				resId = Mresource.getIdByName(
						CMEpayActivity.this.getApplication(),
						"drawable", "wechat");
			}
			if (resId != -1) {
				viewHolder.iconImageView.setImageResource(resId);
			}
			return convertView;
		}

		/**
		 * Holds a row's child views so that recycled rows skip the findViewById lookups.
		 */
		class ViewHolder {
			private ImageView iconImageView;
			private TextView payDescTextView;
			private TextView paymethodNameTextView;
			private CheckBox checkBox;

		}

	}
}
