/*
 * Shows the signed-in user's saved preferential offers in a pull-to-refresh list. On creation the
 * header, the list and the data are set up in that order, and the collection is then loaded on a
 * background thread keyed by the user's phone number. With no number, an error state with a reload
 * prompt is shown instead. Visibility methods read preferentialList to choose between the list,
 * the empty-state panel and the spinner. Saving or emptying the collection updates a cache entry
 * keyed by phone number plus TAG and broadcasts the new count.
 */
package com.welveren.gmcchh.ui.preferential;

import app.adapter.ExclusiveSpecialAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import app.net.ResultCallback;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.PreferentialCollectionDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.IntentRouter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 * 
 */
public class PreferentialCollectionActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Also the suffix of the cache key, which is the phone number followed by this value.
	 */
	public static final String TAG = "PreferentialCollectionActivity";

	PreferentialCollectionDao collectionDao;

	// 标题栏
	private TextView titleView;
	private TextView backTitleView;
	private View backLayout;
	private String backTitle;
	private String defaultTitle = "我的收藏";

	// 加载
	PullToRefreshListView listView;
	ExclusiveSpecialAdapter adapter;
	private TextView reloadText;
	private TextView describeText;

	long startTime;

	/**
	 * Current collection; initData sets it to an empty list, and both the visibility choices and
	 * item clicks index into it.
	 */
	List<ExclusiveSpecialOptimizationSubBean> preferentialList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_integration_conversion_layout);

		// Order matters: initData writes to the back-title view found by initHeader and calls
		// showLoading, which hides the list set up by initListView.
		initHeader();
		initListView();
		initData();
	}

	/**
	 * 加载数据
	 */
	private void initData() {
		preferentialList = new ArrayList<ExclusiveSpecialOptimizationSubBean>();
		collectionDao = new PreferentialCollectionDao();

		backTitle = getIntent().getStringExtra("back_title");
		// Defaults the back label to "首页" when the caller gave none.
		backTitle = backTitle == null ? "首页" : backTitle;
		backTitleView.setText(backTitle);

		showLoading();
		loadCollection();

		pageCode = "GMCCAPP_002_022";
	}

	/**
	 * 加载收藏的优惠
	 */
	private void loadCollection() {
		String phone_num = GmcchhApplication.getInstance().getUserInfo().getNumber();
		// Without a phone number there is nothing to query, so the error state with its reload
		// prompt is shown and no thread starts.
		if (TextUtils.isEmpty(phone_num)) {
			showEmptyState(true);
		} else {
			// Loading runs off the main thread in CollectionLoadRunnable, which receives this
			// activity and the phone number.
			Thread thread = new Thread(new CollectionLoadRunnable(this, phone_num));
			thread.setName("jdoe  PreferentialCollectionActivity");
			thread.start();
		}
	}

	final void updateListVisibility() {
		// A null list leaves every view unchanged; an empty list shows the no-data panel, a
		// non-empty one shows the list, and both cases hide the spinner.
		if (preferentialList != null && preferentialList.size() == 0) {
			findViewById(R.id.loading_spinner).setVisibility(View.GONE);
			findViewById(R.id.notDataLlyt).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else if (preferentialList != null && preferentialList.size() > 0) {
			findViewById(R.id.loading_spinner).setVisibility(View.GONE);
			findViewById(R.id.notDataLlyt).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示加载中状态
	 */
	private void showLoading() {
		findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
		findViewById(R.id.notDataLlyt).setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * 初始化标题栏
	 */
	private void initHeader() {
		((ViewStub) findViewById(R.id.viewStub)).inflate();
		// The header views exist only after the stub above is inflated, so these lookups must
		// follow it.
		titleView = (TextView) findViewById(R.id.text_header_title);
		backTitleView = (TextView) findViewById(R.id.text_header_back);
		backLayout = findViewById(R.id.btn_header_back);
		titleView.setText(defaultTitle);
		backLayout.setOnClickListener(this);
	}

	/**
	 * 初始化ListView界面
	 */
	private void initListView() {
		reloadText = (TextView) findViewById(R.id.txt_reload);
		describeText = (TextView) findViewById(R.id.txt_describe);
		listView = (PullToRefreshListView) findViewById(R.id.integ_con_list);
		adapter = new ExclusiveSpecialAdapter(this, null);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
		listView.setOnRefreshListener(this);

		// Starts with only the spinner visible until data or an empty state arrives.
		findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
		LinearLayout noDataLayout = (LinearLayout) findViewById(R.id.notDataLlyt);
		// The no-data panel is clickable so the user can retry from it.
		noDataLayout.setOnClickListener(this);
		noDataLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
	}

	/**
	 * 显示空状态的界面
	 * 
	 * @param reload
	 *            网络异常时可重新加载
	 */
	final void showEmptyState(boolean reload) {
		// True means loading failed, so the image and the reload hint are shown; false means the
		// collection is simply empty.
		if (reload) {
			findViewById(R.id.notdataIm).setVisibility(View.VISIBLE);
			describeText.setText("加载失败,请稍后再试!");
			reloadText.setText("点击屏幕,重新加载");
			reloadText.setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.notdataIm).setVisibility(View.GONE);
			describeText.setText("真没有了~_~，去收藏一些吧~");
			reloadText.setVisibility(View.GONE);

			// An empty collection also removes the cached list for this number and broadcasts a
			// count of 0.
			String phone_num = GmcchhApplication.getInstance().getUserInfo().getNumber();
			// 清除缓存
			CacheManager.getInstance().deleteByCommandAndKey("commane_conversion", phone_num + TAG);

			Intent intent = new Intent("com.welveren.gmcchh.collect");
			intent.putExtra("com.welveren.gmcchh.sum", 0);
			sendBroadcast(intent);

		}

		// Visibility follows preferentialList, not the reload flag, so while the list is empty the
		// no-data panel appears in either case.
		updateListVisibility();

	}

	void saveCollection(List<ExclusiveSpecialOptimizationSubBean> datas) {
		// Only item codes are stored: items with codes A, B and C become {"code":["A","B","C"]}.
		int size = datas.size();
		JSONArray array = new JSONArray();
		for (int i = 0; i < size; i++) {
			array.put(datas.get(i).getCode());
		}

		String phone_num = GmcchhApplication.getInstance().getUserInfo().getNumber();
		if (!TextUtils.isEmpty(phone_num)) {// 号码存在
			JSONObject obj = new JSONObject();
			try {
				obj.put("code", array);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// 删除缓存数据
			CacheManager.getInstance().deleteByCommandAndKey("commane_conversion", phone_num + TAG);
			// The old entry is deleted just before saving, so the cache holds only the latest list
			// for this number.
			CacheManager.getInstance().saveValue(phone_num + TAG, "commane_conversion", obj.toString());
		}
		// The count is broadcast even when no phone number is available and nothing was cached.
		Intent intent = new Intent("com.welveren.gmcchh.collect");
		intent.putExtra("com.welveren.gmcchh.sum", datas.size());
		sendBroadcast(intent);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setAction("com.welveren.gmcchh.PREFERENTIAL_DETIAL_ACTIVITY");
		intent.putExtra("back_title", "收藏");
		// List positions are one ahead of preferentialList, so row position 1 is item 0; a row
		// with an empty code opens nothing.
		String subsCode = preferentialList.get(position - 1).getCode();
		if (TextUtils.isEmpty(subsCode))
			return;
		intent.putExtra("name", preferentialList.get(position - 1).getName());
		intent.putExtra("code", subsCode);
		intent.putExtra("preferential_detail", preferentialList.get(position - 1));
		intent.putExtra("detailUrl", preferentialList.get(position - 1).getDetailUrl());
		// The intent carries the name, the code, the whole item and its detail URL, and is
		// launched through IntentRouter.
		IntentRouter.getInstance().startGuardedIntent(this, intent, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notDataLlyt:
			// Tapping the no-data panel shows the spinner and loads again.
			showLoading();
			loadCollection();
			break;
		case R.id.btn_header_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (collectionDao != null) {
		}
	}

	/**
	 * Pull-to-refresh reloads without switching to the spinner.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// 刷新数据
		loadCollection();
	}

	/**
	 * Callback created with a reference to this activity.
	 */
	ResultCallback changeListener = new SubscribeCallback(this);

}
