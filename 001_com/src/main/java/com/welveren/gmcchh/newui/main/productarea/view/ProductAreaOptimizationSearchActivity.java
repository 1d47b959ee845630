/*
 * Runs a keyword search for products and lists the matches; tapping a match routes to its function
 * through IntentRouter. onCreate reads the intent, creates the search DAO and input manager, finds
 * views, builds the adapter and registers this activity as key, click, item and text listener, in
 * that order. A search starts on Enter or the search key: doSearch sends the request and
 * SearchResultCallback fills searchAdapter when it returns. The title extra serves as the field's
 * hint and as the keyword when the field is empty.
 */
package com.welveren.gmcchh.newui.main.productarea.view;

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

import app.business.adapter.ProductGridAdapter;
import base.BaseActivity3;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.ProductAreaOptimizationSearchDao;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.CleanableEditText;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.HashMap;
import java.util.Map;

public class ProductAreaOptimizationSearchActivity extends
		BaseActivity3 implements TextWatcher,
		View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

	private CleanableEditText searchEdit;
	private TextView cancelSearchView;
	private ListView resultList;
	private Intent intent;
	private ProductAreaOptimizationSearchDao dataManager;
	private InputMethodManager inputMethodManager;
	/**
	 * Package-visible because SearchResultCallback fills it and reads searchStartTime directly.
	 */
	ProductGridAdapter searchAdapter;
	/**
	 * Epoch milliseconds of the latest doSearch; the callback subtracts it to report elapsed time.
	 */
	long searchStartTime = 0;
	private String searchKeyword;
	private TextView headerTitleText;
	private View headerBackView;
	private TextView headerBackText;
	private TextView emptyHintText;
	private TextView headerBackLabel;
	private String pageTitle;
	/**
	 * Intent extra key for the back button label; when it is absent a default label is used.
	 */
	public static final String BACK_STR_KEY = "back_str";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_area_optimization_search_layout);
		// Must run before findViews, which reads this.intent, and setupAdapter, which uses
		// inputMethodManager.
		initIntentAndData();
		initViews();
		initSearchList();
		initListeners();

	}

	private void initIntentAndData() {
		this.intent = getIntent();
		this.dataManager = new ProductAreaOptimizationSearchDao();
		this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void initViews() {
		findViews();
	}

	private void findViews() {
		searchEdit = (CleanableEditText) findViewById(R.id.edit_seacrh);
		cancelSearchView = (TextView) findViewById(R.id.tvCancelSearch);
		resultList = (ListView) findViewById(R.id.lvSearchProduct);
		headerBackText = ((TextView) findViewById(R.id.text_header_back));
		headerBackView = findViewById(R.id.btn_header_back);
		headerTitleText = ((TextView) findViewById(R.id.text_header_title));
		headerTitleText.setText("\u4e1a\u52a1\u67e5\u8be2");
		// Looked up inside headerBackView with the same id as headerBackText; this is the label
		// the back extra sets.
		headerBackLabel = ((TextView) headerBackView
				.findViewById(R.id.text_header_back));
		String backStr = getIntent().getStringExtra(BACK_STR_KEY);
		if (backStr != null) {
			headerBackLabel.setText(backStr);
		} else {
			headerBackLabel.setText("\u9996\u9875");
		}
		// The title extra becomes the hint and the fallback keyword; it is null if the extra is
		// absent.
		pageTitle = this.intent.getStringExtra("title");
		searchEdit.setHint(pageTitle);
	}

	private void initSearchList() {
		setupAdapter();
	}

	private void setupAdapter() {
		this.searchAdapter = new ProductGridAdapter(null,this);
		this.resultList.setAdapter(this.searchAdapter);
		// Asks for the soft keyboard on the search field as soon as the list is set up.
		this.inputMethodManager.showSoftInput(this.searchEdit, 0);
	}

	private void initListeners() {
		bindListeners();
	}

	private void bindListeners() {
		this.searchEdit.setOnKeyListener(this);
		this.cancelSearchView.setOnClickListener(this);
		resultList.setOnItemClickListener(this);
		this.searchEdit.addTextChangedListener(this);
		headerBackView.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		refreshState(true, true);
		// The string array is flat key, value pairs for the page-view event.
		CalnenixDC.dcTrack("\u4e1a\u52a1\u529e\u7406-\u641c\u7d22", new String[] { "WT.rh_cgn",
				"\u670d\u52a1", "WT.rh_cgs", "\u670d\u52a1", "WT.ev",
				"view" });
	}

	private void doSearch() {
		searchStartTime = System.currentTimeMillis();
		// Example: with an empty field and a title extra of X, the request searches for X; a null
		// title sends a null keyword.
		if (searchEdit.getText() != null
				&& !TextUtils.isEmpty(searchEdit.getText().toString())) {
			searchKeyword = searchEdit.getText().toString();
		} else {
			searchKeyword = pageTitle;
		}
		// The loading dialog is tied to dataManager; the callback dismisses it on success and on
		// error.
		showLoadingDialog(this.dataManager);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("keyWord", searchKeyword);
		param.put("index", "1");
		// Page "1" with quantity "10000" asks for all matches in a single page. The JSON string is
		// sent as the request argument.
		param.put("quantity", "10000");
		this.dataManager.searchProducts(true, CommonUtils.toJsonString(param),new SearchResultCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Hides the keyboard on teardown; clear is skipped if dataManager was never created.
		this.inputMethodManager.hideSoftInputFromWindow(
				this.searchEdit.getWindowToken(), 0);
		if (this.dataManager != null){
			this.dataManager.clear();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The back button only finishes; the cancel button first clears the field and the results
		// and hides the keyboard.
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.tvCancelSearch:
			clearAndClose();
			break;
		}
	}

	private void closeSearch() {
		this.inputMethodManager.hideSoftInputFromWindow(
				this.searchEdit.getWindowToken(), 0);
		finish();
	}

	private void clearAndClose() {
		searchEdit.setText("");
		searchAdapter.setProducts(null);
		closeSearch();
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_ENTER
				|| keyCode == KeyEvent.KEYCODE_SEARCH)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			doSearch();
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// No headers are added to resultList, so position indexes searchAdapter directly.
		ProductListBean product = (ProductListBean) searchAdapter
				.getItem(position);
		// Rows without a product or func do nothing; otherwise the func code and id go into a
		// bundle for handleJsJump.
		if (product != null && product.getFunc() != null) {
			String  funcCode = product.getFunc().getFuncCode();
			String  funcId= product.getFunc().getFuncId();
			Bundle bundle = new Bundle();
			bundle.putString("js_jump_func_code_key", funcCode);
			bundle.putString("js_jump_func_id_key", funcId);
			bundle.putString("js_jump_back_title_key", "\u8fd4\u56de");
			IntentRouter.getInstance().handleJsJump(this, bundle, null);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The clear icon shows from one character up: empty text hides it, a single letter shows
		// it.
		searchEdit.setClearDrawableVisible(
				searchEdit.getText().toString().length() >= 1);
	}
}
