/*
 * Shows one month's historical bill: a header with the query cycle and an expandable account
 * summary, a detail list, and a reminder footer. requestBill asks for a month only after
 * setMonthList and setSelectedIndex have supplied the months and a non-negative index. The refresh
 * broadcast, pull-to-refresh, the reload panel and reappearing after a failure all call it.
 * HistoricalBillDao loads the data, and BillResultCallback sends the outcome to handleBillResult
 * or handleBillError. A successful result can rebuild the month list and the host activity's month
 * selector, then fills the summary and detail adapters; codes 011 and 120 swap in a no-data
 * header.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.AccountInfoAdapter;
import adapter.BillDetailAdapter2;
import base.BaseFragment;
import adapter.ConversionListAdapter;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BillSearchBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.NewHistoricalBillBean;
import com.welveren.gmcchh.core.daos.HistoricalBillDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshExpandableListView;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.LastDayOfMonthFormatter;
import com.welveren.gmcchh.widget.ExpandListViewNoScroll;
import com.welveren.gmcchh.widget.MyViewpager;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史帐单页面
 */
public class HistoricalBillFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener, PullToRefreshBase.OnRefreshListener<ExpandableListView> {
    PullToRefreshExpandableListView pullRefreshList;
    /**
     * Host activity, cast in initFields. It owns the month selector, whose loading state this
     * fragment reads and changes.
     */
    CallsInquiryActivity activity;

    private Intent intent;
    private View contentView;
    private LayoutInflater inflater;

    private View loadingContainer;
    private CustomClipLoading loadingSpinner;
    private LinearLayout reloadLayout;
    private TextView reloadMessage;

    private View headerView;
    private TextView queryCycleText; // 查询周期
    private ExpandListViewNoScroll summaryList; // 消费汇总列表
    private MyViewpager markedWordsPager;
    private LinearLayout moreServiceLayout; // 更多服务
    private List<String> summaryTitles;
    private SparseArray<List<String>> summaryDetails;
    private AccountInfoAdapter summaryAdapter;
    /**
     * Cleared by the first child click at position 1 or 2 in the summary list.
     */
    private boolean firstExpand = true;

    private View footerView;
    private TextView reminderText; // 温馨提示

    /**
     * Header shown when a month has no bill. It is set only in the 011/120 error path, and whether
     * it exists decides how onScroll sets the long-click flag.
     */
    private View notDataView;

    /**
     * Maps a selector position to a month string. Once handleBillResult rebuilds it, index 0 holds
     * the last entry of the server's list, and strings of eight characters are read as year, month
     * and day.
     */
    private SparseArray<String> monthList;
    /**
     * Stays -1 until setSelectedIndex is called. While it is -1, requestBill sends nothing, and no
     * refresh broadcast matches unless it carries -1.
     */
    private int selectedIndex = -1;
    /**
     * Only a successful result sets this to false. An error leaves it true, so the next index-0
     * request still sends an empty month.
     */
    private boolean firstRequest = true; // 重新加载后第一次请求的service中是否传递billMonth这个变量
    private HistoricalBillDao billRequester;
    private BillDetailAdapter2 detailAdapter;

    /**
     * Broadcast action that makes the fragment whose selectedIndex equals the
     * "currentSelectedIndex" extra reload with the loading overlay.
     */
    public static final String ACTION_REFRESH_BILL = "refresh_historial_bill_network_datas_key";
    /**
     * First six characters of the requested month string. It is reported with the analytics events
     * for the request and for its outcome.
     */
    private String queryMonth;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calls_inquiry_historial_bill_home_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: fields must exist before views are found, views before adapters are
        // attached, and adapters before listeners are bound.
        initFields();
        initViews();
        initData();
        bindListeners();
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.equals(action, ACTION_REFRESH_BILL)) {
                    // A missing extra defaults to 0, the newest month: only the fragment that
                    // selectMonthBill gave that index loads.
                    int currentSelectedIndex = intent.getIntExtra("currentSelectedIndex", 0);
                    if (selectedIndex == currentSelectedIndex) {
                        requestBill(true);
                    }
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_REFRESH_BILL);
        // Registered on the host activity here and unregistered from it in onDestroy.
        activity.registerReceiver(refreshReceiver, intentFilter);
    }

    private void initFields() {
        activity = (CallsInquiryActivity) getActivity();
        contentView = getView();
        intent = activity.getIntent() == null ? activity.getIntent() : new Intent();
        inflater = activity.getLayoutInflater();
        billRequester = new HistoricalBillDao();
    }

    private void initViews() {
        findListViews();
        findHeaderViews();

        initHeaderView();
        initFooterView();
    }

    private void findListViews() {
        pullRefreshList = (PullToRefreshExpandableListView) contentView.findViewById(R.id.pull_refresh_list);
        loadingContainer = contentView.findViewById(R.id.loading_container);
    }

    private void findHeaderViews() {
        loadingSpinner = (CustomClipLoading) contentView.findViewById(R.id.loading_spinner);
        reloadLayout = (LinearLayout) contentView.findViewById(R.id.txt_reload);
        reloadMessage = (TextView) contentView.findViewById(R.id.reload_message);
    }

    private void initHeaderView() {
        headerView = inflater.inflate(R.layout.activity_calls_inquiry_callstag_head_layout, null);
        queryCycleText = (TextView) headerView.findViewById(R.id.tvQueryCycle);
        summaryList = (ExpandListViewNoScroll) headerView.findViewById(R.id.evInfo);
        markedWordsPager = (MyViewpager) headerView.findViewById(R.id.vpMarkedWords);
        moreServiceLayout = (LinearLayout) headerView.findViewById(R.id.llMoreService);

        // Header and footer are added to the pull-to-refresh list itself; the no-data path removes
        // them from its inner refreshable view.
        pullRefreshList.addHeaderView(headerView);
    }

    private void initFooterView() {
        footerView = inflater.inflate(R.layout.activity_calls_inquiry_current_month_foot_layout, null);
        reminderText = (TextView) footerView.findViewById(R.id.tvReminder);
        pullRefreshList.addFooterView(footerView);
    }

    private void initData() {
        initSummaryData();
        initDetailList();
        initSummaryList();
    }

    /**
     * Builds three summary groups in a SparseArray keyed by group position. Only group 0 has
     * children, its four balance items. The same labels are used as keys of the values map in
     * handleBillResult.
     */
    private void initSummaryData() {
        summaryTitles = new ArrayList<String>();
        summaryTitles.add("本月可用");
        summaryTitles.add("本月消费");
        summaryTitles.add("本月末金额");

        summaryDetails = new SparseArray<List<String>>();
        List<String> details0 = new ArrayList<String>();
        details0.add("上月结余");
        details0.add("本月返还");
        details0.add("本月赠送");
        details0.add("本月充值");
        summaryDetails.put(0, details0);
        summaryDetails.put(1, new ArrayList<String>());
        summaryDetails.put(2, new ArrayList<String>());

        summaryAdapter = new AccountInfoAdapter(activity, summaryTitles, summaryDetails, null);
        summaryList.setAdapter(summaryAdapter);
    }

    private void initDetailList() {
        pullRefreshList.setGroupIndicator(null);

        // Current month from the device clock; for example "07" parses to 7. It goes to the detail
        // adapter before any bill arrives, and handleBillResult later passes the bill's own month.
        SimpleDateFormat sdf = new SimpleDateFormat("MM");// 设置日期格式
        String time = sdf.format(new Date(System.currentTimeMillis()));// 当前日期的月份
        int timeInt = Integer.parseInt(time);
        detailAdapter = new BillDetailAdapter2(activity, null, timeInt);
        pullRefreshList.setAdapter(detailAdapter);

        pullRefreshList.expandGroup(0);
    }

    @SuppressLint("NewApi")
    private void initSummaryList() {
        summaryList.setGroupIndicator(null);
        summaryList.setBackgroundResource(R.drawable.calls_inquiry_account_info_ex_fillet_selector);

        // 隐藏策略更多服务
        markedWordsPager.setVisibility(View.GONE);
        moreServiceLayout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        setListListeners();
        setReloadListener();
    }

    private void setListListeners() {
        pullRefreshList.setOnRefreshListener(this);
        summaryList.setOnGroupClickListener(this);
        pullRefreshList.setOnScrollListener(this);
    }

    private void setReloadListener() {
        reloadLayout.setOnClickListener(this);
    }

    /**
     * A null argument becomes an empty array, so a later lookup returns null instead of failing on
     * the array itself.
     */
    public void setMonthList(SparseArray<String> months) {
        if (months == null) {
            monthList = new SparseArray<String>();
        } else {
            monthList = months;
        }
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * needLoading shows the full loading overlay. Any exception in the body is caught and printed,
     * and then no request is sent; examples are a missing month entry or a month string shorter
     * than six characters.
     */
    private void requestBill(boolean needLoading) {
        try {
            if (selectedIndex != -1) {
                // 请求网络设置月份选择器为不可选状态
                if (activity.getMonthLoadingVisibility() == View.VISIBLE) {
                    activity.showMonthLoading();
                }

                if (needLoading) {
                    // 显示加载等待界面
                    showLoading();
                }
                String month = monthList.get(selectedIndex);
                // An eight-character year-month-day string keeps its first six characters, the
                // year and month.
                queryMonth = month.substring(0, 6);
                CalnenixDC.dcTrack("账单查询",
                        new String[]{"WT.si_n", "历史账单",
                                "WT.si_x", "1",
                                "WT.ev", "event",
                                "WT.qm", queryMonth});

                // 设置服务请求参数
                Map<String, Object> params = new HashMap<String, Object>();
                if (firstRequest && selectedIndex == 0) {
                    params.put("billMonth", "");
                } else {
                    params.put("billMonth", month);
                }
                // The cache key is the JSON of the same params map, so each billMonth value gets
                // its own key, and the empty month's key differs from a named month's.
                billRequester.cacheKey = CommonUtils.toJsonString(params);
                billRequester.loadData(new BillResultCallback(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void handleBillResult(NewHistoricalBillBean result) {
        firstRequest = false;


        // The pull indicator is closed one second later through RefreshDoneRunnable, whatever the
        // result contains.
        pullRefreshList.postDelayed(new RefreshDoneRunnable(this), 1000);

        // 设置月份选择器
        int status = activity.getMonthLoadingVisibility();
        // billMonths is a comma-separated list. An empty list, or one with fewer than five
        // entries, counts as a failed month load, and the error is shown only while the selector
        // is in its loading state.
        String billMonths = result.getBillMonths();
        if (TextUtils.isEmpty(billMonths)) {
            switch (status) {
                case View.VISIBLE:
                    activity.showMonthError("加载失败,请稍候再试!");
                    break;
            }


            // When no months come back, month loading is hidden unless the index is 0, in which
            // case it is left as it is.
            if (selectedIndex != 0) {
                activity.hideMonthLoading();
            }
        } else {
            String[] months = billMonths.split(",");
            if (months.length < 5) {
                switch (status) {
                    case View.VISIBLE:
                        activity.showMonthError("加载失败,请稍候再试!");
                        break;
                }
            } else {
                // The month list and labels are replaced only while the selector shows its loading
                // state.
                if (status == View.VISIBLE) {
                    monthList.clear();
                    // Rebuilds monthList in reverse: with n entries, entry i goes to key n-1-i.
                    // For five entries a to e, e gets key 0 and a gets key 4, while setMonthLabels
                    // receives the array in server order.
                    for (int i = months.length - 1; i >= 0; i--) {
                        monthList.put(Math.abs(i - (months.length - 1)), months[i]);
                    }
                    activity.setMonthLabels(months);
                    activity.hideMonthLoading();
                }
            }
        }

        // Without bill search or bill info the method stops here. The cycle, summary, details and
        // reminder keep their previous contents, and the loading overlay stays as it was.
        BillSearchBean billSearch = result.getBillSearch();
        if (billSearch == null)
            return;
        BillSearchBean.BillInfoBean billInfo = billSearch.getBillInfo();
        if (billInfo == null)
            return;

        // 设置查询周期
        String billstart = billInfo.getBillstart();
        String billend = billInfo.getBillend();
        int month = 0;

        // The first choice is the bill's own start and end, both in yyyyMMdd form. The month is
        // parsed to an int, so a start month of "03" shows as 3月 in the title, while the range
        // keeps the two-digit form 03.dd.
        if (!TextUtils.isEmpty(billstart) && !TextUtils.isEmpty(billend) && billstart.length() == 8
                && billend.length() == 8) {
            String year = billstart.substring(0, 4);
            String monthStart = billstart.substring(4, 6);
            String dayStart = billstart.substring(6, billstart.length());
            String monthEnd = billend.substring(4, 6);
            String dayEnd = billend.substring(6, billend.length());
            month = Integer.parseInt(monthStart);
            queryCycleText.setText(year + "年" + month + "月账单（" + monthStart + "." + dayStart + "-" + monthEnd + "."
                    + dayEnd + "）");
        } else {
            // Fallback: an eight-character entry for the selected month gives a cycle from day 01
            // to the last day. The last day is the third part of the dash-separated string from
            // LastDayOfMonthFormatter. If neither source fits, the cycle text is unchanged and
            // month stays 0 for the detail adapter.
            String dateString = monthList.get(selectedIndex);
            if (dateString.length() == 8) {
                String year = dateString.substring(0, 4);
                String monthStr = dateString.substring(4, 6);
                month = Integer.parseInt(monthStr);
                int yearInt = Integer.parseInt(year);
                String lastDayOfMonth = LastDayOfMonthFormatter.formatLastDayOfMonth(yearInt, month);
                String[] split = lastDayOfMonth.split("-");
                if (split != null && split.length == 3) {
                    queryCycleText.setText(year + "年" + month + "月账单（" + monthStr + ".01-" + monthStr + "." + split[2] + "）");
                }
            }
        }

        // Keys repeat the labels from initSummaryData, and each value is the bean's field followed
        // by 元.
        Map<String, String> summarysData = new HashMap<String, String>();
        summarysData.put("本月可用", billInfo.getThisUsable() + "元");
        summarysData.put("上月结余", billInfo.getLastSurplus() + "元");
        summarysData.put("本月返还", billInfo.getRestoretoaccount() + "元");
        summarysData.put("本月赠送", billInfo.getGifttoaccount() + "元");
        summarysData.put("本月充值", billInfo.getChargeinaccount() + "元");
        summarysData.put("本月消费", billInfo.getTotalfee() + "元");
        summarysData.put("本月末金额", billInfo.getChargeremain() + "元");

        summaryAdapter.updateData(null, null, summarysData);

        // 当前月份
        detailAdapter.updateData(billSearch, month);
        summaryList.setOnChildClickListener(new ChildClickListener());
        moreServiceLayout.setVisibility(View.GONE);
        // Reached only when bill info is present, so this is where a successful load removes the
        // overlay.
        loadingContainer.setVisibility(View.GONE);

        // 温馨提醒使用html做特殊显示
        String warmPrompt = result.getWarmPrompt();
        // An empty reminder keeps the previous text.
        if (!TextUtils.isEmpty(warmPrompt)) {
            reminderText.setText(Html.fromHtml(warmPrompt));// 设置温馨提示文本信息
        }

        // An si_x of 99 marks success for queryMonth; requestBill sends 1 when it starts and the
        // generic error path sends -99.
        CalnenixDC.dcTrack("账单查询",
                new String[]{"WT.si_n", "历史账单",
                        "WT.si_x", "99",
                        "WT.ev", "event",
                        "WT.qm", queryMonth});
    }

    /**
     * Child positions 1 and 2 of the summary list select and expand detail group 1. Returning true
     * for every child marks all child clicks as handled.
     */
    class ChildClickListener implements ExpandableListView.OnChildClickListener {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            switch (childPosition) {
                case 1:
                case 2:
                    if (firstExpand) {
                        firstExpand = false;
                        pullRefreshList.setSelectedGroup(1);
                        pullRefreshList.expandGroup(1);// 展开第2项
                    }
                    pullRefreshList.setSelectedGroup(1);
                    pullRefreshList.expandGroup(1);// 展开第2项
                    break;
            }
            return true;
        }
    }

    void handleBillError(ErrorBean error) {
        // 启用月份选择器
        String errorCode = error.code;
        int status = activity.getMonthLoadingVisibility();
        if (status == View.VISIBLE && !TextUtils.equals(errorCode, "011") && !TextUtils.equals(errorCode, "120")) {
            activity.showMonthError(error == null ? "加载失败,请稍候再试!" : error.message);
        } else if (TextUtils.equals(errorCode, "011") || TextUtils.equals(errorCode, "120")) {
            activity.hideMonthLoading();
        }

        switch (errorCode) {
            case "011":// 本月无账单
            case "120":

                loadingContainer.setVisibility(View.GONE);

                // 处理上拉下拉刷新后没有数据的情况
                pullRefreshList.onRefreshComplete();
                // The header and footer are detached, and any earlier no-data view is removed
                // before a new one is inflated, so repeated 011/120 responses leave a single
                // no-data header.
                pullRefreshList.getRefreshableView().removeFooterView(footerView);
                pullRefreshList.getRefreshableView().removeHeaderView(headerView);

                if (notDataView != null) {
                    pullRefreshList.getRefreshableView().removeHeaderView(notDataView);
                }
                notDataView = inflater.inflate(R.layout.fragment_historial_bill_not_data_layout, null);
                TextView tvNotDataMsg = (TextView) notDataView.findViewById(R.id.tvNotDataMsg);
                // Code 011 gets a fixed message and 120 gets the server's own message.
                if (TextUtils.equals("011", errorCode)) {
                    tvNotDataMsg.setText("本月暂无消费数据哦～");
                } else if (TextUtils.equals("120", errorCode)) {
                    tvNotDataMsg.setText(error.message);
                }
                pullRefreshList.addHeaderView(notDataView);
                pullRefreshList.setGridViewLongClickToBase(true);
                pullRefreshList.setAdapter(new ConversionListAdapter());

                break;
            default:
                // While the list is refreshing, the failure appears as a delayed toast. Otherwise the
                // reload panel is shown with the error message.
                if (pullRefreshList.isRefreshing()) {
                    pullRefreshList.postDelayed(new LoadFailureToast(this, error), 1000);
                } else {
                    loadingContainer.setVisibility(View.VISIBLE);
                    reloadLayout.setVisibility(View.VISIBLE);
                    loadingSpinner.setVisibility(View.GONE);
                    reloadMessage.setVisibility(View.VISIBLE);

                    reloadMessage.setText(error == null ? "加载失败,请稍候再试!" : error.message);
                }
                // The failure event also carries the message as err_type; codes 011 and 120 send
                // no analytics event.
                CalnenixDC.dcTrack("账单查询",
                        new String[]{"WT.si_n", "历史账单",
                                "WT.si_x", "-99",
                                "WT.ev", "event",
                                "WT.qm", queryMonth, "WT.err_type",
                                (error == null ? "加载失败,请稍候再试!" : error.message)});

                break;
        }
    }

    /**
     * Shows the spinner over the content and hides the reload panel; later the result path hides
     * the overlay or the error path reuses it for the reload message.
     */
    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billRequester != null) {
            billRequester.clear();
        }

        activity.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reload:
                // 重新加载数据
                requestBill(true);
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Retries when the fragment becomes visible while the reload panel from an earlier failure
        // is still showing.
        if (!hidden && loadingContainer.getVisibility() == View.VISIBLE && reloadLayout.getVisibility() == View.VISIBLE) {
            requestBill(true);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // Pull-to-refresh skips the overlay because the list shows its own indicator, which
        // RefreshDoneRunnable or the delayed error toast path ends.
        requestBill(false);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Summary group 0 keeps the default expand behaviour; returning true for any other group
        // consumes the click, so those groups never expand.
        switch (groupPosition) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // While the no-data header exists, the long-click flag is false only when the first item
        // is at the top. Without that header the flag is always false.
        if (notDataView != null) {
            if (firstVisibleItem == 0) {
                pullRefreshList.setGridViewLongClickToBase(false);
            } else {
                pullRefreshList.setGridViewLongClickToBase(true);
            }
        } else {
            pullRefreshList.setGridViewLongClickToBase(false);
        }
    }

}
