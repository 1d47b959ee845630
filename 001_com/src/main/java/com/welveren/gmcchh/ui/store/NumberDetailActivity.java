/*
 * Shows one phone number's details, its marketing plans, tariff page and instructions, and lets
 * the user order it. onCreate runs initData, which reads the intent extras and creates the three
 * APIs, then initViews, which binds the widgets. If a NumberBean arrived in the intent,
 * fillNumberDetail renders it at once; otherwise loadNumberPlans queries by the query-number extra
 * through NumberApi. fillNumberDetail starts the brand and marketing-plan loads, whose results
 * come back through callbacks that receive this activity. submitOrder reads the plan chosen in the
 * marketing views, copies its prices into numberBean and posts an order through OrderApi.
 * onDestroy releases all three APIs and cancels the countdown.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.NumberBean;
import com.welveren.gmcchh.core.beans.PanicNumberBean;
import com.welveren.gmcchh.core.beans.ScheduleBean;
import com.welveren.gmcchh.core.daos.BrandApi;
import com.welveren.gmcchh.core.daos.NumberApi;
import com.welveren.gmcchh.core.daos.OrderApi;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.CentsConverter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 号码详情界面
 * 
 */
public class NumberDetailActivity extends base.BaseActivity implements
		View.OnClickListener, CustomTabHost.OnTabChangeListener {

	public static final String NUMBER_STATES_EXTRA = "number_states";

	/**
	 * onActivityResult checks both the request code and the result code against this value.
	 */
	public static final int REQUEST_CODE = 10; // 号码详情界面请求CODE

	/** 查询条件关键字 */
	public static final String QUERY_NUMBER_EXTRA = "query_number";

	/** 号码查询 */
	private NumberApi numberApi;

	/** 品牌查询API */
	private BrandApi brandApi;

	/** 订单查询API */
	OrderApi orderApi;

	// 各个控件 //

	TextView titleText;
	private TextView backText;
	private View backButton;
	/** tab切换选项卡 */
	private CustomTabHost tabHost;
	/** 内容容器 */
	private ViewGroup contentContainer;
	/** 资费标准Webview */
	WebView tariffWebView;
	/** 普通号码视图 */
	private View commonNumberView;
	/** 空白卡视图 */
	private View blankNumberView;
	private TextView numberText;
	private TextView brandText;
	private TextView cityText;
	private TextView totalPriceText;
	private TextView chargeText;
	private TextView packageText;
	private TextView consumptionText;
	private TextView descriptionText;
	private ImageView brandIcon;
	/** 根据营销方案动态加载项的容器 */
	private ViewGroup marketingContainer;
	/** 剩余时间 */
	TextView timeRemainText;
	/** 号码详情预约按钮 */
	Button orderButton;

	/** 操作说明 */
	private View instructionsView;
	private ImageView instructionImage1;
	private ImageView instructionImage2;

	// 外部数据 //

	/** 号码详情 */
	NumberBean numberBean;
	/** 空白卡选中的营销方案 */
	CompoundButton checkedBox;

	// 内部数据 //

	/** 返回标题 */
	private String backTitle;

	private String defaultTitle = "号码详情";

	/**
	 * Never null after initData: a missing extra becomes "", so the request body starts with an
	 * empty field rather than "null".
	 */
	private String queryNumber;
	/** 详情时同时获取的营销方案 */
	private NumberBean.MarketingPlan selectedPlan;
	/** 倒计时器 */
	private CountDownTimer countdownTimer;

	/**
	 * Optional schedule from the intent; fillNumberDetail uses it only for panic-buy numbers, to
	 * start a countdown.
	 */
	private ScheduleBean scheduleBean;

	Calendar calendar;
	SimpleDateFormat timeFormat;

	/** 营销方案加载区 */
	View marketLoading;
	/** 营销方案重新加载区 */
	View marketReload;
	/** 营销方案内容区 */
	View marketContent;
	/** 营销方案加载失败提示 */
	TextView marketLoadFailText;
	/** 加载中视图 */
	View loadingSpinner;
	/** 内容布局 */
	View contentLayout;
	/** 重新加载视图 */
	View reloadView;
	/** 加载失败提示 */
	TextView loadFailText;

	TextView remarkText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_detail);

		// Must run before initViews, which reads numberBean, backTitle and the API fields that
		// initData sets.
		initData();
		initViews();
	}

	/**
	 * 初始化控件状态。
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.text_header_title);
		backText = (TextView) findViewById(R.id.text_header_back);
		backButton = findViewById(R.id.btn_header_back);

		titleText.setText(defaultTitle);
		backText.setText(backTitle);

		loadingSpinner = findViewById(R.id.loading_spinner);
		contentLayout = findViewById(R.id.layout_content);
		reloadView = findViewById(R.id.txt_reload);
		loadFailText = (TextView) findViewById(R.id.text_load_fail);
		reloadView.setOnClickListener(this);
		// Starts with the content layout shown; loadNumberPlans swaps in the spinner while a query
		// is pending.
		ViewUtils.setOnlyViewVisible(contentLayout, loadingSpinner, reloadView);

		marketLoading = findViewById(R.id.layout_market_loading);
		marketReload = findViewById(R.id.layout_market_reload);
		marketContent = findViewById(R.id.layout_market_content);
		marketLoadFailText = (TextView) findViewById(R.id.text_market_load_fail);
		marketReload.setOnClickListener(this);
		ViewUtils.setOnlyViewVisible(marketContent, marketLoading, marketReload);

		tabHost = (CustomTabHost) findViewById(R.id.tabhost);
		contentContainer = (ViewGroup) findViewById(R.id.content_container);
		blankNumberView = findViewById(R.id.scrollview_blank_number);
		commonNumberView = findViewById(R.id.scrollview_common_number);
		totalPriceText = (TextView) findViewById(R.id.text_total_price);
		chargeText = (TextView) findViewById(R.id.text_charge);
		consumptionText = (TextView) findViewById(R.id.text_consumption);
		descriptionText = (TextView) findViewById(R.id.text_number_desc);
		timeRemainText = (TextView) findViewById(R.id.text_time_remain);
		brandIcon = (ImageView) findViewById(R.id.img_number_brand_icon);
		marketingContainer = (ViewGroup) findViewById(R.id.layout_marketing_container);
		instructionsView = findViewById(R.id.operating_instructions);
		instructionImage1 = (ImageView) findViewById(R.id.img_instruction_1);
		instructionImage2 = (ImageView) findViewById(R.id.img_instruction_2);
		tariffWebView = (WebView) findViewById(R.id.number_detail_tariff);
		// Configured here, before the tariff callback started in fillNumberDetail can load
		// anything into it.
		setupWebView(tariffWebView);
		numberText = (TextView) findViewById(R.id.text_number);
		brandText = (TextView) findViewById(R.id.text_number_brand);
		packageText = (TextView) findViewById(R.id.text_number_package);
		cityText = (TextView) findViewById(R.id.text_number_city);
		orderButton = (Button) findViewById(R.id.number_detail_order);
		// 如果数据不为空
		if (numberBean != null) {
			fillNumberDetail();
		} else {
			// 按查询号码加载号码数据
			loadNumberPlans();
		}

		backButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);

		tabHost.setOnTabChangeListener(this);

		// Webtrends统计：在线选号-号码详情 PV
		if (numberBean != null) {
			CalnenixDC.dcTrack("号码详情-" + numberBean.number, new String[] {
					"WT.rh_cgs", "在线选号",
					"WT.pc", "号码",
					"WT.pn_sku", numberBean.number,
					"WT.ev", "view",
					"WT.sys", "conversion",
					"WT.si_n",
					TextUtils.equals(numberBean.brand, "1") ? "全球通预约" : "动感/神州行购买",
					"WT.si_x", "号码详情" });
		}

	}

	/**
	 * 填充号码详情数据。
	 */
	final void fillNumberDetail() {
		// Blank cards get their own tab labels, instruction images and layout; other numbers show
		// the common layout.
		if (numberBean.isBlankCard) {
			tabHost.setEntries(getResources().getStringArray(
					R.array.number_details_blankcard_tabs));

			instructionImage1.setImageResource(R.drawable.activation_number_process);
			instructionImage2
					.setImageResource(R.drawable.activation_bankcard_process);

			ViewUtils.setOnlyViewVisible(blankNumberView, commonNumberView);
		} else {
			ViewUtils.setOnlyViewVisible(commonNumberView, blankNumberView);
		}

		numberText.setText(numberBean.number);
		brandText.setText(numberBean.getBrandName());
		cityText.setText(numberBean.city);
		packageText.setText(numberBean.voicePlan);

		// Both loads are asynchronous and independent; their results arrive through callbacks, in
		// either order.
		loadBrandInfo(numberBean.brand);
		loadMarketing(numberBean.goodsCode);
		// 抢购号码显示剩余时间，按抢购状态启用按钮
		if (numberBean instanceof PanicNumberBean) {
			timeRemainText.setVisibility(View.VISIBLE);
			boolean panicBuying = ((PanicNumberBean) numberBean)
					.isPanicBuying();
			orderButton.setEnabled(panicBuying);

			if (scheduleBean != null) {
				updateCountdown(scheduleBean);
			}
		}

		// 指定品牌
		if ("1".equals(numberBean.brand)) {
			// 全球通
			brandIcon.setBackgroundResource(R.drawable.icon_qqt_b);
			orderButton.setText(getResources().getString(
					R.string.number_details_order));
		} else {
			// Codes "3", "2" and "5" pick an icon; any other code leaves the icon as the layout
			// set it. All codes other than "1" get the buy label.
			if ("3".equals(numberBean.brand)) {
				// 动感
				brandIcon.setBackgroundResource(R.drawable.icon_dg_b);
			} else if ("2".equals(numberBean.brand)) {
				// 神州行
				brandIcon.setBackgroundResource(R.drawable.icon_szx_b);
			} else if ("5".equals(numberBean.brand)) {
				// 4G
				brandIcon.setBackgroundResource(R.drawable.icon_4g_b);
			}

			orderButton.setText(getResources().getString(
					R.string.number_details_buy));

		}

	}

	/**
	 * 加载营销方案。
	 * 
	 * @param goodsCode
	 */
	private void loadMarketing(String goodsCode) {
		ViewUtils.setOnlyViewVisible(marketLoading, marketReload, marketContent);
		 // The request key is the goods code and the app version joined by "#KP#", e.g. goods code
		 // G1 gives "G1#KP#" followed by the version.
		 goodsCode = goodsCode + "#KP#"
		 + DeviceInfo.getAppVersionString(getApplicationContext());
		numberApi.loadMarketingPlans(goodsCode,
				new MarketingLoadCallback(this));
	}

	/**
	 * 更新营销价格部分。
	 * 
	 * @param selectedPlans
	 */
	void showPlanPrice(List<NumberBean.MarketingPlan> selectedPlans) {
		// A null or empty list leaves the price fields untouched and selectedPlan unchanged. Only
		// the first plan is shown, and storing it in selectedPlan is what lets submitOrder order a
		// non-blank number.
		if (selectedPlans != null && selectedPlans.size() > 0) {
			NumberBean.MarketingPlan plan = selectedPlans.get(0);
			this.selectedPlan = plan;
			String monthlyConsumption;
			String months;

			// A blank consumption shows " - " alone; months are appended only when consumption has
			// a value.
			if (TextUtils.isEmpty(plan.consumption.trim())) {
				monthlyConsumption = " - ";
			} else {
				monthlyConsumption = CentsConverter.centsToYuanFormatted(plan.getConsumption());
			}

			if (TextUtils.isEmpty(plan.months.trim())) {
				months = "-";
			} else {
				months = plan.months.trim();
			}

			totalPriceText.setText(CentsConverter.centsToYuanFormatted(plan.getTotalPrice()) + "元");
			chargeText.setText(CentsConverter.centsToYuanFormatted(plan.getCharge()) + "元");
			if (TextUtils.isEmpty(plan.consumption.trim())) {
				consumptionText.setText(monthlyConsumption);
			} else {
				consumptionText.setText(monthlyConsumption + "元/月  (" + months
						+ "个月)");
			}
			// Full-width brackets and quotes are swapped for ASCII ones with padding, e.g. "（A）"
			// becomes " (A) ". The span then colours only the five-character label black.
			SpannableStringBuilder builder = new SpannableStringBuilder("商品简介:"
					+ numberBean.description
							.replace("（", " (")
							.replace("）", ") ")
							.replace("“", " \"")
							.replace("”", "\" "));
			builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
					"商品简介:".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			descriptionText.setText(builder);
		}
	}

	/**
	 * 根据营销方案显示营销列表。
	 * 
	 * @param plans
	 */
	void showMarketingItems(
			List<NumberBean.MarketingPlan> plans) {

		// 营销部分的所有组件
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Cleared first so a retried load does not append a second set of rows.
		marketingContainer.removeAllViews();
		for (int i = 0; i < plans.size(); i++) {

			final NumberBean.MarketingPlan plan = plans.get(i);

			// Inflated without a parent, so layout params on the item's root are not applied;
			// addView later gives it the container's defaults.
			View convertView = layoutInflater.inflate(
					R.layout.list_number_marketing_item, null);

			CheckBox checkBox = (CheckBox) convertView
					.findViewById(R.id.marketing_item_checkbox);
			TextView simPriceText = (TextView) convertView
					.findViewById(R.id.marketing_item_price);
			TextView preTaxText = (TextView) convertView
					.findViewById(R.id.marketing_item_presentation);
			TextView tenorText = (TextView) convertView
					.findViewById(R.id.marketing_item_tenor);
			TextView choiceText = (TextView) convertView
					.findViewById(R.id.text_choice_declare);

			choiceText.setText("已选择  " + plan.name);
			// Hidden at first; the item click listener receives this view along with the checkbox.
			choiceText.setVisibility(View.GONE);

			String monthlyConsumption;

			String months;

			if (TextUtils.isEmpty(plan.consumption.trim())) {
				monthlyConsumption = " - ";
			} else {
				monthlyConsumption = CentsConverter.centsToYuanFormatted(plan.getConsumption());
			}

			if (TextUtils.isEmpty(plan.months.trim())) {
				months = "-";
			} else {
				months = plan.months.trim();
			}
			checkBox.setText(plan.name);
			simPriceText.setText(CentsConverter.centsToYuanFormatted(plan.getTotalPrice()) + "元");

			if (TextUtils.isEmpty(plan.consumption.trim())) {
				tenorText.setText(monthlyConsumption);
			} else {
				tenorText.setText(monthlyConsumption + "元/月  (" + months
						+ "个月)");
			}
			preTaxText.setText(CentsConverter.centsToYuanFormatted(plan.getCharge()) + "元");

			// submitOrder casts checkedBox's tag back to a MarketingPlan, so the tag must be the
			// plan itself.
			checkBox.setTag(plan);

			// 选中状态监听
			checkBox.setOnCheckedChangeListener(new MarketingCheckListener(
					this));

			// 点击Item监听
			convertView.setOnClickListener(new MarketingItemClickListener(this,
					checkBox, choiceText));

			marketingContainer.addView(convertView);

		}
		// 增加一个商品简介条目
		View descriptionView = layoutInflater.inflate(
				R.layout.list_number_description_item, null);
		TextView textDeclare = (TextView) descriptionView
				.findViewById(R.id.text_number_description);
		textDeclare.setText(numberBean.description);
		marketingContainer.addView(descriptionView);

	}

	/**
	 * 按查询号码加载号码数据。
	 */
	private void loadNumberPlans() {
		ViewUtils.setOnlyViewVisible(loadingSpinner, reloadView, contentLayout);
		// Positional body: the query number, seven empty fields, then "0", "1", the app version
		// and "1", each followed by "#KP#". Changing the order shifts every later field.
		String requestBody = queryNumber + "#KP#"
				+ "#KP#" + "#KP#"
				+ "#KP#" + "#KP#"
				+ "#KP#" + "#KP#"
				+ "#KP#" + "0" + "#KP#"
				+ "1" + "#KP#"
				+ DeviceInfo.getAppVersionString(getApplicationContext())
				+ "#KP#" + "1" + "#KP#";
		numberApi.queryNumbers(false, requestBody, new NumberDetailLoadCallback(this));
	}

	/**
	 * 加载品牌信息。
	 * 
	 * @param brand
	 */
	private void loadBrandInfo(String brand) {
		brandApi.loadBrand(brand, new TariffLoadCallback(this));
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		brandApi = new BrandApi();
		orderApi = new OrderApi();
		numberApi = new NumberApi();

		calendar = Calendar.getInstance();
		// The format is pinned to GMT+0, so formatting a millisecond duration gives the elapsed
		// time with no local offset, e.g. 3661000 ms gives "01:01:01". HH wraps after 24 hours.
		timeFormat = new SimpleDateFormat("HH:mm:ss");
		timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		Intent intent = getIntent();
		backTitle = intent.getStringExtra("back_title");
		// Without a back_title extra, the header back label reads "在线选号".
		backTitle = backTitle == null ? "在线选号" : backTitle;

		numberBean = (NumberBean) intent.getSerializableExtra("number_bean");
		scheduleBean = (ScheduleBean) intent
				.getSerializableExtra("schedule_bean");
		queryNumber = intent.getStringExtra(QUERY_NUMBER_EXTRA);
		queryNumber = TextUtils.isEmpty(queryNumber) ? "" : queryNumber;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.txt_reload:
			loadNumberPlans();

			break;
		case R.id.btn_header_back:

			// Webtrends统计：在线选号-号码详情 返回
			CalnenixDC.dcTrack("返回", new String[] { "WT.ev",
					"click", "WT.sys", "button",
					"WT.pagetitle", "号码详情" });

			finish();
			break;
		case R.id.layout_market_reload:
			// Retries the marketing load for the current bean only; the full number query has its
			// own reload view.
			loadMarketing(numberBean.goodsCode);
			break;
		case R.id.number_detail_order:

			// Webtrends统计：在线选号号码详情 马上预约
			CalnenixDC.dcTrack("马上预约", new String[] { "WT.ev",
					"click", "WT.sys", "button",
					"WT.pagetitle", "号码详情页" });

			submitOrder(); // 提交订单
			break;
		default:
			break;
		}
	}

	/**
	 * 提交订单。
	 */
	private void submitOrder() {
		// Shadows the field. For a blank card the plan comes from the checked box's tag; for other
		// numbers it comes from the field showPlanPrice sets. With neither, the toast shows and
		// nothing is sent.
		NumberBean.MarketingPlan selectedPlan = null;
		if (numberBean.isBlankCard && checkedBox != null) {
			selectedPlan = (NumberBean.MarketingPlan) checkedBox.getTag();

		}
		if (!numberBean.isBlankCard) {
			selectedPlan = this.selectedPlan;
		}
		// 先判断选择的营销方案是否为空
		if (selectedPlan == null) {
			ToastUtils.showToast(this,
					"请选择营销方案");
			return;
		}

		// Mutates the shared numberBean, so these prices stay on it after the order request.
		numberBean.prestore = selectedPlan.prestore;
		numberBean.totalPrice = selectedPlan.totalPrice;
		numberBean.cardPrice = selectedPlan.cardPrice;

		String customerNumber = ((GmcchhApplication) getApplication())
				.getUserInfo().getNumber();
		// With no user number the body starts with an empty field, e.g. "#KP#G1#KP#…".
		if (customerNumber == null) {
			customerNumber = "";
		}

		// Four fields joined by "#KP#", with no trailing separator, unlike the query bodies.
		String requestBody = customerNumber + "#KP#"
				+ numberBean.goodsCode + "#KP#"
				+ numberBean.number + "#KP#"
				+ numberBean.cityCode;

		// Not cancelable by the user; the dialog is passed to the result callback together with
		// this activity.
		ProgressDialogHelper loadingDialog = new ProgressDialogHelper(this)
				.setMessage(R.string.progress_loading).setCancelable(false);
		loadingDialog.build().setOnCancelListener(new OrderCancelListener(this));
		loadingDialog.show();

		orderApi.submit(requestBody, new OrderResultCallback(this,
				loadingDialog));

	}

	/**
	 * 点击选项卡事件监听。
	 */
	@Override
	public void onTabSelected(int index) {
		// Each tab shows one of the three views and hides the other two. Index 2 has no break but
		// falls only into default, which does nothing.
		switch (index) {
		case 0:// 号码信息
			// Webtrends统计：在线选号-号码详情-《号码》-号码信息页 PV
			CalnenixDC.dcTrack(numberBean.number + "-号码信息", new String[] {
					"WT.rh_cgn", "商城",
					"WT.rh_cgs", "在线选号", "WT.ev",
					"view", "WT.sys", "screen" });
			ViewUtils.setOnlyViewVisible(contentContainer, tariffWebView,
					instructionsView);
			break;
		case 1:// 资费标准
			// Webtrends统计：在线选号-号码详情-《号码》-资费标准页 PV
			CalnenixDC.dcTrack(numberBean.number + "-资费标准", new String[] {
					"WT.rh_cgn", "商城",
					"WT.rh_cgs", "在线选号", "WT.ev",
					"view", "WT.sys", "screen" });
			ViewUtils.setOnlyViewVisible(tariffWebView, contentContainer,
					instructionsView);
			break;
		case 2:// 操作说明
			// Webtrends统计：在线选号-号码详情-《号码》-操作说明页 PV
			CalnenixDC.dcTrack(numberBean.number + "-操作说明", new String[] {
					"WT.rh_cgn", "商城",
					"WT.rh_cgs", "在线选号", "WT.ev",
					"view", "WT.sys", "screen" });
			ViewUtils.setOnlyViewVisible(instructionsView, contentContainer,
					tariffWebView);
		default:
			break;
		}
	}

	/** 配置WebView前端显示 */
	private void setupWebView(WebView webView) {

		webView.getSettings().setBuiltInZoomControls(true);
		webView.setInitialScale(100);
		webView.setWebViewClient(new TariffWebViewClient(this));

		DeviceInfo.disableZoomControls(webView);
	}

	/**
	 * 更新倒计时显示。
	 * 
	 * @param scheduleBean
	 */
	private void updateCountdown(ScheduleBean scheduleBean) {
		// Cancelling the old timer keeps at most one countdown writing to timeRemainText.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}

		// Flag 0 (not started) counts down millisInFuture and flag 2 (in progress) counts down
		// millisInFuture1, both ticking every 1000 ms. A value of zero or less hides the text.
		// Flag 1 shows the ended message. Any other flag only cancels the old timer.
		switch (scheduleBean.flag) {
		// 没开始抢购
		case 0:
			if (scheduleBean.millisInFuture <= 0) {
				timeRemainText.setVisibility(View.GONE);
			} else {
				timeRemainText.setVisibility(View.VISIBLE);
				countdownTimer = new PanicCountdownTimer(this,
						scheduleBean.millisInFuture, 1000);
				countdownTimer.start();
			}
			break;
		// 已结束
		case 1:
			timeRemainText.setText("档期已结束");
			timeRemainText.setVisibility(View.VISIBLE);
			break;
		// 抢购中
		case 2:
			if (scheduleBean.millisInFuture1 <= 0) {
				timeRemainText.setVisibility(View.GONE);
			} else {
				timeRemainText.setVisibility(View.VISIBLE);
				countdownTimer = new ScheduleCountdownTimer(this,
						scheduleBean.millisInFuture1, 1000);
				countdownTimer.start();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A result code of 10 passes RESULT_OK up and closes this screen; a result code of 1
		// passes RESULT_OK but stays.
		if (requestCode == REQUEST_CODE
				&& resultCode == REQUEST_CODE) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == REQUEST_CODE
				&& resultCode == 1) {
			setResult(RESULT_OK);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The timer is cancelled here because a CountDownTimer keeps ticking until cancelled, and
		// would otherwise keep updating views after destroy.
		brandApi.release();
		orderApi.release();
		numberApi.release();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
	}

	@Override
	public void finish() {
		// Cancels any pending number query before the screen closes, whichever path calls finish.
		numberApi.cancel();
		super.finish();
	}

}
