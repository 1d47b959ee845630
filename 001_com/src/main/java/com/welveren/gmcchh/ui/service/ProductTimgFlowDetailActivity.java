/*
 * Shows a timed data package: a list header with the used days, remaining days, start date and
 * open period, and below it a grid of day cells. initData reads a FlowTimingDetailBean from the
 * intent. If its used or total day count is empty, it shows an error toast and closes. Otherwise
 * it builds the day cells with buildDayList, which makes one cell per day from the start date and
 * labels the first cell of each month. buildDayList pads with blank cells so each new month begins
 * on a fresh row of five, and marks the last used day as selected.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.FlowTimingDetailBean;
import com.welveren.gmcchh.core.beans.MessageItem;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;
import adapter.TimingFlowAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * @description 流量套餐定时版
 */
public class ProductTimgFlowDetailActivity extends base.BaseActivity3 implements View.OnClickListener {
    private TextView backText;
    private TextView titleText;
    /**
     * Intent extra key under which callers put the serialized FlowTimingDetailBean.
     */
    public static final String EXTRA_FLOW_DETAIL = "TINGMINT_DATAIL";
    private FlowTimingDetailBean flowDetail;
    private TextView totalDaysText;// 已用天数
    private TextView remainingDaysText;// 剩余天数
    private TextView startTimeText;// 开通时间
    private TextView openDaysText;// 开通时长
    private ListView flowList;
    private TimingFlowAdapter flowAdapter;
    /**
     * Twelve month labels indexed by Date.getMonth, so index 0 (January) maps to "一" and 11 to
     * "十二".
     */
    private String[] chineseNumerals = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二",};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_timgingflow);
        bindViews();
        bindListeners();
        initData();
    }

    @SuppressLint("InflateParams")
    private void bindViews() {
        backText = (TextView) findViewById(R.id.text_header_back);
        titleText = (TextView) findViewById(R.id.text_header_title);

        // The header is inflated without a parent and added to the list as a header view, so it
        // scrolls with the day grid.
        View headView = LayoutInflater.from(this).inflate(
                R.layout.activity_product_detail_timgingflow_head, null);
        totalDaysText = (TextView) headView.findViewById(R.id.tv_tingming_flow_yyts);
        remainingDaysText = (TextView) headView.findViewById(R.id.tv_tingming_flow_syts);
        startTimeText = (TextView) headView.findViewById(R.id.tv_tingming_flow_starttime);
        openDaysText = (TextView) headView.findViewById(R.id.tv_tingming_flow_ktsd);

        flowList = (ListView) findViewById(R.id.lv_tingming_flow);
        flowList.addHeaderView(headView);
    }

    private void bindListeners() {
        findViewById(R.id.btn_header_back).setOnClickListener(this);
    }

    private void initData() {
        backText.setText(R.string.common_back);
        titleText.setText(R.string.tingming_flow_title);

        flowDetail = (FlowTimingDetailBean) getIntent().getSerializableExtra(EXTRA_FLOW_DETAIL);
        // Both day counts must be non-empty before any header text or grid is built.
        if (!TextUtils.isEmpty(flowDetail.usedDays) && !TextUtils.isEmpty(flowDetail.totalDays)) {
            totalDaysText.setText(flowDetail.usedDays);
            remainingDaysText.setText(getRemainingDays());
            // dateRange is split at its first "~". The text before it is the start date, which
            // buildDayList parses with the pattern yyyy年MM月dd日.
            int index = flowDetail.dateRange.indexOf("~");
            String startTime = flowDetail.dateRange.substring(0, index);
            startTimeText.setText(startTime);
            openDaysText.setText(flowDetail.openPeriod);
            flowAdapter = new TimingFlowAdapter(this, buildDayList(startTime));
            flowList.setAdapter(flowAdapter);
            // pageCode is set only when the data is valid.
            pageCode = "GMCCAPP_001_037";
        } else {
            ToastUtils.showToastCentered(R.string.common_param_err);
            finish();
        }
    }

    /**
     * 封装数据用于显示
     * 
     * @param startTime 开通时间
     */
    private ArrayList<MessageItem> buildDayList(String startTime) {
        ArrayList<MessageItem> days = new ArrayList<MessageItem>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            // Both counts are parsed before any cell is added, so a bad start date leaves the list
            // empty.
            int usedDay = Integer.parseInt(flowDetail.usedDays);// 已用天数
            int totalDay = Integer.parseInt(flowDetail.totalDays);// 总开通天数
            Date startDate = sdf.parse(startTime);
            // month holds the month index (0–11) of the last added day, and -1 before the first day.
            // chineseNumerals[month] labels a month, so index 0 gives "一".
            int month = -1;
            for (int i = 0; i < usedDay; i++) {
                // The multiplier is a long, so i is promoted and whole 24-hour days are added to
                // the start without int overflow; for example, i = 2 adds 172800000 ms.
                Date date = new Date(startDate.getTime() + i * 86400000L);
                // Three cases: a day in the same month gets no label, the very first day gets its
                // month label, and a month change first pads the current row to five and then adds
                // a labeled cell.
                if (month != -1 && month == date.getMonth()) {
                    days.add(new MessageItem(null, date, true));
                } else if (month == -1) {
                    month = date.getMonth();
                    days.add(new MessageItem(chineseNumerals[month], date, true));
                } else {
                    month = date.getMonth();
                    fillGrid(days);
                    days.add(new MessageItem(chineseNumerals[month], date, true));
                }
            }

            // Walks back from the end to the last cell that has a date and marks it selected,
            // skipping cells without a date. With zero used days the list is empty and nothing is
            // marked.
            for (int i = days.size() - 1; i > -1; i--) {
                MessageItem messageItem = days.get(i);
                if (messageItem.getDate() != null) {
                    messageItem.setSelected(true);
                    break;
                }
            }

            // Unused days continue with the same month, so a month change between used and unused days
            // is still padded.
            for (int i = usedDay; i < totalDay; i++) {
                Date date = new Date(startDate.getTime() + i * 86400000L);
                if (month != -1 && month == date.getMonth()) {
                    days.add(new MessageItem(null, date, false));
                } else if (month == -1) {
                    month = date.getMonth();
                    days.add(new MessageItem(chineseNumerals[month], date, false));
                } else {
                    month = date.getMonth();
                    fillGrid(days);
                    days.add(new MessageItem(chineseNumerals[month], date, false));
                }
            }
            // Pads the final row so the grid ends on a full row of five.
            fillGrid(days);
        } catch (ParseException e) {

        }
        return days;
    }

    /**
     * 按照5列一行进行分组,不足部分补齐
     */
    private void fillGrid(ArrayList<MessageItem> days) {
        // Pads up to the next multiple of five. For example, 7 cells give tag 2, so 3 blanks are
        // added for a total of 10; a size that is already a multiple of five gets nothing.
        int tag = days.size() % 5;
        if (tag > 0 && tag < 5) {
            for (int i = 0; i < 5 - tag; i++) {
                days.add(new MessageItem());
            }
        }
    }

    /**
     * 计算剩余天数
     */
    private String getRemainingDays() {
        // Returns total minus used days as text, for example total 30 and used 12 give "18", and
        // "0" when either count is empty.
        String dayStr = "0";
        if (!TextUtils.isEmpty(flowDetail.usedDays) && !TextUtils.isEmpty(flowDetail.totalDays)) {
            int usedDay = Integer.parseInt(flowDetail.usedDays);// 已用天数
            int totalDay = Integer.parseInt(flowDetail.totalDays);// 总开通天数
            dayStr = "" + (totalDay - usedDay);
        }
        return dayStr;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                // Tracks the back click with this page's title before closing.
                CalnenixDC.dcTrack("返回", new String[] {"WT.ev", "click", "WT.sys", "button",
                        "WT.pagetitle", "流量套餐定时版详情"});
                finish();
                break;
        }
    }

}
