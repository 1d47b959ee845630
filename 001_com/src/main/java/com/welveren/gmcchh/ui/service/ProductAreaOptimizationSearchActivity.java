/*
 * Searches products by keyword and lists the results. The soft keyboard opens at creation;
 * pressing Enter or Search in the edit box calls performSearch, which sends the keyword to
 * ProductSearchRequester with a ProductSearchCallback bound to this activity. Tapping a result
 * builds either a web page intent or a product detail intent and starts it through IntentRouter.
 * Cancel clears the keyword and list and closes the screen; the header back button only closes it.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.ProductSearchAdapter;
import base.BaseActivity2;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.gmcchh.core.daos.ProductSearchRequester;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.CleanableEditText;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务查询时，输入关键字进行查询，点击右侧“搜索”后的界面
 * 
 */
public class ProductAreaOptimizationSearchActivity extends BaseActivity2 implements TextWatcher,
		View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

	// 携带的数据
	public static final String BACK_STR_EXTRA = "back_str";// 回退按钮的名称

	private CleanableEditText searchEditText;
	private TextView cancelSearchTextView;
	private ListView resultListView;// 列表
	private View headerBackView; // 返回按钮上的布局
	private TextView headerBackText;
	private TextView headerTitleTextView;
	private TextView headerBackTextUnused;
	ProductSearchAdapter resultAdapter;// 业务查询关联的适配器
	private String keyword;// 输入的关键字
	private Intent launchIntent;
	private InputMethodManager inputMethodManager;
	private ProductSearchRequester searchRequester;
	// 回退按钮上的文本
	private TextView backTextView;

	/**
	 * Time in milliseconds of the last search attempt, set even when the keyword is empty.
	 */
	long lastSearchTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_area_optimization_search_layout);
		initFields();
		initViews();
		setupList(); // 为列表设置适配器
		setupListeners(); // 设置监听事件

	}

	/**
	 * 初始化成员变量
	 */
	private void initFields() {
		// 接收其它Activity传过来的数据的Intent
		launchIntent = getIntent();
		// 初始化业务查询searchRequester
		searchRequester = new ProductSearchRequester();
		// 初始化键盘输入法管理器
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 初始化界面控件
	 */
	private void initViews() {
		findViews();// 找到每个控件
	}

	/***
	 * 找到上标题，用户输入关键字的EditText框以及右侧搜索布局中的TextView
	 */
	private void findViews() {
		// 搜索关键字的输入框
		searchEditText = (CleanableEditText) findViewById(R.id.edit_seacrh);
		// 点击取消文本
		cancelSearchTextView = (TextView) findViewById(R.id.tvCancelSearch);
		// 输入关键字进行搜索后的列表
		resultListView = (ListView) findViewById(R.id.lvSearchProduct);
		headerBackText = (TextView) findViewById(R.id.text_header_back);
		headerBackView = findViewById(R.id.btn_header_back);
		headerTitleTextView = (TextView) findViewById(R.id.text_header_title);
		headerTitleTextView.setText("业务查询");
		// Looked up inside the header back layout by the same id as headerBackText. With no
		// back_str extra the label is "首页".
		backTextView = (TextView) headerBackView.findViewById(R.id.text_header_back);
		String tempTitle = getIntent().getStringExtra(BACK_STR_EXTRA);
		if (tempTitle != null) {
			backTextView.setText(tempTitle);
		} else {
			backTextView.setText("首页");
		}
	}

	/**
	 * 为列表设置适配器
	 */
	private void setupList() {
		bindAdapter(); // 与界面关联的adapter
	}

	/**
	 * 与业务查询相关联的adapter，并弹出键盘
	 */
	private void bindAdapter() {
		// Starts with no data; clearProducts in performSearch and clearSearch empties it again.
		resultAdapter = new ProductSearchAdapter(this, null);
		resultListView.setAdapter(resultAdapter);
		inputMethodManager.showSoftInput(searchEditText, 0);
	}

	/**
	 * 设置监听事件
	 */
	private void setupListeners() {
		bindListeners();// 填充监听事件
	}

	/**
	 * 填充监听事件
	 */
	private void bindListeners() {
		searchEditText.setOnKeyListener(this);// 设置键盘监听事件，点击软键盘上的搜索按钮时
		cancelSearchTextView.setOnClickListener(this);// 点击取消时清空关键字并关闭当前的页面
		resultListView.setOnItemClickListener(this);// 当输入关键字进行搜索后，此处就是列表点击事件
		searchEditText.addTextChangedListener(this);// 设置EditText的监听事件
		headerBackView.setOnClickListener(this);// 点击当前的区域返回到上一级的界面
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshState(true, true);

		CalnenixDC.dcTrack("业务办理-搜索", new String[] { "WT.rh_cgn", "服务", "WT.rh_cgs", "服务", "WT.ev", "view" });
	}

	/***
	 * 执行搜索功能
	 */
	private void performSearch() {
		// 获取到系统的时间
		lastSearchTime = System.currentTimeMillis();// 记录当前时间
		keyword = searchEditText.getText().toString(); // 获取当前的关键字
		// An empty keyword sends no request and only clears results already shown.
		if (TextUtils.isEmpty(keyword)) { // 给定值为空时
			if (resultAdapter.getCount() > 0) {
				resultAdapter.clearProducts();
			}
		} else { // 给定了搜索的 关键字
			registerDao(searchRequester);
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("keyWord", keyword);
			// Asks for page 1 with a quantity of 10000, which is meant to cover every match in a
			// single page.
			params.put("index", "1");
			params.put("quantity", "10000");// 查询全部

			// 根据关键字链接接口，进行查询
			searchRequester.request(true, CommonUtils.toJsonString(params), new ProductSearchCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the keyboard using the edit box's window token, then clears the requester so a
		// late reply is not handled after destroy.
		inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		if (searchRequester != null)
			searchRequester.clear();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:// 点击回退到上一级界面
			finish();
			break;
		case R.id.tvCancelSearch:// 取消文本下进行的操作
			clearSearch();
			break;
		}
	}

	private void closeSearch() {
		inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		finish();
	}

	/**
	 * Cancel empties the text and the list, then closeSearch hides the keyboard and finishes.
	 */
	private void clearSearch() {
		searchEditText.setText("");
		resultAdapter.clearProducts();
		closeSearch();
	}

	/**
	 * 填充键盘事件
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Acts only on ACTION_DOWN, so the matching key-up does not search a second time;
		// returning false still lets the edit box handle the key.
		if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) && event.getAction() == KeyEvent.ACTION_DOWN) {
			performSearch();// 点击搜索按钮时执行的操作
		}

		return false;
	}

	/**
	 * 输入关键字进行搜索后的列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击列表中得到当前的实体
		ProductAreaOptimizationSubBean subBean = (ProductAreaOptimizationSubBean) resultAdapter.getItem(position);

		// 当前列表中的item是否为链接
		boolean isUrlObj = subBean.isUrlObj();

		Intent intent = new Intent();
		// 当前的item为连接时
		if (isUrlObj) {

			intent.setAction("com.welveren.gmcchh.ACTION_SKIP_WAP");
			intent.putExtra("wap_channel_id", subBean.getChannelId());
			intent.putExtra("wap_power", subBean.getPower());
			intent.putExtra("wap_url", subBean.getUrl());
			intent.putExtra("need_share", true); // 显示分享
		} else {
			intent.setAction("com.welveren.gmcchh.PRODUCT_AREA_OPTIMIZATION_DETAIL_ACTIVITY");
			intent.putExtra("product_area_optimization_sub_bean_key", subBean);// 子实体数据传给详情页面
			intent.putExtra("product_area_optimization_sub_entrance", 0);// 进入方式
		}
		// These extras apply to both targets; back_title "搜索" labels the next screen's back
		// button.
		intent.putExtra("func_code", "GMCCAPP_002_010"); // 统计功能编码
		intent.putExtra("header_title", subBean.getName());
		intent.putExtra("back_title", "搜索");
		IntentRouter.getInstance().startGuardedIntent(this, intent, true);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * 当输入值输入完成但是还没有检索时调用此方法
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// The clear icon shows once the box holds at least one character and hides when it is
		// empty.
		boolean isShowDelete = searchEditText.getText().toString().length() >= 1;
		searchEditText.setClearDrawableVisible(isShowDelete);
	}

}
