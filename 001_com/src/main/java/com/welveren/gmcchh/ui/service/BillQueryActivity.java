/*
 * Shows an account's deduction records under six month tabs: the current month and the five before
 * it. onCreate binds views, builds month labels and keys, sizes the tab indicator and adds the
 * list header and footer. It then queries the current month, or first shows a password or
 * dynamic-code dialog when the user isn't marked as authenticated. A tab click builds a begin and
 * end date, logs analytics events and asks the cost-records DAO for that range. Results appear as
 * a sorted list, an empty view or a retryable failure view. The views share the selected tab
 * index, the month key list and one record list reused by the adapter.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CostRecordsBean;
import com.welveren.gmcchh.core.beans.CostRecordsBean.CostUnit;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.core.daos.CostRecordsDao;
import com.welveren.gmcchh.core.daos.PasswordAuthDao;
import com.welveren.gmcchh.core.daos.VerificationCodeDao;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.gmcchh.widget.CleanableEditText;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import adapter.CostRecordAdapter;
import base.BaseActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class BillQueryActivity extends BaseActivity implements OnClickListener {

	/**
	 * Days per month in a non-leap year, indexed by month minus one; getMonthDateRange uses 29
	 * instead of 28 for February in leap years.
	 */
	private static int[] DAYS_IN_MONTH = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	private String titleString = "扣费记录";
	private String backString = "返回";

	private TextView headerTitleText, headerBackText;

	private TextView month6Text, month5Text, month4Text, month3Text, month2Text, month1Text;
	/**
	 * Tab labels run oldest to newest: index 0 is five months back and index 5 is the current
	 * month, the reverse of monthKeys.
	 */
	private TextView[] monthTextViews = new TextView[6];

	private View indicatorView;
	private TextView selectedTab;
	private ListView listView;

	/**
	 * Year-month keys, newest first: index 0 is the current month and index 5 is five months back.
	 * initMonthLabels fills it once and nothing clears it, so it must be built before any
	 * selectMonth call.
	 */
	private List<String> monthKeys = new ArrayList<String>();
	/**
	 * Totals keep two decimals, e.g. 12.5 shows as 12.50.
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("######0.00");

	private View listHeadView, listBottomView;

	/**
	 * One list instance shared with the adapter; showCostRecords clears and refills it rather than
	 * replacing it.
	 */
	private ArrayList<CostUnit> costUnits = new ArrayList<CostUnit>();

	PasswordAuthDao loginDao = new PasswordAuthDao();
	private CostRecordsDao costRecordDao = new CostRecordsDao();
	VerificationCodeDao infoDao = new VerificationCodeDao();

	private CostRecordAdapter costAdapter;
	private View loadFailedView, noRecordView;

	private Context context;

	/**
	 * Pixel width of one month tab, the screen width divided by six; it is also the step for the
	 * indicator's x offset.
	 */
	private int monthTabWidth;

	/**
	 * Last tab passed to selectMonth and reused by retryQuery; it stays 0 until selectMonth runs.
	 */
	int selectedIndex;
	TextView errorMsgText;

	private CleanableEditText serviceEditText;
	private CleanableEditText dynamicEditText;
	Dialog authDialog;
	TextView reloadMessageText;
	TextView countDownText;
	View countContainer;
	View resendView;
	CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bill_query);
		bindViews();
		setupHeader();
		bindClickListeners();

		// Runs after setupHeader has filled monthKeys and highlighted the newest tab, so a query
		// started here finds its keys ready.
		checkAuthentication();
	}

	private void checkAuthentication() {
		boolean isAuth = GmcchhApplication.getInstance().getUserInfo().isAuthentication();
		if (!isAuth) {
			showAuthDialog();
		} else {
			// Authenticated users go straight to the current-month query; otherwise only the
			// dialog is shown and no query starts here.
			selectMonth(5);
		}
	}

	private void bindViews() {

		// Set first because initIndicatorWidth and the adapter read this context later.
		context = this;

		listView = (ListView) findViewById(R.id.lv_classificationQuery);
		loadFailedView = findViewById(R.id.include_load_failed);

		reloadMessageText = (TextView) loadFailedView.findViewById(R.id.reload_message);

		headerTitleText = (TextView) findViewById(R.id.text_header_title);
		headerBackText = (TextView) findViewById(R.id.text_header_back);

		indicatorView = findViewById(R.id.view_indicator);
		// Each label is kept in its own field and also in monthTextViews, so selectMonthTab can
		// reach it by index.
		month1Text = monthTextViews[0] = (TextView) findViewById(R.id.tv_month1);
		month2Text = monthTextViews[1] = (TextView) findViewById(R.id.tv_month2);
		month3Text = monthTextViews[2] = (TextView) findViewById(R.id.tv_month3);
		month4Text = monthTextViews[3] = (TextView) findViewById(R.id.tv_month4);
		month5Text = monthTextViews[4] = (TextView) findViewById(R.id.tv_month5);
		month6Text = monthTextViews[5] = (TextView) findViewById(R.id.tv_month6);

		noRecordView = findViewById(R.id.include_no_record);

	}

	private void setupHeader() {
		headerTitleText.setText(titleString);
		headerBackText.setText(backString);
		// Order matters: labels and keys first, then tab width, then header and footer, then the
		// highlight on the newest tab. selectMonthTab multiplies by monthTabWidth, so
		// initIndicatorWidth must run before it.
		initMonthLabels();

		initIndicatorWidth();
		addListHeaderFooter();
		selectMonthTab(5);

		pageCode = "GMCCAPP_001_020";
	}

	private void bindClickListeners() {
		findViewById(R.id.btn_header_back).setOnClickListener(this);
		findViewById(R.id.ll_month1).setOnClickListener(this);
		findViewById(R.id.ll_month2).setOnClickListener(this);
		findViewById(R.id.ll_month3).setOnClickListener(this);
		findViewById(R.id.ll_month4).setOnClickListener(this);
		findViewById(R.id.ll_month5).setOnClickListener(this);
		findViewById(R.id.ll_month6).setOnClickListener(this);
		// Tapping the failure view reruns the last selected month.
		loadFailedView.setOnClickListener(this);
	}

	/**
	 * Steps back one month at a time from today. It writes month numbers to the labels from newest
	 * (month6Text) to oldest (month1Text) and appends yyyyMM keys in the same newest-first order.
	 * In March 2024 the labels read 10月 to 3月 from left to right, and the keys are 202403, 202402,
	 * 202401, 202312, 202311, 202310.
	 */
	private void initMonthLabels() {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		// Three y letters still print the full year, so keys look like 202403.
		SimpleDateFormat sdfValue = new SimpleDateFormat("yyyMM");
		calendar.add(Calendar.MONTH, 0);
		// Parsing the MM text drops the leading zero, so 03 shows as 3.
		int month = Integer.parseInt(sdf.format(calendar.getTime()));
		month6Text.setText(month + "月");
		monthKeys.add(sdfValue.format(calendar.getTime()));

		calendar.add(Calendar.MONTH, -1);
		month = Integer.parseInt(sdf.format(calendar.getTime()));
		month5Text.setText(month + "月");
		monthKeys.add(sdfValue.format(calendar.getTime()));

		calendar.add(Calendar.MONTH, -1);
		month = Integer.parseInt(sdf.format(calendar.getTime()));
		month4Text.setText(month + "月");
		monthKeys.add(sdfValue.format(calendar.getTime()));

		calendar.add(Calendar.MONTH, -1);
		month = Integer.parseInt(sdf.format(calendar.getTime()));
		month3Text.setText(month + "月");
		monthKeys.add(sdfValue.format(calendar.getTime()));

		calendar.add(Calendar.MONTH, -1);
		month = Integer.parseInt(sdf.format(calendar.getTime()));
		month2Text.setText(month + "月");
		monthKeys.add(sdfValue.format(calendar.getTime()));

		calendar.add(Calendar.MONTH, -1);
		month = Integer.parseInt(sdf.format(calendar.getTime()));
		month1Text.setText(month + "月");
		monthKeys.add(sdfValue.format(calendar.getTime()));
	}

	@SuppressLint("InflateParams")
	private void showAuthDialog() {
		// The stored flag picks the form. A stored 0 gives mode 1, the dynamic-code form. Any
		// other value, including the default 1 when nothing is stored, gives mode 0, the
		// service-password form. submitAuthentication repeats this same rule, so the two must stay
		// in step.
		int currentMode = SharedPrefsUtil.getInt2(BillQueryActivity.this, GmcchhApplication.getInstance().getUserInfo().getNumber() + "new_login_mode_key", 1);
		int mode = currentMode == 0 ? 1 : 0;

		authDialog = new Dialog(this, R.style.CustomDialogTheme);
		// Not cancelable: the user can only submit, or press the close icon, which also finishes
		// the activity.
		authDialog.setCancelable(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_authentic_service, null);
		TextView tips = (TextView) view.findViewById(R.id.tips);
		serviceEditText = (CleanableEditText) view.findViewById(R.id.edit_service);

		dynamicEditText = (CleanableEditText) view.findViewById(R.id.edit_dynamic);
		View dynamicContainer = view.findViewById(R.id.dynamic_container);
		View serviceContainer = view.findViewById(R.id.service_container);
		countContainer = view.findViewById(R.id.count_container);
		resendView = view.findViewById(R.id.text_click);
		errorMsgText = (TextView) view.findViewById(R.id.tvErrorMsg);
		Button sureBtn = (Button) view.findViewById(R.id.dialog_btn_sure);

		countDownText = (TextView) view.findViewById(R.id.count_down);

		ImageView closeImage = (ImageView) view.findViewById(R.id.img_close);

		// Both fields get a watcher, though only one container is visible in each mode.
		dynamicEditText.addTextChangedListener(new ClearButtonWatcher(dynamicEditText));
		serviceEditText.addTextChangedListener(new ClearButtonWatcher(serviceEditText));
		if (mode == 0) {
			tips.setText("为了确保您的信息安全,请进行密码鉴权");
			dynamicContainer.setVisibility(View.GONE);
			serviceContainer.setVisibility(View.VISIBLE);

		} else {
			tips.setText("为了确保您的信息安全,请进行动态码鉴权");
			dynamicContainer.setVisibility(View.VISIBLE);
			serviceContainer.setVisibility(View.GONE);
		}
		authDialog.show();

		// The field references were taken from the inflated view before show(), and this same view
		// becomes the dialog content.
		authDialog.setContentView(view);

		// Resend and confirm go to this activity's onClick, which dispatches on the view id.
		resendView.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
		closeImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				authDialog.dismiss();
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Month containers map to tab indices 0 to 5 from left to right; the other ids belong to
		// the failure view, the header and the auth dialog.
		switch (v.getId()) {
			case R.id.ll_month1:
				selectMonth(0);
				break;
			case R.id.ll_month2:
				selectMonth(1);
				break;
			case R.id.ll_month3:
				selectMonth(2);
				break;
			case R.id.ll_month4:
				selectMonth(3);
				break;
			case R.id.ll_month5:
				selectMonth(4);
				break;

			case R.id.ll_month6:
				selectMonth(5);
				break;
			case R.id.include_load_failed:
				retryQuery();
				break;
			case R.id.btn_header_back:
				finish();
				break;
			case R.id.text_click:
				requestSmsCode();
				break;
			case R.id.dialog_btn_sure:
				submitAuthentication();// 鉴权提交
				break;

			default:
				break;
		}
	}

	private void retryQuery() {
		// Reissues the query for the tab last passed to selectMonth.
		selectMonth(selectedIndex);
	}

	/**
	 * Highlights the tab, then queries its month, with tab i using monthKeys[5 - i]; tab 0 is five
	 * months back. Tabs 0 to 4 cover the whole calendar month, while tab 5 stops at today. Indices
	 * outside 0 to 5 aren't expected, because selectMonthTab reads the six-element array first.
	 */
	void selectMonth(int index) {
		selectMonthTab(index);
		switch (index) {
			case 0:
				queryMonth(getMonthDateRange(monthKeys.get(5)), 0);// 调用接口
				selectedIndex = 0;
				break;
			case 1:
				queryMonth(getMonthDateRange(monthKeys.get(4)), 1);
				selectedIndex = 1;
				break;
			case 2:
				queryMonth(getMonthDateRange(monthKeys.get(3)), 2);
				selectedIndex = 2;
				break;
			case 3:
				queryMonth(getMonthDateRange(monthKeys.get(2)), 3);
				selectedIndex = 3;
				break;
			case 4:
				queryMonth(getMonthDateRange(monthKeys.get(1)), 4);
				selectedIndex = 4;
				break;
			case 5:
				// The current month goes through queryCurrentMonth, so the range ends today rather
				// than on the month's last day.
				queryCurrentMonth(5);
				selectedIndex = 5;
				break;

			default:
				break;
		}

	}

	private void queryMonth(List<String> dateRange, int index) {
		// dateRange[0] is the bare yyyyMM key, so 01 is added for the first day; dateRange[1]
		// already carries its day. Example: [202402, 20240229] queries 20240201 to 20240229.
		queryBills(dateRange.get(0) + "01", dateRange.get(1), index);
	}

	/**
	 * Builds the range from the first of this month to today, e.g. 20240301 to 20240315. It logs a
	 * button analytics event titled with the month key before querying.
	 */
	private void queryCurrentMonth(int index) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyMM");
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyMMdd");

		String monthKey = sdf.format(calendar.getTime());
		String today = sdf2.format(calendar.getTime());

		EmbedBean embedBean = new EmbedBean();
		embedBean.setTitle(monthKey);
		embedBean.setWtPagTitle("扣费记录");
		CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_BUTTON, embedBean);

		queryBills(monthKey + "01", today, index);
	}

	/**
	 * Hides the list, failure and empty views together, so none of them shows behind the limit
	 * dialog.
	 */
	private void hideContentViews() {
		listView.setVisibility(View.GONE);
		loadFailedView.setVisibility(View.GONE);
		noRecordView.setVisibility(View.GONE);
	}

	/**
	 * Requests a dynamic code for the logged-in number. It shows a progress dialog and serializes
	 * the number with type 1 to JSON as the DAO's cache key. It then loads, handing the progress
	 * dialog to the callback.
	 */
	private void requestSmsCode() {

		final ProgressDialogHelper dialog = new ProgressDialogHelper(this);
		dialog.show();
		dialog.setOnDismissListener(new BillQueryDismissListener(this));
		HashMap<String, Object> infoMap = new HashMap<String, Object>();

		infoMap.put("mobileNumber", GmcchhApplication.getInstance().getUserInfo().getNumber());

		infoMap.put("type", "1");
		infoDao.cacheKey = CommonUtils.toJsonString(infoMap);

		infoDao.loadData(new VerificationCodeCallback(this, dialog));

	}

	// 鉴权提交
	private void submitAuthentication() {

		// Same mode rule as showAuthDialog. Mode 0 reads the service-password field and sends
		// loginType 1; mode 1 reads the dynamic-code field and sends loginType 2.
		int currentMode = SharedPrefsUtil.getInt2(BillQueryActivity.this, GmcchhApplication.getInstance().getUserInfo().getNumber() + "new_login_mode_key", 1);
		int mode = currentMode == 0 ? 1 : 0;
		String password;
		if (mode != 0) {
			password = dynamicEditText.getText().toString().trim();
		} else {
			password = serviceEditText.getText().toString().trim();
		}
		String mobileNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();
		String loginType = mode != 0 ? "2" : "1";
		String authErrorMsg = mode == 0 ? "请输入正确的服务密码！" : "请输入正确的6位动态密码！";

		// The error text is set up front, and only its visibility changes below. A trimmed value
		// that is blank or under six characters stops here without a request; 12345, for example,
		// is rejected.
		errorMsgText.setText(authErrorMsg);
		if (TextUtils.isEmpty(password)) {
			errorMsgText.setVisibility(View.VISIBLE);
			return;
		} else {
			if (password.length() < 6) {
				errorMsgText.setVisibility(View.VISIBLE);
				return;
			} else {
				errorMsgText.setVisibility(View.GONE);
			}

		}
		// The progress dialog appears only after validation passes, and the auth callback receives
		// it along with this activity.
		final ProgressDialogHelper dialog = new ProgressDialogHelper(this);
		dialog.setOnDismissListener(new BillQueryAlternateDismissListener(this));
		dialog.show();

		HashMap<String, Object> infoMap = new HashMap<String, Object>();
		infoMap.put("mobileNumber", mobileNumber);
		infoMap.put("password", password);
		infoMap.put("loginType", loginType);
		infoMap.put("type", "1");
		loginDao.loginAuth(true, CommonUtils.toJsonString(infoMap), new BillQueryAuthCallback(this, dialog));

	}

	/**
	 * Returns [yyyyMM, yyyyMMdd of the month's last day], reading the first four characters as the
	 * year and the rest as the month. Example: 202402 has year 2024, divisible by 4 and not by
	 * 100, and month 2, so the day is 29 and the result is [202402, 20240229]. 202311 gives
	 * [202311, 20231130].
	 */
	private List<String> getMonthDateRange(String monthKey) {
		List<String> dateRange = new ArrayList<String>();
		int year = Integer.parseInt(monthKey.substring(0, 4));
		int month = Integer.parseInt(monthKey.substring(4, monthKey.length()));

		int day = 0;
		// Gregorian leap rule: divisible by 400, or by 4 but not by 100; only February changes.
		if (((year % 400 == 0) || (year % 4 == 0 && year % 100 != 0)) && (month == 2)) {// 闰年
			day = 29;
		} else {
			day += DAYS_IN_MONTH[month - 1];
		}
		dateRange.add(monthKey);
		dateRange.add(monthKey + day);
		return dateRange;
	}

	/**
	 * 查询用户账单记录
	 */
	public void queryBills(String beginDate, String endDate, final int index) {
		// The loading dialog is opened without a DAO; showCostRecords and showLoadFailed dismiss
		// it.
		showLoadingDialog((BaseDao) null);
		HashMap<String, Object> infoMap = new HashMap<String, Object>();
		// Dates widen to full timestamps, starting at 000000 and ending at 235959, e.g.
		// 20240201000000 to 20240229235959.
		infoMap.put("beginDate", beginDate + "000000");
		infoMap.put("endDate", endDate + "235959");
		String json = CommonUtils.toJsonString(infoMap);

		EmbedBean embedBean = new EmbedBean();
		embedBean.setTitle("扣费记录");
		embedBean.setWtSiN("扣费记录");
		// Analytics gets the yyyyMM part of the begin date, e.g. 202402; a shorter string is
		// passed through whole.
		embedBean.setWtQm(beginDate.length() >= 6 ? beginDate.substring(0, 6) : beginDate);
		CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_DAO_START, embedBean);

		// The callback receives this activity, the tab index and both dates.
		costRecordDao.fetchCostRecords(true, false, json, new CostRecordsCallback(this, index, beginDate, endDate));
	}

	@SuppressLint("InflateParams")
	protected void showLimitDialog() {
		hideContentViews();
		final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_query_limit, null);
		dialog.setCancelable(false);
		ImageView closeImage = (ImageView) view.findViewById(R.id.img_close);

		dialog.show();

		dialog.setContentView(view);

		closeImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				finish();
			}
		});
	}

	/**
	 * Fills the list from a fetched bean. Its records replace the shared list and are sorted. The
	 * header shows the total to two decimals and the date span, the footer shows the remaining
	 * query count, and the tab for index is highlighted.
	 */
	protected void showCostRecords(CostRecordsBean bean, String beginDate, String endDate, int index) {
		dismissLoading();

		listView.setVisibility(View.VISIBLE);
		loadFailedView.setVisibility(View.GONE);
		noRecordView.setVisibility(View.GONE);

		if (costUnits != null) {
			costUnits.clear();
		}
		// bean.costUnits has to be non-null, or addAll throws.
		costUnits.addAll(bean.costUnits);

		sortCostUnits(costUnits);

		TextView tvTotalFee = (TextView) listHeadView.findViewById(R.id.tv_totalFee);// 总消费金额
		TextView tvScope = (TextView) listHeadView.findViewById(R.id.tv_scope_of);// 时间段

		tvTotalFee.setText(moneyFormat.format(bean.totalFee) + "元");
		// Dates arrive as yyyyMMdd, so 20240201 and 20240229 display as 02月01日-02月29日.
		tvScope.setText(formatDateText(beginDate) + "-" + formatDateText(endDate));

		TextView leftTimesText = (TextView) listBottomView.findViewById(R.id.tv_leftTimes);// 底部显示剩余查询次数
		leftTimesText.setText(bean.leftTimes + "次");

		// The adapter is built once over the shared costUnits list; later calls pass the same list
		// back through setCostUnits.
		if (costAdapter == null) {
			costAdapter = new CostRecordAdapter(context, costUnits);
			listView.setAdapter(costAdapter);
		} else {
			costAdapter.setCostUnits(costUnits);
		}
		costAdapter.setItemClickListener(new BillQueryIndexListener(this));

		// Jumps back to the first row, the header, so a newly loaded month starts at the top.
		listView.setSelection(0);

		selectMonthTab(index);

	}

	/**
	 * Orders records by code, ascending.
	 */
	private void sortCostUnits(ArrayList<CostUnit> costUnits) {
		Collections.sort(costUnits, new CostUnitComparator(this));
	}

	/**
	 * Shows only the failure view; tapping it calls retryQuery.
	 */
	final void showLoadFailed() {
		dismissLoading();
		noRecordView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadFailedView.setVisibility(View.VISIBLE);
	}

	/**
	 * Looks up the record at the adapter index and logs a button analytics event with its title.
	 * It then starts the details screen through an implicit action, passing the record as a
	 * serializable extra.
	 */
	protected void openDetail(int index) {
		CostUnit costUnit = costAdapter.getCostUnit(index);

		EmbedBean embedBean = new EmbedBean();
		embedBean.setTitle(costUnit.title);
		embedBean.setWtPagTitle("扣费记录");
		CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_BUTTON, embedBean);

		Intent intent = new Intent();
		intent.setAction("com.welveren.gmcchh.DEDUCTIONRECORDDETAILS");
		Bundle bundle = new Bundle();
		bundle.putSerializable("itemInfo", costUnit);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * Drops the year and inserts the unit characters after the month and the day: 20240201 becomes
	 * 0201, then 02月01, then 02月01日. The input needs at least eight characters.
	 */
	private String formatDateText(String date) {
		StringBuffer stringBuffer = new StringBuffer(date.substring(4));
		stringBuffer.insert(2, "月").toString();
		return stringBuffer.insert(5, "日").toString();
	}

	private void initIndicatorWidth() {
		// Example: a 1080-pixel screen split over 6 tabs gives 180 per tab, and the indicator
		// takes one tab's width.
		monthTabWidth = getScreenWidth(context) / monthTextViews.length;
		indicatorView.getLayoutParams().width = monthTabWidth;
		indicatorView.requestLayout();
	}

	@SuppressLint("InflateParams")
	private void addListHeaderFooter() {
		listHeadView = getLayoutInflater().inflate(R.layout.deduction_record_headview, null);
		listBottomView = getLayoutInflater().inflate(R.layout.deduction_record_bottomview, null);

		listHeadView.findViewById(R.id.dotted_line).setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// Header and footer are added once here; showCostRecords fills their text views later.
		listView.addHeaderView(listHeadView);
		listView.addFooterView(listBottomView);
	}

	/**
	 * Shows the empty view with the bean's remaining query count and hides the list and failure
	 * views.
	 */
	void showNoRecord(CostRecordsBean bean) {
		noRecordView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		loadFailedView.setVisibility(View.GONE);

		TextView leftTimesText = (TextView) noRecordView.findViewById(R.id.tv_leftTimes);
		leftTimesText.setText(bean.leftTimes + "");// 查询余量累计次数
	}

	/**
	 * Moves the selected state from the previous tab to the new one and slides the indicator to
	 * tab width × index; index 5 at 180 pixels per tab gives x = 900. selectedTab is null only on
	 * the first call.
	 */
	private void selectMonthTab(int selectIndex) {
		if (selectedTab != null) {
			selectedTab.setSelected(false);
		}
		selectedTab = monthTextViews[selectIndex];
		selectedTab.setSelected(true);

		float destX = monthTabWidth * selectIndex;
		indicatorView.setTranslationX(destX);
	}

	/**
	 * 获取屏幕的宽度
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown if one was created, then clears all three DAOs as the screen is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		costRecordDao.clear();
		loginDao.clear();
		infoDao.clear();
	}

	/**
	 * Shows a field's clear icon once it has at least one character and hides it when the field is
	 * empty.
	 */
	private class ClearButtonWatcher implements TextWatcher {

		private CleanableEditText editText;

		public ClearButtonWatcher(CleanableEditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			int length = editText.getText().toString().length();
			if (length >= 1) {
				editText.setClearDrawableVisible(true);
			} else {
				editText.setClearDrawableVisible(false);
			}
		}
	}

}
