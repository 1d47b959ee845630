/*
 * Runs a time-limited purchase screen: a pull-to-refresh list with an inflated header holding a
 * banner pager and a footer holding two image slots. onCreate finds the views, sizes them from the
 * screen width, binds listeners and asks the presenter for data, which comes back through
 * showLimitTimeData, showLoadError and the other LimitBuyView callbacks. One RefreshHandler runs
 * two self-repeating delayed messages: a banner advance every five seconds and a list redraw every
 * second. The refreshByUser flag tells a pull-to-refresh apart from a full load, and the lifecycle
 * callbacks cancel and restart both timers.
 */
package com.welveren.gmcchh.newui.business.limitbuy.view;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeItemBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeResponseBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.CheckLimitBuyTimeResponseBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.DeadlineBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.LimitBuyHeadAndFootItemBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ForunViewPager;

import app.limitbuy.adapter.BuyLimitTimeAdapter;
import app.limitbuy.adapter.LimitBuyPagerAdapter;
import adapter.ConversionListAdapter;

import base.BaseActivity4;

import app.limitbuy.contract.LimitBuyContract;

import gesture.ScrollIntentTouchListener;


import app.limitbuy.LimitBuyView;

import app.limitbuy.presenter.LimitBuyPresenter;

import app.ui.touch.TouchListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BuyLimitTimeActivity extends BaseActivity4 implements android.view.View.OnClickListener, View.OnTouchListener,
		PullToRefreshBase.OnRefreshListener<ListView>, ForunViewPager.OnSimpleClickListener, LimitBuyView {

	/** 轮播消息 */
	public static final int MSG_BANNER_SCROLL = 100;
	/** 倒计时页面刷新消息 */
	public static final int MSG_REFRESH_UI = 101;

	/** 自动轮播间隔 */
	public static final int BANNER_INTERVAL_MS = 5 * 1000;

	/** 页面刷新时间间隔 */
	public static final int REFRESH_INTERVAL_MS = 1 * 1000;

	/**
	 * Created on the first successful response, so it is null until then; later responses reuse
	 * it.
	 */
	private BuyLimitTimeAdapter listAdapter;
	private View loadingView;
	private ForunViewPager bannerPager;
	private LimitBuyPagerAdapter bannerAdapter;
	private RefreshHandler refreshHandler;
	private TextView backText;
	private PullToRefreshListView applyListView;
	private TextView titleText;
	private TextView describeTxt;
	private View footView;
	private ImageView fistLeftImageView, fistRightImageView;
	private DisplayImageOptions options;
	/**
	 * True from onRefresh until the next result or error arrives; while it is set, loads leave the
	 * spinner and empty view alone.
	 */
	private boolean refreshByUser = false;
	private TouchListener driverHandler;
	/**
	 * Placeholder adapter swapped into the list when a response carries no items.
	 */
	private ConversionListAdapter holderAdapter;
	private View loadEmptyLlyt;
	private View backLayout;
	private LimitBuyContract presenter;

	/**
	 * The order matters: sizing reads layout params of views found in initViews, and initData
	 * creates the handler and presenter before loadData, whose callbacks use both.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_limit_home_layout);
		initViews();
		adjustViwesSize();
		bindListeners();
		initData();
	}

	private void initViews() {
		backText = (TextView) findViewById(R.id.text_header_back);
		titleText = (TextView) findViewById(R.id.text_header_title);
		loadEmptyLlyt = findViewById(R.id.notDataLlyt);
		backLayout = findViewById(R.id.btn_header_back);
		loadingView = findViewById(R.id.loading_spinner);
		describeTxt = (TextView) findViewById(R.id.txt_describe);
		applyListView = (PullToRefreshListView) findViewById(R.id.ptrlv_limitBuyRefreshuListView);
		// The header is inflated with no parent and attached to the list, so the pager is reached
		// through the header, not through findViewById on the activity.
		View headLayout = LayoutInflater.from(getApplication()).inflate(R.layout.component_head_view_of_limit, null);
		bannerPager = (ForunViewPager) headLayout.findViewById(R.id.fvp_xsqgPager);
		applyListView.addHeaderView(headLayout);
		footView = LayoutInflater.from(getApplication()).inflate(R.layout.component_foot_view_of_limit, null);
		applyListView.addFooterView(footView);
		fistLeftImageView = (ImageView) footView.findViewById(R.id.iv_buyLimitTimeFootLeft);
		fistRightImageView = (ImageView) footView.findViewById(R.id.iv_buyLimitTimeFootRight);
	}

	private void adjustViwesSize() {
		//上面广告轮播图
		WindowManager windowManger = getWindowManager();
		Display display = windowManger.getDefaultDisplay();
		int width = display.getWidth();
		// The banner keeps a 375:126 ratio to the screen width, e.g. width 1080 gives 1080*126/375
		// = 362 after integer division.
		int height = width * 126 / 375;
		// The cast needs the pager's parent inside the header layout to be a LinearLayout, or it
		// throws ClassCastException.
		LayoutParams topParams = (LayoutParams) bannerPager.getLayoutParams();
		topParams.width = width;
		topParams.height = height;
		bannerPager.setLayoutParams(topParams);
		//底部广告图片
		int dispW = (int) getResources().getDimension(R.dimen.global_screenshot_bg_padding);
		// Each footer image gets half the width minus a padding dimension, and its height keeps
		// 480:276, e.g. width 1080 and padding 30 give 510 and 510*276/480 = 293; only the heights
		// are set.
		int dispWidth = (width / 2) - dispW;
		int diapHeight = dispWidth * 276 / 480;
		LayoutParams firstParams = (LayoutParams) fistLeftImageView.getLayoutParams();
		firstParams.height = diapHeight;
		fistLeftImageView.setLayoutParams(firstParams);
		LayoutParams secondParams = (LayoutParams) fistRightImageView.getLayoutParams();
		secondParams.height = diapHeight;
		fistRightImageView.setLayoutParams(secondParams);

	}

	private void bindListeners() {
		loadEmptyLlyt.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		fistLeftImageView.setOnClickListener(this);
		fistRightImageView.setOnClickListener(this);
		applyListView.setOnRefreshListener(this);
		bannerPager.setOnSimpleClickListener(this);
		bannerPager.setOnTouchListener(this);
	}

	private void initData() {
		String title = getIntent().getStringExtra("back_title");
		// Uses the caller's "back_title" extra as the back label and falls back to the shared back
		// string when it is missing or empty.
		if (TextUtils.isEmpty(title)) {
			backText.setText(R.string.common_back);
		} else {
			backText.setText(title);
		}
		titleText.setText(R.string.limit_buy_time_title);
		refreshHandler = new RefreshHandler(this);
		presenter = new LimitBuyPresenter(this);
		driverHandler = new ScrollIntentTouchListener(this);
		//加载数据
		loadData();
	}

	/**
	 * A full load hides the list and empty view behind the spinner; a pull-to-refresh keeps the
	 * list visible and relies on the list's own indicator.
	 */
	public void loadData() {
		if (!refreshByUser) {
			loadingView.setVisibility(View.VISIBLE);
			loadEmptyLlyt.setVisibility(View.GONE);
			applyListView.setVisibility(View.GONE);
		}
		presenter.loadData();
	}

	@Override
	public void onClick(View v) {
		// The item and share cases read a BuyLimitTimeItemBean from the clicked view's tag; the
		// footer cases read the bean set by showFootItems.
		switch (v.getId()) {
		case R.id.btn_header_back:
			onBackPressed();
			break;
		// Tapping the empty view retries a full load.
		case R.id.notDataLlyt:
			loadingView.setVisibility(View.VISIBLE);
			loadEmptyLlyt.setVisibility(View.GONE);
			applyListView.setVisibility(View.GONE);
			loadData();
			break;
		case R.id.tv_limitBuyTimeItemDh:
			BuyLimitTimeItemBean item = (BuyLimitTimeItemBean) v.getTag();
			if (item != null) {
				// The progress dialog stays up until the presenter answers through showCheckError
				// or onCheckSuccess.
				showLoadingDialog((BaseDao) null);
				progressDialog.setMessage("正在加载...");
				presenter.checkTime(item, presenter.encodeCode(item.code));
			}
			break;
		case R.id.iv_limitBuyTimeItemShare:
			presenter.share(this, v);
			break;
		case R.id.iv_buyLimitTimeFootLeft:
			LimitBuyHeadAndFootItemBean first = (LimitBuyHeadAndFootItemBean) v.getTag();
			presenter.openHeadFoot(this,first);
			break;
		case R.id.iv_buyLimitTimeFootRight:
			LimitBuyHeadAndFootItemBean second = (LimitBuyHeadAndFootItemBean) v.getTag();
			presenter.openHeadFoot(this,second);
		default:
			break;
		}
	}

	@Override
	public void showLoadError(ErrorBean bean) {
		if (refreshByUser) {
			applyListView.onRefreshComplete();
			refreshByUser = false;
		} else {
			loadingView.setVisibility(View.GONE);
			loadEmptyLlyt.setVisibility(View.VISIBLE);
			applyListView.setVisibility(View.GONE);
			describeTxt.setText(bean.message);
		}
	}

	@Override
	public void showLimitTimeData(BuyLimitTimeResponseBean response) {
		// Drops responses that arrive while the activity is closing.
		if (isFinishing()) {
			return;
		}
		applyListView.onRefreshComplete();
		try {
			DeadlineBean dataBean = response.deadlineInfo;
			if (dataBean != null) {
				loadingView.setVisibility(View.GONE);
				loadEmptyLlyt.setVisibility(View.GONE);
				applyListView.setVisibility(View.VISIBLE);
				// The first response builds both adapters, with the list adapter starting empty;
				// later responses reuse them, swapping banner items and the server time.
				if (bannerAdapter == null) {
					bannerAdapter = new LimitBuyPagerAdapter(dataBean.headAd, getApplication());
					bannerPager.setAdapter(bannerAdapter);
					listAdapter = new BuyLimitTimeAdapter(this, new ArrayList<BuyLimitTimeItemBean>(), this,
							dataBean.currTime);
					applyListView.setAdapter(listAdapter);
				} else {
					bannerAdapter.setItems(dataBean.headAd);
					listAdapter.setServerTime(dataBean.currTime);
				}
				showFootItems(dataBean.footAd);
				// With no items, the list shows the placeholder adapter; when items come back,
				// listAdapter is put back only if the placeholder was ever installed.
				if (dataBean.youhui == null || dataBean.youhui.isEmpty()) {
					if (holderAdapter == null) {
						holderAdapter = new ConversionListAdapter();
					}
					applyListView.setAdapter(holderAdapter);
				} else {
					if (holderAdapter != null) {
						applyListView.setAdapter(listAdapter);
					}
					listAdapter.setItems(dataBean.youhui);
					listAdapter.notifyDataSetChanged();
				}
			} else {
				loadingView.setVisibility(View.GONE);
				loadEmptyLlyt.setVisibility(View.VISIBLE);
				applyListView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		// A full load ends with the spinner hidden and the list shown, unless the empty view was
		// made visible above.
		if (refreshByUser) {
			refreshByUser = false;
		} else {
			loadingView.setVisibility(View.GONE);
			if (loadEmptyLlyt.getVisibility() != View.VISIBLE) {
				applyListView.setVisibility(View.VISIBLE);
			}
		}
		// Pending ticks are removed before rescheduling, because each tick reposts itself and
		// extra sends would start parallel chains that fire more often.
		refreshHandler.removeMessages(MSG_BANNER_SCROLL);
		refreshHandler.removeMessages(MSG_REFRESH_UI);
		refreshHandler.sendEmptyMessageDelayed(MSG_BANNER_SCROLL, BANNER_INTERVAL_MS);
		refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_UI, REFRESH_INTERVAL_MS);
	}

	/**
	 * Only the first two items are used, left then right; with a single item the right slot keeps
	 * whatever image and tag it had before.
	 */
	private void showFootItems(ArrayList<LimitBuyHeadAndFootItemBean> footItems) {
		if (footItems == null || footItems.size() == 0) {
			footView.setVisibility(View.GONE);
		} else {
			// The options are built once and reused, with one default drawable for empty URLs,
			// loading and failure, and caching in memory and on disk.
			if (options == null) {
				options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.limit_home_foot_defaultbg)
						.showImageOnLoading(R.drawable.limit_home_foot_defaultbg)
						.showImageOnFail(R.drawable.limit_home_foot_defaultbg).cacheInMemory(true).cacheOnDisk(true).build();
			}
			footView.setVisibility(View.VISIBLE);
			int count = footItems.size();
			for (int i = 0; i < count; i++) {
				LimitBuyHeadAndFootItemBean model = footItems.get(i);
				if (i == 0) {
					ImageLoader.getInstance().displayImage(model.pic, fistLeftImageView, options, null);
					fistLeftImageView.setTag(model);
				} else if (i == 1) {
					fistRightImageView.setTag(model);
					ImageLoader.getInstance().displayImage(model.pic, fistRightImageView, options, null);
				}
			}
		}
	}

	/**
	 * Advances one page and wraps, e.g. with 3 items and current page 2 the next index 3 is not
	 * below 3, so it goes to 0. The timer reposts only when bannerAdapter exists, so the chain
	 * stops before the first data arrives.
	 */
	private void scrollBanner() {

		if (bannerAdapter != null) {
			int count = bannerAdapter.getItemCount();
			if (count > 0) {
				int cur = bannerPager.getCurrentItem() + 1;
				if (cur < count) {
					bannerPager.setCurrentItem(cur);
				} else {
					bannerPager.setCurrentItem(0);
				}
			}
			refreshHandler.sendEmptyMessageDelayed(MSG_BANNER_SCROLL, BANNER_INTERVAL_MS);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		refreshHandler.removeMessages(MSG_BANNER_SCROLL);
		refreshHandler.removeMessages(MSG_REFRESH_UI);
	}

	@Override
	public void onStop() {
		super.onStop();
		refreshHandler.removeMessages(MSG_BANNER_SCROLL);
		refreshHandler.removeMessages(MSG_REFRESH_UI);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		applyListView.removeAllViews();
		if (listAdapter != null) {
			listAdapter.setRefreshEnabled(true);
			listAdapter.clearItems();
			listAdapter.notifyDataSetChanged();
		}
		refreshHandler.removeMessages(MSG_REFRESH_UI);
		refreshHandler.removeMessages(MSG_BANNER_SCROLL);
		refreshHandler.removeCallbacksAndMessages(null);
		presenter.release();

	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshState(true, true);
		if (listAdapter != null) {
			listAdapter.setRefreshEnabled(false);
		}
		refreshHandler.removeMessages(MSG_BANNER_SCROLL);
		refreshHandler.removeMessages(MSG_REFRESH_UI);
		refreshHandler.sendEmptyMessageDelayed(MSG_BANNER_SCROLL, BANNER_INTERVAL_MS);
		refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_UI, REFRESH_INTERVAL_MS);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!refreshByUser) {
			refreshByUser = true;
			loadData();
		}
	}

	@Override
	public void showCheckError(ErrorBean bean) {
		dismissLoading();
		ToastUtils.showToast(bean.message);
	}

	@Override
	public void onCheckSuccess(CheckLimitBuyTimeResponseBean response) {
		dismissLoading();
	}

	@Override
	public void onBannerItemClick(int position) {
		// Maps the pager position to its banner item and opens it through the presenter, as the
		// footer images do.
		LimitBuyHeadAndFootItemBean item = bannerAdapter.getItemAt(position);
		presenter.openHeadFoot(this,item);
	}

	//处理轮播图不一样的逻辑
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event goes to the pager's gesture detector first; the scroll listener's return
		// value decides whether the event is consumed.
		bannerPager.getGestureDetector().onTouchEvent(event);
		return driverHandler.onTouch(v, event);
	}

	@Override
	public void showToast(String text) {
		ToastUtils.showToast(text);
	}

	@Override
	public void setTitleText(String text) {
		// An empty text keeps the title set in initData.
		if (!TextUtils.isEmpty(text)) {
			titleText.setText(text);
		}
	}

	@Override
	public Activity getHostActivity() {
		return this;
	}

	@Override
	public void restartBannerTimer() {
		refreshHandler.removeMessages(MSG_BANNER_SCROLL);
		refreshHandler.sendEmptyMessageDelayed(MSG_BANNER_SCROLL, BANNER_INTERVAL_MS);
	}

	@Override
	public void updateItemState(BuyLimitTimeItemBean item, boolean removeItem, String serverTime) {
		if (removeItem) {
			listAdapter.removeItem(item);
		}
		if (!TextUtils.isEmpty(serverTime)) {
			listAdapter.setServerTime(serverTime);
		}
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Holds the activity weakly, and handleMessage stops once the reference is cleared.
	 */
	class RefreshHandler extends Handler {
		WeakReference<Activity> activityRef;

		RefreshHandler(Activity host) {
			activityRef = new WeakReference<Activity>(host);
		}

		@Override
		public void handleMessage(Message msg) {
			Activity activity = activityRef.get();
			if (activity == null)
				return;
			switch (msg.what) {
			case MSG_BANNER_SCROLL:
				scrollBanner();
				break;
			// Redraws the list every second for the countdowns and reschedules only while
			// listAdapter exists, so the chain does not start before the first response.
			case MSG_REFRESH_UI:
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
					refreshHandler.removeMessages(MSG_REFRESH_UI);
					refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH_UI, REFRESH_INTERVAL_MS);
				}
				break;
			default:
				break;
			}
		}
	}

}
