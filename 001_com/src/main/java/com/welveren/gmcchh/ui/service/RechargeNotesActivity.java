/*
 * Lets the user pick a date range and lists the recharge records in it. The range defaults to one
 * month before opening through the day of opening. Date taps open pickers that write into the
 * start or end Calendar and reject picks outside the allowed window. A start-date change or the
 * search button runs queryNotes, which formats both dates and queries RechargeDao with the user's
 * session and number details. LoadingViewHelper switches between spinner, list and an error view
 * whose tap repeats the query.
 */
package com.welveren.gmcchh.ui.service;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import adapters.RechargeNotesAdapter;
import base.BaseActivity2;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RechargeNoteBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.DataHandler;
import com.welveren.gmcchh.core.daos.RechargeDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RechargeNotesActivity extends BaseActivity2 implements View.OnClickListener {

    RechargeDao notesDao = new RechargeDao();
    private GmcchhApplication app = GmcchhApplication.getInstance();
    ListView notesListView;
    RechargeNotesAdapter adapter;

    private LinearLayout dataArea;
    Calendar startCalendar;
    Calendar endCalendar;
    /**
     * Time of opening. Every check and reset in the date picker measures against this value, not
     * the current clock.
     */
    Date now;
    List<RechargeNoteBean> notes;
    boolean isInitialQuery = true;
    CustomClipLoading loadingView;
    private View spinnerView;
    private View emptyView;
    /**
     * Switches between spinner, data area and empty view. It is built after initViews because it
     * needs the dataArea found there.
     */
    LoadingViewHelper loadingHelper;

    private String backTitle;

    private TextView headerBackText;
    private LinearLayout headerBackLayout;
    TextView headerTitleView;

    TextView startTimeView;
    TextView endTimeView;
    TextView hintView;
    private TextView searchButton;

    /**
     * Start defaults to one month before now, so the 15th of a month gives the 15th of the
     * previous month. Calendar.MONTH is zero-based, hence the + 1 in the shown text. The first
     * query runs at the end, once the helper exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalnenixDC.dcTrack("充值记录查询页", new String[]{"WT.rh_cgn", "服务", "WT.ev", "view", "WT.sys", "screen"});
        setContentView(R.layout.activity_recharge_notes);

        now = new Date(System.currentTimeMillis());
        startCalendar = Calendar.getInstance();
        startCalendar.setTime(now);
        startCalendar.add(Calendar.MONTH, -1);
        endCalendar = Calendar.getInstance();
        endCalendar.setTime(now);
        notes = new ArrayList<RechargeNoteBean>();
        // initViews must run first, because initLoadingHelper passes the dataArea found there to
        // the helper.
        initViews();
        initLoadingHelper();

        startTimeView.setText(startCalendar.get(Calendar.YEAR) + "-" + (startCalendar.get(Calendar.MONTH) + 1)
                + "-" + startCalendar.get(Calendar.DAY_OF_MONTH));
        endTimeView.setText(endCalendar.get(Calendar.YEAR) + "-" + (endCalendar.get(Calendar.MONTH) + 1)
                + "-" + endCalendar.get(Calendar.DAY_OF_MONTH));

        queryNotes();
    }

    /**
     * Description：加载动画初始方法
     */
    private void initLoadingHelper() {
        spinnerView = findViewById(R.id.loading_spinner);
        emptyView = findViewById(R.id.notDataLlyt);
        loadingHelper = new LoadingViewHelper(dataArea, emptyView, spinnerView,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        queryNotes();
                    }
                });
    }

    /**
     * backTitle falls back to the service title when the extra is absent. It only chooses which
     * analytics event the back button sends.
     */
    private void initViews() {
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerBackLayout = (LinearLayout) findViewById(R.id.btn_header_back);
        headerTitleView = (TextView) findViewById(R.id.text_header_title);
        loadingView = (CustomClipLoading) findViewById(R.id.customLoading);
        backTitle = getIntent()
                .getStringExtra("back_title");
        backTitle = backTitle == null ? getResources().getString(
                R.string.title_service) : backTitle;

        headerBackText.setText(R.string.title_service);
        headerTitleView.setText(R.string.service_recharge_notes_title);

        headerBackLayout.setOnClickListener(this);
        startTimeView = (TextView) findViewById(R.id.startTimeEdittxt);
        endTimeView = (TextView) findViewById(R.id.endTimeEdittxt);
        searchButton = (TextView) findViewById(R.id.searchBtn);
        notesListView = (ListView) findViewById(R.id.showNotesInfoListview);
        searchButton.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        adapter = new RechargeNotesAdapter(this, notes);
        notesListView.setAdapter(adapter);
        hintView = (TextView) findViewById(R.id.hintTxtview);
        dataArea = (LinearLayout) findViewById(R.id.dataArea);
        loadingView.setVisibility(View.GONE);
        pageCode = "GMCCAPP_001_014";
    }

    /**
     * Each date field opens a picker bound to its own Calendar. The back button logs "首页" or "返回"
     * depending on backTitle.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.startTimeEdittxt:
                showDatePicker(startCalendar, true);
                break;
            case R.id.endTimeEdittxt:
                showDatePicker(endCalendar, false);
                break;
            case R.id.searchBtn:
                isInitialQuery = false;
                queryNotes();
                break;
            case R.id.btn_header_back:
                if (backTitle.equals("首页")) {
                    CalnenixDC.dcTrack("首页", new String[]{"WT.ev", "click", "WT.sys",
                            "button", "WT.pagetitle", "充值记录查询"});
                } else {
                    CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys",
                            "button", "WT.pagetitle", "充值记录查询"});
                }
                finish();
                break;
        }
    }

    /**
     * Description：按所选起止日期查询充值记录
     */
    final void queryNotes() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        requestNotes(df.format(startCalendar.getTime()),
                df.format(endCalendar.getTime()));
    }

    /**
     * Description：请求充值的接口
     *
     * @param start 开始时间
     * @param end   结束时间
     */
    private void requestNotes(String start, String end) {
        // Shows loading before the call. An empty result shows an error text and leaves the
        // previous rows in the adapter. A non-empty result replaces notes and the adapter data.
        // The range sent runs from 000000 on the start day to 235959 on the end day.
        loadingHelper.showLoading();
        UserInfoBean userInfo = app.getUserInfo();
        CalnenixDC.dcTrack("充值记录查询", new String[]{
                "WT.rh_cgn", "服务", "WT.rh_cgs", "充值记录查询",
                "WT.si_n", "充值记录查询", "WT.si_x", "20", "WT.ev", "view", "WT.sys", "product"});
        notesDao.queryRechargeNotes(app.getSessionId(), new DataHandler<List<RechargeNoteBean>>() {
            @Override
            public void onSuccess(List<RechargeNoteBean> response, boolean mightDelay) {
                if (response.size() == 0) {
                    loadingHelper.showError("查询不到充值记录！");
                    return;
                }
                notes = response;
                adapter.setData(notes);
                loadingHelper.showContent();
            }

            @Override
            protected void onLoadError(ErrorBean bean) {
                loadingHelper.showError(bean.message);
            }

        }, userInfo.getNumberAscription(), userInfo.getNumber(), userInfo.getCardtype(),
                start + "000000", end + "235959");
    }

    /**
     * Description：显示时间方法
     *
     * @param c   日期
     * @param isStartDate 时间的开始和结束 boolean isStartDate 表示日期，true 开始时间 false 结束时间
     */
    private void showDatePicker(final Calendar c, final boolean isStartDate) {
        // The listener writes straight into the given Calendar and restores prev when a pick is
        // refused, so a rejected date leaves that end unchanged.
        final DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Date prev = c.getTime();
                c.set(year, monthOfYear, dayOfMonth);
                Calendar nowCalendar = Calendar
                        .getInstance();
                nowCalendar.setTime(now);
                // monthsBetween(now, c) is 1 for a later day in the current month, or for a day in
                // the next month no later than today's day (15 March to 20 March, or to 10 April).
                // Such picks revert without a message.
                if (monthsBetween(nowCalendar, c) == 1) {
                    c.setTime(prev);
                    return;
                }
                // Picks five or more months back fail here: 20 October to 15 March gives 5, plus 1
                // is 6, so the pick is refused, while 20 November gives 4 and passes. Later future
                // dates also fail, because the walk never reaches now and returns 5.
                if (monthsBetween(c, nowCalendar) + 1 > 5) {
                    ToastUtils.showToast("最多只能查小于等于5个月内的");
                    c.setTime(prev);
                    return;
                }
                // A start too far from the end resets start to one month before now and runs no
                // query. An accepted start shows the picked date and queries at once.
                if (isStartDate) {
                    if (monthsBetween(endCalendar, c) > 5) {
                        ToastUtils.showToast("时间范围不能超过5个月");
                        c.setTime(now);
                        c.add(Calendar.MONTH, -1);
                        startTimeView.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
                        return;
                    }
                    startTimeView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    queryNotes();
                } else {
                    if (monthsBetween(c, startCalendar) > 5) {
                        ToastUtils.showToast("时间范围不能超过5个月");
                        c.setTime(now);
                        endTimeView.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
                        return;
                    }
                    endTimeView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                }
            }
        };
        new DatePickerDialog(this, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Description：用于计算当前时间和选择的时间相差是几月
     *
     * @param startCalendar 当前时间
     * @param endCalendar   选择时间
     * @return 相差多少个月的整数
     */
    private int monthsBetween(Calendar startCalendar, Calendar endCalendar) {
        Calendar outerCalendar = (Calendar) startCalendar.clone();
        int months = 5;
        int monthsOfEndCalendar = endCalendar.get(Calendar.MONTH);
        int yearsOfEndCalendar = endCalendar.get(Calendar.YEAR);
        for (int i = 0; i < months * 24; i++) {
            if (outerCalendar.get(Calendar.MONTH) == monthsOfEndCalendar
                    && outerCalendar.get(Calendar.YEAR) == yearsOfEndCalendar) {
                if (startCalendar.get(Calendar.DAY_OF_MONTH) < endCalendar
                        .get(Calendar.DAY_OF_MONTH)) {
                    return i + 1;
                } else {
                    return i;
                }
            }

            outerCalendar.add(Calendar.MONTH, 1);
        }

        return months;
    }
}
