/*
 * Activity for the data-usage management screen: it shows a paged summary of the user's data plans
 * above a list of data services, and routes taps on those services to other screens. onCreate
 * first shows a placeholder bean in the pager. It then requests the real data through an anonymous
 * CalleRenDao that parses the JSON reply into a FlowNewTypeBean and hands it to FlowQueryCallback.
 * The package-private members (flowBean, loading, showContent, showReloadError, buildServiceList,
 * updateRemainFlow, submitSurvey) form the surface that the helper callback and listener classes
 * in this package use. Leaving by the header back button or the hardware back key can show a
 * one-time satisfaction survey first. A REFRESH_FLOW receiver is registered in onStart and
 * unregistered in onDestroy.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BusinessManagementTypeBean;
import com.welveren.gmcchh.core.beans.CalleRenServiceBean;
import com.welveren.gmcchh.core.beans.FlowNewTypeBean;
import com.welveren.gmcchh.core.beans.Flows;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationBean;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.gmcchh.core.daos.FlowDetailByFlowDao;
import com.welveren.gmcchh.core.daos.FlowRateByPackagesDao;
import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.FlowPager;
import com.welveren.gmcchh.widget.MyListView;
import com.welveren.gmcchh.widget.MyTextView;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseActivity;
import adapter.FlowServiceAdapter;
import calleren.dao.CalleRenDao;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流量管家
 * 
 */
public class MyNetworkFlowNewActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, FlowPager.PageChangeListener {
	private static final String TAG = "MyNetworkFlowNewActivity";

	/** 标题 */
	private TextView headerTitle;

	/**
	 * Inflated from its own layout and added as the list's header view, so the pager scrolls with
	 * the service list and takes list position 0.
	 */
	private View header;
	/** 服务列表 */
	private MyListView myTrafficServiceList;
	/** 加载Loading动画 */
	private FrameLayout loadingContainer;
	private CustomClipLoading loadingSpinner;
	private LinearLayout reloadLayout;

	/**
	 * Found inside header, not in the activity layout. It first shows defaultFlowBean and reports
	 * page switches to onPageChanged.
	 */
	FlowPager flowPager;
	/**
	 * Anonymous subclass built in initDataAndAdapter. Its forceRefresh and cacheKey are set before
	 * each load in requestFlowData.
	 */
	private CalleRenDao flowQueryDao;

	// 4.1流量明细
	private FlowDetailByFlowDao flowDetailDao;

	// 4.3资费使用情况
	private FlowRateByPackagesDao packageInfoDao;

	/**
	 * 流量服务列表
	 */
	private FlowServiceAdapter adapter;

	/** 流量服务列表数据 */
	private List<CalleRenServiceBean> serviceList;

	/**
	 * Read by submitSurvey as the survey's number field. Nothing in this class assigns it.
	 */
	String phoneNumber;

	/**
	 * 用于显示错误信息的文本
	 */
	TextView reloadMessage;

	// 满意度调查相关
	private SatisfactionSurveyPopupBean surveyPopup;
	private QuestionnaireResultsDao surveyDao;

	/**
	 * 默认流量数据
	 */
	private FlowNewTypeBean defaultFlowBean;

	/**
	 * Current plan data read by buildServiceList, isServiceEnterable and onPageChanged. Nothing in
	 * this class assigns it, so it must be set before those methods run, or their dereferences
	 * fail.
	 */
	FlowNewTypeBean flowBean;
	private final int mode = 0;

	/**
	 * The same action is registered in onStart, so while started this screen's own receiver also
	 * gets the broadcast that updateRemainFlow sends.
	 */
	private static final String REFRESH_FLOW = "refresh_flow";

	/**
	 * 处于加载状态
	 */
	boolean loading = false;

	// 标题
	private TextView backText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_housekeeper_layout);
		// Order matters: the default bean must exist before initDataAndAdapter passes it to the
		// pager, and initViews must find the list and header before loadInitialData attaches them.
		initDefaultFlow();
		initHeader();
		initViews();
		loadInitialData();
	}

	/**
	 * 初始化默认流量数据
	 * */
	private void initDefaultFlow() {
		defaultFlowBean = new FlowNewTypeBean();
		// Placeholder shown by the pager until a real response arrives.
		defaultFlowBean.type = "1";
		defaultFlowBean.showDefault = true;
	}

	private void loadInitialData() {
		// The adapter is set up before the request starts, so the result always has a list to
		// fill.
		initDataAndAdapter();
		requestFlowData(false);
	}

	/** 页面头部 */
	private void initHeader() {
		backText = (TextView) this.findViewById(R.id.text_header_back);
		View toUsage = findViewById(R.id.txtview_header_left_second);
		toUsage.setVisibility(View.VISIBLE);
		toUsage.setOnClickListener(this);
		headerTitle = (TextView) this.findViewById(R.id.text_header_title);
		headerTitle.setText("流量管家");
		LinearLayout llprebtnHeader = (LinearLayout) this.findViewById(R.id.btn_header_back);
		llprebtnHeader.setOnClickListener(this);
		// The same txt_reload view is also kept as reloadLayout in initViews. It starts hidden and
		// only showReloadError makes it visible.
		LinearLayout btnReload = (LinearLayout) this.findViewById(R.id.txt_reload);
		btnReload.setOnClickListener(this);
		btnReload.setVisibility(View.GONE);
		// The back label and the title both come from optional intent extras, with fixed fallbacks
		// when an extra is missing or empty.
		String backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle)) {
			backText.setText("首页");
		} else {
			backText.setText(backTitle);
		}
		String headerTitleString = getIntent().getStringExtra("header_title");
		if (TextUtils.isEmpty(headerTitleString)) {
			headerTitle.setText("流量管家");
		} else {
			headerTitle.setText(headerTitleString);
		}
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		header = inflater.inflate(R.layout.activity_my_new_network_flow, null);

		myTrafficServiceList = (MyListView) findViewById(R.id.lvTrafficService);
		myTrafficServiceList.setOnItemClickListener(this);

		flowPager = (FlowPager) header.findViewById(R.id.flowpager);
		flowPager.setOnPageChangeListener(this);

		loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
		loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
		reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
		reloadMessage = (TextView) findViewById(R.id.reload_message);

	}

	/**
	 * 初始化数据对象和对应的Adapter
	 * */
	private void initDataAndAdapter() {
		surveyDao = new QuestionnaireResultsDao();
		flowDetailDao = new FlowDetailByFlowDao();
		packageInfoDao = new FlowRateByPackagesDao();
		// 流量管家查询(520_009_001_001，与新版同一服务与参数)，本页按流量卡列表读取应答
		flowQueryDao = new CalleRenDao() {
			@Override
			protected Object parseResponse(String result) {
				return JSON.parseObject(result, FlowNewTypeBean.class);
			}
		};
		// The header is added before setAdapter, which older ListView versions require. Because it
		// sits at position 0, onItemClick subtracts one.
		myTrafficServiceList.addHeaderView(header);
		// The adapter starts without data. buildServiceList fills it later through setServiceList.
		adapter = new FlowServiceAdapter(this, null, null);
		myTrafficServiceList.setAdapter(adapter);
		// 设置当前界面对应的功能码
		pageCode = "GMCCAPP_001_003";
		// 如果用户已经登录了，则从本地获取满意度调查弹窗数据
		if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
			// The popup is read only for logged-in users. When it stays null, both back handlers
			// skip the survey.
			surveyPopup = (SatisfactionSurveyPopupBean) SharedPrefsUtil.getObject(MyNetworkFlowNewActivity.this,
					"satisfaction_survey_popup_data_key");
		}
		flowPager.setData(defaultFlowBean);
	}

	/**
	 * Builds a JSON object with the single key "mobile". It is used as the DAO cache key, so each
	 * number gets its own cached reply.
	 */
	private String buildRequestParams() {
		String number = "";
		boolean isLogin = GmcchhApplication.getInstance().getUserInfo().isLogined();
		if (isLogin) {
			number = GmcchhApplication.getInstance().getUserInfo().getNumber();
		} else {
			number = GmcchhApplication.getInstance().getUserInfo().getNumber();
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", number);
		return CommonUtils.toJsonString(params);
	}

	/**
	 * 请求流量数据
	 */
	final void requestFlowData(boolean forceRefresh) {
		// The tracking event fires on every call, even when the in-flight guard below drops the
		// request.
		CalnenixDC.dcTrack("常用流量", new String[] { "WT.si_n", "常用流量", "WT.si_x", "1", "WT.ev", "event" });
		// 记录请求开始时间
		final long startTime = System.currentTimeMillis();
		// Guards against overlapping requests: a call made while loading is true does nothing.
		// This class only sets the flag, so new requests go through only after it is cleared
		// again.
		if (!loading) {
			loading = true;
			flowQueryDao.forceRefresh = forceRefresh;
			flowQueryDao.cacheKey = buildRequestParams();
			// forceRefresh is passed to the callback as well as set on the DAO, so the callback
			// can tell a user reload from the first load.
			flowQueryDao.loadData(new FlowQueryCallback(this, forceRefresh));
		}
	}

	/**
	 * 更新本地剩余流量并通知首页刷新
	 * */
	void updateRemainFlow(FlowNewTypeBean flowBean) {
		// Starts from an empty Flows, so a null bean, an empty list or no type "1" entry stores
		// that object's default remaining values.
		Flows convertFlows = new Flows();
		if (flowBean != null && flowBean.flowList != null && flowBean.flowList.size() > 0) {
			for (int i = 0; i < flowBean.flowList.size(); i++) {
				// Takes the first entry whose type is "1". For types ["2","1","1"], index 1 is
				// chosen and the loop stops.
				if (TextUtils.equals(flowBean.flowList.get(i).type, "1")) {
					convertFlows = flowBean.flowList.get(i);
					break;
				}
			}
		}

		// 1.更新本地剩余流量
		GmcchhApplication.getInstance().getUserInfo().setRemainFlow(convertFlows.leavingsCount);
		GmcchhApplication.getInstance().getUserInfo().setRemainFlowUnit(convertFlows.leavingsUnit);
		// 2.发送广播给首页刷新流量
		Intent intentRefresh = new Intent(REFRESH_FLOW);
		sendBroadcast(intentRefresh);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracks a page view on every resume, not only on creation.
		CalnenixDC.dcTrack("流量管家", new String[] { "WT.rh_cgn", "流量管家", "WT.rh_cgs", "流量管家", "WT.ev", "view", "WT.sys",
				"screen" });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the pager and clears every DAO the screen created. The receiver registered in
		// onStart is removed here.
		flowPager.release();
		if (flowQueryDao != null) {
			flowQueryDao.clear();
		}
		if (flowDetailDao != null) {
			flowDetailDao.clear();
		}
		if (packageInfoDao != null) {
			packageInfoDao.clear();
		}
		if (surveyDao != null) {
			surveyDao.clear();
		}
		unregisterReceiver(receiver);
	}

	@Override
	protected void onStart() {
		// Registered before super.onStart, so the REFRESH_FLOW receiver is active from the moment
		// the screen starts.
		IntentFilter filter = new IntentFilter();
		filter.addAction(REFRESH_FLOW);
		registerReceiver(receiver, filter);
		super.onStart();
	}

	/**
	 * 处理刷新流量的广播
	 */
	BroadcastReceiver receiver = new RefreshFlowReceiver(this);

	/** 点击分享的回调 */
	@Override
	protected void onShareClick() {

		// Sharing only records a tracking event here.
		CalnenixDC.dcTrack("分享", new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "流量管家" });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_reload:
			// A manual reload forces a fresh request and switches the view to the spinner state.
			requestFlowData(true);
			showLoading();
			break;
		case R.id.btn_header_back: {
			// 满意度调查
			boolean loginStatus = GmcchhApplication.getInstance().getUserInfo().isLogined();
			// The survey is shown instead of leaving only for a logged-in user whose popup is open
			// and not yet shown. The inner break skips onBackPressed.
			if (surveyPopup != null && loginStatus) {
				boolean isOpen = surveyPopup.isOpen();
				boolean isHasOpen = surveyPopup.isHasOpen();
				if (isOpen && !isHasOpen) {
					showSatisfactionSurvey();
					break;
				}
			}
			onBackPressed();
		}
			break;
		default:
			break;
		}
	}

	// 2.物理返回键点击事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the header back button. Returning true consumes the key, so the screen stays
		// open behind the survey dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 满意度调查
			boolean loginStatus = GmcchhApplication.getInstance().getUserInfo().isLogined();
			if (surveyPopup != null && loginStatus) {
				boolean isOpen = surveyPopup.isOpen();
				boolean isHasOpen = surveyPopup.isHasOpen();
				if (isOpen && !isHasOpen) {
					showSatisfactionSurvey();
					return true;
				}
			}
			// 点击返回，关闭当前Activity
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracts one because the pager header occupies list position 0.
		CalleRenServiceBean bean = adapter.getServiceBean(position - 1);
		// Entries that are not enterable ignore taps. Tracking and navigation below happen only
		// for enterable ones.
		if (!bean.isEnter()) {
			return;
		}

		// WebTrends流量管家页点击事件
		if (TextUtils.equals(bean.getContent(), "流量办理") || TextUtils.equals(bean.getContent(), "流量提醒")
				|| TextUtils.equals(bean.getContent(), "流量贴士")) {
			CalnenixDC.dcTrack(bean.getContent(), new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
					"流量管家" });
		}

		// Three services are matched by their display text and get dedicated navigation. Every
		// other skip entry uses its own stored intent.
		if (bean.isSkip()) {
			if (TextUtils.equals(bean.getContent(), "流量共享")) {// 流量共享
				Intent flowShare = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
				flowShare.putExtra("global_get_wap_code", "061");
				flowShare.putExtra("func_code", "GMCCAPP_003_011");
				flowShare.putExtra("judge_login", false);
				IntentRouter.getInstance().startGuardedIntent(this, flowShare, true);
			} else if (TextUtils.equals(bean.getContent(), "流量转移")) {// 流量转移
				Bundle flowTrans = new Bundle();
				flowTrans.putString("js_jump_func_code_key", "GMCCAPP_001_026");
				IntentRouter.getInstance().handleJsJump(this, flowTrans, null);
			} else if (TextUtils.equals(bean.getContent(), "流量转赠")) {// 流量转赠
				Intent flowDonation = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
				flowDonation.putExtra("func_code", "GMCCAPP_003_010");
				flowDonation.putExtra("global_get_wap_code", "060");
				flowDonation.putExtra("judge_login", false);
				IntentRouter.getInstance().startGuardedIntent(this, flowDonation, true);
			} else {// 其他逻辑
				// A service without an intent does nothing when tapped.
				Intent intent = bean.getIntent();
				if (intent == null) {
					return;
				}
				intent.putExtra("back_title", "流量管家");
				// 流量办理跳转产品区域优化界面
				if (!TextUtils.equals(bean.getContent(), "流量办理")) {
					intent.putExtra("header_title", bean.getContent());
				} else {
					intent = new Intent("com.welveren.gmcchh.PRODUCT_AREA_OPTIMIZATION_ACTIVITY");
					ProductAreaOptimizationBean productAreaOptimizationBean = new ProductAreaOptimizationBean();
					productAreaOptimizationBean.setProdType("1");
					productAreaOptimizationBean.setName("上网");
					intent.putExtra("product_area_optimization_bean_key", productAreaOptimizationBean);
					intent.putExtra("back_title", "流量管家");
					// 标题与setName()中的名称保持一致
					intent.putExtra("header_title", productAreaOptimizationBean.getName());
				}
				IntentRouter.getInstance().startGuardedIntent(this, intent, true);
			}
		}

	}

	/**
	 * One of three view states (loading, reload error, content) that toggle the same four views.
	 * Only the loading state shows the spinner and hides the reload prompt.
	 */
	private void showLoading() {
		loadingContainer.setVisibility(View.VISIBLE);
		loadingSpinner.setVisibility(View.VISIBLE);
		reloadLayout.setVisibility(View.GONE);
		myTrafficServiceList.setVisibility(View.GONE);
	}

	/**
	 * 显示重新加载内容的界面
	 */
	final void showReloadError() {
		// Error state: the container stays visible with the reload prompt, while the spinner and
		// the list are hidden.
		loadingContainer.setVisibility(View.VISIBLE);
		loadingSpinner.setVisibility(View.GONE);
		reloadLayout.setVisibility(View.VISIBLE);
		myTrafficServiceList.setVisibility(View.GONE);
	}

	/**
	 * 展示内容
	 */
	final void showContent() {
		// Content state: hides the loading container and shows the list, including its pager
		// header.
		loadingContainer.setVisibility(View.GONE);
		loadingSpinner.setVisibility(View.GONE);
		reloadLayout.setVisibility(View.GONE);
		myTrafficServiceList.setVisibility(View.VISIBLE);
	}

	/**
	 * 组装流量服务列表
	 */
	final void buildServiceList() {
		// Builds seven entries in a fixed order, then removes those whose isShow is "1". For
		// example, if handleShow and tipsShow are both "1", five entries reach the adapter.
		serviceList = new ArrayList<CalleRenServiceBean>();
		// 1.流量明细
		Intent flowPackageDetail = new Intent("com.welveren.gmcchh.FLOW_PACKAGE_DETAIL");

		CalleRenServiceBean flowPackageDetailBean = new CalleRenServiceBean();
		flowPackageDetailBean.setContent("查看明细");
		flowPackageDetailBean.setSkip(true);
		flowPackageDetailBean.setLightIconId(com.welveren.gmcchh.R.drawable.flow_icon_showdetails);
		flowPackageDetailBean.setUnLightIconId(com.welveren.gmcchh.R.drawable.flow_icon_unshowdetails);
		flowPackageDetailBean.setIntent(flowPackageDetail);
		// Only this entry gets its enter flag set here, so tapping 查看明细 depends on
		// isServiceEnterable.
		flowPackageDetailBean.setEnter(isServiceEnterable());
		flowPackageDetailBean.setIsShow(flowBean.detailShow);
		// The overage is copied from the first plan only when both its count and its unit are
		// non-empty. Otherwise the entry keeps the bean's defaults.
		if (flowBean != null && flowBean.flowList.size() > 0 && !TextUtils.isEmpty(flowBean.flowList.get(0).exceedusedCount)
				&& !TextUtils.isEmpty(flowBean.flowList.get(0).exceedusedCountUnit)) {
			flowPackageDetailBean.setExceedusedCount(flowBean.flowList.get(0).exceedusedCount);
			flowPackageDetailBean.setExceedusedCountUnit(flowBean.flowList.get(0).exceedusedCountUnit);
		}
		serviceList.add(flowPackageDetailBean);

		// 2.流量办理
		Intent trafficHandle = new Intent("com.welveren.gmcchh.BUSINESS_SUBTYPE");
		trafficHandle.putExtra("back_title", "流量管家");
		trafficHandle.putExtra("header_title", "上网");
		BusinessManagementTypeBean typeBean = new BusinessManagementTypeBean();
		typeBean.setProdType("上网");
		trafficHandle.putExtra("business_datas_flag", typeBean);
		CalleRenServiceBean serviceHandleBean = new CalleRenServiceBean();
		serviceHandleBean.setContent("流量办理");
		serviceHandleBean.setSkip(true);
		serviceHandleBean.setLightIconId(com.welveren.gmcchh.R.drawable.flow_management);
		// 0 is used as the icon id when an entry has no unlit icon.
		serviceHandleBean.setUnLightIconId(0);// 无效id
		serviceHandleBean.setIntent(trafficHandle);
		serviceHandleBean.setIsShow(flowBean.handleShow);
		serviceList.add(serviceHandleBean);

		// 3.流量提醒
		CalleRenServiceBean reminderBean = new CalleRenServiceBean();
		Intent remindIntent = new Intent("com.welveren.gmcchh.REMIND_SETTING");
		reminderBean.setContent("流量提醒");
		reminderBean.setSkip(true);
		reminderBean.setLightIconId(com.welveren.gmcchh.R.drawable.flow_remind_icon);
		reminderBean.setUnLightIconId(0);// 无效id
		reminderBean.setIntent(remindIntent);
		reminderBean.setIsShow(flowBean.remindShow);
		serviceList.add(reminderBean);

		// 4.流量贴士
		Intent tieshiIntent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
		tieshiIntent.putExtra("global_get_wap_code", "058");
		tieshiIntent.putExtra("judge_login", false);
		tieshiIntent.putExtra("func_code", "GMCCAPP_001_030");
		CalleRenServiceBean tieshiBean = new CalleRenServiceBean();
		tieshiBean.setContent("流量贴士");
		tieshiBean.setSkip(true);
		tieshiBean.setLightIconId(com.welveren.gmcchh.R.drawable.flow_tieshi_icon);
		tieshiBean.setUnLightIconId(0);
		tieshiBean.setIsShow(flowBean.tipsShow);
		tieshiBean.setIntent(tieshiIntent);
		serviceList.add(tieshiBean);

		// 5.流量转赠
		Intent trafficShare = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
		trafficShare.putExtra("wap_url",
				"http://wap.portal.example/nwap/products/productDetail/query.jsps?commCode=IAmRichMan&channel=sjkhd&isShowHeader=0&showdl=0");
		trafficShare.putExtra("wap_channel_id", "wap");
		trafficShare.putExtra("wap_power", "2");
		CalleRenServiceBean share = new CalleRenServiceBean();
		share.setContent("流量转赠");
		share.setIsShow(flowBean.giftShow);
		share.setSkip(true);
		share.setUnLightIconId(0);
		share.setLightIconId(com.welveren.gmcchh.R.drawable.flow_icon_traffic_sharing);
		share.setIntent(trafficShare);
		share.setIsShow(flowBean.giftShow);
		serviceList.add(share);

		// 6.流量共享
		Intent trafficDonation = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
		trafficDonation.putExtra("wap_url",
				"http://wap.portal.example/nwap/products/productDetail/query.jsps?commCode=DoRichManTogether&channel=sjkhd&isShowHeader=0&showdl=0");
		trafficDonation.putExtra("wap_channel_id", "wap");
		trafficDonation.putExtra("wap_power", "2");
		CalleRenServiceBean donation = new CalleRenServiceBean();
		donation.setContent("流量共享");
		donation.setSkip(true);
		donation.setLightIconId(com.welveren.gmcchh.R.drawable.flow_icon_traffic_donation);
		donation.setUnLightIconId(0);
		donation.setIsShow(flowBean.shareShow);
		donation.setIntent(trafficDonation);
		serviceList.add(donation);

		// 7.流量转移
		CalleRenServiceBean trafficTransfer = new CalleRenServiceBean();
		trafficTransfer.setContent("流量转移");
		trafficTransfer.setSkip(true);
		trafficTransfer.setLightIconId(com.welveren.gmcchh.R.drawable.flow_transfer_icon__donation);
		trafficTransfer.setIntent(trafficDonation);
		trafficTransfer.setIsShow(flowBean.transferShow);
		serviceList.add(trafficTransfer);

		// 去掉显示标记为"1"的服务
		for (int i = serviceList.size() - 1; i >= 0; i--) {
			if (TextUtils.equals(serviceList.get(i).getIsShow(), "1")) {
				serviceList.remove(i);
			}
		}
		// The filtered list is both kept in serviceList and given to the adapter, so onPageChanged
		// can edit the same entries later.
		adapter.setServiceList(serviceList);
	}

	/**
	 * Registers the DAO with the base activity before querying. The start time and the tapped bean
	 * go to the callback.
	 */
	private void queryPackageInfo(CalleRenServiceBean bean) {
		registerDao(packageInfoDao);
		long startTime = System.currentTimeMillis();
		packageInfoDao.queryFlowRateByPackages(true, true, "", new PackageInfoCallback(this, startTime, bean));
	}

	private void queryFlowDetail(CalleRenServiceBean bean) {
		// 记录请求开始时间
		final long startTime = System.currentTimeMillis();
		// Same pattern as queryPackageInfo: register the DAO, then pass the start time and the
		// bean to the callback.
		registerDao(flowDetailDao);
		flowDetailDao.loadFlowDetail(true, true, "", new FlowDetailQueryCallback(this, startTime, bean));
	}

	/**
	 * 展示满意度调查
	 */
	private void showSatisfactionSurvey() {
		// The dialog cannot be dismissed by the back key or an outside touch, and the right button
		// does not close it by itself. FlowSurveySubmitListener therefore decides when it closes,
		// with submitSurvey receiving the dialog.
		CustomAlertDialog dialog = new CustomAlertDialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.addNotDismissButton(CustomAlertDialog.DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS);
		dialog.setCancelable(false);
		dialog.setTitle("满意度调查");
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_satisfaction_survey_layout, null);
		MyTextView tvQuestion = (MyTextView) dialogView.findViewById(R.id.tvQuestion);
		tvQuestion.setTextSizePx(DensityUtils.sp2px(this, 14f));
		RadioGroup rgScore = (RadioGroup) dialogView.findViewById(R.id.rgScore);
		rgScore.setOnCheckedChangeListener(new SurveyScoreListener(this, dialogView));
		dialog.setCustomView(dialogView);
		dialog.setLeftButton("残忍拒绝", new SurveyCancelListener(this, dialog));
		dialog.setRightButton("提交", new FlowSurveySubmitListener(this, dialog));
		dialog.show();
		// 弹出后清除本地的满意度调查数据
		SharedPrefsUtil.saveObject(this, "satisfaction_survey_popup_data_key", null);

	}

	/**
	 * 提交满意度调查结果
	 * 
	 * @param dialog
	 *            对话框
	 */
	void submitSurvey(CustomAlertDialog dialog) {
		// Requires surveyPopup to be non-null, because triggerTime is read from it. The request
		// body is JSON with businessValue "4", triggerTime and number.
		registerDao(surveyDao);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("businessValue", "4");
		params.put("triggerTime", surveyPopup.getSystemTime());
		params.put("number", phoneNumber);
		String paramsJsonStr = CommonUtils.toJsonString(params);
		// 发送请求
		surveyDao.submitQuestionnaire(true, paramsJsonStr, new SurveySubmitCallback(this, dialog));
	}

	/**
	 * 判断服务是否可以进入
	 * 
	 * @return 流量类型不为"1"或流量项不少于两个时可以进入
	 */
	private boolean isServiceEnterable() {
		// For type "1" with one plan this returns false, and with two plans it returns true. Any
		// other type returns true. Both flowBean and its flowList must be non-null.
		return !TextUtils.equals(flowBean.type, "1") || flowBean.flowList.size() >= 2;
	}

	/**
	 * 切换流量页时更新“查看明细”一项的超出用量
	 */
	@Override
	public void onPageChanged(int position) {
		// position indexes flowList directly, so pager pages must follow the list order. A type
		// "1" page shows the first plan's overage, not the page's own. Any other type shows "0".
		if (flowBean != null && flowBean.flowList != null && flowBean.flowList.size() > 0) {
			if (TextUtils.equals(flowBean.flowList.get(position).type, "1")) {
				if (serviceList != null && serviceList.size() > 0) {
					for (int i = 0; i < serviceList.size(); i++) {// 更新数据
						if (TextUtils.equals(serviceList.get(i).getContent(), "查看明细")) {
							serviceList.get(i).setExceedusedCount(flowBean.flowList.get(0).exceedusedCount);
							// The adapter is refreshed inside the loop, once for each matching
							// 查看明细 entry.
							adapter.setServiceList(serviceList);
						}
					}
				}
			} else {
				if (serviceList != null && serviceList.size() > 0) {
					for (int i = 0; i < serviceList.size(); i++) {// 更新数据
						if (TextUtils.equals(serviceList.get(i).getContent(), "查看明细")) {
							serviceList.get(i).setExceedusedCount("0");
							adapter.setServiceList(serviceList);
						}
					}
				}
			}
		}
	}

}
