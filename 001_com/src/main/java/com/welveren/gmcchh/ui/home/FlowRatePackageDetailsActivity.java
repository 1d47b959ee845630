/*
 * Shows a two-page detail screen in a view pager: page 0 is a pull-to-refresh list whose header
 * holds an expandable list, and page 1 is a second pull-to-refresh list. onCreate binds views,
 * then builds the three DAOs and the adapters, then wires listeners, and last applies the tab
 * named in the intent. loadPackageDetails and loadFlowDetails send the user's number as JSON to
 * their DAOs with callbacks that get this activity. The header list's adapter drives group
 * expansion through select, deselect and isSelected, and its jump requests a product detail query
 * by code.
 */
package com.welveren.gmcchh.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import adapter.ConversionListAdapter;

import app.flowrate.FlowRateAdapter;
import app.flowrate.ListAdapter2;
import app.flowrate.ViewListPagerAdapter;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.FlowTypeBean;
import com.welveren.gmcchh.core.daos.FlowDetailByFlowDao;
import com.welveren.gmcchh.core.daos.FlowRateByPackagesDao;
import com.welveren.gmcchh.core.daos.ProductAreaOptimizationDetailDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.ExpandListViewNoScroll;
import com.welveren.gmcchh.widget.MyNotChangeViewPager;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户流量套餐详情
 */
public class FlowRatePackageDetailsActivity extends BaseActivity implements View.OnClickListener,
		FlowRateAdapter.OnJumpListener, FlowRateAdapter.OnSelectionListener
{
	/**
	 * Intent extra read by handleIntentTab; only the value "tab2" opens the flow page at start.
	 */
	public static final String TAB_KEY = "tab_2";

	// 顶部栏
	private TextView backText;
	private LinearLayout backButton;
	private TextView titleText;
	// Header
	private String headerTitle;
	private String backTitle;

	// 标签
	private RelativeLayout packagesTag;
	RelativeLayout flowTag;
	private ImageView packageIcon;
	private ImageView flowIcon;
	private TextView packageTabText;
	private TextView flowTabText;
	/**
	 * Holds pageViews in the order they were added, so page 0 is packagesView and page 1 is
	 * flowView, matching PACKAGE_TAB and FLOW_TAB.
	 */
	MyNotChangeViewPager detailPager;
	private View line3;
	private View line4;

	// ViewPager
	private View pagerView;
	private View packagesView;
	private View flowView;
	private List<View> pageViews;
	private ViewListPagerAdapter pagerAdapter;
	PullToRefreshListView packagesList;
	PullToRefreshListView flowList;
	ExpandListViewNoScroll flowDetailList;

	// Adapter
	ListAdapter2 listAdapter;
	FlowRateAdapter flowDetailAdapter;

	// 业务
	private FlowDetailByFlowDao packageDao;
	private FlowRateByPackagesDao flowDao;
	private ProductAreaOptimizationDetailDao codeDao;
	
	private TextView unusedText1;
	private TextView unusedText2;
	private View unusedView;
	int flowListHeight;

	// 常量
	private final int PACKAGE_TAB = 0;
	/**
	 * Equals 1 and must stay in step with the order in which bindTabViews adds the pages.
	 */
	private final int FLOW_TAB = PACKAGE_TAB + 1;
	
	private TextView unusedText3;
	private TextView unusedText4;
	private TextView unusedText5;
	private TextView unusedText6;
	private int unusedIndex2;
	private int unusedIndex3;
	/**
	 * 是否允许切换标签
	 */
	boolean tabSwitchable;
	boolean flagA = false;
	boolean flagB = true;
	ViewTreeObserver observer;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The order matters: initData writes to views bound by initViews, and handleIntentTab runs
		// last because showFlowTab reads listAdapter, which initAdapters creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_rate_package_details_layout);
		initViews();
		initData();
		initListeners();
		handleIntentTab();
	}

	private void initViews()
	{
		bindTopViews();
 		bindTabViews();
	}

	private void bindTopViews()
	{
		backText = (TextView) findViewById(R.id.text_header_back);
		titleText = (TextView) findViewById(R.id.text_header_title);
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
	}

	private void bindTabViews()
	{
		packagesTag = (RelativeLayout) findViewById(R.id.llPackagesTag);
		flowTag = (RelativeLayout) findViewById(R.id.llFlowTag);
		packageIcon = (ImageView) findViewById(R.id.ivPackageIcon);
		flowIcon = (ImageView) findViewById(R.id.ivFlowIcon);
		packageTabText = (TextView) findViewById(R.id.tvPackage);
		flowTabText = (TextView) findViewById(R.id.tvFlow);
		detailPager = (MyNotChangeViewPager) findViewById(R.id.vpDetailed);
		pagerView = findViewById(R.id.vpView);
		line3 = findViewById(R.id.vLine3);
		line4 = findViewById(R.id.vLine4);
		pageViews = new ArrayList<View>();
		// Both pages are inflated without a parent; the pager adapter attaches them later.
		packagesView = LayoutInflater.from(this).inflate(
				R.layout.activity_flow_rate_by_packages_layout, null);
		packagesList = (PullToRefreshListView) packagesView.findViewById(R.id.pull_refresh_list);
		View headView = LayoutInflater.from(this).inflate(
				R.layout.activity_flow_by_packages_item_layout, null);
		flowDetailList = (ExpandListViewNoScroll) headView.findViewById(R.id.elvFlowDetail);
		// The header holding the expandable detail list goes in here, before initAdapters gives
		// packagesList its adapter.
		packagesList.addHeaderView(headView);
		flowView = LayoutInflater.from(this).inflate(R.layout.activity_flow_rate_by_flow_layout,
				null);
		flowList = (PullToRefreshListView) flowView.findViewById(R.id.pull_refresh_list);
		// The add order defines the page indices that the tab constants rely on.
		pageViews.add(packagesView);
		pageViews.add(flowView);
	}

	private void initData()
	{
		initHeader();
		initAdapters();
	}

	private void initHeader()
	{
		backTitle = getIntent().getStringExtra("back_title");
		// Empty or missing extras fall back to fixed texts for the back button and the title.
		if (TextUtils.isEmpty(backTitle))
		{
			backText.setText("返回");
		}
		else
		{
			backText.setText(backTitle);
		}
		headerTitle = getIntent().getStringExtra("header_title");
		if (TextUtils.isEmpty(headerTitle))
		{
			titleText.setText("查看明细");
		}
		else
		{
			titleText.setText(headerTitle);
		}
	}

	private void handleIntentTab()
	{
		String intentTab = getIntent().getStringExtra(TAB_KEY);
		if (!TextUtils.isEmpty(intentTab))
		{
			// Any other non-empty value leaves the pager on the packages page.
			if (TextUtils.equals(intentTab, "tab2"))
			{
				showFlowTab();
			}
		}
	}

	private void initAdapters()
	{
		packageDao = new FlowDetailByFlowDao();
		flowDao = new FlowRateByPackagesDao();
		codeDao = new ProductAreaOptimizationDetailDao();
		// Both list adapters start with null data, which the load callbacks get this activity to
		// fill.
		listAdapter = new ListAdapter2(this, null);
		flowList.setAdapter(listAdapter);
		flowDetailAdapter = new FlowRateAdapter(this, null, this, this);
		flowDetailList.setAdapter(flowDetailAdapter);
		packagesList.setAdapter(new ConversionListAdapter());
		pagerAdapter = new ViewListPagerAdapter(pageViews);
		detailPager.setAdapter(pagerAdapter);
		pageCode = "GMCCAPP_001_029";
	}

	private void initListeners()
	{
		bindClickListeners();
		bindRefreshListeners();
	}

	private void bindClickListeners()
	{
		backButton.setOnClickListener(this);
		flowTag.setOnClickListener(this);
		packagesTag.setOnClickListener(this);
	}

	private void bindRefreshListeners()
	{
		packagesList.setOnRefreshListener(new FlowDetailRefreshListener(this));
		flowList.setOnRefreshListener(new FlowDetailLoadMoreListener(this));
		// Puts the packages list into its refreshing state as soon as the screen opens.
		packagesList.setRefreshing(true);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.llPackagesTag:
				// Each tab tag switches pages only when tabSwitchable allows it.
				if (tabSwitchable)
				{
					showPackagesTab();
				}
				break;
			case R.id.llFlowTag:
				if (tabSwitchable)
				{
					showFlowTab();
				}
				break;
			case R.id.btn_header_back:
				// The tracking event is sent before finish so the back tap is recorded.
				CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click",
						"WT.sys", "button", "WT.pagetitle", "查看明细" });
				finish();
				break;
			default:
				break;
		}
	}

	private void showPackagesTab()
	{
		packageTabText.setTextColor(Color.parseColor("#0085d0"));
		packageIcon.setImageResource(R.drawable.by_package_tab);
		flowTabText.setTextColor(Color.parseColor("#999999"));
		flowIcon.setImageResource(R.drawable.view_details_tab);
		line3.setVisibility(View.VISIBLE);
		line4.setVisibility(View.INVISIBLE);
		detailPager.setCurrentItem(PACKAGE_TAB);
	}

	private void showFlowTab()
	{
		packageTabText.setTextColor(Color.parseColor("#999999"));
		packageIcon.setImageResource(R.drawable.by_package_tab_unchoose);
		flowTabText.setTextColor(Color.parseColor("#0085d0"));
		flowIcon.setImageResource(R.drawable.view_details_tab_choose);
		line3.setVisibility(View.INVISIBLE);
		line4.setVisibility(View.VISIBLE);
		detailPager.setCurrentItem(FLOW_TAB);
		// The flow list is refreshed only when its adapter holds a list that is empty: an empty
		// list starts a refresh, while null items or any loaded rows leave it alone.
		List<FlowTypeBean.FlowResBean> listItems = listAdapter.getItems();
		if (listItems != null && listItems.size() == 0)
		{
			flowList.setRefreshing(true);
		}
	}

	void loadPackageDetails(boolean isRefresh)
	{
		final long start = System.currentTimeMillis();
		// 请求参数
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("number", GmcchhApplication.getInstance().getUserInfo().getNumber());
		String request = CommonUtils.toJsonString(map);
		CalnenixDC.dcTrack("查看明细",
				new String[] { "WT.si_n", "查看明细", "WT.si_x", "1",
						"WT.ev", "event" });
		// The first argument is always true here, and isRefresh is passed through unchanged; the
		// callback holds this activity.
		packageDao.loadFlowDetail(true, isRefresh, request, new FlowDetailCallback(this));
	}

	void loadFlowDetails(boolean isRefresh)
	{
		final long start = System.currentTimeMillis();
		// 请求参数
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("number", GmcchhApplication.getInstance().getUserInfo().getNumber());
		String request = CommonUtils.toJsonString(map);
		CalnenixDC.dcTrack("查看明细",
				new String[] { "WT.si_n", "查看明细", "WT.si_x", "1",
						"WT.ev", "event" });
		// Same request body and tracking as loadPackageDetails, but sent through flowDao with a
		// FlowRateCallback.
		flowDao.queryFlowRateByPackages(true, isRefresh, request, new FlowRateCallback(this));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Each DAO built in initAdapters is cleared, and the null checks cover a destroy that
		// comes before they were created.
		if (packageDao != null)
		{
			packageDao.clear();
		}
		if (flowDao != null)
		{
			flowDao.clear();
		}
		if (codeDao != null)
		{
			codeDao.clear();
		}
	}

	/**
	 * The header list's adapter keeps no selection state of its own; expansion of the matching
	 * group in flowDetailList is the selection.
	 */
	@Override
	public void select(int position)
	{
		flowDetailList.expandGroup(position);
	}

	@Override
	public void deselect(int position)
	{
		flowDetailList.collapseGroup(position);
	}

	@Override
	public boolean isSelected(int position)
	{
		return flowDetailList.isGroupExpanded(position);
	}

	@Override
	public void onJump(String code)
	{
		loadFlowByCode(code);
	}

	/**
	 * The request body carries the code plus a fixed entrance of "1", and the code is also handed
	 * to the callback.
	 */
	private void loadFlowByCode(String code)
	{
		registerDao(codeDao);
		// 发起请求
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", code);
		map.put("entrance", "1");
		String request = CommonUtils.toJsonString(map);
		codeDao.queryDetail(true, request, new ProductAreaOptimizationDetailCallback(this, code));
	}
}
