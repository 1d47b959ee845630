/*
 * Shows one business type's sub-items in a pull-to-refresh list that is fetched 20 items at a
 * time. The type bean and header texts come from the launching intent, and the city comes from the
 * user info. loadData asks BusinessManagementSubDao for the first page with FirstPageCallback, and
 * loadMore asks for the next one with NextPageCallback. The loadingMore and hasMore flags they
 * share skip a request while one is pending or when hasMore is false. onCreate binds listeners
 * last, and the header's right icon opens a popup leading to the my-business and search screens.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import base.BaseActivity2;
import adapter.BusinessSubTypeAdapter;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BusinessManagementTypeBean;
import com.welveren.gmcchh.core.daos.BusinessManagementSubDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CommonUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名称：子业务管理界面
 */
public class BusinessManagementSubActivity extends BaseActivity2 implements
		View.OnClickListener {

	public static final String EXTRA_BUSINESS_DATAS_FLAG = "business_datas_flag"; // 意图携带的业务数据标识

	private TextView backText;
	private TextView titleText;
	private LinearLayout backButton;
	private ImageView rightImage;

	PullToRefreshListView pullRefreshList;
	View footerView;
	ViewSwitcher footerSwitcher;
	private CircleView	footerProgress;

	BusinessSubTypeAdapter	adapter;

	/**
	 * Set true when a next-page request is sent; loadMore sends nothing while it is true, and
	 * loadData clears it on every full reload.
	 */
	boolean	loadingMore	= false;
	/**
	 * loadMore only requests while this is true; loadData resets it to true so a fresh first page
	 * can be followed by more pages.
	 */
	boolean	hasMore	= true;
	boolean	autoRefresh	= true;
	boolean	pendingLoad;

	// 意图携带过来的业务数据
	private BusinessManagementTypeBean typeBean;
	// 意图
	private Intent intent;
	// 头部标题
	private String headerTitle;
	// 后退标题
	private String backTitle;
	// 数据访问层
	private BusinessManagementSubDao dao;

	private PopupWindow popupWindow;
	private FrameLayout myBusinessLayout;
	private FrameLayout searchLayout;
	/**
	 * Sent as the city param; readIntent replaces it with the user's number ascription when logged
	 * in.
	 */
	private String city = "全省";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_management_sub_layout);
		initViews();
		initData();
		setupListeners();
	}

	private void initViews() {
		findViews();
		findFooterViews();
	}

	private void findViews() {
		backText = (TextView) findViewById(R.id.text_header_back);
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		titleText = (TextView) findViewById(R.id.text_header_title);
		rightImage = (ImageView) findViewById(R.id.imgbtn_header_right2);
	}

	private void findFooterViews() {
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		footerView = LayoutInflater.from(this).inflate(
			R.layout.footer_load_more, null);
		footerSwitcher = (ViewSwitcher) footerView.findViewById(R.id.switcher);
		footerProgress = (CircleView) footerView.findViewById(R.id.progress_bar);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		readIntent();
		setupHeader();
		setupList();
	}

	private void readIntent() {
		intent = getIntent();
		// A missing extra falls back to an empty bean, so getProdType in loadData, loadMore and
		// onResume never runs on null.
		typeBean = (BusinessManagementTypeBean) intent
				.getSerializableExtra(EXTRA_BUSINESS_DATAS_FLAG);
		if (null == typeBean) {
			typeBean = new BusinessManagementTypeBean();
		}

		dao = new BusinessManagementSubDao();

		if(GmcchhApplication.getInstance().getUserInfo().isLogined()){
			city = GmcchhApplication.getInstance().getUserInfo().getNumberAscription();
		}

	}

	private void setupHeader() {
		backTitle = intent.getStringExtra("back_title");
		// An absent or empty back_title shows "返回"; header_title has no default and is set as
		// given, possibly null.
		if (TextUtils.isEmpty(backTitle)) {
			backTitle = "返回";
		}
		backText.setText(backTitle);
		headerTitle = intent.getStringExtra("header_title");
		titleText.setText(headerTitle);

		//加载右侧图片
		rightImage.setImageResource(R.drawable.product_type_pop_4);
		rightImage.setVisibility(View.VISIBLE);
	}

	private void setupList() {
		adapter = new BusinessSubTypeAdapter(this, null);
		pullRefreshList.setAdapter(adapter);
		// The footer is prepared on its first child with its progress running; loadData and
		// loadMore only ever remove it from the list view.
		footerSwitcher.setDisplayedChild(0);
		footerProgress.start();
	}

	private void setupListeners() {
		bindClickListeners();
		bindRefreshListeners();
		// Issued only after the listeners above are bound, so any refresh callback it raises
		// reaches OnRefreshListener.
		pullRefreshList.setRefreshing(true);
	}

	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		rightImage.setOnClickListener(this);
	}

	private void bindRefreshListeners() {
		pullRefreshList.setOnRefreshListener(new OnRefreshListener(this));
		pullRefreshList.setOnLastItemVisibleListener(new OnPullUpListener(this));
		pullRefreshList.setOnItemClickListener(new BusinessListItemClickListener(this));
	}

	void loadData(boolean pullRefresh) {

		loadingMore = false;
		hasMore = true;

		// Any footer left from earlier paging is removed and the adapter told to hide its last
		// entry before the first page is requested again.
		pullRefreshList.getRefreshableView().removeFooterView(footerView);
		adapter.setHideLast(true);

		// 向服务器请求数据
		final Map<String, Object> requestParamsMap = new HashMap<String, Object>();
		requestParamsMap.put("prodType", typeBean.getProdType());
		requestParamsMap.put("index", "1");
		// The first page asks for 20 items starting at item 1 of this prodType in the chosen city.
		requestParamsMap.put("quantity", "20");
		requestParamsMap.put("city", city);
		dao.loadSubBusiness(pullRefresh, true, CommonUtils.toJsonString(requestParamsMap),
				new FirstPageCallback(this));
	}

	final void loadMore() {

		// The switcher goes back to its first child on every call, even when no request follows.
		footerSwitcher.setDisplayedChild(0);

		// While refreshing, the footer is removed and no page is requested.
		if (pullRefreshList.isRefreshing()) {

			pullRefreshList.getRefreshableView().removeFooterView(footerView);
			adapter.setHideLast(true);

		} else if (!loadingMore && hasMore) {

			// Set before the request so a second last-item event during the call cannot send a
			// duplicate.
			loadingMore = true;

			final Map<String, Object> requestDataMap = new HashMap<String, Object>();
			requestDataMap.put("prodType", typeBean.getProdType());
			// The index is the next item position, not a page number: with 20 rows in the adapter
			// it sends "21", with 40 it sends "41".
			requestDataMap.put("index", "" + (adapter.getCount() + 1));
			requestDataMap.put("quantity", "20");
			requestDataMap.put("city", city);
			dao.loadSubBusiness(false, true, CommonUtils.toJsonString(requestDataMap), new NextPageCallback(
					this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume, not just the first, sends a view event tagged with this type's prodType.
		CalnenixDC.dcTrack(typeBean.getProdType(),
				new String[] { "WT.rh_cgn", "商场",
					"WT.rh_cgs", "产品区", "WT.ev", "view" });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// dao is created in readIntent; the check covers a destroy that happens before it ran.
		if (dao!=null){
			dao.clear();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_header_back:
			CalnenixDC.dcTrack("返回", new String[] {
				"WT.ev", "click", "WT.sys",
				"button",
				"WT.pagetitle", headerTitle });
			finish();
			break;
		// These ids belong to views inside the popup layout, which showPopupMenu registers with
		// this activity as their click listener.
		case R.id.linearLayoutMyBusiness:
			openMyBusiness();
			break;
		case R.id.linearLayoutSearch:
			openSearch();
			break;
		case R.id.imgbtn_header_right2:
			showPopupMenu();
			break;
		default:
			break;
		}
	}

	private void showPopupMenu() {
		// 加载popupView
		popupWindow = new PopupWindow(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_product_type_popwindows, null);

		myBusinessLayout = (FrameLayout) relativeLayout
				.findViewById(R.id.linearLayoutMyBusiness);
		searchLayout = (FrameLayout) relativeLayout
				.findViewById(R.id.linearLayoutSearch);

		myBusinessLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);

		popupWindow.setContentView(relativeLayout);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The background drawable, together with focusable and outside-touchable, lets taps
		// outside the popup or the back key close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		if(popupWindow.isShowing()){
			popupWindow.dismiss();
		}else{
			// Anchored under the right icon, shifted 46dp to the left (converted to pixels by
			// DensityUtils) and 1px down.
			popupWindow.showAsDropDown(rightImage, -DensityUtils.dip2px(this, 46.0F), 1);
		}
	}

	//点击我的业务事件处理
	private void openMyBusiness() {
		// popupWindow is non-null here because this is reached only from a view inside a popup
		// that showPopupMenu created; the screen is started before the popup is dismissed.
		Intent intent = new Intent();
		intent.setAction("com.welveren.gmcchh.NEW_BUSINESS_ACTIVITY");
		intent.putExtra("back_title", "业务办理");
		IntentRouter.getInstance().startGuardedIntent(BusinessManagementSubActivity.this, intent, true);

		//隐藏窗体
		popupWindow.dismiss();
	}

	//点击搜索事件处理
	private void openSearch() {
		// Same pattern as openMyBusiness but with no extras, so the started screen gets no
		// back_title.
		Intent intent = new Intent();
		intent.setAction("com.welveren.gmcchh.BUSINESS_SEARCH");
		IntentRouter.getInstance().startGuardedIntent(BusinessManagementSubActivity.this, intent, true);

		//隐藏窗体
		popupWindow.dismiss();
	}
}
