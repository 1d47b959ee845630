/*
 * Loads a star-rating record through MyStarDao and shows it in a header view placed on top of a
 * pull-to-refresh list. onCreate binds the views, reads the title texts from the launch intent,
 * sets the adapter, registers listeners and then calls loadData, which shows a loading overlay and
 * passes the DAO a MyStarCallback that holds this activity. showStar then picks one of three
 * states: the error overlay, the unranked layout, or the detailed layout built by showStarDetail.
 * Clicks either reload, open a browser page chosen by a code, or close the screen, and onDestroy
 * clears the DAO.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MyStarBean;
import com.welveren.gmcchh.core.daos.MyStarDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import base.BaseActivity3;
import adapter.ConversionListAdapter;

/**
 * 我的星级界面
 */
public class MyStarActivity extends BaseActivity3 implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	/**
	 * Created in initIntent before the first loadData call and cleared in onDestroy; every load,
	 * whether first, retry or pull-to-refresh, goes through this one instance.
	 */
	private MyStarDao myStarDao;

	/** 启动当前Activity的Intent */
	private Intent launchIntent;
	/**
	 * Back-button label taken from the "back_title" extra, with "返回" used when that extra is
	 * missing or empty.
	 */
	private String backTitle;
	// 标题，默认：我的星级
	private String headerTitle;
	private TextView titleText, headerBackText;
	private LinearLayout headerBackButton;

	// 列表部分
	PullToRefreshListView refreshListView;
	private View headerView;
	/**
	 * The header holds both unStarLayout and hasStarLayout; showUnStar and showStarDetail each
	 * make exactly one of them visible.
	 */
	RelativeLayout unStarLayout; // 未获得星级布局
	private LinearLayout hasStarLayout;// 已经获得星级的布局

	private View howToGetStarView; // 如何获得星级
	private ImageView starUseImage; // 星级的用法介绍
	private LinearLayout starDetailLayout;// 每项星级标准
	private LinearLayout getStarLayout;// 获取星级的方法介绍
	private TextView getStarTipText;// 获取星级的提示说明

	/**
	 * Container for the star icons; showStarDetail empties it and refills it on every load.
	 */
	private LinearLayout starLevelLayout;// 星级的布局
	private TextView effectiveTimeText;// 有效期
	private TextView monthlyConsumptionText;// 月消费vlaue
	private TextView starGradeText;// 星级
	private TextView ageText;// 在网时长
	private TextView payText;// 欠费情况
	private TextView contractText;// 最新合约信息
	private TextView totalScoreText;// 总积分
	private TextView stopNoText;// 停机次数

	/**
	 * Full-screen overlay that holds both the loading animation and the retry panel; showLoading
	 * and showError switch between the two children.
	 */
	private RelativeLayout loadingLayout;// 正在加载布局
	private CustomClipLoading loadingView; // 正在加载动画
	private LinearLayout noDataLayout; // 加载失败界面，点击重新加载
	private TextView describeText; // 文案描述

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_star_layout);

		// The order matters: initIntent must run before initContent because setHeaderTexts reads
		// launchIntent, and initViews must run before initContent, initListeners and loadData
		// because they use the bound fields.
		initIntent();
		initViews();
		initContent();
		initListeners();
		loadData(false);
	}

	private void initIntent() {
		launchIntent = getIntent();
		myStarDao = new MyStarDao();
	}

	private void initViews() {
		initHeaderViews();
		initLoadingViews();
		initListViews();
	}

	private void initHeaderViews() {
		titleText = (TextView) findViewById(R.id.text_header_title);
		headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
		headerBackText = (TextView) findViewById(R.id.text_header_back);
	}

	private void initListViews() {
		refreshListView = (PullToRefreshListView) this.findViewById(R.id.pull_refresh_list);
		// Inflated with a null parent, so the layout parameters of the root element are not
		// applied; the view is then attached only through addHeaderView.
		headerView = LayoutInflater.from(this).inflate(R.layout.activity_my_star_item_layout, null);
		unStarLayout = (RelativeLayout) headerView.findViewById(R.id.rlUnStar);
		howToGetStarView = headerView.findViewById(R.id.tv_howToGetStar);
		hasStarLayout = (LinearLayout) headerView.findViewById(R.id.rlHasStar);
		getStarTipText= (TextView) headerView.findViewById(R.id.tvGetStarTip);
		
		starUseImage = (ImageView) headerView.findViewById(R.id.llStarUse);
		starDetailLayout = (LinearLayout) headerView.findViewById(R.id.llStarDetail);
		getStarLayout = (LinearLayout) headerView.findViewById(R.id.llGetStar);

		starLevelLayout = (LinearLayout) headerView.findViewById(R.id.llStarLevel);
		effectiveTimeText = (TextView) headerView.findViewById(R.id.tvEffectiveTime);
		monthlyConsumptionText = (TextView) headerView.findViewById(R.id.tvMonthlyConsumption);
		starGradeText = (TextView) headerView.findViewById(R.id.tvStarGrade);
		ageText = (TextView) headerView.findViewById(R.id.tvAge);
		payText = (TextView) headerView.findViewById(R.id.tvPay);
		contractText = (TextView) headerView.findViewById(R.id.tvContract);
		totalScoreText = (TextView) headerView.findViewById(R.id.tvTotalScore);
		stopNoText = (TextView) headerView.findViewById(R.id.tvStopNo);
		// This runs inside initViews, which onCreate calls before initContent sets the adapter;
		// keep the header added before setListAdapter, because older ListView versions reject
		// header views added after an adapter is set.
		refreshListView.addHeaderView(headerView);

		howToGetStarView.setOnClickListener(this);
		headerView.setOnClickListener(this);

	}

	private void initLoadingViews() {
		loadingLayout = (RelativeLayout) this.findViewById(R.id.rlLonding);
		loadingView = (CustomClipLoading) this.findViewById(R.id.loadingDialog);
		noDataLayout = (LinearLayout) this.findViewById(R.id.notDataLlyt);
		describeText = (TextView) this.findViewById(R.id.txt_describe);
	}

	private void initContent() {
		setHeaderTexts();
		setListAdapter();
	}

	private void setHeaderTexts() {
		// An empty extra is treated the same as a missing one, so the default title "我的星级" is used
		// in both cases.
		headerTitle = launchIntent.getStringExtra("header_title");
		if (TextUtils.isEmpty(headerTitle)) {
			headerTitle = "我的星级";
		}
		titleText.setText(headerTitle);
		backTitle = launchIntent.getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle)) {
			backTitle = "返回";
		}
		headerBackText.setText(backTitle);

		// Sets the pageCode field inherited from BaseActivity3.
		pageCode = "GMCCAPP_001_025";

	}

	private void setListAdapter() {
		refreshListView.setAdapter(new ConversionListAdapter());
	}

	private void initListeners() {
		setBackListener();
		setListListeners();

	}

	private void setBackListener() {
		headerBackButton.setOnClickListener(this);
	}

	private void setListListeners() {
		refreshListView.setOnRefreshListener(this);
		noDataLayout.setOnClickListener(this);
		
		starUseImage.setOnClickListener(this);
		getStarLayout.setOnClickListener(this);
	}

	private void loadData(boolean isRefresh) {
		if (!isRefresh) {
			// A pull-to-refresh skips the overlay, so the current content stays on screen while
			// the request runs.
			showLoading();
		}
		myStarDao.loadMyStar(true, "", new MyStarCallback(this));
	}

	void showStar(MyStarBean bean) {
		// A null bean and a bean with an empty star level both lead to the same retry panel, which
		// calls loadData(false) when tapped.
		if (bean == null) {
			showError("加载失败,请稍候再试!");
			return;
		}
		loadingLayout.setVisibility(View.GONE);

		String starLevel = bean.getStarlevel();
		if (TextUtils.isEmpty(starLevel)) {
			showError("加载失败,请稍候再试!");
			return;
		}
		// 0、8、-1 按未获得星级显示
		if (TextUtils.equals("0", starLevel) || TextUtils.equals("8", starLevel) || TextUtils.equals("-1", starLevel)) {
			showUnStar();
		} else {
			showStarDetail(bean);
		}
	}

	/**
	 * 通过 post 在列表就绪后执行
	 */
	private void scheduleScroll() {
		// View.post queues the runnable until the list's current layout pass has finished.
		refreshListView.post(new MyStarLayoutRunnable(this, new MyStarLayoutHandler(this)));
	}

	/** 显示未获得星级的界面 */
	private void showUnStar() {
		unStarLayout.setVisibility(View.VISIBLE);
		hasStarLayout.setVisibility(View.GONE);
		scheduleScroll();
	}

	/**
	 * 星级的资料
	 */
	private void showStarDetail(MyStarBean bean) {
		try {
			int starCount = 5;
			unStarLayout.setVisibility(View.GONE);
			hasStarLayout.setVisibility(View.VISIBLE);
			// header
			if (starLevelLayout.getChildCount() > 0) {
				// Without this, each refresh or retry would add another row of icons next to the
				// old ones.
				starLevelLayout.removeAllViews();
			}
			String starLevel = bean.getStarlevel();
			// Parses the level as a float and rounds it, so "5.6" becomes 6 and "4.4" becomes 4. A
			// non-numeric level throws NumberFormatException, which the catch below turns into the
			// unranked view.
			int star = Math.round(Float.valueOf(starLevel));
			int resID = -1;
			// Levels 1 to 5 use the red icon, 6 the yellow icon and 7 the diamond icon. Any other
			// value keeps resID at -1, so nothing below is filled in.
			switch (star) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				resID = R.drawable.my_star_red2;
				break;
			case 6:
				resID = R.drawable.my_star_yellow2;
				break;
			case 7:
				resID = R.drawable.my_star_diamonds2;
				break;
			}
			if (resID != -1) {
				// 最多显示5个星星图标
				if (star <= 5) {
					starCount = star;
				}
				for (int i = 1; i <= starCount; i++) {
					ImageView imgView = new ImageView(this);
					imgView.setImageResource(resID);
					// Each icon is a 29dp square with 3dp margins on every side, converted to
					// pixels for the screen density.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 29.0F), DensityUtils.dip2px(this, 29.0F));
					lp.setMargins(DensityUtils.dip2px(this, 3.0F), DensityUtils.dip2px(this, 3.0F), DensityUtils.dip2px(this, 3.0F), DensityUtils.dip2px(this, 3.0F));
					imgView.setLayoutParams(lp);
					starLevelLayout.addView(imgView);
				}
				// getStarLevelName returns null for levels outside 1 to 7, but the resID check
				// above ensures that only 1 to 7 reach this line.
				starGradeText.setText("我的星级：" + getStarLevelName(star));

				effectiveTimeText.setText("有效期：" + bean.getEndTime());

				MyStarBean.StarLevelDetailsBean detailBean = bean.getDetailBean();
				if (detailBean == null) {
					starDetailLayout.setVisibility(View.GONE);
				} else {
					starDetailLayout.setVisibility(View.VISIBLE);
					String arpu = detailBean.getArpu();
					// An empty value leaves the text view unchanged, so any text set earlier stays
					// on screen.
					if (!TextUtils.isEmpty(arpu)){
						monthlyConsumptionText.setText(arpu + "元");
					}
					String ageStr = detailBean.getNetage();
					if (!TextUtils.isEmpty(ageStr)){
						ageText.setText(ageStr + "个月");
					}
					String isPayStr = detailBean.getIsPay();
					String isPayShowStr = "否";
					// Only "1" shows "是"; "0", null and any other value all show "否".
					if (TextUtils.equals("0", isPayStr)) {
						isPayShowStr = "否";
					} else if (TextUtils.equals("1", isPayStr)) {
						isPayShowStr = "是";
					}
					payText.setText(isPayShowStr);
					
					String isContractStr = detailBean.getIsContract();
					String isContractShowStr = "否";
					if (TextUtils.equals("0", isContractStr)) {
						isContractShowStr = "否";
					} else if (TextUtils.equals("1", isContractStr)) {
						isContractShowStr = "是";
					}
					contractText.setText(isContractShowStr);
					
					String stopNo = detailBean.getStopNo();
					if (!TextUtils.isEmpty(stopNo)){
						stopNoText.setText("停机" +stopNo + "次");
					}

					String starPoint = detailBean.getStarPoint();
					if (!TextUtils.isEmpty(starPoint)) {
						totalScoreText.setText(starPoint);
					}
				}
				
				getStarTipText.setText("如何提高我的星级？");
			}
		} catch (Exception e) {
			e.printStackTrace();
			showUnStar();
		}
	}

	private String getStarLevelName(int star) {
		// Returns null for any value outside 1 to 7.
		String starLvNameStr = null;
		switch (star) {
		case 1:
			starLvNameStr = "一星";
			break;
		case 2:
			starLvNameStr = "二星";
			break;
		case 3:
			starLvNameStr = "三星";
			break;
		case 4:
			starLvNameStr = "四星";
			break;
		case 5:
			starLvNameStr = "五星";
			break;
		case 6:
			starLvNameStr = "五星（金）";
			break;
		case 7:
			starLvNameStr = "五星（钻石）";
			break;
		}

		return starLvNameStr;
	}

	/** 显示加载对话框 */
	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
	}

	/** 显示加载错误提示 */
	void showError(String errorMsg) {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		noDataLayout.setVisibility(View.VISIBLE);
		// A null or empty message keeps the text shown before.
		if (!TextUtils.isEmpty(errorMsg)) {
			describeText.setText(errorMsg);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where the activity is destroyed before initIntent has
		// created the DAO.
		if (myStarDao != null) {
			myStarDao.clear();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notDataLlyt:// 加载失败，点击重新加载
			loadData(false);
			break;
		// The help link and the usage image both open page code "062"; the get-star layout opens
		// "063".
		case R.id.tv_howToGetStar:
			//如何获得星级
			openBrowser("062");
			break;
			
		case R.id.llStarUse:
		//星级的用法
			openBrowser("062");
			break;

		case R.id.llGetStar:
			//获取星级的方式
			openBrowser("063");
			break;
		case R.id.btn_header_back:// 返回
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 打开浏览器
	 */
	private void openBrowser(String wapCode) {
		// Starts the browser screen through an implicit action string, passing the page code as
		// the "wap_url_code" extra.
		Intent browserIntent = new Intent("com.welveren.gmcchh.BrowserActivity");
		browserIntent.putExtra("wap_url_code", wapCode);
		IntentRouter.getInstance().startGuardedIntent(this, browserIntent, true);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reloads without showing the loading overlay.
		loadData(true);
	}

}
