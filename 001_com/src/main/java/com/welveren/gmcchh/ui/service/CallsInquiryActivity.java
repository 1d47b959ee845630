/*
 * Shows a phone account's current-month charges on one pager page and five months of past bills on
 * a second, with two tabs and a sliding indicator to switch between them. onCreate reads the
 * intent titles and user state, inflates both pages, builds a default list of service functions
 * and the month tabs, binds listeners and starts the consumption load. The load result comes back
 * through deliverConsumption or deliverLoadError, and the user's card type and account flags then
 * decide which summary groups, reminder text and clue pages are filled. Fields such as creditMode
 * and headerRemoved carry state from one load to the next. The month labels, query-date codes and
 * bill fragments share one index order, which runs in reverse of the month tabs' tags. A
 * five-second timer, pull-to-refresh and the reload buttons start further loads, and onDestroy
 * releases the DAOs and the timer.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CallsInquiryAccountInfoBean;
import com.welveren.gmcchh.core.beans.ConsumptionSituationBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.ConsumptionSituationDao;
import com.welveren.gmcchh.core.daos.PreferentialReturnDao;
import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ExpandListViewNoScroll;
import com.welveren.gmcchh.widget.MyNotChangeViewPager;
import com.welveren.gmcchh.widget.MyTextView;
import com.welveren.gmcchh.widget.MyViewpager;
import com.welveren.gmcchh.widget.OnlineServiceFootView;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import adapter.CallsInquiryAccountAdapter;
import adapter.CurrentMonthAdapter;
import adapter.MarkedWordsPagerAdapter2;
import base.BaseActivity4;
import app.adapter.ViewPagerAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;


public class CallsInquiryActivity extends BaseActivity4 implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        OnlineServiceFootView.OnlineServiceJumpListener, ViewPagerAdapter.PageAddedListener,
        CurrentMonthAdapter.ServiceIconResolver {
    private LinearLayout headerBackButton;

    private TextView headerBackText;

    private TextView headerTitleText;

    private TextView callsTagText;

    private TextView historicalBillTagText;

    private View indicatorView;

    private View callsHeaderView;
    private MyNotChangeViewPager contentViewPager;

    private TextView queryCycleText;

    private ExpandListViewNoScroll groupListView;

    MyViewpager markedWordsViewPager;

    private OnlineServiceFootView onlineServiceFootView;

    /**
     * Runs a CallsInquiryTimerTask every five seconds once setupPager has scheduled it. It is
     * created in initData and cancelled in onDestroy.
     */
    private Timer refreshTimer;

    private TextView reminderText;

    private View loadingContainer;

    private CustomClipLoading loadingSpinner;

    private LinearLayout reloadLayout;

    private TextView reloadMessageText;

    private TextView firstMonthText;

    private TextView secondMonthText;

    private TextView thirdMonthText;

    private TextView fourthMonthText;

    private TextView fifthMonthText;

    private View monthTagLine;

    private View monthLoadingContainer;

    private CustomClipLoading monthLoadingSpinner;

    private LinearLayout monthReloadLayout;

    private TextView monthReloadMessageText;

    private Intent intent;

    /**
     * Pull-to-refresh list that forms the current-charges page. Its inner ListView carries
     * callsHeaderView as a header and the reminder footer, and its rows come from
     * serviceFuncAdapter.
     */
    PullToRefreshListView callsListView;

    private ViewPagerAdapter billPagerAdapter;

    /**
     * Holds the service-function rows below the account summary. It starts with the seven default
     * entries built in setupFuncList and is replaced by the server list on each successful load.
     */
    CurrentMonthAdapter serviceFuncAdapter;

    /**
     * Backs the expandable account summary. It starts with mode -1 and no data, and updateData
     * later receives mode 0 from applyAccountInfo, mode 1 from applyUnlimitedAccountInfo and mode
     * 2 from applyPrepaidCardData.
     */
    private CallsInquiryAccountAdapter accountInfoAdapter;

    MarkedWordsPagerAdapter2 markedWordsAdapter;

    private LayoutInflater layoutInflater;

    private ConsumptionSituationDao consumptionDao;

    private PreferentialReturnDao serviceFuncDao;

    private UserInfoBean userInfo;

    private QuestionnaireResultsDao surveyDao;

    /**
     * Read from shared preferences in initData only when the user is logged in. It stays null
     * otherwise, and then onHeaderBack finishes at once without a survey.
     */
    private SatisfactionSurveyPopupBean satisfactionSurvey;

    /**
     * Width of the tab indicator, and also the left margin that moves the indicator under the
     * history tab. It stays 0 when the screen size can't be read; a 1080-pixel-wide screen gives
     * 540.
     */
    private int halfScreenWidth;

    /**
     * One fifth of the screen width. The month underline is this wide and is shifted right by tag
     * times this value, so on a 1080-pixel screen each step is 216 pixels and tag 3 gives a
     * 648-pixel margin.
     */
    private int monthTagWidth;

    /**
     * The last non-empty clue list handed to setClues, kept so that package code can read the
     * clues the pager is showing.
     */
    List<ConsumptionSituationBean.CluesObjBean> cluesList;

    private String headerTitle, backTitle;

    /**
     * Set by the card-type branches in applyUnlimitedCardData and applyPrepaidCardData.
     * applyConsumptionData reads it to decide whether to drop the credit-limit entry. A branch
     * that doesn't set it leaves the value from the previous load.
     */
    private boolean creditMode;

    /**
     * True while the header has been taken off because a response had no month consumption. The
     * next response that has one puts the header back and clears the flag, so the header is never
     * added twice.
     */
    private boolean headerRemoved;

    /**
     * Holds the two pages in pager order: current charges at index 0 and history at index 1, which
     * matches tabCallsIndex and tabHistoryIndex.
     */
    private List<View> pageViews;

    /**
     * Maps a function code to a drawable for the seven default entries. getIconResource reads it
     * for the adapter, so codes sent by the server that are not in this map get no icon.
     */
    private Map<String, Integer> funcIconMap;

    /**
     * Keyed in reverse of the tab tags: key 0 is fifthMonthText, whose tag is 4, and key 4 is
     * firstMonthText, whose tag is 0. Key 0 holds the most recent past month.
     */
    private SparseArray<TextView> monthTextViews;

    /**
     * Keyed like monthTextViews. Each value is the year, a two-digit month and a trailing 00, and
     * the full map is handed to whichever bill fragment is shown.
     */
    private SparseArray<String> queryDateMap;

    /**
     * Used both as the pager index of the current-charges page and as reloadLayout's tag, so in
     * onClick a tag of 0 reloads consumption.
     */
    private final int tabCallsIndex = 0;

    /**
     * Used both as the pager index of the history page and as monthReloadLayout's tag, so in
     * onClick a tag of 1 broadcasts the history refresh.
     */
    private final int tabHistoryIndex = 1;

    String phoneNumber;

    /**
     * Makes the first visit to the history page select a month and request its data.
     * onPageSelected clears it, so later visits keep whatever month was chosen before.
     */
    private boolean firstHistoryLoad = true;

    // Entry points for the callbacks of this package to reach the private handlers.
    static void deliverConsumption(CallsInquiryActivity activity, ConsumptionSituationBean response) {
        activity.applyConsumptionData(response);
    }

    static void deliverLoadError(CallsInquiryActivity activity, ErrorBean error) {
        activity.onLoadError(error);
    }

    static void deliverSurveySubmit(CallsInquiryActivity activity, CustomAlertDialog dialog) {
        activity.submitSurvey(dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calls_inquiry_home_layout);
        // The order of these calls matters. initData supplies the layoutInflater and DAOs that the
        // later steps use, setupUi and bindListeners need the views that initViews finds, and the
        // first load may use cached data while the spinner is shown.
        initData();
        initViews();
        setupUi();
        bindListeners();
        loadConsumption(false, true);
    }

    private void initData() {
        intent = getIntent();
        // Both extras may be missing; setHeaderTitles puts default texts in their place.
        headerTitle = intent.getStringExtra("header_title");
        backTitle = intent.getStringExtra("back_title");

        layoutInflater = getLayoutInflater();

        userInfo = GmcchhApplication.getInstance().getUserInfo();

        consumptionDao = new ConsumptionSituationDao();
        serviceFuncDao = new PreferentialReturnDao();
        surveyDao = new QuestionnaireResultsDao();
        // pageCode is a field inherited from the base activity. It is set here so it holds this
        // screen's code before any later use.
        pageCode = "GMCCAPP_001_001";
        funcIconMap = new HashMap<String, Integer>();
        refreshTimer = new Timer();

        // The survey data is only read for a logged-in user, which is also a condition in
        // onHeaderBack.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            satisfactionSurvey = (SatisfactionSurveyPopupBean) SharedPrefsUtil.getObject(
                    this, "satisfaction_survey_popup_data_key");
        }
    }

    private void initViews() {
        initHeaderViews();
        initTagViews();
        initContentViews();
    }

    private void initHeaderViews() {
        headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerTitleText = (TextView) findViewById(R.id.text_header_title);
    }

    private void initTagViews() {
        callsTagText = (TextView) findViewById(R.id.tvCallsTag);
        historicalBillTagText = (TextView) findViewById(R.id.tvHistoricalBillTag);
        indicatorView = findViewById(R.id.vIndicator);
    }

    private void initContentViews() {
        contentViewPager = (MyNotChangeViewPager) findViewById(R.id.vpInquiryContent);
        onlineServiceFootView = (OnlineServiceFootView) findViewById(R.id.rlOnlineServiceLayout);

        pageViews = new ArrayList<View>();

        // The current-charges page holds a loading overlay, the pull list, a header with the query
        // cycle, the account summary and the clue pager, and a footer with the reminder text.
        View callsTag = layoutInflater.inflate(
                R.layout.activity_calls_inquiry_current_calls_item_layout, null);
        loadingContainer = callsTag.findViewById(R.id.loading_container);
        loadingSpinner = (CustomClipLoading) callsTag.findViewById(R.id.loading_spinner);
        reloadLayout = (LinearLayout) callsTag.findViewById(R.id.txt_reload);
        reloadMessageText = (TextView) callsTag.findViewById(R.id.reload_message);

        callsListView = (PullToRefreshListView) callsTag.findViewById(R.id.pull_refresh_list);
        callsHeaderView = layoutInflater.inflate(
                R.layout.activity_calls_inquiry_callstag_head_layout, null);
        queryCycleText = (TextView) callsHeaderView.findViewById(R.id.tvQueryCycle);
        groupListView = (ExpandListViewNoScroll) callsHeaderView.findViewById(R.id.evInfo);
        markedWordsViewPager = (MyViewpager) callsHeaderView.findViewById(R.id.vpMarkedWords);
        callsListView.addHeaderView(callsHeaderView);

        View callsFootView = layoutInflater.inflate(
                R.layout.activity_calls_inquiry_current_month_foot_layout, null);
        reminderText = (TextView) callsFootView.findViewById(R.id.tvReminder);

        // The footer goes on the inner ListView returned by getRefreshableView. The header was
        // added through the pull-to-refresh wrapper.
        ListView list = callsListView.getRefreshableView();
        list.addFooterView(callsFootView);
        pageViews.add(callsTag);

        // The history page looks up the same loading and reload IDs as the first page, but in its
        // own inflated tree. The month* fields therefore point to other views than the first
        // page's overlay fields.
        View historicalBillTag = layoutInflater.inflate(
                R.layout.activity_calls_inquiry_historical_bill_item_layout, null);
        firstMonthText = (TextView) historicalBillTag.findViewById(R.id.tvFirstMonth);
        secondMonthText = (TextView) historicalBillTag.findViewById(R.id.tvSecondMonth);
        thirdMonthText = (TextView) historicalBillTag.findViewById(R.id.tvThirdMonth);
        fourthMonthText = (TextView) historicalBillTag.findViewById(R.id.tvFourthMonth);
        fifthMonthText = (TextView) historicalBillTag.findViewById(R.id.tvFifthMonth);
        monthTagLine = historicalBillTag.findViewById(R.id.vMonthTagLine);
        monthLoadingContainer = historicalBillTag.findViewById(R.id.loading_container);
        monthLoadingSpinner = (CustomClipLoading) historicalBillTag.findViewById(R.id.loading_spinner);
        monthReloadLayout = (LinearLayout) historicalBillTag.findViewById(R.id.txt_reload);
        monthReloadMessageText = (TextView) historicalBillTag.findViewById(R.id.reload_message);
        pageViews.add(historicalBillTag);
    }

    private void setupUi() {
        setHeaderTitles();
        setupTagWidth();
        setupPager();
    }

    private void setHeaderTitles() {
        // An empty or missing extra falls back to a fixed back label and a fixed title.
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        headerBackText.setText(backTitle);
        if (TextUtils.isEmpty(headerTitle)) {
            headerTitle = "账单查询";
        }
        headerTitleText.setText(headerTitle);
    }

    private void setupTagWidth() {
        int[] screenSize = DeviceInfo.getScreenSize(this);
        // The indicator width is only set when DeviceInfo returns a two-element array, so a null
        // or odd result leaves the layout width as it was.
        if ((screenSize != null) && (screenSize.length == 2)) {
            halfScreenWidth = screenSize[0] / 2;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicatorView.getLayoutParams();
            lp.width = halfScreenWidth;
            indicatorView.setLayoutParams(lp);
        }
        // Both calls run here, after initViews, because they need callsListView, groupListView and
        // the month text views to exist.
        setupFuncList();
        setupMonthTabs();
    }

    @SuppressLint("SimpleDateFormat")
    private void setupFuncList() {
        ListView list = callsListView.getRefreshableView();
        list.setSelector(new BitmapDrawable());
        groupListView.setGroupIndicator(null);
        List<ConsumptionSituationBean.ServiceFuncBean> funcList = new ArrayList<ConsumptionSituationBean.ServiceFuncBean>();
        ConsumptionSituationBean.ServiceFuncBean serviceFunc;
        ConsumptionSituationBean.FuncBean func;

        // The seven default entries use empty function IDs, and each code is also registered in
        // funcIconMap. They fill the list until a load replaces it through setServices.
        String rechargeCode = "GMCCAPP_001_015";
        serviceFunc = new ConsumptionSituationBean.ServiceFuncBean();
        func = new ConsumptionSituationBean.FuncBean();
        serviceFunc.setName("我要充值");
        func.setFuncCode(rechargeCode);
        func.setFuncId("");
        serviceFunc.setFunc(func);
        funcList.add(serviceFunc);
        funcIconMap.put(rechargeCode, R.drawable.calls_inquiry_service_recharge);

        String limitCode = "GMCCAPP_001_039";
        serviceFunc = new ConsumptionSituationBean.ServiceFuncBean();
        serviceFunc.setName("信用额度");
        func = new ConsumptionSituationBean.FuncBean();
        func.setFuncCode(limitCode);
        func.setFuncId("");
        serviceFunc.setFunc(func);
        funcList.add(serviceFunc);
        funcIconMap.put(limitCode, R.drawable.calls_inquiry_service_recharge_credit_limit);

        String deductionCode = "GMCCAPP_001_020";
        serviceFunc = new ConsumptionSituationBean.ServiceFuncBean();
        serviceFunc.setName("扣费记录");
        func = new ConsumptionSituationBean.FuncBean();
        func.setFuncCode(deductionCode);
        func.setFuncId("");
        serviceFunc.setFunc(func);
        funcList.add(serviceFunc);
        funcIconMap.put(deductionCode, R.drawable.calls_inquiry_service_fee_deduction);

        String paybackCode = "GMCCAPP_001_023";
        serviceFunc = new ConsumptionSituationBean.ServiceFuncBean();
        serviceFunc.setName("优惠返还");
        func = new ConsumptionSituationBean.FuncBean();
        func.setFuncCode(paybackCode);
        func.setFuncId("");
        serviceFunc.setFunc(func);
        funcList.add(serviceFunc);
        funcIconMap.put(paybackCode, R.drawable.calls_inquiry_service_recharge_preferential_return);

        String rechargeRecordCode = "GMCCAPP_001_014";
        serviceFunc = new ConsumptionSituationBean.ServiceFuncBean();
        serviceFunc.setName("充值记录");
        func = new ConsumptionSituationBean.FuncBean();
        func.setFuncCode(rechargeRecordCode);
        func.setFuncId("");
        serviceFunc.setFunc(func);
        funcList.add(serviceFunc);
        funcIconMap.put(rechargeRecordCode, R.drawable.calls_inquiry_service_recharge_recharge_record);

        String reminderCode = "GMCCAPP_001_011";
        serviceFunc = new ConsumptionSituationBean.ServiceFuncBean();
        serviceFunc.setName("话费提醒");
        func = new ConsumptionSituationBean.FuncBean();
        func.setFuncCode(reminderCode);
        func.setFuncId("");
        serviceFunc.setFunc(func);
        funcList.add(serviceFunc);
        funcIconMap.put(reminderCode, R.drawable.calls_inquiry_service_recharge_calls_remind);

        String flowTipsCode = "GMCCAPP_001_031";
        serviceFunc = new ConsumptionSituationBean.ServiceFuncBean();
        serviceFunc.setName("话费贴士");
        func = new ConsumptionSituationBean.FuncBean();
        func.setFuncCode(flowTipsCode);
        func.setFuncId("");
        serviceFunc.setFunc(func);
        funcList.add(serviceFunc);
        funcIconMap.put(flowTipsCode, R.drawable.bill_query_charge_tips);

        // The activity is passed as the ServiceIconResolver, so the adapter gets each row's icon
        // from getIconResource.
        serviceFuncAdapter = new CurrentMonthAdapter(this, funcList, this);
        callsListView.setAdapter(serviceFuncAdapter);

        // The account adapter starts with mode -1 and no data; the first successful load calls
        // updateData with the real mode.
        accountInfoAdapter = new CallsInquiryAccountAdapter(this, -1, null);
        groupListView.setAdapter(accountInfoAdapter);

        markedWordsAdapter = new MarkedWordsPagerAdapter2(null, this);
        markedWordsViewPager.setAdapter(markedWordsAdapter);
        // Group 0 is expanded at the start so the first summary group shows its children without a
        // tap.
        groupListView.expandGroup(0);
        // Asks the refund DAO for its data once during setup, with its loading indicator on.
        loadFuncs(true);
    }

    @SuppressLint("SimpleDateFormat")
    private void setupMonthTabs() {
        monthTextViews = new SparseArray<TextView>();
        monthTextViews.put(0, fifthMonthText);
        monthTextViews.put(1, fourthMonthText);
        monthTextViews.put(2, thirdMonthText);
        monthTextViews.put(3, secondMonthText);
        monthTextViews.put(4, firstMonthText);

        // The tags run opposite to the SparseArray keys. onMonthTabClick uses the tag for the
        // underline offset, and selectMonthBill turns it back into a key with |tag - 4|.
        firstMonthText.setTag(0);
        secondMonthText.setTag(1);
        thirdMonthText.setTag(2);
        fourthMonthText.setTag(3);
        fifthMonthText.setTag(4);

        queryDateMap = new SparseArray<String>();

        // fillMonthLabels fills queryDateMap and the label texts, and sets the underline width and
        // starting position.
        fillMonthLabels();
    }

    @SuppressLint("Recycle")
    private void addBillFragments() {
        // Adds five HistoricalBillFragment instances to the same container in one transaction.
        // selectMonthBill later shows one and hides the others by their order in the fragment
        // manager's list. commitAllowingStateLoss lets the commit go through even after the
        // activity state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 5; i++) {
            HistoricalBillFragment fragment = new HistoricalBillFragment();
            transaction.add(R.id.llBillContent, fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @SuppressLint("SimpleDateFormat")
    private void fillMonthLabels() {
        String title = "账单查询";
        try {
            // Reads the current month and year, then steps back one month for each label. For
            // example, if the current month is 2, key 0 gets month 1 of the same year, key 1 gets
            // month 12 of the previous year, and key 2 gets month 11.
            String currentMonth = new SimpleDateFormat("MM")
                    .format(new Date(System.currentTimeMillis()));
            int month = Integer.parseInt(currentMonth);
            String currentYear = new SimpleDateFormat("yyyy")
                    .format(new Date(System.currentTimeMillis()));
            int year = Integer.parseInt(currentYear);

            for (int index = 0; index < monthTextViews.size(); index++) {
                month -= 1;
                if (month == 0) {
                    month = 12;
                    year -= 1;
                }

                TextView text = monthTextViews.get(index);
                // The month is padded to two digits, so month 9 is stored as year, "09" and "00",
                // while month 11 is stored as year, "11" and "00".
                if (month < 10) {
                    queryDateMap.put(index, year + "0" + month + "00");
                } else {
                    queryDateMap.put(index, year + "" + month + "00");
                }

                text.setText(month + "月");
            }
            int[] size = DeviceInfo.getScreenSize(this);
            if ((size != null) && (size.length == 2)) {
                // The underline starts four widths in, under the tag-4 label, fifthMonthText,
                // which shows the most recent month. This matches the selectMonthBill(4) call on
                // the first visit to the history page.
                monthTagWidth = size[0] / 5;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) monthTagLine
                        .getLayoutParams();
                lp.width = monthTagWidth;
                lp.setMargins(monthTagWidth * 4, 0, 0, 0);
                monthTagLine.setLayoutParams(lp);
            }
        } catch (Exception e) {
            // Any failure is printed and sent to the analytics tracker with its message. Labels
            // filled before the failure keep their new text.
            e.printStackTrace();
            CalnenixDC.dcTrack(title, new String[] {"WT.rh_cgn", "我的移动", "WT.rh_cgs", "我的移动",
                    "WT.ev", "view", "WT.sys", "screen", "WT.err_type",
                    e.getMessage()});
        }
    }

    private void setupPager() {
        // The adapter gets the two page views and this activity as its PageAddedListener, so
        // onPageAdded adds the bill fragments.
        billPagerAdapter = new ViewPagerAdapter(pageViews, this);
        contentViewPager.setAdapter(billPagerAdapter);

        Map<String, String> paramMap = new HashMap<String, String>();
        // The online-service footer is given a single requestCode of "-1", and this activity as
        // its jump callback.
        paramMap.put("requestCode", "-1");
        onlineServiceFootView.setParams(paramMap);
        onlineServiceFootView.setCallBack(this);
        // The first run has no delay, and later runs follow every 5000 ms on the Timer's own
        // background thread, not on the UI thread.
        refreshTimer.schedule(
                new CallsInquiryTimerTask(this),
                0, 5000L);
    }

    private void bindListeners() {
        bindHeaderListener();
        bindTagListeners();
        bindContentListeners();
        bindReloadListeners();
    }

    private void bindHeaderListener() {
        headerBackButton.setOnClickListener(this);
    }

    private void bindTagListeners() {
        callsTagText.setOnClickListener(this);
        historicalBillTagText.setOnClickListener(this);
    }

    private void bindContentListeners() {
        contentViewPager.setOnPageChangeListener(this);

        groupListView.setOnGroupClickListener(new GroupClickListener());

        groupListView.setOnChildClickListener(new ChildClickListener());

        callsListView.setOnItemClickListener(new ItemClickListener());

        callsListView.setOnRefreshListener(new RefreshListener());

        firstMonthText.setOnClickListener(this);
        secondMonthText.setOnClickListener(this);
        thirdMonthText.setOnClickListener(this);
        fourthMonthText.setOnClickListener(this);
        fifthMonthText.setOnClickListener(this);
    }

    private void bindReloadListeners() {
        reloadLayout.setOnClickListener(this);
        monthReloadLayout.setOnClickListener(this);

        // Both reload layouts have the id txt_reload, so onClick tells them apart only by these
        // tags, 0 for current charges and 1 for history.
        reloadLayout.setTag(0);
        monthReloadLayout.setTag(1);
    }

    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.VISIBLE);

    }

    /**
     * Shows the overlay with the reload row in place of the spinner. An empty message is replaced
     * by a default failure text.
     */
    private void showLoadError(String msg) {
        loadingContainer.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.GONE);
        String text = "加载失败,请稍候再试!";
        if (!TextUtils.isEmpty(msg)) {
            text = msg;
        }
        reloadMessageText.setText(text);
    }

    private void loadConsumption(boolean forceNetworkRefresh, boolean showLoading) {
        // Returns at once while the DAO is loading from cache or from the network, so taps, timer
        // runs and pulls that come in during a load don't start a second request.
        CommonDao.CommonDaoState state = consumptionDao.getState();
        if ((state == CommonDao.CommonDaoState.CACHE_LOADING)
                || (state == CommonDao.CommonDaoState.NETWORK_LOADING)) {
            return;
        }
        String title = "账单查询";

        // The analytics step is tagged 1 here, 99 in applyConsumptionData on success and -99 in
        // onLoadError on failure.
        CalnenixDC.dcTrack(title, new String[] {"WT.si_n", "可用余额", "WT.si_x", "1",
                "WT.ev", "event"});

        if (showLoading) {
            showLoading();
        }
        // The cache key is rebuilt on each call. A logged-in user with number N adds the suffix
        // "_N", while other users share the bare URL as their key.
        consumptionDao.cacheKey = "";
        String cacheKey = "";
        if (userInfo != null) {
            boolean isLogined = userInfo.isLogined();
            String mobileNum = userInfo.getNumber();
            if (isLogined && !TextUtils.isEmpty(mobileNum)) {
                cacheKey += "_" + mobileNum;
            }
        }

        // A forced refresh only stays on when the network is available; offline, a pull becomes a
        // load that may be served from cache.
        forceNetworkRefresh = DeviceInfo.isNetworkAvailable(this) && forceNetworkRefresh;
        consumptionDao.forceRefresh = forceNetworkRefresh;
        consumptionDao.cacheKeyAlt = consumptionDao.url + cacheKey;
        // The load runs asynchronously through ConsumptionSituationCallback. applyConsumptionData
        // and onLoadError are the handlers that the static deliver methods call.
        consumptionDao.loadData(new ConsumptionSituationCallback(this));
    }

    @SuppressLint("SimpleDateFormat")
    void applyConsumptionData(ConsumptionSituationBean response) {
        // The delayed task is posted before the null check, so it runs one second later on both
        // the success path and the null-response path.
        callsListView.postDelayed(new CallsInquiryRefreshTask(this), 1000L);
        if (response != null) {
            String title = "账单查询";
            String refreshTitle = "可用余额";
            CalnenixDC.dcTrack(title, new String[] {"WT.si_n", refreshTitle, "WT.si_x", "99",
                    "WT.ev", "event"});
            String queryDateStr = "";
            ConsumptionSituationBean.MonthConsumptionBean monthConsumptionBean = response.getMonthConsumption();
            if (monthConsumptionBean != null) {
                queryDateStr = monthConsumptionBean.getQueryDate();
                // With no query date from the server, the cycle becomes the first of this month up
                // to today. The "MM.dd" text is cut at its last dot and ".01" is added, which
                // gives "MM.01-MM.dd".
                if (TextUtils.isEmpty(queryDateStr)) {
                    String date = new SimpleDateFormat("MM.dd")
                            .format(new Date(System.currentTimeMillis()));
                    String monthStart = date.substring(0,
                            date.lastIndexOf("."))
                            + ".01";
                    queryDateStr = monthStart + "-" + date;
                }
            } else {
                String date = new SimpleDateFormat("MM.dd")
                        .format(new Date(System.currentTimeMillis()));
                String monthStart = date.substring(0,
                        date.lastIndexOf("."))
                        + ".01";
                queryDateStr = monthStart + "-" + date;
            }
            queryCycleText.setText("查询周期（" + queryDateStr + "）");
            // The response is stored as the group list's tag so that GroupClickListener can check
            // the account flags when a group is tapped later.
            groupListView.setTag(response);
            loadingContainer.setVisibility(View.GONE);
            String cardType = userInfo.getCardtype();
            // The user's card type picks the branch: the one literal in the switch goes to
            // applyUnlimitedCardData, and every other value goes to applyPrepaidCardData.
            switch (cardType) {
                case "全球通":
                    applyUnlimitedCardData(response);
                    break;
                default:
                    applyPrepaidCardData(response);
                    break;
            }
            List<ConsumptionSituationBean.ServiceFuncBean> serviceFunc = response.getServiceFunc();
            serviceFuncAdapter.setServices(serviceFunc);
            // The list is read back from the adapter after setServices, so the removal below works
            // on whatever list the adapter now holds.
            List<ConsumptionSituationBean.ServiceFuncBean> listFuncs = serviceFuncAdapter.getServices();
            // In credit mode, when the server sends an empty function list and the adapter still
            // has entries, every entry with the credit-limit code is removed. The loop runs
            // backwards so that a removal doesn't shift entries not yet checked.
            if (creditMode && serviceFunc != null
                    && serviceFunc.size() == 0 && listFuncs != null
                    && listFuncs.size() > 0) {
                for (int index = listFuncs.size() - 1; index >= 0; index--) {
                    ConsumptionSituationBean.ServiceFuncBean listedService = listFuncs.get(index);
                    String code = listedService.getFunc().getFuncCode();
                    if (!TextUtils.isEmpty(code)) {
                        if (TextUtils.equals(code, "GMCCAPP_001_039")) {
                            listFuncs.remove(index);
                        }
                    }
                }
                serviceFuncAdapter.setServices(listFuncs);
            }

            boolean hasPaybackFunc = false;
            // Stops at the first entry whose function contains the refund code. Entries that are
            // null, have no function or have an empty code are skipped.
            for (int index = 0; (serviceFunc != null) && (index < serviceFunc.size()); index++) {
                ConsumptionSituationBean.ServiceFuncBean service = serviceFunc.get(index);
                if ((service != null) && (service.getFunc() != null)) {
                    String funcCode = service.getFunc().getFuncCode();
                    if (!TextUtils.isEmpty(funcCode)) {
                        hasPaybackFunc = service.getFunc().contains("GMCCAPP_001_023");
                        if (hasPaybackFunc) {
                            break;
                        }
                    }
                }
            }

            // The refund DAO is only cleared when the server list is non-empty but lacks the
            // refund code. A null or empty list leaves it as it is.
            if (!hasPaybackFunc) {
                if ((serviceFunc != null) && (!serviceFunc.isEmpty()) && (serviceFuncDao != null)) {
                    serviceFuncDao.clear();
                }
            }
        } else {
            // A null response shows the same overlay as a failed load.
            showLoadError("加载失败,请稍候再试!");
        }
    }

    private void applyUnlimitedCardData(ConsumptionSituationBean response) {
        ConsumptionSituationBean.MonthConsumptionBean monthConsumptionBean = response.getMonthConsumption();
        if (monthConsumptionBean != null) {
            // Puts the header back if an earlier response without month consumption removed it.
            if (headerRemoved) {
                headerRemoved = false;
                callsListView.addHeaderView(callsHeaderView);
            }
            String ePayMode = monthConsumptionBean.getIsEPayMode();
            String reminder = response.getReminder();
            // ePayMode "1" sets credit mode and shows the balance and real-time groups. "0" clears
            // credit mode and uses the credit-status summary. Any other value leaves the summary,
            // reminder and creditMode unchanged.
            switch (ePayMode) {
                case "1":
                    creditMode = true;
                    applyUnlimitedAccountInfo(monthConsumptionBean);
                    if (!TextUtils.isEmpty(reminder)) {
                        Spanned spanned = Html.fromHtml(reminder);
                        reminderText.setText(spanned);
                    } else {
                        reminderText.setText(getResources().getString(R.string.calls_inquiry_calls_reminder_not_e_account));
                    }
                    break;
                case "0":
                    creditMode = false;
                    applyAccountInfo(monthConsumptionBean);
                    if (!TextUtils.isEmpty(reminder)) {
                        Spanned spanned = Html.fromHtml(reminder);
                        reminderText.setText(spanned);
                    } else {
                        reminderText.setText(getResources().getString(R.string.calls_inquiry_calls_reminder_e_account));
                    }
                    break;
                default:
                    break;

            }
        } else {
            // Without month consumption the header is taken off and the flag is set, so the next
            // complete response adds it back.
            headerRemoved = true;
            callsListView.removeView(callsHeaderView);
        }
    }

    private void applyAccountInfo(ConsumptionSituationBean.MonthConsumptionBean monthConsumption) {
        if (monthConsumption != null) {
            try {
                // creditStatus "0" gives one group with the amount still due. "1" gives one
                // available-credit group with four child rows: credit, balance, real-time charge
                // and monthly due. Any other value gives no groups.
                String creditStatus = monthConsumption.getIsCreditStatus();
                CallsInquiryAccountInfoBean accountInfoBean = new CallsInquiryAccountInfoBean();
                List<String> group = new ArrayList<String>();
                Map<String, String> groupValue = new HashMap<String, String>();
                Map<String, List<String>> child = new HashMap<String, List<String>>();
                List<String> childTitle = new ArrayList<String>();
                Map<String, String> childValue = new HashMap<String, String>();
                int position;
                switch (creditStatus) {
                    case "0":
                        position = 0;
                        break;
                    case "1":
                        position = 1;
                        break;
                    default:
                        position = -1;
                        break;
                }
                switch (position) {
                    case 0:
                        String shouldpay = monthConsumption.getShouldpay();
                        group.add("尚需缴费");
                        groupValue.put("尚需缴费", shouldpay);
                        break;
                    case 1:
                        group.add("当前可用额度");
                        childTitle.add("信用额度");
                        childTitle.add("账户余额");
                        childTitle.add("实时话费");
                        childTitle.add("月结应缴");
                        child.put("当前可用额度", childTitle);
                        String leftCredit = monthConsumption.getCurrentCanUseCredit();
                        groupValue.put("当前可用额度", leftCredit);
                        String credit = monthConsumption.getCredit();
                        String balance = monthConsumption.getAvailbalance();
                        String realtimeChargePrice = monthConsumption.getMonthrealtime();
                        String monthPay = monthConsumption.getMonshouldpay();
                        childValue.put("信用额度", credit);
                        childValue.put("账户余额", balance);
                        childValue.put("实时话费", realtimeChargePrice);
                        childValue.put("月结应缴", monthPay);
                        // The available credit becomes the user's remaining fare. The
                        // "refresh_calls" broadcast carries this class's simple name as its
                        // sender.
                        userInfo.setLeftFare(leftCredit);
                        Intent refreshIntent = new Intent("refresh_calls");
                        refreshIntent.putExtra("broadcast_sender", CallsInquiryActivity.class.getSimpleName());
                        sendBroadcast(refreshIntent);
                        break;
                }
                accountInfoBean.setData(monthConsumption);
                accountInfoBean.setGroupTitle(group);
                accountInfoBean.setGroupTitleValue(groupValue);
                accountInfoBean.setChildTitleValue(childValue);
                accountInfoBean.setChildTitle(child);
                // The summary is published in mode 0, and then the clue pager is updated from the
                // same month data.
                accountInfoAdapter.updateData(0, accountInfoBean);
                List<ConsumptionSituationBean.CluesObjBean> clueObjBeanList = monthConsumption.getCluesObj();
                setClues(clueObjBeanList);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    private void applyUnlimitedAccountInfo(ConsumptionSituationBean.MonthConsumptionBean monthConsumption) {
        if (monthConsumption != null) {
            // creditStatus "0" gives the amount-due group. "1" gives balance and real-time charge
            // as two separate groups with no children, and only this branch updates the clues and
            // the remaining fare and sends the broadcast.
            String creditStatus = monthConsumption.getIsCreditStatus();
            List<String> group = new ArrayList<String>();
            CallsInquiryAccountInfoBean accountInfoBean = new CallsInquiryAccountInfoBean();
            Map<String, String> groupValue = new HashMap<String, String>();
            int position;
            switch (creditStatus) {
                case "0":
                    position = 0;
                    break;
                case "1":
                    position = 1;
                    break;
                default:
                    position = -1;
                    break;
            }
            switch (position) {
                case 0:
                    String shouldpay = monthConsumption.getShouldpay();
                    group.add("尚需缴费");
                    groupValue.put("尚需缴费", shouldpay);
                    break;
                case 1:
                    group.add("账户余额");
                    group.add("实时话费");
                    String balance = monthConsumption.getAvailbalance();
                    String realtimeChargePrice = monthConsumption.getMonthrealtime();
                    groupValue.put("账户余额", balance);
                    groupValue.put("实时话费", realtimeChargePrice);
                    List<ConsumptionSituationBean.CluesObjBean> clueObjBeanList = monthConsumption.getCluesObj();
                    setClues(clueObjBeanList);
                    userInfo.setLeftFare(balance);
                    Intent refreshIntent = new Intent("refresh_calls");
                    refreshIntent.putExtra("broadcast_sender", CallsInquiryActivity.class.getSimpleName());
                    sendBroadcast(refreshIntent);
                    break;

            }
            accountInfoBean.setGroupTitle(group);
            accountInfoBean.setData(monthConsumption);
            accountInfoBean.setGroupTitleValue(groupValue);
            // Mode 1 is published even when creditStatus matched neither case, in which case the
            // group list is empty.
            accountInfoAdapter.updateData(1, accountInfoBean);
        }
    }

    private void applyPrepaidCardData(ConsumptionSituationBean response) {
        if (response != null) {
            ConsumptionSituationBean.MonthConsumptionBean monthConsumptionBean = response.getMonthConsumption();
            if (monthConsumptionBean != null) {
                String creditStatus = monthConsumptionBean.getIsCreditStatus();
                String accordStarLevel = monthConsumptionBean.getIsAccordStarLevelAndCreditFlag();
                int position = -1;
                String totalBalance = monthConsumptionBean.getTotalbalance();
                String overdraftCredit = monthConsumptionBean.getOverdraftCredit();
                String settlementDate = monthConsumptionBean.getCrearDate();
                CallsInquiryAccountInfoBean bean = new CallsInquiryAccountInfoBean();
                List<String> group = new ArrayList<String>();
                Map<String, String> groupValue = new HashMap<String, String>();
                // An empty credit status skips the summary and the reminder, but the clues below
                // are still set.
                if (!TextUtils.isEmpty(creditStatus)) {
                    switch (creditStatus) {
                        case "0":
                            position = 0;
                            break;
                        case "1":
                            position = 1;
                            break;
                    }
                    switch (position) {
                        // Status "0" turns credit mode on and shows only the amount still due.
                        case 0:
                            creditMode = true;
                            String shouldpay = monthConsumptionBean.getShouldpay();
                            group.add("尚需缴费");
                            groupValue.put("尚需缴费", shouldpay);
                            break;
                        case 1:
                            position = -1;
                            // Inside status "1", the star-level flag "1" shows balance and next
                            // settlement date with credit mode on. The flag "0" also adds the
                            // overdraft credit and turns credit mode off. Any other flag shows no
                            // groups.
                            switch (accordStarLevel) {
                                case "1":
                                    position = 0;
                                    break;
                                case "0":
                                    position = 1;
                                    break;
                            }
                            switch (position) {
                                case 0:
                                    creditMode = true;
                                    group.add("账户余额");
                                    group.add("下一个月结日");
                                    break;
                                case 1:
                                    creditMode = false;
                                    group.add("账户余额");
                                    group.add("可透支信用额度");
                                    group.add("下一个月结日");
                                    break;
                            }
                            // All three values are stored whatever the flag is. The adapter is
                            // given only the titles in group, so a value whose title is missing
                            // goes unused.
                            groupValue.put("账户余额", totalBalance);
                            groupValue.put("可透支信用额度", overdraftCredit);
                            groupValue.put("下一个月结日", settlementDate);
                            userInfo.setLeftFare(totalBalance);
                            Intent refreshIntent = new Intent("refresh_calls");
                            refreshIntent.putExtra("broadcast_sender", CallsInquiryActivity.class.getSimpleName());
                            sendBroadcast(refreshIntent);
                            break;
                    }
                    bean.setGroupTitle(group);
                    bean.setGroupTitleValue(groupValue);
                    bean.setData(monthConsumptionBean);
                    // Mode 2, with a fixed prepayment reminder when the server sends none.
                    accountInfoAdapter.updateData(2, bean);
                    String reminder = response.getReminder();
                    if (!TextUtils.isEmpty(reminder)) {
                        Spanned spanned = Html.fromHtml(reminder);
                        reminderText.setText(spanned);
                    } else {
                        reminderText.setText(getResources().getString(
                                R.string.calls_inquiry_calls_reminder_prepayment));
                    }
                }

                List<ConsumptionSituationBean.CluesObjBean> cluesObjBeanList = monthConsumptionBean.getCluesObj();
                setClues(cluesObjBeanList);
            }
        }
    }

    private void setClues(List<ConsumptionSituationBean.CluesObjBean> clueObjBeans) {
        // A null or empty list returns at once, so the pager keeps its earlier visibility and
        // clues.
        if (clueObjBeans != null && clueObjBeans.size() > 0) {
            markedWordsViewPager.setVisibility(View.VISIBLE);
            markedWordsAdapter.setClues(clueObjBeans);
            cluesList = clueObjBeans;
            if (clueObjBeans.size() > 1) {
                // Start far into the range so the looping pager can scroll both ways.
                int initPosition;
                // For 2 clues, MAX_VALUE 2147483647 leaves remainder 1, so the start is 1073741823
                // + 1 = 1073741824. For 3 clues the remainder is also 1, so the start is 715827882
                // + 1. The tag records this start position.
                if (Integer.MAX_VALUE % clueObjBeans.size() == 0) {
                    initPosition = Integer.MAX_VALUE / clueObjBeans.size();
                } else {
                    initPosition = Integer.MAX_VALUE / clueObjBeans.size() + 1;
                }
                markedWordsViewPager.setCurrentItem(initPosition);
                markedWordsViewPager.setTag(initPosition);
            }
        }
    }

    void onLoadError(ErrorBean error) {
        // Returns without touching the UI when the DAO reports an empty cache.
        if (consumptionDao.getState() == CommonDao.CommonDaoState.CACHE_EMPTY) {
            return;
        }
        // During a pull refresh, the failure is handed to a reload task one second later instead
        // of showing the error overlay.
        if (this.callsListView.isRefreshing()) {
            callsListView.postDelayed(new CallsInquiryReloadTask(this), 1000L);
        } else {
            showLoadError(error == null ? "加载失败,请稍候再试!" : error.message);
        }
        // Clears the reminder and hides the clue pager, so nothing from an earlier load stays on
        // screen after the failure.
        reminderText.setText("");
        markedWordsViewPager.setVisibility(View.GONE);
        String title = "账单查询";
        String refreshTitle = "可用余额";
        // Tagged -99 with the error text, which falls back to the default failure message when
        // error is null. The same text also goes into an exposure embed event.
        CalnenixDC.dcTrack(title, new String[] {"WT.si_n", refreshTitle, "WT.si_x", "-99",
                "WT.ev", "event", "WT.err_type",
                error == null ? "加载失败,请稍候再试!" : error.message});
        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle(title);
        embedBean
                .setWtErrType(error == null ? "加载失败,请稍候再试!" : error.message);
        CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_EXP, embedBean);
    }

    private void loadFuncs(boolean showLoading) {
        // Runs the refund load with the caller's loading flag, a fixed true and an empty string.
        // The result goes to PaybackTotalCallback, which holds this activity.
        serviceFuncDao.loadPreferentialReturns(showLoading, true, "", new PaybackTotalCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                onHeaderBack();
                break;
            case R.id.tvCallsTag:
                selectCallsTab();
                break;
            case R.id.tvHistoricalBillTag:
                selectHistoryTab();
                break;
            case R.id.tvFirstMonth:
            case R.id.tvSecondMonth:
            case R.id.tvThirdMonth:
            case R.id.tvFourthMonth:
            case R.id.tvFifthMonth:
                onMonthTabClick(v);
                break;
            // Both pages' reload rows land here, and the Integer tag chooses which page reloads. A
            // tag of any other type or value does nothing.
            case R.id.txt_reload:
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    int position = (Integer) tag;
                    switch (position) {
                        case tabCallsIndex:
                            loadConsumption(false, true);
                            break;
                        case tabHistoryIndex:
                            // The history page is reloaded by broadcast, not by a direct call.
                            sendBroadcast(new Intent("refresh_historial_bill_network_datas_key"));
                            break;
                    }
                }
                break;
        }
    }

    private void onHeaderBack() {
        // The survey only appears for a logged-in user when it is open and not yet marked as
        // opened. In that case the back press shows the dialog instead of finishing.
        boolean isLogined = GmcchhApplication.getInstance().getUserInfo().isLogined();
        if ((satisfactionSurvey != null) && isLogined) {
            boolean isOpen = satisfactionSurvey.isOpen();
            boolean hasOpen = satisfactionSurvey.isHasOpen();
            if (isOpen && !hasOpen) {
                showSatisfactionSurvey();
                return;
            }
        }
        finish();
    }

    private void showSatisfactionSurvey() {
        // The dialog can't be cancelled by a touch outside or by back, and its right button
        // doesn't close it, so the user must refuse or submit.
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addNotDismissButton(CustomAlertDialog.DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS);
        dialog.setCancelable(false);
        dialog.setTitle("满意度调查");
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_satisfaction_survey_layout, null);
        MyTextView tvQuestion = (MyTextView) view.findViewById(R.id.tvQuestion);
        tvQuestion.setTextSizePx(DensityUtils.dip2px(this, 14.0F));

        RadioGroup rgScore = (RadioGroup) view.findViewById(R.id.rgScore);
        rgScore.setOnCheckedChangeListener(new SatisfactionCheckedListener(this, view));
        dialog.setCustomView(view);
        // The left button closes the dialog and exits through DialogDismissExitListener. The right
        // button goes to SatisfactionConfirmListener.
        dialog.setLeftButton("残忍拒绝", new DialogDismissExitListener(this, dialog));
        dialog.setRightButton("提交", new SatisfactionConfirmListener(this, dialog));
        dialog.show();
        // The saved survey data is cleared as soon as the dialog is shown, so the next initData
        // finds no survey.
        SharedPrefsUtil.saveObject(this, "satisfaction_survey_popup_data_key", (Object) null);
    }

    void submitSurvey(final CustomAlertDialog dialog) {
        // Shows the base activity's loading dialog tied to surveyDao before sending. The payload
        // has businessValue "3", the survey's system time and phoneNumber, and it is turned into
        // JSON by CommonUtils.
        showLoadingDialog(surveyDao);

        Map<String, Object> data = new HashMap<String, Object>();
        data.put("businessValue", "3");
        data.put("triggerTime", satisfactionSurvey.getSystemTime());
        data.put("number", phoneNumber);
        String json = CommonUtils.toJsonString(data);
        surveyDao.submitQuestionnaire(true, json,
                new SubmitResultCallback(this, dialog));
    }

    private void selectCallsTab() {
        // Colours the calls tab as selected, moves the indicator back to margin 0 and shows page
        // 0.
        callsTagText.setTextColor(Color.parseColor("#0085d0"));
        historicalBillTagText.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicatorView
                .getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        indicatorView.setLayoutParams(lp);
        contentViewPager.setCurrentItem(0);
        // If the service list is empty when the user comes back to this tab, a new load starts
        // with the spinner.
        reloadIfEmpty();
    }

    private void selectHistoryTab() {
        callsTagText.setTextColor(Color.parseColor("#333333"));
        historicalBillTagText.setTextColor(Color.parseColor("#0085d0"));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicatorView
                .getLayoutParams();
        // Moves the indicator by half the screen width. Setting page 1 fires onPageSelected, which
        // loads the history on the first visit.
        lp.setMargins(halfScreenWidth, 0, 0, 0);
        indicatorView.setLayoutParams(lp);
        contentViewPager.setCurrentItem(1);
    }

    private void onMonthTabClick(View v) {
        if (v != null) {
            try {
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    // The tag is the label's position from left to right. For example, tag 2
                    // shifts the underline by two widths and then shows bill fragment |2 - 4| = 2.
                    int position = (Integer) tag;
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) monthTagLine
                            .getLayoutParams();
                    lp.setMargins(monthTagWidth * position, 0, 0, 0);
                    monthTagLine.setLayoutParams(lp);
                    selectMonthBill(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
                String title = "账单查询";
                CalnenixDC.dcTrack(title, new String[] {"WT.rh_cgn", "我的移动", "WT.rh_cgs", "我的移动", "WT.ev",
                        "view", "WT.sys", "screen",
                        "WT.err_type", e.getMessage()});
            }
        }
    }

    @SuppressLint("Recycle")
    private void selectMonthBill(int index) {
        try {
            // Turns a tab tag into a fragment and key index: tag 4 gives 0 (the most recent
            // month), tag 0 gives 4, and tag 2 stays 2.
            int reverseIndex = Math.abs(index - 4);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if ((fragment != null) && (fragment instanceof HistoricalBillFragment)) {
                    HistoricalBillFragment bill = (HistoricalBillFragment) fragment;
                    // Fragment i is paired with month label key i. The shown fragment gets the
                    // whole queryDateMap and its own index, and every other bill fragment is
                    // hidden and its label greyed.
                    TextView text = monthTextViews.get(i);
                    if ((bill != null) && (text != null)) {
                        if (i == reverseIndex) {
                            bill.setMonthList(queryDateMap);
                            bill.setSelectedIndex(reverseIndex);
                            transaction.show(bill);
                            text.setTextColor(Color.parseColor("#0085d0"));
                        } else {
                            text.setTextColor(Color.parseColor("#333333"));
                            transaction.hide(bill);
                        }
                    }
                }
            }

            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            // Failures are printed and sent to the analytics tracker, and no partial transaction
            // is committed.
            e.printStackTrace();
            String title = "账单查询";
            CalnenixDC.dcTrack(title, new String[] {"WT.rh_cgn", "我的移动", "WT.rh_cgs", "我的移动", "WT.ev",
                    "view", "WT.sys", "screen",
                    "WT.err_type", e.getMessage()});
        }
    }

    private void reloadIfEmpty() {
        // The service adapter's count tells whether a load has filled the list yet.
        int count = serviceFuncAdapter.getCount();
        if (count == 0) {
            loadConsumption(false, true);
        }
    }

    /**
     * These public helpers drive the history page's loading and reload overlay, which is separate
     * from the current-charges overlay.
     */
    public void showMonthLoading() {
        monthLoadingContainer.setVisibility(View.VISIBLE);
        monthLoadingSpinner.setVisibility(View.VISIBLE);
        monthReloadLayout.setVisibility(View.GONE);
    }

    /**
     * An empty message falls back to the same default failure text as on the first page.
     */
    public void showMonthError(String msg) {
        monthLoadingContainer.setVisibility(View.VISIBLE);
        monthLoadingSpinner.setVisibility(View.GONE);
        monthReloadLayout.setVisibility(View.VISIBLE);
        String text = "加载失败,请稍候再试!";
        if (!TextUtils.isEmpty(msg)) {
            text = msg;
        }
        monthReloadMessageText.setText(text);
    }

    public void hideMonthLoading() {
        monthLoadingContainer.setVisibility(View.GONE);
    }

    public int getMonthLoadingVisibility() {
        // Returns a View visibility constant, such as VISIBLE or GONE.
        return monthLoadingContainer.getVisibility();
    }

    @SuppressLint("SimpleDateFormat")
    public void setMonthLabels(String[] codes) {
        // Needs exactly one code for each of the five labels; any other count, or null, leaves the
        // labels unchanged.
        if ((codes == null) || (codes.length != monthTextViews.size())) {
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        for (int i = codes.length - 1; i >= 0; i--) {
            String code = codes[i];
            // The last two characters are dropped before parsing as yyyyMM. A code built like the
            // queryDateMap values, year plus "03" plus "00", parses to month 3 and shows as 3月.
            code = code.substring(0, code.length() - 2);
            try {
                Date date = sdf.parse(code);
                SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
                String month = monthFormat.format(date);
                int monthNumber = Integer.parseInt(month);
                TextView text = monthTextViews
                        .get(Math.abs(i - (codes.length - 1)));
                text.setText(monthNumber + "月");
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getIconResource(String code) {
        // Codes not registered in funcIconMap resolve to 0, meaning no icon resource.
        Integer icon = funcIconMap.get(code);
        return icon == null ? 0 : icon.intValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all three DAOs and stops the timer, so no further timer runs are scheduled
        // after the activity is gone.
        if (consumptionDao != null) {
            consumptionDao.clear();
        }
        if (serviceFuncDao != null) {
            serviceFuncDao.clear();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (surveyDao != null) {
            surveyDao.clear();
        }
    }

    @Override
    public void onPageAdded() {
        // The pager adapter calls this through its page-added callback, and the five bill
        // fragments are then added.
        addBillFragments();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // On the first arrival at the history page, fragment 0 (the most recent month) is shown
        // and a history refresh is broadcast. Later arrivals do neither.
        if ((position == tabHistoryIndex) && firstHistoryLoad) {
            firstHistoryLoad = false;
            selectMonthBill(4);
            sendBroadcast(new Intent("refresh_historial_bill_network_datas_key"));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void jumpOnlineServiceBefore(View v) {
        // Logs the button click under the online-service name, with this screen's title, before
        // the footer view goes to online service.
        String title = "账单查询";
        String action = "click";
        String area = "button";
        CalnenixDC.dcTrack("在线客服", new String[] {"WT.pagetitle", title, "WT.ev", action, "WT.sys",
                area});
    }

    @Override
    public void jumpOnlineServiceAfter(View v) {

    }

    /**
     * Returning true tells the ExpandableListView that the click is handled, so the group doesn't
     * expand or collapse. False lets it toggle. The response stored as the list's tag decides
     * which check applies.
     */
    private class GroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int position,
                                    long id) {
            boolean consumed = false;
            Object tag = parent.getTag();
            if (tag instanceof ConsumptionSituationBean) {
                ConsumptionSituationBean response = (ConsumptionSituationBean) tag;
                String cardType = userInfo.getCardtype();
                switch (cardType) {
                    case "全球通":
                        consumed = checkEPayGroupClick(response, parent, v, position);
                        break;
                    default:
                        consumed = checkStarGroupClick(response, parent, v, position);
                        break;
                }
            }
            return consumed;
        }

        /**
         * With ePayMode "0", credit status "0" blocks toggling, while "1" lets the
         * available-credit group expand to show its four children. With ePayMode "1", group 1
         * opens the bill query and every group click is consumed. An empty credit status leaves
         * the default toggle.
         */
        private boolean checkEPayGroupClick(ConsumptionSituationBean response,
                                            ExpandableListView parent, View view, int groupPosition) {
            boolean consumed = false;
            if ((response != null) && (parent != null) && (view != null)) {
                ConsumptionSituationBean.MonthConsumptionBean bean = response.getMonthConsumption();
                if (bean != null) {
                    String ePayMode = bean.getIsEPayMode();
                    String creditStatus = bean.getIsCreditStatus();
                    if (!TextUtils.isEmpty(creditStatus)) {
                        Intent intent = new Intent();
                        intent.putExtra("back_title", headerTitle);
                        int position = -1;
                        switch (ePayMode) {
                            case "0":
                                switch (creditStatus) {
                                    case "0":
                                        position = 0;
                                        break;
                                    case "1":
                                        position = 1;
                                        break;
                                }
                                switch (position) {
                                    case 0:
                                        consumed = true;
                                        break;
                                    case 1:
                                        consumed = false;
                                        break;
                                    default:
                                        consumed = false;
                                        break;
                                }
                                break;
                            case "1":
                                switch (groupPosition) {
                                    case 1:
                                        intent.setAction("com.welveren.gmcchh.BILL_QUERY");
                                        IntentRouter.getInstance().startGuardedIntent(CallsInquiryActivity.this, intent, true);
                                        break;
                                }
                                consumed = true;
                                break;
                        }
                    }
                }
            }
            return consumed;
        }

        /**
         * Star flag "1" sets the bill-query action for group 0. Flag "0" sets it for group 0 and
         * the credit-limit screen for group 1. The intent is started whenever the flag is
         * non-empty, and every group click is reported as handled.
         */
        private boolean checkStarGroupClick(ConsumptionSituationBean response,
                                            ExpandableListView parent, View view, int groupPosition) {
            if ((response != null) && (parent != null) && (view != null)) {
                ConsumptionSituationBean.MonthConsumptionBean bean = response.getMonthConsumption();
                if (bean != null) {
                    String accordStarLevel = bean.getIsAccordStarLevelAndCreditFlag();
                    if (!TextUtils.isEmpty(accordStarLevel)) {
                        Intent intent = new Intent();
                        intent.putExtra("back_title", headerTitle);
                        int position = -1;
                        switch (accordStarLevel) {
                            case "1":
                                position = 0;
                                break;
                            case "0":
                                position = 1;
                                break;
                        }
                        switch (position) {
                            case 0:
                                switch (groupPosition) {
                                    case 0:
                                        intent.setAction("com.welveren.gmcchh.BILL_QUERY");
                                        break;
                                }
                                break;
                            case 1:
                                switch (groupPosition) {
                                    case 0:
                                        intent.setAction("com.welveren.gmcchh.BILL_QUERY");
                                        break;
                                    case 1:
                                        intent.setAction("com.welveren.gmcchh.ui.service.CreditedLimitPositionActivity");
                                        break;
                                }
                                break;
                        }
                        IntentRouter.getInstance().startGuardedIntent(CallsInquiryActivity.this, intent, true);
                    }
                }
            }

            return true;
        }
    }

    public class ChildClickListener implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {
            // Child positions follow the order of the child titles in applyAccountInfo. Child 0 is
            // the credit row, which opens the credit-limit screen, and child 2 is the real-time
            // charge row, which opens the bill query. The click is always reported as handled.
            Intent intent = new Intent();
            intent.putExtra("back_title", headerTitle);
            switch (childPosition) {
                case 0:
                    intent.setAction("com.welveren.gmcchh.ui.service.CreditedLimitPositionActivity");
                    break;
                case 2:
                    intent.setAction("com.welveren.gmcchh.BILL_QUERY");
                    break;
            }
            IntentRouter.getInstance().startGuardedIntent(CallsInquiryActivity.this, intent, true);
            return true;
        }
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first two list positions are skipped before adapter index 0, so a tap at
            // position 2 opens the first service entry. Positions past the adapter's count are
            // ignored.
            int index = position - 2;
            if ((index >= 0)
                    && (index < serviceFuncAdapter.getCount())) {
                Object item = serviceFuncAdapter.getItem(index);
                if (item != null) {
                    ConsumptionSituationBean.ServiceFuncBean service = (ConsumptionSituationBean.ServiceFuncBean) item;
                    openServiceFunc(service);
                }
            }
        }

        private void openServiceFunc(
                ConsumptionSituationBean.ServiceFuncBean service) {
            // An entry with no function does nothing. Otherwise the tap is logged under the
            // entry's name, and the function code and ID are passed through the router's jump
            // handling.
            ConsumptionSituationBean.FuncBean func = service.getFunc();
            if (func != null) {
                String name = service.getName();
                String title = "账单查询";
                String action = "click";
                String area = "button";
                CalnenixDC.dcTrack(name, new String[] {"WT.pagetitle", title, "WT.ev", action,
                        "WT.sys", area});
                String funcCode = func.getFuncCode();
                String funcId = func.getFuncId();
                Bundle bundle = new Bundle();
                bundle.putString("js_jump_func_code_key", funcCode);
                bundle.putString("js_jump_func_id_key", funcId);
                IntentRouter.getInstance().handleJsJump(CallsInquiryActivity.this, bundle, null);
            }
        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull asks for fresh network data and doesn't show the overlay spinner, because the
            // pull indicator is already visible.
            loadConsumption(true, false);
        }
    }
}
