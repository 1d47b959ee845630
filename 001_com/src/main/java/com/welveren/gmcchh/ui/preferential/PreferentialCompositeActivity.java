/*
 * Shows a paged list of offers that belong to one parent code taken from the launching intent,
 * with pull-to-refresh, load-more through a footer view, and a header image added once the parent
 * data is known. onCreate registers the receiver and reads the extras, then builds the header, the
 * list and the empty views. initEmptyViews ends by calling loadData(false), which uses the
 * requesting flag to allow only one request at a time and runs CompositeLoadRunnable on a new
 * thread. The load-more logic shares state through items, pageIndex and the flags requesting,
 * loadingMore, footerAdded, canLoad and hasFullPage. Tapping an item opens a detail page or
 * another composite page, chosen by the item's category.
 */
package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.PreferentialCollectionDao;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.ExclusiveSpecialAdapter;
import app.net.ResultCallback;
import base.BaseActivity;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ShareManager;

/**
 * 复合页
 */
public class PreferentialCompositeActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
	private static final String TAG = "PreferentialCompositeActivity";
	public static final String EXTRA_NAME = "name";
	public static final String EXTRA_CODE = "code";
	public static final String EXTRA_PREFERENTIAL_DETAIL = "preferential_detail";
	public static final String EXTRA_DETAIL_URL = "detailUrl";
	// 优惠详情
	private static final String TYPE_DETAIL = "1";
	// 复合页
	private static final String TYPE_COMPOSITE = "2";
	private static final String TYPE_OTHER = "3";
	/**
	 * Parent code from EXTRA_CODE. buildParams sends it as "parentCode", and onRefresh appends it
	 * to the cache key it deletes.
	 */
	String code = "";
	private String name = "";
	private String backTitle = "";
	private ListView list;
	PullToRefreshListView listView;
	TextView titleText;
	/**
	 * 1-based page number that buildParams sends as "index". loadData(true) resets it to 1, and
	 * onRequestFailure compares it with FIRST_PAGE to choose the full-screen error layout.
	 */
	int pageIndex = 1;
	ExclusiveSpecialAdapter adapter;
	/**
	 * Starts as null and is replaced by an empty list in initData, so the first
	 * updateViewVisibility call shows the spinner.
	 */
	List<ExclusiveSpecialOptimizationSubBean> items = null;
	PreferentialCollectionDao dao;
	private TextView describeText;
	private TextView reloadText;
	TextView noneText;
	LinearLayout placeholderLayout;
	ImageView placeholderImage;
	/**
	 * Gives showPlaceholder the header picture URL and gives onShareClick its share fields;
	 * onShareClick falls back to default share text while this is null.
	 */
	ExclusiveSpecialOptimizationBean.ParentObjBean parentObj;
	private TextView footerText;
	private CircleView footerProgress;
	View footerView;
	ViewSwitcher footerSwitcher;
	boolean hasMore;
	boolean loadingMore = false; // 是否正在加载更多
	/**
	 * True means the footer is not in the list and may be added. updateFooter sets it to false
	 * after addFooterView and back to true after removeFooterView, so the footer is never added
	 * twice.
	 */
	boolean footerAdded = true;
	boolean canLoad = true;
	/**
	 * While this is true, every further loadData call is ignored, including pull-to-refresh and
	 * retry taps.
	 */
	boolean requesting = false; // 避免重复请求

	private static final int FIRST_PAGE = 1;

	ResultCallback loadCallback = new CompositeLoadCallback(this);
	long startTime;

	/**
	 * 图片显示选项
	 */
	DisplayImageOptions displayOptions;

	/**
	 * Set once by showPlaceholder. It also raises onItemClick's position offset from 1 to 2,
	 * because the placeholder header then sits in the list.
	 */
	boolean imageLoaded = false;

	/**
	 * parentObj must be non-null on the first call, because its picture URL is read before the
	 * header is added.
	 */
	void showPlaceholder() {
		// 保证placeholder只能被添加一次
		if (!imageLoaded) {
			imageLoaded = true;
			ImageLoader.getInstance().displayImage(parentObj.getParentPicture(), placeholderImage, this.displayOptions);
			listView.addHeaderView(placeholderLayout);
		}
	}

	/**
	 * Recomputed by updateFooter and reset to true by loadData(true); while it is false,
	 * updateFooter starts no load-more.
	 */
	private boolean hasFullPage = true; // 是否有完整的一页

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			this.onBackPressed();
			break;
		// A tap on the empty/retry layout swaps it for the spinner and reloads from page 1.
		case R.id.notDataLlyt:
			findViewById(R.id.notDataLlyt).setVisibility(View.GONE);
			findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadData(true);
			break;
		default:
			break;
		}
	}

	private BroadcastReceiver homeReceiver = new CompositeFinishReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dao != null)
			dao.clear();
		// Pairs with registerHomeReceiver in onCreate; the receiver is registered before any other
		// setup, so it is always registered when this runs.
		unregisterReceiver(homeReceiver);// 注销广播接收者
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.welveren.gmcchh.R.layout.fragment_integration_conversion_layout);
		registerHomeReceiver();
		// initData must come before initHeader, which shows name and backTitle. initEmptyViews
		// comes last because it calls updateViewVisibility and loadData, which need listView from
		// initListView.
		initData();
		initHeader();
		initListView();
		initEmptyViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CalnenixDC.dcTrack("专属特惠", new String[] { "WT.rh_cgn", "优惠", "WT.rh_cgs", "优惠", "WT.ev", "view" });
	}

	private void initListView() {

		/**
		 * 初始化上拉加载footerView布局
		 */

		footerView = LayoutInflater.from(this).inflate(R.layout.footer_load_more, null);
		footerSwitcher = (ViewSwitcher) footerView.findViewById(R.id.switcher);
		footerText = (TextView) footerView.findViewById(R.id.switcherTv);
		footerProgress = (CircleView) footerView.findViewById(R.id.progress_bar);
		// Child 0 is the progress state; updateFooter selects it again each time it runs.
		footerSwitcher.setDisplayedChild(0);
		footerProgress.start();
		listView = (PullToRefreshListView) findViewById(R.id.integ_con_list);
		adapter = new ExclusiveSpecialAdapter(this, null);
		list = listView.getRefreshableView();
		list.setAdapter(adapter);
		listView.setOnRefreshListener(this);
		list.setOnItemClickListener(this);
		listView.setOnLastItemVisibleListener(new CompositeLoadMoreListener(this));
	}

	/**
	 * 上拉加载更多：刷新中移除footerView，否则在满页时加载下一页并添加footerView
	 */

	final void updateFooter(){
		// The difference counts the visible rows minus one, and header rows are included. Example:
		// rows 0 to 5 are visible, so offset is 5; with 3 items, 3 < 5 and hasFullPage becomes
		// false.
		int offset = list.getLastVisiblePosition() - list.getFirstVisiblePosition(); // 取得当前显示条目数
		hasFullPage = true;
		int total = items.size(); // 取得当前数据长度
		if (total < offset){ // 不满一页
			hasFullPage = false;
		}
		footerSwitcher.setDisplayedChild(0); // 显示进度
		// A pull-to-refresh is in progress, so the footer is taken out and footerAdded is reset,
		// which lets a later load-more add it again.
		if (listView.isRefreshing()){
			listView.getRefreshableView().removeFooterView(footerView); // 移除footerView
			footerAdded = true;
		} else {
			// Only one load-more runs at a time: loadingMore is set here, and loadData is skipped
			// when the page was not full.
			if (!loadingMore && hasFullPage){
				loadingMore = true;
				loadData(false);
				canLoad = false;
				if (footerAdded){
					listView.getRefreshableView().addFooterView(footerView, null, true);
					footerAdded = false;
				}
			}
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		items = new ArrayList<ExclusiveSpecialOptimizationSubBean>();
		dao = new PreferentialCollectionDao();
		Intent intent = getIntent();
		code = intent.getStringExtra(EXTRA_CODE);
		name = intent.getStringExtra(EXTRA_NAME);
		// Falls back to "返回" when the "back_title" extra is missing or empty.
		backTitle = intent != null && !TextUtils.isEmpty(intent.getStringExtra("back_title"))
				? intent.getStringExtra("back_title") : "返回";
		// The same loading drawable is used for an empty URI, while loading and on failure, and
		// images are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(com.welveren.gmcchh.R.drawable.news_list_loading)
				.showImageOnLoading(com.welveren.gmcchh.R.drawable.news_list_loading)
				.showImageOnFail(com.welveren.gmcchh.R.drawable.news_list_loading).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		pageCode = "GMCCAPP_002_015";
	}

	/**
	 * 根据当前数据判断View显示状态
	 */
	final void updateViewVisibility() {
		// Example: right after initData, items is an empty list, so the third branch shows the
		// spinner; the second branch applies once at least one item exists.
		if (items == null) { // 当前数据为空：loading
			findViewById(com.welveren.gmcchh.R.id.notDataLlyt).setVisibility(View.GONE);
			findViewById(com.welveren.gmcchh.R.id.loading_spinner).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else if ((items != null) && (items.size() > 0)) { // 有数据，正常显示listView
			findViewById(com.welveren.gmcchh.R.id.notDataLlyt).setVisibility(View.GONE);
			findViewById(com.welveren.gmcchh.R.id.loading_spinner).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else if ((items != null) && (items.size() == 0)) { // 数据条数为0：loading
			findViewById(com.welveren.gmcchh.R.id.notDataLlyt).setVisibility(View.GONE);
			findViewById(com.welveren.gmcchh.R.id.loading_spinner).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else { // 显示重新加载提示
			findViewById(com.welveren.gmcchh.R.id.notDataLlyt).setVisibility(View.VISIBLE);
			findViewById(com.welveren.gmcchh.R.id.loading_spinner).setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化header
	 */
	private void initHeader() {
		// The stub must be inflated before the title and back views inside it can be found.
		ViewStub viewStub = (ViewStub) findViewById(com.welveren.gmcchh.R.id.viewStub);
		viewStub.inflate();
		titleText = (TextView) findViewById(com.welveren.gmcchh.R.id.text_header_title);
		titleText.setText(name);
		LinearLayout headerLeftLayout = (LinearLayout) findViewById(com.welveren.gmcchh.R.id.btn_header_back);
		TextView headerLeftText = (TextView) findViewById(com.welveren.gmcchh.R.id.text_header_back);
		headerLeftLayout.setOnClickListener(this);
		headerLeftText.setText(backTitle);
	}

	/**
	 * 初始化空数据视图及顶部占位图，并开始加载
	 */
	private void initEmptyViews() {
		LinearLayout emptyLayout = (LinearLayout) findViewById(com.welveren.gmcchh.R.id.notDataLlyt);
		emptyLayout.setOnClickListener(this);
		noneText = (TextView) findViewById(com.welveren.gmcchh.R.id.noneTv);
		reloadText = (TextView) findViewById(com.welveren.gmcchh.R.id.txt_reload);
		describeText = (TextView) findViewById(com.welveren.gmcchh.R.id.txt_describe);
		describeText.setText("加载失败,请稍候再试!");
		reloadText.setText("点击屏幕,重新加载");
		placeholderImage = new ImageView(this);
		// 设置图片（占位图）显示区域
		int height = DensityUtils.dip2px(this, 124.0F);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
		// 顶部图片布局
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		placeholderImage.setLayoutParams(params2);
		placeholderImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		placeholderImage.setImageResource(com.welveren.gmcchh.R.drawable.news_list_loading);
		placeholderLayout = new LinearLayout(this);
		View.OnClickListener listener = new ParentDetailClickListener(this);
		placeholderLayout.setOnClickListener(listener);
		placeholderLayout.setLayoutParams(params);
		placeholderLayout.addView(placeholderImage);
		updateViewVisibility();
		// Loads the first page; pageIndex is still at its initial value of 1.
		loadData(false);
	}

	/**
	 * 请求参数
	 */
	final String buildParams() {
		// Produces JSON such as {"index":"1","quantity":"10","type":"","parentCode":code}. The
		// page size is fixed at 10 and every value is a string.
		final HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("index", "" + pageIndex);
		args.put("quantity", "10");
		args.put("type", "");
		args.put("parentCode", code);
		return CommonUtils.toJsonString(args);
	}

	/**
	 * 分享按钮方法
	 */
	@Override
	public void onShareClick() {
		ShareDao.ShareBean bean = new ShareDao.ShareBean();
		// The parent's share data is used only when all four fields are non-empty; otherwise the
		// whole default bean is used, so parent and default values are never mixed.
		if (parentObj != null && !TextUtils.isEmpty(parentObj.getShareDesc()) && !TextUtils.isEmpty(parentObj.getSharePic())
				&& !TextUtils.isEmpty(parentObj.getParentName()) && !TextUtils.isEmpty(parentObj.getShareUrl())) {
			bean.description = parentObj.getShareDesc();
			bean.title = parentObj.getParentName();
			bean.url = parentObj.getShareUrl();
			bean.picture = parentObj.getSharePic();
		} else {
			bean.description = "更多优惠详情，戳我！戳我！戳我！";
			bean.title = "示例应用";
			bean.url = "http://portal.example/xy";
			bean.picture = "";
		}
		ShareManager.getInstance().createShareDialog(this, bean, null).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Converts a list position into an items index. Example: with the placeholder header
		// shown, position 2 maps to items[0]; without it, position 1 does.
		int headOffset = imageLoaded ? 2 : 1;
		// Example: with 10 adapter rows, position 13 is treated as a tap on the footer and
		// triggers load-more only when hasMore is true.
		if (position - 3 == adapter.getCount()) {
			if (hasMore)
				updateFooter();
		} else if (position - headOffset > -1 && position - headOffset < items.size()) {
			// list has header view
			Intent intent = new Intent();
			intent.putExtra("back_title", "返回");
			intent.putExtra(EXTRA_CODE, items.get(position - headOffset).getCode());
			intent.putExtra(EXTRA_NAME, items.get(position - headOffset).getName());
			intent.putExtra(EXTRA_PREFERENTIAL_DETAIL, items.get(position - headOffset));
			intent.putExtra(EXTRA_DETAIL_URL, items.get(position - headOffset).getDetailUrl());
			// Category "1" and any unknown category open the detail action. Category "2" opens the
			// composite action again, so composite pages can nest.
			if (TextUtils.equals(items.get(position - headOffset).getCategory(), TYPE_DETAIL)) {
				intent.setAction("com.welveren.gmcchh.PREFERENTIAL_DETIAL_ACTIVITY");
			}else if (TextUtils.equals(items.get(position - headOffset).getCategory(), TYPE_COMPOSITE)) {
				intent.setAction("com.welveren.gmcchh.PREFERENTIALCOMPOSITEACTIVITY");
			} else{
				intent.setAction("com.welveren.gmcchh.PREFERENTIAL_DETIAL_ACTIVITY");
			}
			startActivity(intent);
		}
	}

	private void refreshEmptyState() {
		// Unlike updateViewVisibility, an empty or null list here shows the retry layout rather
		// than the spinner.
		if (items != null && items.size() > 0) {
			findViewById(com.welveren.gmcchh.R.id.notDataLlyt).setVisibility(View.GONE);
			findViewById(com.welveren.gmcchh.R.id.loading_spinner).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			findViewById(com.welveren.gmcchh.R.id.notDataLlyt).setVisibility(View.VISIBLE);
			findViewById(com.welveren.gmcchh.R.id.loading_spinner).setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * 请求失败时显示错误信息及对应视图
	 */
	void onRequestFailure(ErrorBean errorBean) {
		// With no message, only the footer gets the default text, and noneText keeps whatever it
		// showed before.
		if (!TextUtils.isEmpty(errorBean.message)) {
			noneText.setText(errorBean.message);
			footerText.setText(errorBean.message);
		} else {
			footerText.setText("请求失败");
		}

		// 第一页请求失败
		if (pageIndex == FIRST_PAGE) {
			// On the first page, error code "011" shows noneText; any other code shows the
			// tap-to-retry layout.
			if (TextUtils.equals(errorBean.code, "011")) {
				findViewById(com.welveren.gmcchh.R.id.notDataLlyt).setVisibility(View.GONE);
				findViewById(com.welveren.gmcchh.R.id.loading_spinner).setVisibility(View.GONE);
				findViewById(com.welveren.gmcchh.R.id.noneTv).setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				findViewById(com.welveren.gmcchh.R.id.notDataLlyt).setVisibility(View.VISIBLE);
				findViewById(com.welveren.gmcchh.R.id.loading_spinner).setVisibility(View.GONE);
				findViewById(com.welveren.gmcchh.R.id.noneTv).setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
		} else if (items != null && items.size() == 0) { // 当前数据为空
			findViewById(com.welveren.gmcchh.R.id.notDataLlyt).setVisibility(View.GONE);
			findViewById(com.welveren.gmcchh.R.id.loading_spinner).setVisibility(View.GONE);
			findViewById(com.welveren.gmcchh.R.id.noneTv).setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else if (items != null && items.size() > 0) { // 当前数据不为空
			findViewById(com.welveren.gmcchh.R.id.notDataLlyt).setVisibility(View.GONE);
			findViewById(com.welveren.gmcchh.R.id.loading_spinner).setVisibility(View.GONE);
			findViewById(com.welveren.gmcchh.R.id.noneTv).setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			// Load-more is re-enabled, and FooterRemoveRunnable is posted to run 3000 ms later.
			canLoad = true;
			new Handler().postDelayed(new FooterRemoveRunnable(this), 3000L);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Deletes the cached response for this parent code so the refresh does not reuse it.
		CacheManager.getInstance().deleteByCommand("commane_preferential" + code);
		if(noneText.getVisibility() == View.VISIBLE){
			noneText.setVisibility(View.GONE);  // 隐藏提示
		}
		loadData(true);  // 下拉刷新
	}

	/**
	 * 加载数据，refresh为true时从第一页重新加载
	 * 
	 * @param refresh
	 */

	private void loadData(boolean refresh) {
		// Example: a pull-to-refresh that arrives while a load-more is still running is dropped
		// whole, and pageIndex is not reset.
		if (!requesting) {
			requesting = true;
			// Only a refresh resets paging; a plain load leaves pageIndex unchanged here.
			if(refresh){
				pageIndex = 1;
				hasFullPage = true;
			}
			new Thread(new CompositeLoadRunnable(this)).start();
		}
	}

	@Override
	protected void onStop() {
		LogUtils.debug("devlog",">>>>>>复合页onStop");
		super.onStop();
	}

	private void registerHomeReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.welveren.gmcchh_HOME_SKIP_TABINDEX");
		// The priority orders this receiver among other receivers of the same ordered broadcast.
		intentFilter.setPriority(598);
		registerReceiver(homeReceiver, intentFilter);
	}

}
