/*
 * Shows the phone-bill screen: a pull-to-refresh list whose header holds the balance texts, an
 * expandable account-info list and a notice pager, and whose rows are five fixed shortcuts built
 * in initData. onCreate builds data, views, content and listeners in that order, then starts the
 * bill and refund loads and registers a broadcast receiver. Load results come back through
 * callback and runnable classes built with this activity, which reach its private methods through
 * the static access helpers. A full-screen overlay shows loading or an error and reloads on tap.
 * Pressing back can open a satisfaction-survey dialog. onDestroy stops the loaders, the banner
 * timer and the receiver.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyTekephoneFareAccountInfoBean;
import com.welveren.gmcchh.core.beans.MyTelephoneFareBean;
import com.welveren.gmcchh.core.beans.MyTelephoneFareItemBean;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.gmcchh.core.daos.TelephoneFareLoader;
import com.welveren.gmcchh.core.daos.PreferentialReturnDao;
import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ListViewNoScroll;
import com.welveren.gmcchh.widget.MyTextView;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * 
 * 我的话费
 * 
 */
@SuppressLint("SimpleDateFormat")
public class MyTelephoneFareActivity extends base.BaseActivity3 implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	/** 标题 */
	private TextView backText, titleText;

	/**
	 * The header back button; its clicks go to onClick, which calls handleBack.
	 */
	private LinearLayout backButton;
	/** 当前可用余额 */
	TextView telephoneFareText;
	/** 当前月产生费用 */
	TextView monthlyTitleText, monthlyText;

	private ImageView faqImage;
	private ImageView balanceReminderImage;
	private ImageView dropDownImage;

	private RelativeLayout balanceReminderTouchLayout;
	private RelativeLayout faqTouchLayout;

	RelativeLayout loadingLayout;
	private CustomClipLoading loadingView;
	private LinearLayout notDataLayout;
	private TextView describeText;

	// 列表
	PullToRefreshListView refreshListView;

	private View headerView;
	private View topLine;
	private View bottomLine;
	/** 账户信息列表 */
	private ListViewNoScroll accountInfoList;

	// 滚动紧急通知
	ViewPager emergencyPager;

	/**
	 * Kept from onCreate so initTitle can read the back_title and header_title extras.
	 */
	private Intent launchIntent;
	/**
	 * A single loader instance is shared by initial loads, overlay retries and pull-to-refresh;
	 * onDestroy cancels it.
	 */
	private TelephoneFareLoader telephoneFareLoader;
	private PreferentialReturnDao refundLoader;
	/**
	 * Package-private so the same-package callback and runnable classes can reach these adapters
	 * directly.
	 */
	adapter.FareItemAdapter fareItemAdapter;
	adapter.FareAccountInfoAdapter accountInfoAdapter;
	adapter.EmergencyPagerAdapter emergencyPagerAdapter;

	private QuestionnaireResultsDao surveySubmitter;
	private SatisfactionSurveyPopupBean satisfactionSurvey;

	private String headerTitle;
	private String backTitle;

	/** 当前号码 */
	String number;

	/**
	 * Row order matters: onItemClick maps list position p to index p - 2 of this list.
	 */
	private List<MyTelephoneFareItemBean> fareItems;

	/** 账户信息列表 */
	List<MyTekephoneFareAccountInfoBean> accountInfos;

	/**
	 * Stays null when the notice pager has one page or none; onDestroy checks for that before
	 * cancelling.
	 */
	private Timer bannerTimer;

	/**
	 * Package-private and built with this activity, so same-package classes can post messages that
	 * update the screen.
	 */
	Handler mainHandler = new MainMessageHandler(this);
	/**
	 * Registered in onCreate for the refresh and login-success actions.
	 */
	private BroadcastReceiver refreshReceiver = new FareRefreshReceiver(this);

	// 供同包的回调类调用私有方法
	static void accessShowAccountInfo(MyTelephoneFareActivity activity, MyTelephoneFareBean fareBean,
			boolean isLoading) {
		// Forwards its arguments unchanged; showAccountInfo then posts the work, so the caller
		// returns before any view changes.
		activity.showAccountInfo(fareBean, isLoading);
	}

	static void accessSubmitSurvey(MyTelephoneFareActivity activity, CustomAlertDialog surveyDialog) {
		activity.submitSurvey(surveyDialog);
	}

	static void accessShowError(MyTelephoneFareActivity activity, String errorMessage) {
		activity.showError(errorMessage);
	}

	static void accessLoadBillInfo(MyTelephoneFareActivity activity, boolean isRefresh) {
		activity.loadBillInfo(isRefresh);
	}

	static void accessShowAccountError(MyTelephoneFareActivity activity, boolean isLoading, ErrorBean error) {
		activity.showAccountError(isLoading, error);
	}

	/**
	 * initData must run before initViews, because initListViews attaches the adapters that
	 * initData creates; initViews must run before initContent and the loads, since those write to
	 * the title, pager and overlay views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_telephonefare_layout);
		initData();
		initViews();
		initContent();
		initListeners();

		loadBillInfo(false);
		loadRefundInfo(false);

		// The receiver is registered once, here. Both the "refresh_calls" and the
		// login-success broadcasts go to FareRefreshReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("refresh_calls"); // 刷新界面
		filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS"); // 登录成功
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, not only on first creation, so each return to this screen is
		// tracked as a view.
		CalnenixDC.dcTrack("我的话费", new String[] { "WT.rh_cgn", "我的话费", "WT.rh_cgs", "我的话费",
				"WT.ev", "view", "WT.sys", "screen" });
	}

	private void initData() {
		launchIntent = getIntent();
		surveySubmitter = new QuestionnaireResultsDao();
		refundLoader = new PreferentialReturnDao();
		telephoneFareLoader = new TelephoneFareLoader();

		// Five rows, each with an icon, a title, an empty value and an Intent holding only an
		// action; onItemClick starts that Intent for every row except the history-bill one.
		fareItems = new ArrayList<MyTelephoneFareItemBean>();
		// 在线充值
		Intent onlineRecharge = null;
		MyTelephoneFareItemBean onlineRechargeBean = new MyTelephoneFareItemBean();
		onlineRechargeBean.setResId(R.drawable.online_recharge);
		onlineRechargeBean.setTitle("在线充值");
		onlineRechargeBean.setValue("");
		onlineRecharge = new Intent();
		onlineRecharge.setAction("com.welveren.gmcchh.MobileRechargeActivity");
		onlineRechargeBean.setIntent(onlineRecharge);
		fareItems.add(onlineRechargeBean);
		// 扣费记录
		MyTelephoneFareItemBean billBean = new MyTelephoneFareItemBean();
		billBean.setResId(R.drawable.deduction_record);
		billBean.setTitle("扣费记录");
		billBean.setValue("");
		Intent billIntent = new Intent();
		billIntent.setAction("com.welveren.gmcchh.BILL_QUERY");
		billBean.setIntent(billIntent);
		fareItems.add(billBean);
		// 历史账单
		MyTelephoneFareItemBean historyBillBean = new MyTelephoneFareItemBean();
		historyBillBean.setResId(R.drawable.billing_query);
		historyBillBean.setTitle("历史账单");
		historyBillBean.setValue("");
		Intent historyBillIntent = new Intent();
		historyBillIntent.setAction("com.welveren.gmcchh.ACTION_SKIP_WAP");
		historyBillBean.setIntent(historyBillIntent);
		fareItems.add(historyBillBean);
		// 优惠返还
		MyTelephoneFareItemBean refundBean = new MyTelephoneFareItemBean();
		refundBean.setResId(R.drawable.preferential_return);
		refundBean.setTitle("优惠返还");
		refundBean.setValue("");
		Intent refundIntent = new Intent();
		refundIntent.setAction("com.welveren.gmcchh.PREFERENTIAL_RETURN_ACTIVITY");
		refundBean.setIntent(refundIntent);
		fareItems.add(refundBean);
		// 充值记录
		MyTelephoneFareItemBean rechargeBean = new MyTelephoneFareItemBean();
		rechargeBean.setResId(R.drawable.recharge_record);
		rechargeBean.setTitle("充值记录");
		rechargeBean.setValue("");
		Intent rechargeIntent = new Intent();
		rechargeIntent.setAction("com.welveren.gmcchh.RECHARGE_RECORD_ACTIVITY");
		rechargeBean.setIntent(rechargeIntent);
		fareItems.add(rechargeBean);

		fareItemAdapter = new adapter.FareItemAdapter(this, fareItems);
		// Both adapters start with null data; the account list and notice pages are filled later
		// from the load results.
		accountInfoAdapter = new adapter.FareAccountInfoAdapter(this, null);

		emergencyPagerAdapter = new adapter.EmergencyPagerAdapter(this, null);

		// The survey is read only for a logged-in user; otherwise satisfactionSurvey stays null
		// and handleBack simply finishes.
		if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
			// 满意度调查数据
			satisfactionSurvey = (SatisfactionSurveyPopupBean) SharedPrefsUtil.getObject(this,
					"satisfaction_survey_popup_data_key");
		}
	}

	/** 初始化视图 */
	private void initViews() {
		initTitleViews();
		initLoadingViews();
		initListViews();
	}

	/** 标题 */
	private void initTitleViews() {
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		backText = (TextView) findViewById(R.id.text_header_back);
		titleText = (TextView) findViewById(R.id.text_header_title);
	}

	private void initLoadingViews() {
		loadingLayout = (RelativeLayout) findViewById(R.id.rlLonding);
		loadingView = (CustomClipLoading) findViewById(R.id.loadingDialog);
		notDataLayout = (LinearLayout) findViewById(R.id.notDataLlyt);

		describeText = (TextView) findViewById(R.id.txt_describe);
	}

	private void initListViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		headerView = getLayoutInflater().inflate(
				R.layout.activity_my_telephone_fare_head_layout, null);

		faqImage = (ImageView) headerView.findViewById(R.id.ivFAQ);
		telephoneFareText = (TextView) headerView.findViewById(R.id.tvTelephoneFare);
		monthlyTitleText = (TextView) headerView.findViewById(R.id.tvMonthlyTitle);
		monthlyText = (TextView) headerView.findViewById(R.id.tvMonthly);
		balanceReminderImage = (ImageView) headerView.findViewById(R.id.ivBalanceReminder);
		topLine = headerView.findViewById(R.id.vListTopLine);
		accountInfoList = (ListViewNoScroll) headerView.findViewById(R.id.lvAccountInfo);
		bottomLine = headerView.findViewById(R.id.vListBottomLine);
		dropDownImage = (ImageView) headerView.findViewById(R.id.ivDropDown);
		emergencyPager = (ViewPager) headerView.findViewById(R.id.vpEmergency);

		balanceReminderTouchLayout = (RelativeLayout) headerView
				.findViewById(R.id.rlBalanceReminderTouch);
		faqTouchLayout = (RelativeLayout) headerView.findViewById(R.id.rlFAQTouch);

		accountInfoList.setAdapter(accountInfoAdapter);

		refreshListView.addHeaderView(headerView);
		refreshListView.setAdapter(fareItemAdapter);
	}

	/** 页面显示数据 */
	private void initContent() {
		initTitle();
		setPageId();
		
		startBannerScroll();
	}

	/** 标题 */
	private void initTitle() {
		// 返回标题
		backTitle = launchIntent.getStringExtra("back_title");
		// A missing or empty extra falls back to the default text, so the header is never left
		// blank.
		if (TextUtils.isEmpty(backTitle)) {
			backTitle = "返回";
		}
		backText.setText(backTitle);
		// 标题
		headerTitle = launchIntent.getStringExtra("header_title");
		if (TextUtils.isEmpty(headerTitle)) {
			headerTitle = "我的话费";
		}
		// headerTitle is later passed as back_title to every page opened from here, so those pages
		// show this title on their back button.
		titleText.setText(headerTitle);
	}

	private void setPageId() {
		// pageCode is a field of the base activity and is set here.
		pageCode = "GMCCAPP_001_001";
	}

	private void showLoading() {
		// The overlay covers the page and shows only the spinner; showError swaps the spinner for
		// the no-data layout inside the same overlay.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		notDataLayout.setVisibility(View.GONE);
	}

	private void showError(String errorMessage) {
		CalnenixDC.dcTrack("当前可用余额", new String[] { "WT.si_n", "当前可用余额", "WT.si_x", "-99",
				"WT.ev", "event", "WT.err_type", errorMessage });
		loadingLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		notDataLayout.setVisibility(View.VISIBLE);
		// With an empty message, describeText keeps whatever text it already had.
		if (!TextUtils.isEmpty(errorMessage)) {
			describeText.setText(errorMessage);
		}
	}

	/** 开始滚动紧急通知 */
	private void startBannerScroll() {
		emergencyPager.setAdapter(emergencyPagerAdapter);

		// The pager gets a starting page near the middle. For 4 pages, total % 2 == 0 gives item
		// 2; for 5 pages, 5 / 2 + 1 gives item 3.
		int total = emergencyPagerAdapter.getCount();
		if (total > 1) {
			int currentItem = 0;
			if (total % 2 == 0) {
				currentItem = total / 2;
			} else {
				currentItem = total / 2 + 1;
			}

			// The same start index is handed to BannerScrollTask, so the task and the pager begin
			// on the same page.
			emergencyPager.setCurrentItem(currentItem);

			bannerTimer = new Timer();
			// No initial delay and a 5000 ms period; the Timer thread keeps running until
			// onDestroy cancels it.
			bannerTimer.schedule(new BannerScrollTask(this, currentItem), 0, 5000);
		}
	}

	private void initListeners() {
		setBackListener();
		setLoadingListener();
		setViewListeners();
	}

	/** 点击loading界面重新加载 */
	private void setLoadingListener() {
		// The overlay doubles as a retry button: onClick reloads both the bill and the refund data
		// when it is tapped.
		loadingLayout.setOnClickListener(this);
	}

	/** 设置返回按钮监听器 */
	private void setBackListener() {
		backButton.setOnClickListener(this);
	}

	private void setViewListeners() {
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnItemClickListener(this);

		// Touch listeners instead of click listeners; onTouch acts only on ACTION_UP, so the image
		// and its larger touch area both open the same page.
		faqImage.setOnTouchListener(this);
		faqTouchLayout.setOnTouchListener(this);
		balanceReminderImage.setOnTouchListener(this);
		balanceReminderTouchLayout.setOnTouchListener(this);

		dropDownImage.setOnClickListener(this);
		telephoneFareText.setOnClickListener(this);
	}

	/**
	 * 账目信息查询
	 * 
	 * @param isRefresh 是否为下拉刷新
	 */
	private void loadBillInfo(final boolean isRefresh) {
		CalnenixDC.dcTrack("当前可用余额", new String[] { "WT.si_n", "当前可用余额", "WT.si_x", "1",
				"WT.ev", "event" });

		// 非下拉刷新时才显示loading
		if (!isRefresh) {
			showLoading();
		}

		// The loader takes its options as fields on the shared instance, so they are set right
		// before each load call.
		telephoneFareLoader.isRefresh = isRefresh;
		telephoneFareLoader.queryNumber = "";
		// The callback keeps isRefresh, so it can tell an overlay load apart from a
		// pull-to-refresh load when the result arrives.
		telephoneFareLoader.load(new BillInfoCallback(this, isRefresh));
	}

	/** 账目信息加载成功 */
	private void showAccountInfo(final MyTelephoneFareBean fareBean, final boolean isLoading) {
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one; post defers the view update to a later pass of that thread's message
		// queue.
		new Handler().post(new ShowAccountInfoRunnable(this, isLoading, fareBean));
	}

	/** 账目信息加载失败 */
	private void showAccountError(final boolean isLoading, final ErrorBean error) {
		new Handler().post(new ShowAccountErrorRunnable(this, isLoading, error));
	}

	// 加载优惠返还
	final void loadRefundInfo(boolean isRefresh) {
		CalnenixDC.dcTrack("优惠返还", new String[] {
				"WT.si_n", "优惠返还", "WT.si_x", "1", "WT.ev", "event" });

		// Unlike loadBillInfo, this shows no loading overlay; its result reaches the activity only
		// through RefundInfoCallback.
		refundLoader.loadPreferentialReturns(isRefresh, true, "", new RefundInfoCallback(this));
	}

	/** 提交满意度调查结果 */
	private void submitSurvey(final CustomAlertDialog surveyDialog) {
		registerDao(surveySubmitter);

		// 拼接字符串
		Map<String, Object> bodyMap = new HashMap<String, Object>();
		bodyMap.put("businessValue", "3"); // 业务点
		// Expects satisfactionSurvey to be set; the dialog that leads here opens only from
		// handleBack when it is non-null.
		bodyMap.put("triggerTime", satisfactionSurvey.getSystemTime());

		bodyMap.put("number", number);
		// The body map is sent as a JSON string, and the callback gets the dialog so it can act on
		// it after the request.
		surveySubmitter.submitQuestionnaire(true, CommonUtils.toJsonString(bodyMap), new SurveySubmitCallback(this, surveyDialog));
	}

	@Override
	public void onClick(View v) {
		// Ids not listed here are ignored, so only the overlay, the back button, the balance text
		// and the drop-down arrow react.
		switch (v.getId()) {
		case R.id.rlLonding:
			reloadData();
			break;
		case R.id.btn_header_back:
			handleBack();
			break;
		case R.id.tvTelephoneFare:
			// 我的话费，点击跳转到扣费记录
			openDeductionRecord();
			break;
		case R.id.ivDropDown:
			toggleAccountList();
			break;
		}
	}

	private void handleBack() {
		boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();
		// The survey opens only when it is loaded, the user is logged in, isOpen is true and
		// isHasOpen is false; in every other case back just finishes.
		if (satisfactionSurvey != null && isLogined) {
			boolean isOpen = satisfactionSurvey.isOpen();
			boolean isHasOpen = satisfactionSurvey.isHasOpen();

			if (isOpen && !isHasOpen) {
				showSatisfactionSurvey();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onShareClick() {
		CalnenixDC.dcTrack("分享", new String[] { "WT.pagetitle", "我的话费", "WT.ev", "click",
				"WT.sys", "button" });
	}

	/** 刷新数据 */
	private void reloadData() {
		// Both loads use isRefresh false, so the overlay spinner replaces the error view while the
		// data reloads.
		loadBillInfo(false);
		loadRefundInfo(false);
	}

	/** 显示满意度调查对话框 */
	private void showSatisfactionSurvey() {
		final CustomAlertDialog surveyDialog = new CustomAlertDialog(this);
		// Not cancelable and not closed by outside touches, so the user has to pick one of the two
		// buttons.
		surveyDialog.setCancelable(false);
		surveyDialog
				.addNotDismissButton(CustomAlertDialog.DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS);
		surveyDialog.setCanceledOnTouchOutside(false);
		surveyDialog.setTitle("满意度调查");

		View customView = LayoutInflater.from(this).inflate(
				R.layout.dialog_satisfaction_survey_layout, null);
		MyTextView questionText = (MyTextView) customView.findViewById(R.id.tvQuestion);
		// The text view takes a size in pixels, so 14 sp is converted for the current screen
		// density.
		questionText.setTextSizePx(DensityUtils.sp2px(this, 14.0f));

		RadioGroup rgScore = (RadioGroup) customView.findViewById(R.id.rgScore);
		rgScore.setOnCheckedChangeListener(new SurveyScoreListener(this, customView));

		surveyDialog.setCustomView(customView);

		// 取消
		surveyDialog.setLeftButton("残忍拒绝", new SurveyCancelListener(this, surveyDialog));
		// 提交
		surveyDialog.setRightButton("提交", new SurveySubmitListener(this, surveyDialog));

		surveyDialog.show();

		// 显示过以后清空满意度调查
		SharedPrefsUtil.saveObject(this, "satisfaction_survey_popup_data_key", null);
	}

	private void openWapPage(String wapCode, String funcCode) {
		Intent wap = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
		wap.putExtra("global_get_wap_code", wapCode);
		// judge_login is false for both WAP entries opened from this screen, the FAQ and the
		// history bill.
		wap.putExtra("judge_login", false);
		wap.putExtra("func_code", funcCode);
		wap.putExtra("back_title", headerTitle);
		IntentRouter.getInstance().startGuardedIntent(this, wap, true);
	}

	/** 打开余额提醒 */
	private void openBalanceReminder() {
		Intent balanceReminderIntent = new Intent("com.welveren.gmcchh.BALANCE_REMIND");
		balanceReminderIntent.putExtra("back_title", headerTitle);
		IntentRouter.getInstance().startGuardedIntent(this, balanceReminderIntent, true);
	}

	/** 切换账户列表显示隐藏 */
	private void toggleAccountList() {
		// 更新下拉按钮
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) dropDownImage
				.getLayoutParams();
		// New params copy the width, height and bottom margin of the current ones; only the top
		// margin changes between states, with centred gravity.
		LinearLayout.LayoutParams dropParams = new LinearLayout.LayoutParams(
				layoutParams.width, layoutParams.height);
		dropParams.gravity = Gravity.CENTER_HORIZONTAL;
		dropParams.bottomMargin = layoutParams.bottomMargin;

		// The visibility of the account list is the only state; the two divider lines always
		// follow it.
		if (accountInfoList.getVisibility() == View.VISIBLE) {
			accountInfoList.setVisibility(View.GONE);
			topLine.setVisibility(View.GONE);
			bottomLine.setVisibility(View.GONE);
			dropParams.topMargin = 0;
			// 向下
			dropDownImage.setImageResource(R.drawable.telephonefare_drop_down);
		} else {
			accountInfoList.setVisibility(View.VISIBLE);
			topLine.setVisibility(View.VISIBLE);
			bottomLine.setVisibility(View.VISIBLE);
			// Expanding pushes the arrow 23 dp down, converted to pixels, below the opened list.
			dropParams.topMargin = DensityUtils.dip2px(this, 23.0f);
			// 向上
			dropDownImage.setImageResource(R.drawable.telephonefare_drop_up);
		}
		dropDownImage.setLayoutParams(dropParams);
	}

	/** 打开扣费记录 */
	private void openDeductionRecord() {
		CalnenixDC.dcTrack("扣费记录", new String[] { "WT.pagetitle", "我的话费", "WT.ev", "click",
				"WT.sys", "button" });
		CalnenixDC.dcTrack("扣费记录", new String[] { "WT.rh_cgn", "我的话费", "WT.rh_cgs", "我的话费",
				"WT.ev", "view", "WT.sys", "screen" });

		// Opens the same BILL_QUERY action as the deduction-record row, but with a fresh Intent
		// that has no back_title extra.
		IntentRouter.getInstance().startGuardedIntent(this, new Intent("com.welveren.gmcchh.BILL_QUERY"), true);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Both loads run with isRefresh true, so the overlay stays hidden during a
		// pull-to-refresh.
		loadBillInfo(true);
		loadRefundInfo(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (telephoneFareLoader != null) {
			// Cancelling stops callbacks from reaching this activity after it is destroyed.
			telephoneFareLoader.cancel();
		}
		if (surveySubmitter != null) {
			surveySubmitter.clear();
		}
		if (refundLoader != null) {
			refundLoader.clear();
		}

		if (bannerTimer != null) {
			bannerTimer.cancel();
		}

		// The receiver is registered in onCreate and unregistered only here.
		unregisterReceiver(refreshReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions 0 and 1 are not data rows. Position 2 maps to adapter index 0, the
		// online-recharge row, and position 6 maps to index 4, the recharge-record row.
		if (position > 1) {
			// 跳转到对应功能页面
			MyTelephoneFareItemBean bean = (MyTelephoneFareItemBean) fareItemAdapter
					.getItem(position - 2);
			String itemName = bean.getTitle();
			// The title is both the analytics event name and the key for the history-bill check; a
			// row with an empty title does nothing.
			if (!TextUtils.isEmpty(itemName)) {
				CalnenixDC.dcTrack(itemName, new String[] { "WT.pagetitle", "我的话费", "WT.ev",
						"click", "WT.sys", "button" });

				Intent intent = bean.getIntent();
				intent.putExtra("back_title", headerTitle);
				// The history-bill row ignores its stored Intent and opens the WAP page with fixed
				// codes instead.
				if (TextUtils.equals(itemName, "历史账单")) {
					openWapPage("066", "GMCCAPP_001_035");
				} else {
					IntentRouter.getInstance().startGuardedIntent(this, intent, true);
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for ACTION_DOWN as well keeps the rest of the gesture, including
		// ACTION_UP, coming to this listener.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		switch (v.getId()) {
		case R.id.ivFAQ:
		case R.id.rlFAQTouch:
			openWapPage("067", "GMCCAPP_001_031");
			break;
		case R.id.ivBalanceReminder:
		case R.id.rlBalanceReminderTouch:
			openBalanceReminder();
			break;
		}
		return true;
	}

}
