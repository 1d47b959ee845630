/*
 * Shows a share activity's rules text and prize list for a rule code taken from the intent.
 * onCreate reads the intent and creates the ShareRuleDao, then binds the views, with the rule text
 * and no-prize label in a header inflated above the list. It then sets header texts and the
 * adapter, hooks up listeners and starts the first load. This order matters because the later
 * steps use the views and DAO made earlier. loadRules sends the code to the DAO with a
 * ShareRuleCallback. Pull-to-refresh reloads without the loading overlay, and a tap on the overlay
 * retries. showRules and showEmptyState switch the screen between content and the empty or failed
 * state.
 */
package com.welveren.gmcchh.ui.preferential;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.PrizeListAdapter;
import base.BaseActivity2;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ShareRuleBean;
import com.welveren.gmcchh.core.daos.ShareRuleDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.MyTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享规则页面
 */
public class ShareRuleActivity extends BaseActivity2 implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	PullToRefreshListView refreshListView;
	private RelativeLayout loadingLayout;
	private CustomClipLoading loadingView;
	private LinearLayout emptyLayout;
	private TextView emptyDescText;
	private View ruleHeaderView;
	// 规则
	private MyTextView ruleText;
	// 无中奖显示
	private TextView noPrizeText;
	// 确定按钮
	private Button confirmButton;

	private TextView headerBackText;
	private LinearLayout headerBackButton;
	private TextView headerTitleText;
	/**
	 * The launch intent is kept so initHeaderTexts can read the title extras later.
	 */
	private Intent launchIntent;
	// 分享规则
	private ShareRuleDao shareDao;

	private String backTitle;
	private String headerTitle;

	private PrizeListAdapter prizeAdapter;

	/**
	 * 启动参数 - 规则编码
	 */
	public static final String EXTRA_SHARE_RULE_CODE = "share_rule_code_key";

	private String shareRuleCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_rule_layout);
		// 读取intent
		readIntent();
		// 初始化视图对象
		initViews();
		// 设置视图对象
		setupViews();
		// 设置监听器
		setupListeners();
		// false shows the loading overlay for the first load.
		loadRules(false);

	}

	/**
	 * This also creates the DAO, so it must run before loadRules.
	 */
	private void readIntent() {
		launchIntent = getIntent();
		shareDao = new ShareRuleDao();
		shareRuleCode = launchIntent.getStringExtra(EXTRA_SHARE_RULE_CODE);
	}

	private void initViews() {
		initHeaderViews();
		initContentViews();
	}

	private void initHeaderViews() {
		// 头部返回
		headerBackText = (TextView) findViewById(R.id.text_header_back);
		headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
		headerTitleText = (TextView) findViewById(R.id.text_header_title);
	}

	@SuppressLint("InflateParams")
	private void initContentViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		loadingLayout = (RelativeLayout) findViewById(R.id.rlLonding);
		loadingView = (CustomClipLoading) findViewById(R.id.loadingDialog);
		emptyLayout = (LinearLayout) findViewById(R.id.notDataLlyt);
		emptyDescText = (TextView) findViewById(R.id.txt_describe);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		// Inflated with no parent, hence the lint suppression. It is added as the list header, so
		// the rule text scrolls together with the prizes.
		ruleHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_share_rule_item_layout, null);
		ruleText = (MyTextView) ruleHeaderView.findViewById(R.id.tvRule);
		noPrizeText = (TextView) ruleHeaderView.findViewById(R.id.tvNoPrize);
		refreshListView.addHeaderView(ruleHeaderView);
	}

	private void setupViews() {
		initHeaderTexts();
		setupList();
	}

	private void initHeaderTexts() {
		backTitle = launchIntent.getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle)) {
			backTitle = "返回";
		}
		headerBackText.setText(backTitle);
		headerTitle = launchIntent.getStringExtra("header_title");
		if (TextUtils.isEmpty(headerTitle)) {
			headerTitle = "活动规则";
		}
		headerTitleText.setText(headerTitle);
		// pageCode is an inherited field; this screen sets its own code here.
		pageCode = "GMCCAPP_002_019";
	}

	private void setupList() {
		// The adapter starts with no data; showRules fills it through setData.
		prizeAdapter = new PrizeListAdapter(this, null);
		refreshListView.setAdapter(prizeAdapter);
		// Converts 14 sp to pixels; for example, a scaled density of 3.0 gives 42 px.
		ruleText.setTextSizePx(DensityUtils.sp2px(this, 14.0F));
	}

	private void setupListeners() {
		setBackListener();
		setRefreshListeners();
	}

	private void setBackListener() {
		headerBackButton.setOnClickListener(this);
	}

	private void setRefreshListeners() {
		refreshListView.setOnRefreshListener(this);
		confirmButton.setOnClickListener(this);
		// The overlay itself is clickable, so a tap while it shows the empty or error state starts
		// a new load.
		loadingLayout.setOnClickListener(this);
	}

	/**
	 * 加载数据
	 */
	private void loadRules(boolean isReflush) {
		// isReflush is true only for pull-to-refresh, which skips the full-screen overlay.
		if (!isReflush) {
			showLoading();
		}
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// The rule code is the only request parameter; it is serialized before being handed to the
		// DAO.
		paramMap.put("code", shareRuleCode);
		String requestParam = CommonUtils.toJsonString(paramMap);
		shareDao.load(true, requestParam,new ShareRuleCallback(this));
	}

	/**
	 * 显示等待效果
	 */
	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示空数据界面
	 */
	void showEmptyState(String message) {
		// The overlay stays visible with the spinner hidden and the empty panel shown, so a tap
		// reloads. A null or empty message keeps the earlier text.
		loadingLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(message)) {
			emptyDescText.setText(message);
		}
	}

	/**
	 * 显示规则
	 */
	void showRules(ShareRuleBean shareRuleBean) {
		// A null bean is treated as a load failure and shows the retry message.
		if (shareRuleBean == null) {
			showEmptyState("加载失败,请稍候再试!");
		} else {
			loadingLayout.setVisibility(View.GONE);
			String rule = shareRuleBean.getActivityRule();
			ruleText.setText(rule);
			List<ShareRuleBean.PrizesBean> prizes = shareRuleBean.getPrizeList();
			prizeAdapter.setData(prizes);
			// The prize list must be non-null here. An empty list shows the no-prize label, and
			// any prize hides it.
			if(prizes.size()>0){
				noPrizeText.setVisibility(View.GONE);
			}else{
				noPrizeText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rlLonding:
			loadRules(false);
			break;
		case R.id.btn_header_back:
		// Back and confirm both close the screen.
		case R.id.btnConfirm:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadRules(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The DAO is cleared once the activity is destroyed.
		if (shareDao != null) {
			shareDao.clear();
		}
	}
}
