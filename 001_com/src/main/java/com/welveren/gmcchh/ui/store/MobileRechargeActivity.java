/*
 * Runs the phone top-up screen: the user enters or picks a number, chooses a preset amount from
 * the grid or types a custom one, and the screen creates an order and hands it to the payment SDK.
 * onCreate wires views, data objects and receivers in dependency order, then starts loading
 * recharge information through RechargeInfoDao; showRechargeInfo, showFuncTitles and
 * showPreferential are the entry points that render loaded data. Login state decides which product
 * set is shown and whether offers and balance are fetched, and broadcasts from login flows update
 * the screen. Shared flags such as nineMode, forceRefresh, intervalShown and preferentialSkipped
 * carry state between the text listeners, the DAO loads and onResume.
 */
package com.welveren.gmcchh.ui.store;

import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.chinaMobile.epaysdk.EpaySDK;
import com.chinaMobile.epaysdk.entity.Order;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PackageMarketBean;
import com.welveren.gmcchh.core.beans.PreferentialRechargeBean;
import com.welveren.gmcchh.core.beans.ProductInfoBean;
import com.welveren.gmcchh.core.beans.RechargeInfoBean;
import com.welveren.gmcchh.core.beans.RechargeOrderBean;
import com.welveren.gmcchh.core.beans.RechargeSuccessBean;
import com.welveren.gmcchh.core.beans.RecommendBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.PreferentialRechargeDao;
import com.welveren.gmcchh.core.daos.RechargeBalanceDao;
import com.welveren.gmcchh.core.daos.RechargeInfoDao;
import com.welveren.gmcchh.core.daos.RechargeOrderDao;
import com.welveren.mobile.util.CentsConverter;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ContactRecommender;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ListSorter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.UrlClickMovementMethod;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.MobileRechargeEditText;
import com.welveren.gmcchh.widget.MyGridView;
import com.welveren.gmcchh.widget.OnlineServiceFootView;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import app.recharge.ui.PreferentialAdapter;
import app.recharge.ui.RechargeMoneyAdapter;
import app.recharge.ui.RechargeNumberAdapter;
import base.BaseActivity4;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的话费-充值  界面
 */
public class MobileRechargeActivity extends BaseActivity4 implements View.OnClickListener, OnlineServiceFootView.OnlineServiceJumpListener {

	/**
	 * Request code matched in onActivityResult to tell a returned contact pick apart from the
	 * payment-result branch.
	 */
	public static final int REQUEST_CONTACT_PICK = 13400;	// pick contact requestcode
	private BroadcastReceiver emailReceiver = new EmailBadgeReceiver(this);	// badgeview receiver
	private OnlineServiceFootView onlineServiceView;	// customService jumpBtn
	private TextView nineText;	// login|logout text

	/**
	 * Intent extra read in initData; only the exact value DIRECT_ENTRY_VALUE keeps directEntry
	 * true for a logged-in user.
	 */
	public static final String RECHARGE_ENTRY_EXTRA = "recharge_entry";
	public static final String RECHARGE_BEAN_EXTRA = "recharge_bean";
	/**
	 * Cache key under which recharged numbers are saved, read back, refreshed and deleted, always
	 * paired with the command "Mobile_recharge_info".
	 */
	public static final String HISTORY_CACHE_KEY = "MobileRechargeActivityhistroy";
	public static final String DIRECT_ENTRY_VALUE = "直接进入充值区";

	public static final String PHONE_NUM_EXTRA = "phone_num";
	public static final String PHONE_FLAG_EXTRA = "phone_flag";
	public static final String LOGIN_FLAG_EXTRA = "loging_flag";
	public static final String LOGOUT_FLAG_EXTRA = "logout_flag";

	/**
	 * Preferences key whose stored value becomes lastCheckTime in the recharge request key; a
	 * missing value reads as "0".
	 */
	public static final String LAST_UPDATE_TIME_KEY = "mobile_recharge_last_update_time_key";

	private TextView titleText;
	TextView emailBadge;
	private TextView backText;
	private View backButton;
	private TextView leftSecondText;	// refresh btn on header
	private MyGridView productGrid;
	private ListView historyList;
	MobileRechargeEditText phoneEdit;
	private ViewSwitcher viewSwitcher;
	private TextView leftFuncText;
	private ImageView leftIcon;
	private TextView rightFuncText;
	private ImageView rightIcon;
	private SlidingDrawer drawer;
	private TextView hintText;
	private TextView openHandle;
	private TextView closeHandle;
	private TextView remindText;
	private LinearLayout hintLayout;
	private LinearLayout handleCloseLayout;
	FrameLayout loadingContainer;	// loading layout
	LinearLayout reloadLayout;
	TextView reloadMessage;
	RelativeLayout preferentialLayout;

	private LinearLayout loginLayout;
	private TextView rechargeButton;		// charge btnview
	private LinearLayout otherMoneyLayout;	// 	other money btn
	private ImageView arrowIcon;
	private RelativeLayout inputBox;		// input other amount layout
	private EditText otherAmountEdit;
	private TextView attentionButton;
	private LinearLayout accountLayout;
	private TextView accountText;
	private TextView errorText;
	View intervalView;
	LinearLayout preferentialListLayout;
	private ListView preferentialList;
	private RelativeLayout unLoginLayout;


	private RechargeMoneyAdapter productAdapter;
	private RechargeNumberAdapter historyAdapter;
	private DisplayImageOptions displayOptions;			// load icon format style

	private List<ProductInfoBean> productList;
	private RechargeInfoBean rechargeInfo;
	RechargeInfoDao rechargeDao;	// all product info
	/**
	 * directEntry and phoneNumber record how the screen was opened: a logged-in, non-direct entry
	 * stores the user's number and clears directEntry, and both finish and the login receiver
	 * compare the current user's number with it.
	 */
	private boolean directEntry = true;
	private String phoneNumber;
	/**
	 * One-shot flag: set when a logged-in user types a full number that is not their own, read
	 * once by showRechargeInfo to choose getProductInfoForNine, then reset to false.
	 */
	private boolean nineMode = false;

	private RechargeOrderDao orderDao;
	RechargeOrderBean orderBean;
	RechargeSuccessBean successBean;
	ProgressDialogHelper loadingDialog;
	boolean backPressed = false;		// back key pressed on loading dialog
	ContactRecommender historyHelper;		// history | matching list helper class
	
	/**
	 * Set by loadRechargeDao when no cached recharge data exists, which also forces lastCheckTime
	 * to "0".
	 */
	boolean emptyCache = false;		// product cache
	/**
	 * When true, a login refresh shows the loading dialog and sends lastCheckTime "0"; the header
	 * refresh button sets it before reloading.
	 */
	boolean forceRefresh = true;	// force refresh product cache

	private PreferentialRechargeDao preferentialDao;	// all preferential package info
	private PreferentialRechargeBean preferentialBean;
	private PreferentialAdapter preferentialAdapter;		// preferrentialPackage adapter
	private List<PackageMarketBean> packageList;

	private RechargeBalanceDao balanceDao;			// valid balance
	/**
	 * Read when the other-amount box collapses and in onResume; the login-success receiver resets
	 * it to false.
	 */
	boolean intervalShown = false;	// preferential show flag
	private String accountNumber;
	/**
	 * Compared as-is with the whole-yuan amount the user types: below it lowRate applies,
	 * otherwise highRate; defaults to 100 when the server sends no threshold.
	 */
	private long thresholdAmount;	// 基础比例的临界值
	private String accountValue;	// 确定好的缴费金额
	/**
	 * Custom amount bounds in yuan, converted from server cents by dividing by 100; the typed
	 * amount must lie strictly between them.
	 */
	private Double minValue;
	private Double maxValue;
	private float lowRate;	//比例1
	private float highRate;	//比例2
	private ArrayList<RechargeInfoBean.AmountOption> amountPairs; // 网上的充值档次
	private RechargeInfoBean.CustomAmount customAmountBean;
	private LoginStateReceiver loginReceiver; // 登录状态接收器
	/**
	 * Set by the preferential_condition_skip broadcast and consumed in onResume, which then
	 * reloads offers once.
	 */
	private boolean preferentialSkipped = false;
	private IntentFilter receiverFilter;
	/**
	 * True while the delete icon shown by checkPhoneAutoFill is up; dispatchTouchEvent uses it to
	 * hide the icon when the user taps elsewhere.
	 */
	private boolean deleteIconShown = false;
	/**
	 * Maps a recharge amount in cents, as a string, to the amount received; filled from the
	 * server's amount options and then from the product list, so a product entry replaces an
	 * option with the same key.
	 */
	private HashMap<String, String> amountMap = new HashMap<String, String>();

	boolean balanceShown = false;

	/**
	 * Mode values of the history adapter; HistoryItemClickListener treats the last row and row 0
	 * differently for each.
	 */
	public static final int MODE_NONE = 0;
	public static final int MODE_SINGLE = 1;

	public static final String TAG = "MobileRechargeActivity";

	/**
	 * The calls run in dependency order: initViews finds the views that initData configures,
	 * initData creates historyHelper and the DAOs that loadDisplayOptions uses when it starts the
	 * first load, and bindListeners attaches handlers only once all of them exist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_recharge);

		registerEmailReceiver();
		initHeaderViews();
		initViews();
		initData();
		loadDisplayOptions();
		bindListeners();
	}

	// header
	private void initHeaderViews() {
		backButton = findViewById(R.id.btn_header_back);
		titleText = (TextView) findViewById(R.id.text_header_title);
		titleText.setText("手机充值");
		backText = (TextView) findViewById(R.id.text_header_back);
		// A missing back_title extra, or one longer than two characters, is replaced with the
		// default label; backTitle keeps the result for the login receiver.
		backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle) || backTitle.length() > 2) {
			backTitle = "返回";
		}
		backText.setText(backTitle);
		leftSecondText = (TextView) findViewById(R.id.txtview_header_left_second);
		emailBadge = (TextView) findViewById(R.id.email_badge);
		leftSecondText.setVisibility(View.VISIBLE);
	}

	/**
	 * Binds every widget, then hides the logged-in layout, the custom amount box, its error text,
	 * the offer list and the recharge button until loaded data decides what to show;
	 * adjustOtherMoneyWidth needs otherMoneyLayout found here.
	 */
	private void initViews() {
		productGrid = (MyGridView) findViewById(R.id.mobile_recharge_gridview);
		historyList = (ListView) findViewById(R.id.listView);
		phoneEdit = (MobileRechargeEditText) findViewById(R.id.mobileEd);
		viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitch);
		leftFuncText = (TextView) findViewById(R.id.left_text);
		leftIcon = (ImageView) findViewById(R.id.left_icon);
		rightFuncText = (TextView) findViewById(R.id.right_text);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		drawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
		hintText = (TextView) findViewById(R.id.hintTv);
		openHandle = (TextView) findViewById(R.id.handle_open);
		closeHandle = (TextView) findViewById(R.id.handle_close);
		hintLayout = (LinearLayout) findViewById(R.id.ll_hint);
		handleCloseLayout = (LinearLayout) findViewById(R.id.handle_close_ll);
		onlineServiceView = (OnlineServiceFootView) findViewById(R.id.online_service);
		remindText = (TextView) findViewById(R.id.remindTv);
		loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
		reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
		reloadMessage = (TextView) findViewById(R.id.reload_message);
		preferentialLayout = (RelativeLayout) findViewById(R.id.preferential_recharge_rl);
		loginLayout = (LinearLayout) findViewById(R.id.ll_loginView);
		rechargeButton = (TextView) findViewById(R.id.tv_recharge);
		otherMoneyLayout = (LinearLayout) findViewById(R.id.ll_otherMoney);
		arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
		inputBox = (RelativeLayout) findViewById(R.id.rl_inputBox);
		otherAmountEdit = (EditText) findViewById(R.id.et_editText);
		attentionButton = (TextView) findViewById(R.id.tv_attention);
		accountLayout = (LinearLayout) findViewById(R.id.ll_account);
		accountText = (TextView) findViewById(R.id.tv_account);
		errorText = (TextView) findViewById(R.id.tv_error);
		intervalView = findViewById(R.id.v_interval);
		preferentialListLayout = (LinearLayout) findViewById(R.id.ll_myPreferentail);
		preferentialList = (ListView) findViewById(R.id.lv_preferential);
		unLoginLayout = (RelativeLayout) findViewById(R.id.rl_unLoginView);
		nineText = (TextView) findViewById(R.id.tv_nine);

		loginLayout.setVisibility(View.GONE);
		inputBox.setVisibility(View.GONE);
		errorText.setVisibility(View.GONE);
		errorText.setVisibility(View.GONE);
		errorText.setVisibility(View.GONE);
		intervalView.setVisibility(View.GONE);
		preferentialListLayout.setVisibility(View.GONE);
		rechargeButton.setVisibility(View.GONE);
		otherMoneyLayout.setVisibility(View.GONE);
		adjustOtherMoneyWidth();
	}

	/**
	 * Routes all plain clicks through onClick; AccountTextWatcher recomputes the custom amount on
	 * every edit of otherAmountEdit.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		leftSecondText.setOnClickListener(this);
		leftFuncText.setOnClickListener(this);
		rightFuncText.setOnClickListener(this);
		hintText.setOnClickListener(this);
		openHandle.setOnClickListener(this);
		closeHandle.setOnClickListener(this);
		handleCloseLayout.setOnClickListener(this);
		hintLayout.setOnClickListener(this);

		phoneEdit.setOnTextchangeListener(new PhoneInputListener());
		phoneEdit.bindListeners();
		loadingContainer.setOnClickListener(this);
		reloadLayout.setOnClickListener(this);
		otherMoneyLayout.setOnClickListener(this);
		attentionButton.setOnClickListener(this);
		nineText.setOnClickListener(this);
		otherAmountEdit.addTextChangedListener(new AccountTextWatcher());
	}

	/**
	 * Only when the entry extra differs from DIRECT_ENTRY_VALUE and a user is logged in does the
	 * screen remember the user's number and clear directEntry; otherwise directEntry stays true
	 * and phoneNumber stays null.
	 */
	private void initData() {
		String entryString = getIntent().getStringExtra(RECHARGE_ENTRY_EXTRA);
		boolean loginSuccess = GmcchhApplication.getInstance().getUserInfo().isLogined();
		if (!TextUtils.equals(entryString, DIRECT_ENTRY_VALUE)) {
			if (loginSuccess) {
				phoneNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();
				directEntry = false;
			}
		}

		productList = new ArrayList<ProductInfoBean>();
		rechargeInfo = new RechargeInfoBean();
		rechargeDao = new RechargeInfoDao();

		preferentialDao = new PreferentialRechargeDao();
		balanceDao = new RechargeBalanceDao();
		preferentialBean = new PreferentialRechargeBean();
		orderDao = new RechargeOrderDao();
		orderBean = new RechargeOrderBean();
		successBean = new RechargeSuccessBean();
		packageList = new ArrayList<PackageMarketBean>();
		// recommendList has not been loaded at this point; when the application already holds
		// recommendations, loadRecommendList later hands them to the helper through
		// setRecommendBeans.
		historyHelper = new ContactRecommender(recommendList);

		onlineServiceView.setCallBack(this);

		/** 跳转进度条样式  **/
		loadingDialog = new ProgressDialogHelper(this);
		loadingDialog.setOnKeyListener(new BackKeyListener());

		// The grid adapter starts with the empty productList; showRechargeInfo later replaces that
		// list and passes it to setItems.
		productAdapter = new RechargeMoneyAdapter(this, productList);
		productGrid.setAdapter(productAdapter);
		productGrid.setOnItemClickListener(new ProductItemClickListener());
		historyAdapter = new RechargeNumberAdapter(this);
		historyList.setAdapter(historyAdapter);
		historyList.setOnItemClickListener(new HistoryItemClickListener());

		/* 登录接收广播 start */
		loginReceiver = new LoginStateReceiver();
		receiverFilter = new IntentFilter();
		receiverFilter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");// 登录成功接收器
		receiverFilter.addAction("loginout_action");
		receiverFilter.addAction("preferential_condition_skip");
		receiverFilter.addAction("recharge_home_skip");
		registerReceiver(loginReceiver, receiverFilter);
		/* 登录接收广播 end */

		/* 初始化配置优惠特权列表 start */
		preferentialAdapter = new PreferentialAdapter(this);
		preferentialList.setAdapter(preferentialAdapter);
		preferentialList.setOnItemClickListener(new PreferentialItemClickListener());
		/* 初始化配置优惠特权列表 end */
	}

	/**
	 * Besides building the circular image options used by showFuncTitles, starts the first
	 * recharge load, loads recommended numbers, refreshes the cached history and sets the page
	 * code.
	 */
	private void loadDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new CircleBitmapDisplayer()).build();
		// Neither refresh flag is set, so loadRechargeDao shows the loading container only when
		// the cache holds no recharge data.
		loadRechargeDao(false, false, true);
		loadRecommendList();
		
		historyHelper.updateCachedRecommends(recommendList, HISTORY_CACHE_KEY, "Mobile_recharge_info");
		pageCode = "GMCCAPP_001_015";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_reload:	// show reload layout
			loadRechargeDao(true, true, false);	// loading
			break;
		case R.id.btn_header_back:
			onBackPressed();
			break;
		case R.id.txtview_header_left_second:	// refresh btn
			// While the loading container is up the refresh button acts like the reload link;
			// otherwise it forces a network refresh with the loading dialog, and a logged-in user
			// also gets offers and balance reloaded.
			if (loadingContainer.getVisibility() == View.VISIBLE) {
				loadRechargeDao(true, true, false);
			}else {		// btn action
				CalnenixDC.dcTrack("刷新", new String[] {
						"WT.pagetitle", "手机充值", "WT.ev", "click",
						"WT.sys", "button" });
				forceRefresh = true;
				loadRechargeDao(true, false, false);
				if( GmcchhApplication.getInstance().getUserInfo().isLogined() ) {
					loadPreferential(true);
					loadBalanceInfo();
				}
			}
			break;
		case R.id.hintTv:		// hide hint
			drawer.animateClose();
			break;
		case R.id.tv_nine:
			goLoginOrLogout();
			break;
		case R.id.ll_otherMoney:
			// Collapsing clears the typed amount, which makes AccountTextWatcher reset
			// accountNumber, and brings back the interval view only if offers had shown it.
			if (inputBox.getVisibility() == View.VISIBLE) {
				inputBox.setVisibility(View.GONE);
				otherAmountEdit.setText("");
				arrowIcon.setImageResource(R.drawable.service_hall_new_down2);
				if (intervalShown) {
					intervalView.setVisibility(View.VISIBLE);
				}
			}else {
				intervalView.setVisibility(View.GONE);
				inputBox.setVisibility(View.VISIBLE);
				arrowIcon.setImageResource(R.drawable.service_hall_new_up);
			}
			break;
		case R.id.tv_attention:	// custom amount recharge btn
			// AccountTextWatcher empties accountNumber and shows errorText for any invalid amount,
			// so this check submits only a valid custom amount: accountNumber in cents is the pay
			// amount, accountValue the received amount, and "0" marks a custom amount.
			if (!TextUtils.isEmpty(accountNumber) && errorText.getVisibility() != View.VISIBLE) {
				String rechargeYuan = CentsConverter.centsToYuanFormatted(accountNumber);
				submitRecharge(accountNumber, accountValue, "", rechargeYuan, "0");	// customAcount recharge
			}
			break;
		case R.id.handle_open:
			CalnenixDC.dcTrack("温馨提示", new String[]{"WT.pagetitle", "手机充值","WT.ev", "click", "WT.sys", "button" });
			drawer.animateOpen();
			break;
		case R.id.left_text:
			CalnenixDC.dcTrack(leftFuncText.getText().toString(), new String[]{"WT.pagetitle", "手机充值","WT.ev", "click", "WT.sys", "button" });
			onLeftFuncClick(rechargeInfo);
			break;
		case R.id.right_text:
			CalnenixDC.dcTrack(rightFuncText.getText().toString(), new String[]{"WT.pagetitle", "手机充值","WT.ev", "click", "WT.sys", "button" });
			onRightFuncClick(rechargeInfo);
			break;
		case R.id.handle_close:
			drawer.animateClose();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts a recharge-info load unless one is already running, which only shows a toast.
	 * reloadRefresh shows the loading container; loginRefresh alone shows the loading dialog when
	 * forceRefresh is set; a plain load shows the container and sets emptyCache only when no
	 * cached data exists. The callback receives all three flags.
	 */
	void loadRechargeDao(boolean loginRefresh, boolean reloadRefresh, boolean networkError) {
		CommonDao.CommonDaoState s = rechargeDao.getState();
		if (s == CommonDao.CommonDaoState.CACHE_LOADING || s == CommonDao.CommonDaoState.NETWORK_LOADING) {
			ToastUtils.showToast("加载失败,请稍候再试!");
			return;
		}
		emptyCache = false;
		if (loginRefresh || reloadRefresh) {	// 网络重刷
			if (reloadRefresh) {
				ViewUtils.setOnlyViewVisible(loadingContainer, preferentialLayout);
			}else if (forceRefresh) {
				loadingDialog.setMessage("加载中...");
				loadingDialog.show();
				loadingDialog.setCanceledOnTouchOutside(false);
			}
		}else {
			// The plain load checks the recharge cache directly; an empty value means there is
			// nothing to display, so the loading container is shown instead.
			if (TextUtils.isEmpty(CacheManager.getInstance().getValueOrEmpty(
					"recharge", "recharge_information"))) {
				ViewUtils.setOnlyViewVisible(loadingContainer, preferentialLayout);
				emptyCache = true;
			}
		}

		// With nothing stored this reads "0"; otherwise the stored update time is sent unless one
		// of the resets below applies.
		String lastUpdateTime = SharedPrefsUtil.getString2(this, LAST_UPDATE_TIME_KEY, "0");
		if (loginRefresh) {
			if (forceRefresh) {
				lastUpdateTime = "0";
			}
		}else if (emptyCache) {	// no cache, take 0
			lastUpdateTime = "0";
		}
		HashMap<String, Object> bizLogInfo = new HashMap<String, Object>();
		// An empty stored value is also sent as "0", and the JSON of this map becomes the DAO's
		// request key.
		bizLogInfo.put("lastCheckTime", TextUtils.isEmpty(lastUpdateTime) ? "0" : lastUpdateTime);
		rechargeDao.cacheKey = CommonUtils.toJsonString(bizLogInfo);
		rechargeDao.cacheKeyAlt = "recharge";
		// The DAO's forceRefresh follows loginRefresh only, not reloadRefresh or this activity's
		// own forceRefresh field.
		rechargeDao.forceRefresh = loginRefresh;
		rechargeDao.clearCacheOnRefresh = false;

		reloadLayout.setVisibility(View.GONE);
		rechargeDao.loadData(new RechargeInfoCallback(this, loginRefresh, networkError, reloadRefresh));
	}

	/**
	 * Unlike loadRechargeDao, a request made while the DAO is busy is dropped without a toast;
	 * networkError is passed to the callback.
	 */
	void loadPreferential(boolean networkError) {
		CommonDao.CommonDaoState s = preferentialDao.getState();
		if (s == CommonDao.CommonDaoState.CACHE_LOADING || s == CommonDao.CommonDaoState.NETWORK_LOADING) {
			return;
		}
		preferentialDao.loadData(new PreferentialRechargeCallback(this, networkError));
	}

	/**
	 * Same busy check as loadPreferential; the callback receives only this activity.
	 */
	final void loadBalanceInfo() {
		CommonDao.CommonDaoState s = balanceDao.getState();
		if (s == CommonDao.CommonDaoState.CACHE_LOADING || s == CommonDao.CommonDaoState.NETWORK_LOADING) {
			return;
		}
		balanceDao.loadData(new RechargeBalanceCallback(this));
	}

	/**
	 * A null result is ignored and keeps the old offers. Otherwise the old list is cleared and
	 * packageList takes the bean's list, which PreferentialItemClickListener indexes by row
	 * position.
	 */
	void showPreferential(PreferentialRechargeBean result) {
		if (result != null) {
			if (packageList != null) {
				packageList.clear();
			}
			preferentialBean = result;
			packageList = preferentialBean.getPackageMarket();
			if (packageList != null) {
				preferentialAdapter.setItems(packageList);
			}
		}
	}

	/**
	 * Picks the product set: a logged-out user, or a logged-in user with nineMode, gets
	 * getProductInfoForNine; a logged-in user without it gets getProductInfoForFive, the logged-in
	 * layout, the recharge button, and custom amount parsing when isCustomAcoumt is "0". nineMode
	 * is cleared after every non-null call, so one foreign number affects only the next load. A
	 * null list becomes a new empty list so the clear at the start of the next call has a list to
	 * work on.
	 */
	void showRechargeInfo(RechargeInfoBean info){
		productList.clear();
		this.rechargeInfo = info;
		if (rechargeInfo == null ) {
			nineMode = false;
		}else {
			ViewUtils.setOnlyViewVisible(unLoginLayout, loginLayout, rechargeButton, otherMoneyLayout, inputBox);
			if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
				if (nineMode) {
					productList = rechargeInfo.getProductInfoForNine();
				}else {
					productList = rechargeInfo.getProductInfoForFive();
					ViewUtils.setOnlyViewVisible(loginLayout, unLoginLayout);
					rechargeButton.setVisibility(View.VISIBLE);
					if (TextUtils.equals(info.isCustomAcoumt, "0")) {
						// Runs after productList is set above, so the chosen products' amounts
						// also enter amountMap.
						parseCustomAmount();
					}
				}
			} else {
				productList = rechargeInfo.getProductInfoForNine();
			}

			nineMode = false;
			if (productList != null) {
				// The list is sorted in place before the adapter gets it; ProductItemClickListener
				// reads productList by the clicked position.
				ListSorter.sortProducts(productList);
				productAdapter.setItems(productList, info.getOwnExclusive());
			} else {
				productList = new ArrayList<ProductInfoBean>();
			}

			// The remind text is HTML whose links become clickable through UrlClickMovementMethod;
			// an empty remind keeps the previous text.
			if (!TextUtils.isEmpty(info.getRemind())) {
				remindText.setText(Html.fromHtml(info.getRemind()));
				remindText.setMovementMethod(new UrlClickMovementMethod(this));
			}
		}
	}
	/**
	 * Bounds arrive in cents and become yuan, so minAmount "1000" gives minValue 10.0; rates and
	 * the threshold are kept as sent.
	 */
	private void parseCustomAmount() {
		customAmountBean = rechargeInfo.customAmount;
		if (customAmountBean != null) {
			otherMoneyLayout.setVisibility(View.VISIBLE);
			otherAmountEdit.setHint(customAmountBean.hint);
			errorText.setText(customAmountBean.errorTip);
			// A parse failure ends this block partway and hides the custom amount, whose bounds
			// and rates are then unknown.
			try {
				minValue = Double.parseDouble(customAmountBean.minAmount) / 100;
				maxValue = Double.parseDouble(customAmountBean.maxAmount) / 100;
				lowRate = Float.parseFloat(customAmountBean.lowRate);
				highRate = Float.parseFloat(customAmountBean.highRate);
				if (!TextUtils.isEmpty(customAmountBean.rateThreshold)) {
					thresholdAmount = Long.parseLong(customAmountBean.rateThreshold);
				}else {
					thresholdAmount = 100;
				}
				// Server amount options enter amountMap first and product amounts after, so on
				// equal keys the product's received amount wins.
				amountPairs = customAmountBean.amountOptions;
				if (amountPairs != null && amountPairs.size() > 0) {
					for (RechargeInfoBean.AmountOption e : amountPairs) {
						amountMap.put(e.rechargeAmount, e.receiveAmount);
					}
				}
				if (productList != null && productList.size() > 0) 
				{
					for (ProductInfoBean e : productList) {
						amountMap.put(e.rechargeAmount, e.receiveAmount);
					}
				}
			} catch (Exception e) {
				otherMoneyLayout.setVisibility(View.GONE);
				inputBox.setVisibility(View.GONE);
				otherAmountEdit.setText("");
			}
		}
	}

	/**
	 * Type "1" opens a fixed function code with an id of url, power and channelId joined by "|";
	 * with no power the middle field stays empty, so url "u" and channelId "c" give "u||c". Type
	 * "2" forwards the action's own code and id and is skipped when the code is empty; any other
	 * type does nothing.
	 */
	private void jumpByFunc(RechargeInfoBean.FuncInfo funcBean) {
		if (TextUtils.equals("1", funcBean.type)) {
			Bundle extra = new Bundle();
			String id = null;
			if (!TextUtils.isEmpty(funcBean.textInfo.power)) {
				id = funcBean.textInfo.url + "|" + funcBean.textInfo.power + "|" + funcBean.textInfo.channelId;
			} else {
				id = funcBean.textInfo.url + "||" + funcBean.textInfo.channelId;
			}
			extra.putString("js_jump_func_code_key", "GMCCAPP_003_004");
			extra.putString("js_jump_func_id_key", id);
			IntentRouter.getInstance().handleJsJump(this, extra, new Object());
		} else if (TextUtils.equals("2", funcBean.type)) {
			if (TextUtils.isEmpty(funcBean.actionInfo.funcCode)) {
				return;
			}
			Bundle extra = new Bundle();
			extra.putString("js_jump_func_code_key", funcBean.actionInfo.funcCode);
			extra.putString("js_jump_func_id_key", funcBean.actionInfo.funcId);
			extra.putString("js_jump_back_title_key", "手机充值");
			IntentRouter.getInstance().handleJsJump(this, extra, new Object());
		}
	}

	/**
	 * Without server data for the left function it falls back to a fixed function code;
	 * onRightFuncClick does the same with its own code.
	 */
	private void onLeftFuncClick(RechargeInfoBean infoBean) {
		if (infoBean == null || infoBean.leftFunc == null) {
			Bundle extra = new Bundle();
			extra.putString("js_jump_func_code_key", "GMCCAPP_001_014");
			extra.putString("js_jump_back_title_key", "手机充值");
			IntentRouter.getInstance().handleJsJump(this, extra, new Object());
		} else {
			jumpByFunc(infoBean.leftFunc);
		}
	}

	private void onRightFuncClick(RechargeInfoBean infoBean) {
		if (infoBean == null || infoBean.rightFunc == null) {
			Bundle extra = new Bundle();
			extra.putString("js_jump_func_code_key", "GMCCAPP_001_001");
			extra.putString("js_jump_back_title_key", "手机充值");
			IntentRouter.getInstance().handleJsJump(this, extra, new Object());
		} else {
			jumpByFunc(infoBean.rightFunc);
		}
	}
	List<RecommendBean> recommendList;
	/**
	 * With no recommendations in the application yet, a RechargeDataLoadThread is started;
	 * otherwise numbers are filtered by the helper before it keeps them.
	 */
	private void loadRecommendList() {
		recommendList = GmcchhApplication.getInstance().getRecommendList();
		if (recommendList == null || recommendList.size() == 0) {
			new RechargeDataLoadThread(this).start();		
		} else {
			recommendList = historyHelper.filterValidPhones(recommendList);
			historyHelper.setRecommendBeans(recommendList);
		}
	}

	private String backTitle;
	/**
	 * Shows the delete icon only when the field already holds the logged-in user's own number,
	 * compared with dashes and whitespace stripped; deleteIconShown then lets dispatchTouchEvent
	 * hide it again.
	 */
	private void checkPhoneAutoFill() {
		if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
			String phone = GmcchhApplication.getInstance().getUserInfo().getNumber().replaceAll("\\-|\\s", "");//获取自己手机号码
			String userNumber = phoneEdit.getTextFormat();
			if (userNumber.equals(phone)) {
				phoneEdit.setDeleteIcon(true);
				deleteIconShown = true;
			}
		}	
	}

	/**
	 * Child 1 of the switcher is the history list and child 0 hides it; an empty or missing
	 * history keeps the list hidden.
	 */
	private void showHistoryList() {
		ArrayList<RecommendBean> numbers = historyHelper.loadCachedRecommends(
				HISTORY_CACHE_KEY, "Mobile_recharge_info");
		if (numbers != null && numbers.size() > 0) {		
			historyAdapter.setNumbers(numbers, MODE_NONE);
			viewSwitcher.setDisplayedChild(1);
		} else {
			viewSwitcher.setDisplayedChild(0);
		}
	}

	/**
	 * Shared by preset products and the custom amount. It stores display values in successBean for
	 * the payment and result screens, then creates an order only for an 11-character number. A
	 * receivePreferential of "null" or empty is stored as empty, and "5" becomes "+5". An empty
	 * number shows a toast; any other length marks the field with an unsupported-number message.
	 */
	private void submitRecharge(String amount, String receiveAmount, String receivePreferential, String rechargeAmount, String isCustomAmount) {
		String realGet;
		if (!TextUtils.isEmpty(receiveAmount)) {
			realGet = CentsConverter.centsToYuanFormatted(receiveAmount);
		}else {
			realGet = receiveAmount;
		}
		successBean.setRealGet(realGet);
		if (TextUtils.equals("null", receivePreferential) || TextUtils.equals("", receivePreferential)) {
			successBean.setReceivePreferential("");
		}else {
			successBean.setReceivePreferential("+" + receivePreferential);
		}
		String number = phoneEdit.getTextFormat();
		if (!TextUtils.isEmpty(number) && number.length() == 11) {
			createOrder(number, amount, rechargeAmount, isCustomAmount);
		} else {
			if (TextUtils.isEmpty(number)) {
				ToastUtils.showToast("请输入11位广东移动号码");
			} else if (number.length() != 11) {
				phoneEdit.setLocalText("暂不支持此号码充值");
				phoneEdit.setLocalTextColor(getResources().getColor(R.color.recharge_red2));
			}
		}	
	}

	/**
	 * Turns a created order into the payment SDK's order and starts payment; a null bean does
	 * nothing. loginFlag defaults to 1 when empty, the amount is parsed as an int, and the reserve
	 * text joins the received amount, "元" and the bonus, so "50" and "+5" give "50元+5".
	 */
	@SuppressLint("SimpleDateFormat")
	void payOrder(RechargeOrderBean bean) {
		if (bean != null) {
			String orderTitle = bean.getTitle();
			String orderID = bean.getOrderId();
			String user = bean.getMobileNumber();
			String amount = bean.getAmount();
			String orderTime = bean.getOrderTime();
			String merchant = bean.getMerchant();
			String payChannel = bean.getPayChannel();
			String digest = bean.getDigest();
			String notifyURL = bean.getNotifyURL();
			String payCity = bean.getPayCity();
			String realGet = successBean.getRealGet();
			String receivePreferential = successBean.getReceivePreferential();

			String loginFlag = bean.getLoginFlag();
			String loginNumber = bean.getLoginNumber();

			int intfLoginFlag = 1;
			if (!TextUtils.isEmpty(loginFlag)) {
				intfLoginFlag = Integer.parseInt(loginFlag);
			}

			int intfAmount = Integer.parseInt(amount);

			Order order = new Order();
			order.setCID(payChannel);
			order.setMerchant(merchant);
			order.setPayMehtod("all");
			order.setServiceID(0);
			order.setOrderID(orderID);
			order.setOrderTime(orderTime);
			order.setUser(user);
			order.setAmount(intfAmount);
			order.setOrderTitle(orderTitle);
			order.setPayUser(loginNumber);
			order.setDigest(digest);
			order.setReserve(realGet + "元" + receivePreferential);
			order.setPoint(0);
			order.setNotifyURL(notifyURL);
			order.setCity(payCity);
			order.setLoginFlag(intfLoginFlag);
			EpaySDK.pay(this, order, true);
		}
	}

	/**
	 * Shows the loading dialog, then serialises the order parameters into the order DAO's key,
	 * with commodityId always empty and bizType "0"; RechargeOrderCallback receives the yuan
	 * amount.
	 */
	private void createOrder(String phoneNumber, String amount, String rechargeAmount, String isCustomAmount) {
		CalnenixDC.dcTrack(
				"手机充值-支付订单生成",
				new String[] { "WT.si_n", "手机充值-支付订单生成",
						"WT.si_x", "1", "WT.ev", "event",
						"WT.tx_s", rechargeAmount + "元" });
		this.loadingDialog.setMessage("加载中...");
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
			HashMap<String ,Object> map= new HashMap<String, Object>();
			map.put("mobileNumber", phoneNumber);
			map.put("amount", amount);
			map.put("commodityId", "");
			map.put("bizType","0");
			map.put("isCustomAmount", isCustomAmount);
		orderDao.cacheKey = CommonUtils.toJsonString(map);
		orderDao.loadData(new RechargeOrderCallback(this, rechargeAmount));
	}

	/**
	 * Does nothing unless both functions exist. Empty names fall back to fixed labels, and icons
	 * load only for non-empty URLs, using the circular options from loadDisplayOptions.
	 */
	final void showFuncTitles(RechargeInfoBean info) {
		if (info == null || info.leftFunc == null || info.rightFunc == null) {
			return;
		}

		if (!TextUtils.isEmpty(info.leftFunc.name)) {
			leftFuncText.setText(info.leftFunc.name);
		} else {
			leftFuncText.setText("充值记录查询");
		}
		if (!TextUtils.isEmpty(info.rightFunc.name)) {
			rightFuncText.setText(info.rightFunc.name);
		} else {
			rightFuncText.setText("账单查询");
		}
		if (!TextUtils.isEmpty(info.leftFunc.icon)) {
			ImageLoader.getInstance().displayImage(info.leftFunc.icon, leftIcon, displayOptions);
		}

		if (!TextUtils.isEmpty(info.rightFunc.icon)) {
			ImageLoader.getInstance().displayImage(info.rightFunc.icon, rightIcon, displayOptions);
		}
	}

	/**
	 * Makes the other-amount button one third of the screen width less 54 dp; on a 1080 px screen
	 * where 54 dp is 162 px that gives (1080 - 162) / 3 = 306 px.
	 */
	private void adjustOtherMoneyWidth() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) otherMoneyLayout
				.getLayoutParams();
		int width = getResources().getDisplayMetrics().widthPixels;
		int margins = DensityUtils.dip2px(MobileRechargeActivity.this, 54.0F);
		int fillWidth = width - margins;
		lp.width = fillWidth / 3;
		otherMoneyLayout.setLayoutParams(lp);
	}

	// logged in: log out; otherwise: open login
	private void goLoginOrLogout() {
		// A logged-in user triggers logout by broadcast, passing the typed number when it has 11
		// characters, while a non-cancelable dialog covers the screen; a logged-out user is sent
		// to login with the same optional number.
		if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {	// login
			String phone = phoneEdit.getTextFormat();
			Intent loginIntent = new Intent("loginout_action");
			loginIntent.putExtra(LOGOUT_FLAG_EXTRA, false);
			loginIntent.putExtra(LOGIN_FLAG_EXTRA, true);
			if (phone.length() == 11) {
				loginIntent.putExtra(PHONE_NUM_EXTRA, phone);
				loginIntent.putExtra(PHONE_FLAG_EXTRA, true);	
			}
			sendBroadcast(loginIntent);
			loadingDialog.setMessage("正在退出登录...");
			loadingDialog.show();
			loadingDialog.setCancelable(false);	// no exit logout！
		} else {
			String phone = phoneEdit.getTextFormat();
			Intent intent = new Intent("com.welveren.gmcchh.MobileRechargeActivity");
			intent.putExtra("recharge_not_login", false);
			if (phone.length() == 11) {
				intent.putExtra(PHONE_NUM_EXTRA, phone);
				intent.putExtra(PHONE_FLAG_EXTRA, true);
			}
			IntentRouter.getInstance().startGuardedIntent(this, intent, false);
		}
	}

	/**
	 * On login success it resets the offer and balance display, then picks the back label: the
	 * original label when entered directly or still with the entry number, else the home label.
	 * isLogined is checked again; if true the number fills the field, otherwise recharge data
	 * reloads and the login hint appears. The two skip actions set preferentialSkipped or reload
	 * offers.
	 */
	public class LoginStateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (!TextUtils.isEmpty(action)) {
				if (TextUtils.equals(action, "com.welveren.gmcchh.LOGIN_SUCCESS")) {// 登录成功
					intervalShown = false;
					balanceShown = false;
					preferentialListLayout.setVisibility(View.GONE);
					intervalView.setVisibility(View.GONE);
					phoneEdit.setBalance("--", "--");
					String num = GmcchhApplication.getInstance().getUserInfo().getNumber();
					if (directEntry || TextUtils.equals(num, phoneNumber)) {
						backText.setText(backTitle);
					}else {
						backText.setText("首页");
					}
					if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
						phoneEdit.setNumber(num, false);
						viewSwitcher.setDisplayedChild(0);
					}else {
						loadRechargeDao(false, false, false);
						phoneEdit.setLocalText(MobileRechargeActivity.this.getResources().getString(R.string.recharge_login_tips));
						viewSwitcher.setDisplayedChild(0);
					}
				}else if (TextUtils.equals(action, "preferential_condition_skip")) {
					preferentialSkipped = true;
				}else if (TextUtils.equals(action, "recharge_home_skip")) {
					loadPreferential(true);
				}
			}
		}
	}

	/**
	 * Returning false leaves the key to the dialog's normal handling; backPressed only records
	 * that back was pressed.
	 */
	private class BackKeyListener implements DialogInterface.OnKeyListener {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				backPressed = true;
			}
			return false;
		}
	}

	/**
	 * The recharge amount is converted from cents to yuan for the analytics label and the order,
	 * and "1" marks a preset product rather than a custom amount.
	 */
	private class ProductItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ProductInfoBean bean = productList.get(position);
			String amount = bean.getPayAmount();
			String receiveAmount = bean.getReceiveAmount();
			String preferential = bean.getReceivePreferential();
			String rechargeAmount = bean.getRechargeAmount();
			if (!TextUtils.isEmpty(rechargeAmount)) {
				rechargeAmount = CentsConverter.centsToYuanFormatted(rechargeAmount);
			}
			CalnenixDC.dcTrack(rechargeAmount + "元", new String[] { "WT.pagetitle", "手机充值", "WT.ev", "click", "WT.sys", "button" });
			submitRecharge(amount, receiveAmount, preferential, rechargeAmount, "1");
		}
	}

	/**
	 * In MODE_NONE the last row deletes the saved history and other rows fill in their number; in
	 * MODE_SINGLE the last row only hides the list, row 0 does nothing, and other rows fill in
	 * their number and hide it.
	 */
	private class HistoryItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (historyAdapter.getMode() == MODE_NONE) {
				if (historyAdapter.getNumbers().size() == position + 1) {
					CacheManager.getInstance().deleteByCommandAndKey(
							"Mobile_recharge_info", HISTORY_CACHE_KEY);
				} else {
					String number = historyAdapter.getNumbers().get(position).name;
					phoneEdit.setNumber(number, true);
				}
				viewSwitcher.setDisplayedChild(0);
			} else if (historyAdapter.getMode() == MODE_SINGLE) {

				if (historyAdapter.getNumbers().size() == position + 1) {
					viewSwitcher.setDisplayedChild(0);
				} else if (position > 0) {
					viewSwitcher.setDisplayedChild(0);
					String number = historyAdapter.getNumbers().get(position).name;
					phoneEdit.setNumber(number, true);
				}
			}
		}
	}

	/**
	 * A row without a function code opens the offer detail screen with its bean; otherwise it
	 * jumps to the given function. The analytics event is sent only when both isInitiate and
	 * isMaxQuota are "0".
	 */
	private class PreferentialItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (packageList != null && packageList.size() > 0) {
				PackageMarketBean bean = packageList.get(position);
				String code = bean.getFunctionCode();
				String functionId = bean.getFunctionId();
				String functionTitle = bean.getCommodityName();
				String isInitiate = bean.getIsInitiate();
				String isMaxQuota = bean.getIsMaxQuota();
				if (TextUtils.isEmpty(code)) {
					Intent intent = new Intent("com.welveren.gmcchh.MobileRechargePreferentialActivity");
					intent.putExtra(RECHARGE_BEAN_EXTRA, bean);
					IntentRouter.getInstance().startGuardedIntent(MobileRechargeActivity.this, intent, true);
				}else {
					Bundle extra = new Bundle();
					extra.putString("js_jump_func_code_key", code);
					extra.putString("js_jump_func_id_key", functionId);
					extra.putString("js_jump_back_title_key", "手机充值");
					IntentRouter.getInstance().handleJsJump(MobileRechargeActivity.this, extra, new Object());
				}
				if (TextUtils.equals(isInitiate, "0") && TextUtils.equals(isMaxQuota, "0")) {
					CalnenixDC.dcTrack(functionTitle + "-办理", new String[]{"WT.pagetitle", "手机充值", "WT.ev", "click", "WT.sys", "button" });
				}
			}
		}
	}

	private class PhoneInputListener implements MobileRechargeEditText.OnTextChangeListener {
		@Override
		public void onTextChange(String text) {
			// Any edit clears the delete-icon state. Thirteen characters count as a complete
			// number: a logged-in user gets the list hidden, a foreign number sets nineMode and
			// shows matches, and recharge info reloads either way; a logged-out user only sees
			// matches. One to twelve characters hide the list, and empty text shows history.
			deleteIconShown = false;
			if (text.length() == 13) {
				if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
					viewSwitcher.setDisplayedChild(0);
					String typedNumber = text.replaceAll("\\-|\\s","");
					String ownNumber = GmcchhApplication.getInstance().getUserInfo().getNumber().replaceAll("\\-|\\s","");//获取自己手机号码
					if (!TextUtils.equals(typedNumber, ownNumber)){
						nineMode = true;
						historyHelper.showMatchingRecommends(viewSwitcher,
								historyAdapter, text);
					}
					loadRechargeDao(false, false, false);
				} else {
					historyHelper.showMatchingRecommends(viewSwitcher,	// show history list
							historyAdapter, text);
				}
			} else if (text.length() > 0 && text.length() < 13) {
				viewSwitcher.setDisplayedChild(0);	// hide History ListView
			} else {
				showHistoryList();
			}
		}

		@Override
		public void onEditClick(View editText) {
			checkPhoneAutoFill();
		}

		@Override
		public void onAddressBookClick(View v) {
			CalnenixDC.dcTrack("联系人", new String[]{"WT.pagetitle", "手机充值","WT.ev", "click", "WT.sys", "button"});
			startActivityForResult(new Intent(getApplicationContext(), MobileContactsActivity.class), REQUEST_CONTACT_PICK);
		}

		@Override
		public void onLocalTextClick() {
			// Only a hint containing the login prompt text opens login or logout; taps on any
			// other hint are ignored.
			String localText = phoneEdit.getLocalText();
			if (!TextUtils.isEmpty(localText) && localText.contains("马上登录")) {
				goLoginOrLogout();
			}
		}

		@Override
		public void onFocusChanged(boolean hasFocus) {
			// On gaining focus with an empty field, the saved history is shown.
			if (hasFocus) {
				checkPhoneAutoFill();
				if (TextUtils.isEmpty(phoneEdit.getText())) {
					showHistoryList();
				}
			}
		}
	}

	/**
	 * Validates the typed custom amount on each edit and derives what the user receives. The text
	 * must be at most 17 characters, and the whole-yuan value must lie strictly between minValue
	 * and maxValue and be a multiple of 10. accountNumber then holds the cents string, and
	 * accountValue comes from amountMap or, failing that, from value / rate * 100 rounded. Invalid
	 * input empties accountNumber, greys the button and shows errorText.
	 */
	class AccountTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void afterTextChanged(Editable s) {
			if (TextUtils.isEmpty(s)) {
				ViewUtils.setOnlyViewVisible(accountLayout, errorText);
				accountText.setText("--");
				accountNumber = "";
				attentionButton.setBackgroundResource(R.color.recharge_gray);
			} else {
				// Seventeen characters stay well inside the 19-digit range of long, so the parse
				// below cannot overflow.
				if (s.length() > 17) {
					accountNumber = "";
					attentionButton.setBackgroundResource(R.color.recharge_gray);
					ViewUtils.setOnlyViewVisible(errorText, accountLayout);
				} else {
					String amountText = s.toString().replaceAll("\\-|\\s","");
					long value = Long.parseLong(amountText);
					accountNumber = CentsConverter.yuanToCents(amountText);
					// Both bounds are exclusive: with bounds 10 and 500, 20 passes while 10, 500
					// and 25 fail.
					if (value > minValue && value < maxValue && (value % 10) == 0) {
						accountValue = amountMap.get(accountNumber);
						if (TextUtils.isEmpty(accountValue)) {
							// With a threshold of 100 and lowRate 0.98, a value of 50 gives
							// round(50 / 0.98 * 100) = round(5102.04) = 5102 cents; at or above
							// the threshold highRate is used instead.
							if (value < thresholdAmount) {
								long recharge = (long) Math.round((float) value / lowRate * 100);
								accountValue = String.valueOf(recharge);
							}else {
								long recharge = (long) Math.round((float) value / highRate * 100);
								accountValue = String.valueOf(recharge);
							}
						}

						accountText.setText(CentsConverter.centsToYuanFormatted(accountValue));
						attentionButton.setBackgroundResource(R.color.recharge_btn);
						ViewUtils.setOnlyViewVisible(accountLayout, errorText);
					} else {
						accountNumber = "";
						attentionButton.setBackgroundResource(R.color.recharge_gray);
						ViewUtils.setOnlyViewVisible(errorText, accountLayout);
					}
				}
			}
		}
	}

	/**
	 * Registered first in onCreate and unregistered in onDestroy; EmailBadgeReceiver is given this
	 * activity.
	 */
	private void registerEmailReceiver() {	//未读消息的广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welveren.gmcchh.MY_EMAIL_UNREAD");
		filter.addAction("com.welveren.gmcchh.MY_EMAIL_BADGEVIEW");
		registerReceiver(emailReceiver, filter);
	}

	/**
	 * A picked contact's number is stripped of dashes and whitespace before filling the field. Any
	 * other successful result is read as a payment outcome: "2" saves the ordered number to
	 * history and opens the result screen with successBean, "5" opens it in failure mode, and
	 * other values do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CONTACT_PICK && resultCode == RESULT_OK) {
			if (data != null) {
				String phoneNumber = data.getStringExtra("PHONE_NUMBER");
				phoneNumber = phoneNumber.replaceAll("\\-|\\s", "");
				phoneEdit.setNumber(phoneNumber, false);
				viewSwitcher.setDisplayedChild(0);	// hide List.ListView
			}
		} else if (resultCode == RESULT_OK) {
			String result = data.getStringExtra("result");
			Intent successIntent = new Intent("com.welveren.gmcchh.MobileRechargeSuccessActivity");
			if (TextUtils.equals(result, "2")) {	// 支付成功
				String number = orderBean.getMobileNumber();
				historyHelper.saveRecommendPhone(number, HISTORY_CACHE_KEY, "Mobile_recharge_info");	// save history Num
				successIntent.putExtra("which", "success_tips");	//  支付成功
				successIntent.putExtra("back_title", "返回");	
				successIntent.putExtra("mSuccessBean", successBean);
				IntentRouter.getInstance().startGuardedIntent(this, successIntent, true);
			}else if (TextUtils.equals(result, "5")) {	// 支付失败
				successIntent.putExtra("which", "fail_tips");
				successIntent.putExtra("back_title", "返回");
				IntentRouter.getInstance().startGuardedIntent(this, successIntent, true);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Offers reload here only when they were shown and a skip broadcast arrived since;
		// clearing the flag first limits this to one reload per broadcast.
		if (intervalShown) {
			if (preferentialSkipped) {
				preferentialSkipped = false;
				loadPreferential(true);
			}
		}
		CalnenixDC.dcTrack("手机充值", new String[] { "WT.rh_cgn", "我的话费", "WT.rh_cgs", "我的话费"
				, "WT.ev", "view",
				"WT.sys", "screen" });
	}

	@Override
	protected void onDestroy() {	
		// Unregisters both receivers registered during onCreate and clears every DAO created in
		// initData.
		super.onDestroy();
		unregisterReceiver(loginReceiver);
		unregisterReceiver(emailReceiver);
		if (rechargeDao != null) {
			rechargeDao.clear();
		}
		if (orderDao != null) {
			orderDao.clear();
		}
		if (preferentialDao != null) {
			preferentialDao.clear();
		}
		if (balanceDao != null) {
			balanceDao.clear();
		}
	}

	@Override
	public void finish() {
		// When the screen was opened for the logged-in user's own number and the current user now
		// differs, for example after logging in as someone else, the home screen is opened before
		// finishing; this matches the home back label set by the login receiver.
		if (!directEntry && !TextUtils.equals(GmcchhApplication.getInstance().getUserInfo().getNumber(), phoneNumber)) {
			Intent intent = new Intent();
			intent.setAction("com.welveren.gmcchh.HOME");
			startActivity(intent);
		}
		super.finish();
	}

	

	/**
	 * EditText out Area hide keyBoard isNotActive or While PopUp delete status
	 * for phone disapper
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean ret = false;
		// On a press outside the focused field the keyboard is hidden, and the field loses focus
		// and its delete icon when that icon is up or a full 13-character number is shown; the
		// press then goes through the normal dispatch.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View view = this.getCurrentFocus();
			boolean outside = historyHelper.isOutsideEditText(view, event);
			if (outside) {
				InputMethodManager im = (InputMethodManager) this
						.getSystemService(INPUT_METHOD_SERVICE);
				if (im.isActive()) {
					im.hideSoftInputFromWindow(view.getWindowToken(), 0);	// 关闭虚拟键盘
					if (deleteIconShown || phoneEdit.getText().length() == 13) {
						phoneEdit.clearFocus();
						phoneEdit.setDeleteIcon(false);
						deleteIconShown = false;
					}
				}
			}
			ret = super.dispatchTouchEvent(event);
		}else {
			// Other events go straight to the window and fall back to onTouchEvent, the same steps
			// the platform's Activity dispatch takes for events other than a press.
			ret = getWindow().superDispatchTouchEvent(event)? true : onTouchEvent(event);
		}
		return ret;
	}

	/**
	 * Only records the analytics click before the footer opens online service; the after-hook does
	 * nothing.
	 */
	@Override
	public void jumpOnlineServiceBefore(View v) {
		CalnenixDC.dcTrack("在线客服", new String[] { "WT.pagetitle", "手机充值", "WT.ev", "click", "WT.sys", "button"});
	}

	@Override
	public void jumpOnlineServiceAfter(View v) {
	}

}
