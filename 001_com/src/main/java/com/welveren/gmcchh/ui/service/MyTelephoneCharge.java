/*
 * Shows the user's phone balance and a grid of charge-related menu entries in the header of a
 * pull-to-refresh list, and routes taps on them to other screens. onCreate registers a login
 * broadcast receiver. initData then prepares the DAOs, the image options and the stored survey
 * popup state before initViews builds the header. The refresh listener calls loadData, which asks
 * ChargeDao for data with a callback bound to this activity, and onDataLoaded turns a
 * TelephoneChargeBean into balance text, a warning colour and grid items. loginFlag, captured once
 * in initData, decides how grid and button taps are launched, and leaving by the header back
 * button or the back key may first show a one-time satisfaction survey dialog.
 */
package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import adapter.ConversionListAdapter;
import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.gmcchh.core.beans.TelephoneChargeBean;
import com.welveren.gmcchh.core.beans.TelephoneChargeBean.ChargeItem;
import com.welveren.gmcchh.core.daos.ChargeDao;
import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.GridViewNoScroll;
import com.welveren.gmcchh.widget.MyTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTelephoneCharge extends BaseActivity implements View.OnClickListener {

	private ChargeDao chargeDao;

	private QuestionnaireResultsDao surveyDao;

	private String titleName = "我的话费";

	private DisplayImageOptions imageOptions;
	PullToRefreshListView listView;
	private GridViewNoScroll gridView;
	private TextView headerTitle;
	private TextView headerBackText;
	private View headerBackButton;
	private String backTitle;
	private TextView tipsText;
	private View remainContainer;
	private TextView remainText;
	View detailsView;
	View loginContainer;
	private View settingButton;
	private LayoutInflater inflater;
	/**
	 * True only until the first request is sent; loadData passes it to ChargeDao and then clears
	 * it, so every later pull-to-refresh is sent with false.
	 */
	private boolean firstLoad = false;
	private GridAdapter gridAdapter;

	/**
	 * Login state read once in initData and not updated here when the user logs in later, so grid
	 * and button routing follows the state at creation.
	 */
	boolean loginFlag;
	String phoneNumber;
	/**
	 * Set true when a grid tap opens the login screen instead of the chosen entry, and false when
	 * the entry itself is opened.
	 */
	boolean loginRequested;

	private SatisfactionSurveyPopupBean surveyPopup;

	/**
	 * Replaced by an empty list on each loadData call, so a refresh replaces the grid contents
	 * instead of appending to them.
	 */
	private List<ChargeItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalnenixDC.dcTrack("我的话费", new String[]{"WT.rh_cgn", "服务", "WT.ev", "view"});
		registerLoginReceiver();
		setContentView(R.layout.activity_my_tele);
		// initData must run before initViews, because initViews and initListHeader read backTitle
		// and loginFlag, which initData sets.
		initData();
		initViews();
	}

	private void registerLoginReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
		registerReceiver(loginReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		CalnenixDC.dcTrack("我的话费", new String[]{"WT.rh_cgn", "服务", "WT.ev", "view", "WT.pagetitle", "我的话费"});
	}

	private void initData() {

		imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.showImageForEmptyUri(R.drawable.prestrain_loading).showImageOnFail(R.drawable.prestrain_loading)
				.showImageOnLoading(R.drawable.prestrain_loading).build();

		firstLoad = true;
		chargeDao = new ChargeDao();
		surveyDao = new QuestionnaireResultsDao();
		backTitle = getIntent().getStringExtra("back_title");
		// A missing "back_title" extra falls back to the home label shown on the header back
		// button.
		backTitle = backTitle == null ? "首页" : backTitle;
		loginFlag = GmcchhApplication.getInstance().getUserInfo().isLogined();

		// Survey popup data is loaded only for a logged-in user; otherwise surveyPopup stays null
		// and both back paths simply finish.
		if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
			// 获取保存在本地的满意度调查弹窗数据
			surveyPopup = (SatisfactionSurveyPopupBean) SharedPrefsUtil.getObject(MyTelephoneCharge.this,
					"satisfaction_survey_popup_data_key");
		}

		pageCode = "GMCCAPP_001_001";
	}

	private void initViews() {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerTitle = (TextView) findViewById(R.id.text_header_title);
		headerBackText = (TextView) findViewById(R.id.text_header_back);
		headerBackButton = findViewById(R.id.btn_header_back);

		headerTitle.setText(titleName);
		headerBackText.setText(backTitle);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// loadData is reached through this listener, so fresh data arrives by pull-to-refresh,
		// including the refresh begun by setRefreshing in initListHeader.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadData();
			}
		});
		// initListHeader needs the inflater and listView assigned above, so it must come after
		// them.
		initListHeader();
		headerBackButton.setOnClickListener(this);

	}

	protected void loadData() {
		items = new ArrayList<ChargeItem>();
		// The start time is handed to the callback together with this activity.
		long startTime = System.currentTimeMillis();
		CalnenixDC.dcTrack("我的话费", new String[]{"WT.si_n", "我的话费", "WT.si_x", "1", "WT.rh_cgn", "服务", "WT.ev",
				"view", "WT.spend_time", "0",});
		chargeDao.request(true, firstLoad, "", new DataCallback(MyTelephoneCharge.this, startTime));
		firstLoad = false;
	}

	protected void onDataLoaded(TelephoneChargeBean response) {
		// The balance is stored and the "refresh_calls" broadcast is sent before any parsing, so
		// both happen even when leftFare later fails to parse.
		GmcchhApplication.getInstance().getUserInfo().setLeftFare(response.leftFare);

		sendBroadcast(new Intent("refresh_calls"));

		// For a user whose card type is not the one named below, the entry named "实时话费" is taken
		// out of the response before it reaches the grid. When several entries share that name,
		// the loop keeps the last one as the target.
		if (GmcchhApplication.getInstance().getUserInfo().isLogined() || loginFlag) {
			String cardType = GmcchhApplication.getInstance().getUserInfo().getCardtype();
			if (loginFlag) {
				cardType = GmcchhApplication.getInstance().getUserInfo().getCardtype();
			}
			if (!TextUtils.equals("全球通", cardType)) {
				ChargeItem target = new ChargeItem();
				for (ChargeItem data : response.menuItems) {
					if (TextUtils.equals("实时话费", data.name)) {
						target = data;
					}
				}
				response.menuItems.remove(target);
			}
		}

		try {
			// Worked cases: "12.5" shows "12.50" with the warning row hidden and white text. "10"
			// is neither above 10 nor below 0, so it gets the orange low-balance hint. "-3" gets
			// red text and the overdue hint. An empty leftFare leaves the balance views as they
			// were.
			if (!TextUtils.isEmpty(response.leftFare)) {
				float remain = Float.valueOf(response.leftFare);
				remainText.setText(String.format("%.2f", remain));
				if (remain > 10) {
					remainContainer.setVisibility(View.GONE);
					remainText
							.setTextColor(getResources().getColor(R.color.global_style_white));
				} else if (remain < 0) {
					remainContainer.setVisibility(View.VISIBLE);
					remainText.setTextColor(getResources()
							.getColor(R.color.current_balence_text_red));
					tipsText.setText(MyTelephoneCharge.overdueHint);
				} else if (remain <= 10) {
					remainContainer.setVisibility(View.VISIBLE);
					remainText.setTextColor(getResources().getColor(
							R.color.current_balence_text_orange));
					tipsText.setText(MyTelephoneCharge.lowBalanceHint);
				}
			}
		} catch (NumberFormatException e) {
			// A leftFare that is not a number only shows a toast; the menu items below are still
			// put into the grid.
			ToastUtils.showToast("数据异常");
		}
		items.addAll(response.menuItems);
		// A new adapter is built for every response because GridAdapter measures the item names
		// only once, in its constructor.
		gridAdapter = new GridAdapter(items);
		gridView.setAdapter(gridAdapter);

	}

	private void initListHeader() {
		// The inflated header holds the balance, the warning row and the menu grid; the list body
		// itself uses ConversionListAdapter.
		View view = inflater.inflate(R.layout.activity_my_telephone_charge, null);
		gridView = (GridViewNoScroll) view.findViewById(R.id.grid_home);
		settingButton = view.findViewById(R.id.img_mycharge_setting);
		tipsText = (TextView) view.findViewById(R.id.text_remain_tips);
		remainContainer = view.findViewById(R.id.remain_container);
		remainText = (TextView) view.findViewById(R.id.text_remain);
		detailsView = view.findViewById(R.id.details_telephone_charge);
		loginContainer = view.findViewById(R.id.login_container);
		listView.addHeaderView(view);
		listView.setAdapter(new ConversionListAdapter());
		listView.setRefreshing();
		remainContainer.setOnClickListener(this);
		// Logged-out users get the details view as INVISIBLE rather than GONE, so its space stays
		// reserved while the login row is shown.
		if (GmcchhApplication.getInstance().getUserInfo().isLogined() || loginFlag) {
			detailsView.setVisibility(View.VISIBLE);
			loginContainer.setVisibility(View.GONE);
		} else {
			detailsView.setVisibility(View.INVISIBLE);
			loginContainer.setVisibility(View.VISIBLE);
		}
		loginContainer.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onGridItemClick(parent, view, position, id);
			}
		});
	}

	ChargeItem selectedItem;

	/**
	 * Taps do nothing until onDataLoaded has set gridAdapter. When loginFlag is true every entry
	 * needs a logged-in user, otherwise only the entry named "实时话费" does. When login is needed,
	 * the login screen opens instead, and the tapped item is kept in selectedItem.
	 */
	protected void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {

		if (gridAdapter != null) {
			ChargeItem item = (ChargeItem) gridAdapter.getItem(position);
			selectedItem = item;
			if (loginFlag) {
				// 登录
				if (!GmcchhApplication.getInstance().getUserInfo().isLogined()) {
					Intent intent = new Intent("com.welveren.gmcchh.LOGIN");

					IntentRouter.getInstance().startGuardedIntent(MyTelephoneCharge.this, intent, false);
					loginRequested = true;
				} else {
					loginRequested = false;
					// Entries with wapInfo open the web-page action carrying the item's channel,
					// power and URL; the recharge-record entry also gets "model_share" set to 1.
					if (item.wapInfo != null) {
						Intent intent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
						intent.putExtra("wap_channel_id", item.wapInfo.channelId);
						intent.putExtra("wap_power", item.wapInfo.power);
						intent.putExtra("wap_url", item.wapInfo.url);
						intent.putExtra("embed_code_title", "我的话费-" + item.name);
						intent.putExtra("embed_code_cgn", "服务");
						if (TextUtils.equals("充值记录", item.name)) {
							intent.putExtra("model_share", 1);
						}
						startActivity(intent);
					} else {
						// Without wapInfo the action is picked by item name. A name that matches
						// none of the four leaves the intent with no action before it goes to
						// IntentRouter.
						Intent intent = new Intent();
						intent.putExtra("back_title", "返回");
						intent.putExtra("embed_code_title", "我的话费-" + item.name);
						intent.putExtra("embed_code_cgn", "服务");
						if (TextUtils.equals("扣费记录", item.name)) {
							intent.setAction("com.welveren.gmcchh.COST_RECORDS");

						} else if (TextUtils.equals("提醒设置", item.name)) {
							intent.setAction("com.welveren.gmcchh.REMIND_SETTING");
						} else if (TextUtils.equals("余额提醒", item.name)) {
							intent.setAction("com.welveren.gmcchh.BALANCE_REMIND");
						} else if (TextUtils.equals("优惠返还", item.name)) {
							intent.setAction("com.welveren.gmcchh.PREFERENTIAL_RETURN_ACTIVITY");
							intent.putExtra("isFromTelephone", true);
						}
						IntentRouter.getInstance().startGuardedIntent(MyTelephoneCharge.this, intent, true);
					}
				}

			} else {
				// Same routing as the branch above, except that only the "实时话费" entry sends a
				// logged-out user to log in.
				if (TextUtils.equals("实时话费", item.name) && !GmcchhApplication.getInstance().getUserInfo().isLogined()) {
					Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
					IntentRouter.getInstance().startGuardedIntent(MyTelephoneCharge.this, intent, false);
					loginRequested = true;
				} else {
					loginRequested = false;

					if (item.wapInfo != null) {
						Intent intent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
						intent.putExtra("wap_channel_id", item.wapInfo.channelId);
						intent.putExtra("wap_power", item.wapInfo.power);
						intent.putExtra("wap_url", item.wapInfo.url);
						intent.putExtra("embed_code_title", "我的话费-" + item.name);
						intent.putExtra("embed_code_cgn", "服务");
						if (TextUtils.equals("充值记录", item.name)) {
							intent.putExtra("model_share", 1);
						}
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.putExtra("back_title", "返回");
						intent.putExtra("embed_code_title", "我的话费-" + item.name);
						intent.putExtra("embed_code_cgn", "服务");
						if (TextUtils.equals("扣费记录", item.name)) {
							intent.setAction("com.welveren.gmcchh.COST_RECORDS");

						} else if (TextUtils.equals("提醒设置", item.name)) {
							intent.setAction("com.welveren.gmcchh.REMIND_SETTING");
						} else if (TextUtils.equals("余额提醒", item.name)) {
							intent.setAction("com.welveren.gmcchh.BALANCE_REMIND");
						} else if (TextUtils.equals("优惠返还", item.name)) {
							intent.setAction("com.welveren.gmcchh.PREFERENTIAL_RETURN_ACTIVITY");
							intent.putExtra("isFromTelephone", true);
						}
						IntentRouter.getInstance().startGuardedIntent(MyTelephoneCharge.this, intent, true);
					}
				}
			}
		}
	}

	class GridAdapter extends BaseAdapter {

		private List<ChargeItem> items = new ArrayList<ChargeItem>();
		private int maxLines = 1;

		public GridAdapter(List<ChargeItem> items) {
			// Every name is measured in one off-screen template TextView, and the largest line
			// count is kept, starting at 1. If the names wrap to 1, 2 and 1 lines, maxLines becomes
			// 2. getView then gives every cell that many lines so the cells line up in height.
			this.items = items;
			View view = inflater.inflate(R.layout.grid_tele_charge_item, null);
			TextView textView = (TextView) view.findViewById(R.id.text_grid_item);
			for (ChargeItem item : items) {
				textView.setText(item.name);
				textView.measure(0, 0);
				maxLines = maxLines > textView.getLineCount() ? maxLines : textView.getLineCount();
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Items whose enabled flag is false can't be clicked in the grid.
			return items.get(position).enabled;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v;

			// Each call inflates a new view. The first four positions use their own item layout,
			// and later positions use the layout measured in the constructor.
			if (position < 4) {
				v = inflater.inflate(R.layout.grid_tele_charge_item1, null);
			} else {
				v = inflater.inflate(R.layout.grid_tele_charge_item, null);
			}

			ChargeItem item = items.get(position);
			ImageView imageView = (ImageView) v.findViewById(R.id.img_grid_item);
			TextView textView = (TextView) v.findViewById(R.id.text_grid_item);
			// Every cell gets the same line count, maxLines from the constructor, so cells with
			// short names match the tallest one.
			textView.setLines(maxLines);

			textView.setText(item.name);

			// An item with an image URL is loaded through ImageLoader with the options built in
			// initData. Otherwise a positive imageRes is set directly, and with neither the
			// layout's own image stays.
			if (TextUtils.isEmpty(item.imageUrl)) {
				if (item.imageRes > 0) {
					imageView.setImageResource(item.imageRes);
				}
			} else {
				ImageLoader.getInstance().displayImage(item.imageUrl, imageView, imageOptions);
			}
			return v;
		}

		@SuppressWarnings("unused")
		private void padToFullRows(List<ChargeItem> items) {
			if (items == null || items.size() == 0 || items.size() % 4 == 0) {
				return;
			}
			ChargeItem item = new ChargeItem();
			item.enabled = false;
			items.add(item);
			padToFullRows(items);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// When the survey is switched on and has not been opened yet, the dialog is shown and
			// the break keeps the activity open. In every other case the screen finishes.
			case R.id.btn_header_back:
				// 满意度调查弹窗
				boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();
				if (surveyPopup != null && isLogined) {
					boolean isOpen = surveyPopup.isOpen();
					boolean isHasOpen = surveyPopup.isHasOpen();
					if (isOpen && !isHasOpen) {
						showSurveyDialog();
						break;
					}
				}

				finish();
				break;
			case R.id.img_mycharge_setting:
				// With loginFlag true the balance reminder screen starts directly; otherwise it
				// goes through IntentRouter's guarded start.
				Intent intent = new Intent("com.welveren.gmcchh.BALANCE_REMIND");
				intent.putExtra("back_title", "返回");
				if (loginFlag) {
					startActivity(intent);
				} else {
					IntentRouter.getInstance().startGuardedIntent(MyTelephoneCharge.this, intent, true);
				}

				break;
			case R.id.login_container:
				IntentRouter.getInstance().startGuardedIntent(MyTelephoneCharge.this, new Intent("com.welveren.gmcchh.LOGIN"), false);
				break;
			case R.id.remain_container:
				// The recharge screen opened from the warning row uses the same loginFlag split.
				Intent rechargeIntent = new Intent("com.welveren.gmcchh.MobileRechargeActivity");
				if (loginFlag) {
					startActivity(rechargeIntent);
				} else {
					IntentRouter.getInstance().startGuardedIntent(MyTelephoneCharge.this, rechargeIntent, true);
				}

				break;
			default:
				break;
		}
	}

	/**
	 * onDataLoaded writes the first two hints into tipsText, one for a negative balance and one
	 * for a balance from 0 up to 10.
	 */
	private static final String overdueHint = "欠费了哪！我要去充值！！";
	private static final String lowBalanceHint = "余额不足了呀！这就去充值~";
	private static final String noRechargeHint = "再不充值,下个月要停机了哟~";

	Handler handler = new ChargeHandler(this);

	private void showSurveyDialog() {
		// The dialog can't be dismissed by the back key or an outside touch, and the submit button
		// doesn't close it by itself, so it closes only through its listeners.
		final CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setCancelable(false);
		dialog.addNotDismissButton(CustomAlertDialog.DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS);// 表示点击右边按钮时不消失对话框

		// 设置对话框标题
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitle("满意度调查");
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_satisfaction_survey_layout, null);
		MyTextView textView = (MyTextView) view.findViewById(R.id.tvQuestion);
		textView.setTextSizePx(DensityUtils.sp2px(this, 14.0F));
		RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rgScore);
		// The score listener is given the dialog's content view along with the activity.
		radioGroup.setOnCheckedChangeListener(new ScoreCheckedListener(this, view));
		dialog.setCustomView(view);

		dialog.setLeftButton("残忍拒绝", new CancelListener(this, dialog));
		dialog.setRightButton("提交", new SubmitListener(this, dialog));
		dialog.show();
		//清空本地数据
		SharedPrefsUtil.saveObject(this, "satisfaction_survey_popup_data_key", null);
	}

	/**
	 * Static entry point that lets a listener holding the activity reach the private submitSurvey.
	 */
	static void requestSubmitSurvey(MyTelephoneCharge charge, CustomAlertDialog dialog) {
		charge.submitSurvey(dialog);
	}

	private void submitSurvey(final CustomAlertDialog dialog) {

		// surveyDao is registered before the request is sent, and onDestroy clears it.
		registerDao(surveyDao);
		// 提交满意度分值的请求
		Map<String, Object> params = new HashMap<String, Object>();
		// The request body is the JSON text of this map: business value "3", the trigger time from
		// the stored popup data, and phoneNumber.
		params.put("businessValue", "3");
		params.put("triggerTime", surveyPopup.getSystemTime());
		params.put("number", phoneNumber);
		surveyDao.submitQuestionnaire(true, CommonUtils.toJsonString(params), new SurveySubmitCallback(MyTelephoneCharge.this, dialog));
	}

	/*
	 * 登录成功的广播
	 */
	private BroadcastReceiver loginReceiver = new LoginBroadcastReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. loginReceiver is a field initializer, so it is
		// set when the activity object is built, before onCreate registers it.
		unregisterReceiver(loginReceiver);

		if (surveyDao != null) {
			surveyDao.clear();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same survey check as the header back button; when the dialog appears, returning true
		// consumes the key. Otherwise finish is called and the event still goes on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 满意度调查弹窗
			boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();
			if (surveyPopup != null && isLogined) {
				boolean isOpen = surveyPopup.isOpen();
				boolean isHasOpen = surveyPopup.isHasOpen();
				if (isOpen && !isHasOpen) {
					showSurveyDialog();
					return true;
				}
			}

			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
