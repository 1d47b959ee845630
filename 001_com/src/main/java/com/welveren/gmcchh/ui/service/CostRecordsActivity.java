/*
 * Shows fee records for a date range as a donut chart, after a password or dynamic-code check when
 * the user is not yet authenticated. onCreate builds the month calendars, binds the views, and
 * then either opens the auth dialog or queries records at once. The DAO gets a
 * CostRecordsResultCallback, and showRecords turns a CostRecordsBean into donut sectors. A
 * ViewAnimator shows the chart on child 1 and the date picker on child 0, where the user can step
 * by month or pick start and end dates before validateAndQuery runs. The last range that produced
 * a chart is kept so that leaving the picker can restore it.
 */
package com.welveren.gmcchh.ui.service;

import base.BaseActivity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CostRecordsBean;
import com.welveren.gmcchh.core.daos.CostRecordsDao;
import com.welveren.gmcchh.core.daos.PasswordAuthDao;
import com.welveren.gmcchh.core.daos.VerificationCodeDao;
import com.squareup.timessquare.CalendarPickerView;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CleanableEditText;
import com.welveren.gmcchh.widget.DonutView;
import com.welveren.gmcchh.widget.ProgressDialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CostRecordsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to startActivityForResult for the details screen; onActivityResult acts only when
     * this same code comes back.
     */
    private static final int REQUEST_CODE = 8;

    /**
     * Formats the month heading over the picker; dateFormat formats the start and end labels.
     */
    private SimpleDateFormat monthFormat;
    SimpleDateFormat dateFormat;
    /**
     * Three calendars hold one displayed month: startCalendar is its 1st, endCalendar its last
     * day, and maxCalendar the 1st of the next month, which is the picker's exclusive upper bound.
     */
    Calendar startCalendar;
    Calendar endCalendar;
    CalendarPickerView calendarView;
    Date startDate;
    Date endDate;
    /**
     * The last start and end that produced a chart (or the initial ones), restored when the user
     * backs out of the picker.
     */
    private Date savedStartDate;
    private Date savedEndDate;
    Calendar maxCalendar;
    private CostRecordsDao costDao;

    private Button sureButton;
    private TextView dateTitleView;
    private ImageView dateMinusButton;
    private ImageView dateAddButton;
    TextView startDateButton;
    TextView endDateButton;
    TextView startDateText;
    TextView endDateText;
    private TextView leftTimesView;
    View dateTextContainer;
    private ViewAnimator mainAnimator;
    private ViewAnimator dateAnimator;
    private RelativeLayout loadingView;
    View donutContainer;
    private View calendarContainer;
    private LinearLayout costLayout;
    private LinearLayout linearLayout;

    TextView totalFeeView;
    View layoutContainer;
    private TextView feeView;
    private TextView quantityView;
    private TextView unitTitleView;
    View costContainer;
    TextView feeTipView;
    ImageView feeTipIcon;

    DonutView donutView;
    CountDownTimer countDownTimer;
    private TextView headerTitleView;
    private TextView headerBackView;
    private String headerTitle = "扣费记录";
    private String backTitle;
    private View headerBackButton;
    /**
     * True while the end-date button is active and the picker is in RANGE mode.
     */
    boolean isRangeSelected = false;
    /**
     * Scratch list used only to pass start and end into the picker's RANGE selection; it is
     * cleared right after each use.
     */
    ArrayList<Date> pendingDates = new ArrayList<>();

    // 鉴权
    Dialog authDialog;
    TextView errorMsgView;
    private CleanableEditText dynamicEdit, serviceEdit;
    TextView countDownView;
    View countContainer;
    View sendCodeView;
    TextView tipsTextView;
    View tipsView;
    /**
     * Sector currently shown in the summary row; its values become extras when the details screen
     * opens. It stays null until showRecords or the chart listener sets it.
     */
    private DonutView.Sector selectedUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_records);
        // initData must run before initViews, because initViews reads backTitle and the calendars.
        // The auth check comes last because queryRecords touches views that initViews binds.
        initData();
        initViews();
        checkAuthAndLoad();
    }

    /**
     * Uses the current time of day for each calendar, so only the day fields are set. On the 15th
     * of a 31-day month, start becomes the 1st, end becomes the 31st, and max becomes the 1st of
     * the next month.
     */
    private void initData() {
        costDao = new CostRecordsDao();
        monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar = Calendar.getInstance();
        // Adding a month, setting day 1 and then stepping back one day gives the current month's
        // last day, whatever the month's length.
        endCalendar.add(Calendar.MONTH, 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.MONTH, 1);
        maxCalendar.set(Calendar.DAY_OF_MONTH, 1);
        backTitle = getIntent().getStringExtra("back_title");
        // A missing extra falls back to the default label shown beside the back arrow.
        backTitle = backTitle == null ? "我的话费" : backTitle;
        pageCode = "GMCCAPP_001_020";
    }

    /**
     * Reads the authentication flag from the app's user info; only an authenticated user gets the
     * immediate query.
     */
    private void checkAuthAndLoad() {
        if (!GmcchhApplication.getInstance().getUserInfo().isAuthentication()) {
            showAuthDialog();
        } else {
            queryRecords();
        }
    }

    // 鉴权
    private void showAuthDialog() {
        String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
        // The login mode is stored per number, so the dialog asks for whichever kind of secret
        // this number last used; false (the default) means service password.
        boolean isDynamic = SharedPrefsUtil.getBoolean2(this, number + "_login_mode_key", false);
        authDialog = new Dialog(this, R.style.CustomDialogTheme);
        // Not cancelable, so only the close icon or a successful submit ends the dialog.
        authDialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_authentic_service,
                null);
        TextView tips = (TextView) view.findViewById(R.id.tips);
        serviceEdit = (CleanableEditText) view.findViewById(R.id.edit_service);
        dynamicEdit = (CleanableEditText) view.findViewById(R.id.edit_dynamic);
        View dynamicContainer = view.findViewById(R.id.dynamic_container);
        View serviceContainer = view.findViewById(R.id.service_container);
        countContainer = view.findViewById(R.id.count_container);
        sendCodeView = view.findViewById(R.id.text_click);
        errorMsgView = (TextView) view.findViewById(R.id.tvErrorMsg);
        Button btnQuery = (Button) view.findViewById(R.id.dialog_btn_sure);
        countDownView = (TextView) view.findViewById(R.id.count_down);
        ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);

        // Each field gets its own watcher that shows the clear icon only while the field holds
        // text.
        dynamicEdit.addTextChangedListener(new ClearIconWatcher(dynamicEdit));
        serviceEdit.addTextChangedListener(new ClearIconWatcher(serviceEdit));
        if (!isDynamic) {
            tips.setText("为了确保您的信息安全,请进行密码鉴权");
            dynamicContainer.setVisibility(View.GONE);
            serviceContainer.setVisibility(View.VISIBLE);
        } else {
            tips.setText("为了确保您的信息安全,请进行动态码鉴权");
            dynamicContainer.setVisibility(View.VISIBLE);
            serviceContainer.setVisibility(View.GONE);
        }
        // The dialog is shown before its content view is set; the views found above come from the
        // inflated layout and stay valid either way.
        authDialog.show();
        authDialog.setContentView(view);
        // Both buttons route to this activity's onClick, which tells them apart by the text_click
        // and dialog_btn_sure ids.
        sendCodeView.setOnClickListener(this);
        btnQuery.setOnClickListener(this);

        imgClose.setOnClickListener(new AuthCloseListener(this));
    }

    /**
     * Binds every view and routes all taps to onClick. It then sets up the chart listeners and the
     * calendar, and starts on the chart side with the compact date row.
     */
    private void initViews() {
        headerTitleView = (TextView) findViewById(R.id.text_header_title);
        headerBackView = (TextView) findViewById(R.id.text_header_back);
        headerBackButton = findViewById(R.id.btn_header_back);
        headerTitleView.setText(headerTitle);
        headerBackView.setText(backTitle);

        mainAnimator = (ViewAnimator) findViewById(R.id.view_animator);
        dateAnimator = (ViewAnimator) findViewById(R.id.view_animator_1);
        dateTextContainer = findViewById(R.id.date_text_container);
        this.startDateButton = (TextView) findViewById(R.id.btn_start_date);
        this.endDateButton = (TextView) findViewById(R.id.btn_end_date);
        this.startDateText = (TextView) findViewById(R.id.text_start_date);
        this.endDateText = (TextView) findViewById(R.id.text_end_date);
        dateAddButton = (ImageView) findViewById(R.id.btn_date_add);
        dateMinusButton = (ImageView) findViewById(R.id.btn_date_minus);
        dateTitleView = (TextView) findViewById(R.id.text_date_title);
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        tipsView = findViewById(R.id.view_tips);
        tipsTextView = (TextView) findViewById(R.id.text_view_tips);
        tipsView.setVisibility(View.GONE);

        // 图表
        donutContainer = findViewById(R.id.view_donut_container);
        layoutContainer = findViewById(R.id.layout_container);
        donutView = (DonutView) findViewById(R.id.donutView);
        feeView = (TextView) findViewById(R.id.text_fee);
        quantityView = (TextView) findViewById(R.id.text_quantity);
        unitTitleView = (TextView) findViewById(R.id.text_title);
        feeTipView = (TextView) findViewById(R.id.text_fee_tip);
        feeTipIcon = (ImageView) findViewById(R.id.img_fee_tip);
        totalFeeView = (TextView) findViewById(R.id.text_total_fee);
        costContainer = findViewById(R.id.cost_container);
        calendarContainer = findViewById(R.id.calendar_container);
        sureButton = (Button) findViewById(R.id.btn_sure);
        leftTimesView = (TextView) findViewById(R.id.text_query_limit);
        loadingView = (RelativeLayout) findViewById(R.id.customClipLoadingL);
        costLayout = (LinearLayout) findViewById(R.id.costL);

        headerBackButton.setOnClickListener(this);
        costContainer.setOnClickListener(this);
        dateAddButton.setOnClickListener(this);
        dateMinusButton.setOnClickListener(this);
        startDateButton.setOnClickListener(this);
        endDateButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        dateTextContainer.setOnClickListener(this);

        setupListeners();
        initCalendar();

        // Child 1 of the main animator is the chart side, and child 0 of the date animator is the
        // compact text row; queryRecords and restoreDates return to this same pair.
        mainAnimator.setDisplayedChild(1);
        dateAnimator.setDisplayedChild(0);
    }

    private void setupListeners() {
        // Sector taps on the donut go to DonutSelectListener, and global layout changes of the
        // chart container go to ContainerLayoutListener.
        donutView.setChosenListener(new DonutSelectListener(this));
        layoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ContainerLayoutListener(this));
    }

    private void initCalendar() {
    	// 当前月份
        startDate = startCalendar.getTime();
        // The first range runs from the 1st of this month to now, not to the month's end, so it
        // passes the not-after-today check in validateAndQuery.
        endDate = Calendar.getInstance().getTime();

        // Seeds the saved range so restoreDates has values before any query has succeeded.
        savedStartDate = startDate;
        savedEndDate = endDate;
        // The picker spans the 1st of the month up to, but not including, the 1st of the next
        // month, starting in SINGLE mode on the first day.
        calendarView.init(startCalendar.getTime(), maxCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(
                startCalendar.getTime());
        dateTitleView.setText(monthFormat.format(startDate));
        startDateButton.setText(dateFormat.format(startDate));
        endDateButton.setText(dateFormat.format(endDate));
        startDateText.setText(dateFormat.format(startDate));
        endDateText.setText(dateFormat.format(endDate));
        calendarView.setOnDateSelectedListener(new CalendarListener(this));

    }

    /**
     * true means the user is editing the start date, so its button is disabled and the end button
     * enabled; false means editing the end date, with start and end both preselected in RANGE
     * mode. Either way the picker is re-initialised over the same month bounds.
     */
    private void toggleDateSelection(boolean startSelected) {
        if (mainAnimator.getDisplayedChild() == 0) {
        } else {
            mainAnimator.setDisplayedChild(0);
        }

        startDateButton.setEnabled(!startSelected);
        endDateButton.setEnabled(startSelected);
        isRangeSelected = !startSelected;
        if (startSelected) {
            // Re-displays the end date so the label is in step after a round trip through range
            // mode.
            endDateButton.setText(dateFormat.format(endDate));
            endDateText.setText(dateFormat.format(endDate));
            calendarView.init(startCalendar.getTime(), maxCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(
                    startDate);
        } else {

            // Start is added before end so the picker receives the range in order.
            pendingDates.add(startDate);
            pendingDates.add(endDate);
            calendarView.init(startCalendar.getTime(), maxCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(
                    pendingDates);
            pendingDates.clear();
        }
    }

    /**
     * Moves the displayed month by delta (−1 or +1) and resets the range to that whole month. The
     * picker goes back to SINGLE mode with the start button disabled.
     */
    private void shiftMonth(int delta) {
        startCalendar.add(Calendar.MONTH, delta);
        maxCalendar.add(Calendar.MONTH, delta);
        endCalendar.add(Calendar.MONTH, delta);

        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // Re-derives the last day after the shift, because adding a month to a 31st clamps. Going
        // back from a 31st into a 28-day month lands on the 28th; adding 1 gives the 28th of the
        // original month, day 1 gives its 1st, and minus one day gives the 28th, the true last
        // day.
        endCalendar.add(Calendar.MONTH, 1);
        endCalendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.add(Calendar.DAY_OF_MONTH, -1);
        // Keeps max on the 1st so it stays the exclusive bound just past the new month.
        maxCalendar.set(Calendar.DAY_OF_MONTH, 1);


        startDate = startCalendar.getTime();
        endDate = endCalendar.getTime();
        isRangeSelected = false;
        startDateButton.setEnabled(isRangeSelected);
        endDateButton.setEnabled(!isRangeSelected);
        startDateButton.setText(dateFormat.format(startDate));
        endDateButton.setText(dateFormat.format(endDate));
        startDateText.setText(dateFormat.format(startDate));
        endDateText.setText(dateFormat.format(endDate));
        dateTitleView.setText(monthFormat.format(startDate));
        calendarView.init(startCalendar.getTime(), maxCalendar.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE).withSelectedDate(
                startDate);
    }

    /**
     * now is taken once, so the equality test compares against that instant. The query runs only
     * when the start is later than six months ago and the end is not after now. An older start
     * gives the six-month toast; otherwise an end after now gives the date toast.
     */
    private void validateAndQuery() {
        Date now = Calendar.getInstance().getTime();
        Calendar sixMonthAgo = Calendar.getInstance();
        sixMonthAgo.add(Calendar.MONTH, -6);
        if (sixMonthAgo.before(startCalendar) && (endDate.before(now) || endDate.equals(now))) {
            queryRecords();
        } else if(sixMonthAgo.after(startCalendar)){
            ToastUtils.showToast("尊敬的客户，系统只支持近六个月的扣费记录查询");
        } else if(endDate.after(now)){
            ToastUtils.showToast("尊敬的客户，查询日期不能超过今天");
        }

    }

    protected void showRecords(CostRecordsBean info) {
        final ArrayList<DonutView.Sector> segments = new ArrayList<DonutView.Sector>();
        ArrayList<DonutView.Sector> orignalSegs = new ArrayList<DonutView.Sector>();
        // The total is recomputed from the units rather than taken from the bean, so the chart and
        // the total label always agree.
        info.totalFee = 0;
        for (CostRecordsBean.CostUnit oneUnit : info.costUnits) {
            info.totalFee += oneUnit.fee;
        }
        // A zero or negative total shows the empty-tips view, hides the donut and re-enables the
        // date controls; the saved range is not updated on this path.
        if (info.totalFee <= 0) {
            tipsView.setVisibility(View.VISIBLE);
            dateTextContainer.setEnabled(true);

            donutView.setSectorAreas(new ArrayList<DonutView.Sector>());
            startDateButton.setEnabled(true);
            endDateButton.setEnabled(true);
            tipsView.setVisibility(View.VISIBLE);
            donutContainer.setVisibility(View.GONE);
            return;
        } else {
            loadingView.setVisibility(View.GONE);
            donutView.setVisibility(View.VISIBLE);
            costLayout.setVisibility(View.VISIBLE);
        }
        layoutContainer.setVisibility(View.VISIBLE);
        totalFeeView.setText(String.format("￥%.2f", info.totalFee));
        for (int i = 0; i < info.costUnits.size(); i++) {
            CostRecordsBean.CostUnit oneUnit = info.costUnits.get(i);
            // The angle is truncated toward zero. With fees 50, 30 and 20 out of 100 this gives
            // 180, 108 and 72 degrees; a fee of 0.2 out of 100 gives 0.72, so 0.
            int deltaDegree = (int) (oneUnit.fee / info.totalFee * 360);
            DonutView.Sector segment = new DonutView.Sector(0, deltaDegree,
                    oneUnit.code);
            segment.title = oneUnit.title;
            segment.fee = oneUnit.fee;
            segment.quantity = oneUnit.quantity;
            segment.details = oneUnit.details;
            // 如果deltaDegree小于1，则丢弃
            if (segment.sweepAngle > 0) {
                if (segment.sweepAngle == 1) {
                    // 最小值为2度
                    segment.sweepAngle++;
                }
                orignalSegs.add(segment);
            }
        }
        // 按code
        for (int i = 0; i < info.costUnits.size(); i++) {
            for (DonutView.Sector seg : orignalSegs) {
                if (seg.colorIndex == i){
                    segments.add(seg);
                }
            }
        }

        // 剩余值给最后一个值
        DonutView.Sector lastSegment = segments.get(segments.size()-1);
        int left = 0;
        for (int i = 0; i < segments.size()-1; i++) {
        	left += segments.get(i).sweepAngle;
		}
        lastSegment.sweepAngle = 360 - left;
        DonutView.Sector firstSeg = segments.get(0);
        // 第一个以90度为中心，其他的值按顺序排
        firstSeg.startAngle = 90 - firstSeg.sweepAngle/2;
        for (int i = 1; i < segments.size(); i++){
            DonutView.Sector lastSeg = segments.get(i-1);
            DonutView.Sector oneSeg = segments.get(i);
            oneSeg.startAngle = lastSeg.startAngle + lastSeg.sweepAngle;
        }
        donutView.setSectorAreas(segments);
        // 刷新选中值为第一个
        showSelectedUnit(segments.get(0));
        // Stored as a number followed by the count suffix; queryRecords strips that suffix to read
        // the remaining query allowance back.
        leftTimesView.setText(info.leftTimes + "次");
        startDateButton.setEnabled(true);
        endDateButton.setEnabled(true);

        // update saved date
        savedStartDate = startDate;
        savedEndDate = endDate;
        costContainer.setVisibility(View.VISIBLE);
        dateTextContainer.setEnabled(true);
        tipsView.setVisibility(View.GONE);
        donutContainer.setVisibility(View.VISIBLE);
        layoutContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Caches the sector for the details tap and fills the title, fee (two decimals) and record
     * count.
     */
    protected void showSelectedUnit(DonutView.Sector segment) {
        selectedUnit = segment;
        unitTitleView.setText(segment.title + ":");
        feeView.setText("￥" + String.format("%.2f", segment.fee));
        quantityView.setText("(" + segment.quantity + "条)");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_text_container:
                // Shows the full date controls and simulates a start-date tap, which runs
                // toggleDateSelection(true) and moves to the picker.
                dateAnimator.setDisplayedChild(1);
                startDateButton.performClick();
                break;
            case R.id.btn_start_date:
                toggleDateSelection(true);
                break;
            case R.id.btn_end_date:
                toggleDateSelection(false);
                break;
            case R.id.btn_date_minus:
                shiftMonth(-1);
                break;
            case R.id.btn_date_add:
                shiftMonth(1);
                break;
            case R.id.btn_sure:
                validateAndQuery();
                break;
            case R.id.cost_container:
                Intent intent = new Intent(this, CostRecordsDetailsActivity.class);
                intent.putExtra("back_title", headerTitle);
                // With no sector chosen yet, the details screen opens with only the back title.
                if (null != selectedUnit) {
                    intent.putExtra("header_title", selectedUnit.title);
                    intent.putExtra("details_amount", selectedUnit.quantity);
                    intent.putExtra("details_fee", selectedUnit.fee);
                    intent.putExtra("details_details", selectedUnit.details);
                    intent.putExtra("details_code", selectedUnit.colorIndex);
                }
                // The request code lets onActivityResult tell this return apart from any other.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.btn_header_back:
            	finish();
                break;

            // 鉴权
            case R.id.text_click:
                // text_click and dialog_btn_sure live in the auth dialog, not the main layout;
                // showAuthDialog routes them here.
                sendDynamicCode();
                break;
            case R.id.dialog_btn_sure:
                submitAuth();
                break;
            default:
                break;
        }
    }

    // 鉴权
    PasswordAuthDao loginDao = new PasswordAuthDao();

    /**
     * 发送动态码
     */
    private void sendDynamicCode() {
        // The progress dialog goes to the callback along with a dismiss listener, so the outcome
        // path can close it.
        ProgressDialogHelper dialog = new ProgressDialogHelper(this);
        dialog.show();
        dialog.setOnDismissListener(new SmsCodeCancelListener(this));
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobileNumber", GmcchhApplication.getInstance().getUserInfo().getNumber());
        // The JSON of the request parameters serves as the DAO's cache key and is set before
        // loadData starts.
        smsCodeDao.cacheKey = CommonUtils.toJsonString(params);
        smsCodeDao.loadData(new SmsCodeCallback(this, dialog));
    }

    VerificationCodeDao smsCodeDao = new VerificationCodeDao();

    /**
     * Re-reads the login mode instead of caching it from showAuthDialog, so the field it reads
     * matches the one the dialog made visible.
     */
    private void submitAuth() {
        final String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
        boolean isDynamic = SharedPrefsUtil.getBoolean2(this, number + "_login_mode_key", false);
        String password = "";
        if (isDynamic) {
            password = dynamicEdit.getText().toString().trim();
        } else {
            password = serviceEdit.getText().toString().trim();
        }

        String loginMobile = GmcchhApplication.getInstance().getUserInfo().getNumber();
        String loginType = isDynamic ? "2" : "1";
        // The error text is set for the active mode before validation, so any error shown matches
        // the field in use.
        String errorMessage = !isDynamic ? "请输入正确的服务密码！" : "请输入正确的6位动态密码！";
        errorMsgView.setText(errorMessage);
        boolean isValid = true;
        // Empty input or fewer than six characters after trimming shows the error and sends
        // nothing; six or more hides it and goes on.
        if (TextUtils.isEmpty(password)) {
            isValid = false;
            errorMsgView.setVisibility(View.VISIBLE);
        } else if (password.length() < 6) {
            isValid = false;
            errorMsgView.setVisibility(View.VISIBLE);
        } else {
            errorMsgView.setVisibility(View.GONE);
        }
        if (isValid) {
            final ProgressDialogHelper dialog = new ProgressDialogHelper(CostRecordsActivity.this);
            dialog.setOnDismissListener(new LoginCancelListener(this));
            dialog.show();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("mobileNumber", loginMobile);
            params.put("password", password);
            params.put("loginType", loginType);
            // loginType "2" marks a dynamic-code login and "1" a password login; the dismiss
            // listener and callback both get the progress dialog.
            loginDao.loginAuth(true, CommonUtils.toJsonString(params), new LoginCallback(this, dialog));
        }
    }

    /**
     * 请求数据
     */
    final void queryRecords() {
        // Hides the detail row and chart content and shows the loading view before either branch,
        // and disables the date row until a result arrives. Any exception, such as a non-numeric
        // count, is caught and only printed.
        try {
            costContainer.setVisibility(View.GONE);
            dateTextContainer.setEnabled(false);
            mainAnimator.setDisplayedChild(1);
            dateAnimator.setDisplayedChild(0);
            tipsView.setVisibility(View.GONE);
            donutContainer.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            donutView.setVisibility(View.INVISIBLE);
            costLayout.setVisibility(View.INVISIBLE);
            String times = leftTimesView.getText().toString();
            // Strips the one-character count suffix that showRecords appends, so "3" remains from
            // a three-count label.
            if (times.contains("次")) {
                times = times.substring(0, times.length() - 1);
            }
            // The "--" text skips the limit check; any numeric count of zero or less re-enables
            // the date controls and shows the limit dialog instead of querying.
            if (!TextUtils.equals(times, "--") && Integer.parseInt(times) <= 0) {
                startDateButton.setEnabled(true);
                endDateButton.setEnabled(true);
                dateTextContainer.setEnabled(true);
                showQueryLimitDialog();
            } else {
                totalFeeView.setText("查询中...");
                HashMap<String, Object> params = new HashMap<String, Object>();
                SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // Dates are sent as yyyyMMdd plus a time, so the range covers from 000000 on the
                // first day through 235959 on the last.
                params.put("beginDate", simpleFormat.format(startDate) + "000000");
                params.put("endDate", simpleFormat.format(endDate) + "235959");
                costDao.fetchCostRecords(true, true, CommonUtils.toJsonString(params), new CostRecordsResultCallback(this));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the limit dialog and hands the close tap and the cancel event to their own listeners,
     * both given this activity.
     */
    final void showQueryLimitDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
        View view = LayoutInflater.from(CostRecordsActivity.this).inflate(R.layout.dialog_query_limit, null);
        ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
        dialog.show();
        dialog.setContentView(view);
        imgClose.setOnClickListener(new QueryLimitCloseListener(this, dialog));
        dialog.setOnCancelListener(new QueryLimitCancelListener(this));
    }

    /**
     * Returns to the chart side and resets the dates and their four labels to the last saved
     * range. The picker's own selection is left as it was, and the next toggleDateSelection
     * re-initialises it.
     */
    private void restoreDates() {
        // resume to saved start date and saved end date
        mainAnimator.setDisplayedChild(1);
        dateAnimator.setDisplayedChild(0);
        startDate = savedStartDate;
        endDate = savedEndDate;
        startDateButton.setText(dateFormat.format(startDate));
        endDateButton.setText(dateFormat.format(endDate));
        startDateText.setText(dateFormat.format(startDate));
        endDateText.setText(dateFormat.format(endDate));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode== REQUEST_CODE){
            // The follow-up runs after a 200 ms delay on a Handler for the current thread's
            // looper, and only for the details request code.
            new Handler().postDelayed(new DetailsResultRunnable(this), 200);
        }
    }

    @Override
    public void onBackPressed() {
        // On the picker side, back restores the saved range instead of leaving the screen.
        if (mainAnimator.getDisplayedChild() == 0) {
            restoreDates();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled only if one was created, so nothing keeps counting after the
        // activity is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // Each DAO is cleared so none outlives the activity.
        costDao.clear();
        loginDao.clear();
        smsCodeDao.clear();
    }

    /**
     * The Class ClearIconWatcher. 清除按钮
     */
    private class ClearIconWatcher implements TextWatcher {

        /**
         * Field this watcher updates, fixed at construction so one watcher serves exactly one
         * field.
         */
        private CleanableEditText editText;

        public ClearIconWatcher(CleanableEditText editText) {
            this.editText = editText;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field's own text rather than s; the clear icon shows only when the field
            // holds at least one character.
            boolean isVisible = (editText.getText().toString().length() >= 1);
            editText.setClearDrawableVisible(isVisible);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
