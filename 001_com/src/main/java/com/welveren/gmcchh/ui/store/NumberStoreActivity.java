/*
 * Runs a number-shopping screen with three tabs: a paged list of normal numbers, a list of panic
 * numbers with a schedule countdown, and a blank-card activation form. Normal numbers load ten at
 * a time through NumberApi. A pull refresh rebuilds the list from offset 0, and reaching the last
 * row appends the next page until a short or empty page arrives. Panic numbers load in one request
 * through PanicNumberDao and can be narrowed locally by city code. The filter, DIY and detail
 * screens are started for a result, and onActivityResult uses the request code to decide which
 * list to reload or which query to replace. The blank-card tab checks its inputs, confirms them in
 * a dialog and sends one activation request through BlankCardDao.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import adapters.NumberListAdapter;
import adapters.PanicNumberListAdapter;
import base.BaseActivity2;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.NumberBean;
import com.welveren.gmcchh.core.beans.PanicNumberBean;
import com.welveren.gmcchh.core.beans.ScheduleBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.BlankCardDao;
import com.welveren.gmcchh.core.daos.NumberApi;
import com.welveren.gmcchh.core.daos.PanicNumberDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 在线选号页面
 * 
 */
public class NumberStoreActivity extends BaseActivity2 implements
        PanicNumberListAdapter.PanicNumberClickListener, View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView>, CustomTabHost.OnTabChangeListener {
    /** 正常选号程序tag */
    public static final int MODE_NORMAL = 0;

    /** 抢号开户模式tag */
    public static final int MODE_PANIC = 1;

    /** 白卡开户模式tag */
    public static final int MODE_BLANK_CARD = 2;

    /**
     * Used only as the request code for the DIY screen, so onActivityResult can tell its result
     * apart from the filter results.
     */
    public static final int MODE_FOURTH = 3;

    /**
     * Used only as the request code for the panic-mode filter screen; its result carries a city
     * code, not a number query.
     */
    public static final int MODE_FIFTH = 4;

    /**
     * Child index shown by footerSwitcher; it is reset to this child each time the last row
     * becomes visible.
     */
    private static final int firstIndex = 0;

    private static final int secondIndex = 1;

    /** 号码详情的key */
    public static final String NUMBER_BEAN_KEY = "number_bean";

    /** 排期的key */
    public static final String SCHEDULE_BEAN_KEY = "schedule_bean";

    private TextView headerTitle;

    private TextView headerBackText;

    private View headerBackButton;

    /**
     * Normal-number list; its pull refresh calls loadNumbers, and reaching its last row calls
     * onLastItemVisible for the next page.
     */
    PullToRefreshListView normalList;

    /**
     * Panic-number list; it has a refresh listener but no last-item listener, so it is never
     * paged.
     */
    PullToRefreshListView panicList;

    /**
     * Container that holds panicList; tab switches show or hide this container rather than the
     * list itself.
     */
    private View panicLayout;

    /** 选号服务 */
    NumberApi numberDao;

    /** 抢号服务 */
    private PanicNumberDao panicNumberDao;

    /**
     * Tab bar whose selected index is compared against the MODE_ constants in onTabSelected.
     */
    private CustomTabHost tabHost;

    /** 普通选号适配器 */
    NumberListAdapter normalAdapter;

    /** 抢号适配器 */
    PanicNumberListAdapter panicAdapter;

    /** 普通号码数据列表 */
    List<NumberBean> numberList;

    /** 抢号数据列表 */
    List<PanicNumberBean> panicNumberList;

    /**
     * Header button that opens the filter screen for whichever list is active, chosen by
     * isPanicMode.
     */
    private TextView filterButton;

    /**
     * Header button that opens the DIY screen; it is hidden on the panic and blank-card tabs.
     */
    private TextView diyButton;

    /** 普通选号页面底部加载更多控件 */
    View loadMoreFooter;

    /** 抢号排期定时器 */
    CountDownTimer countDownTimer;

    /**
     * Reused on every timer tick to turn the remaining milliseconds into a Date for timeFormat.
     */
    Calendar calendar;

    /**
     * Formats the remaining countdown as HH:mm:ss; it is set to GMT in initData so a duration
     * reads as a clock time.
     */
    SimpleDateFormat timeFormat;

    /** 排期计时器时长 */
    long scheduleMillis;

    /** 排期显示标题 */
    TextView scheduleTitle;

    /** 显示排期计时时间 */
    TextView timeRemain;

    /** 普通选号查询条件 */
    private String queryEndValue = "#KP#1#KP#";

    /** 加载更多切换控件 */
    ViewSwitcher footerSwitcher;

    /** 正常选号是否有更多 */
    boolean hasMore;

    /** 正常选号列表是否正在加载 */
    boolean normalLoading;

    /** 白卡开户订单类型 */
    TextView orderTypeView;

    /** 白卡开户订单号 */
    EditText orderIdInput;

    /** 白卡PUK码 */
    EditText pukInput;

    /** 白卡开户确定按钮 */
    private Button blankCardSubmitButton;

    /** 选号入网程序控件 */
    private ImageView activationNumberImage;

    /** 白卡激活程序控件 */
    private ImageView activateBlankCardImage;

    /** 白卡查询入网信息 */
    BlankCardDao blankCardService;

    /**
     * Blank-card form; it is the only view left visible when the blank-card tab is selected.
     */
    private View blankCardLayout;

    /** 查询前缀 */
    private String queryPrefix = "#KP##KP##KP##KP##KP##KP##KP##KP#";

    /**
     * Set by onTabSelected; onClick reads it to send the filter button to the panic or the normal
     * filter flow.
     */
    private boolean isPanicMode = false;

    /** 抢号界面筛选所选城市的code */
    String panicCityCode = "";

    /** 上一页面的标题 */
    private String backTitle;

    /** 在线选号标题 */
    private String titleText = "在线选号";

    /** 排期描述 */
    protected ScheduleBean scheduleBean;

    /**
     * initData must run before initViews, because initViews hands the adapters built there to the
     * lists and shows backTitle in the header.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_store);
        initData();
        initViews();
    }

    /**
     * Builds the query prefix, services, time formatter, data lists and adapters that the views
     * and callbacks share.
     */
    private void initData() {
        // For a logged-in user, the first field of the prefix becomes the code of the user's
        // number ascription; otherwise the default prefix with empty fields is kept.
        GmcchhApplication application = (GmcchhApplication) getApplication();
        UserInfoBean userInfo = application.getUserInfo();
        if (application.getUserInfo().isLogined()) {
            if (application.getUserInfo() != null) {
                queryPrefix = "#KP#"
                        + CommonUtils.nameToCode(userInfo.getNumberAscription())
                        + "#KP##KP##KP##KP##KP##KP##KP#";
            }
        }

        numberDao = new NumberApi();
        panicNumberDao = new PanicNumberDao();

        // The caller may pass its own title for the back button; without one, "商城" is shown.
        backTitle = getIntent().getStringExtra("back_title");
        backTitle = backTitle == null ? "商城" : backTitle;

        // With the zone at GMT, a count of milliseconds formats as elapsed time: 3725000 ms
        // becomes 01:02:05.
        calendar = Calendar.getInstance();
        timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));

        // The loaders clear and refill these same list objects and then notify the adapters built
        // on them below, rather than assigning new lists.
        numberList = new ArrayList<NumberBean>();
        panicNumberList = new ArrayList<PanicNumberBean>();

        normalAdapter = new NumberListAdapter(this, numberList);
        panicAdapter = new PanicNumberListAdapter(this, panicNumberList, this);

    }

    private void initViews() {
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerBackButton = findViewById(R.id.btn_header_back);

        headerTitle.setText(titleText);
        headerBackText.setText(backTitle);
        filterButton = (TextView) findViewById(R.id.txtview_header_right);
        diyButton = (TextView) findViewById(R.id.txtview_header_right2);
        filterButton.setVisibility(View.VISIBLE);
        diyButton.setVisibility(View.VISIBLE);
        filterButton.setText("筛选");
        diyButton.setText("DIY");

        scheduleTitle = (TextView) findViewById(R.id.text_schedule_title);
        timeRemain = (TextView) findViewById(R.id.text_time_remain);

        // The load-more footer is inflated here but not attached; loadNumbers adds it only after a
        // result whose size is a multiple of ten.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadMoreFooter = inflater
                .inflate(R.layout.footer_load_more, null);
        footerSwitcher = (ViewSwitcher) loadMoreFooter
                .findViewById(R.id.switcher);
        footerSwitcher.setDisplayedChild(firstIndex);

        // The footer's spinner is started once here, so it is already running whenever the footer
        // is shown.
        CircleView circleView = (CircleView) loadMoreFooter
                .findViewById(R.id.progress_bar);
        circleView.start();

        tabHost = (CustomTabHost) findViewById(R.id.tabhost);
        tabHost.setOnTabChangeListener(this);
        panicLayout = findViewById(R.id.layout_panic_number);

        // Attaches the refresh and last-item listeners before the first refresh so that the
        // refresh reaches onRefresh.
        normalList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list1);
        normalList.setOnRefreshListener(this);
        normalList.setOnLastItemVisibleListener(this);
        normalList.setAdapter(normalAdapter);
        // Set before the first refresh so the opening query passes true to queryNumbers; both
        // callbacks clear it, so later refreshes pass false.
        normalLoading = true;
        normalList.setRefreshing(true);

        // Starting a refresh on the hidden panic list loads panic data in the background while the
        // normal tab is shown.
        panicList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list2);
        panicList.setOnRefreshListener(this);
        panicList.setAdapter(panicAdapter);
        panicList.setRefreshing(true);

        // Both lists share one item handler, which tells them apart by comparing the parent view.
        normalList.setOnItemClickListener(this);
        panicList.setOnItemClickListener(this);

        /* 默认切换选号模式 */
        normalList.setVisibility(View.VISIBLE);
        // The normal tab is shown first, matching onTabSelected's MODE_NORMAL branch.
        panicLayout.setVisibility(View.GONE);

        // 返回页面
        headerBackButton.setOnClickListener(this);
        // 筛选页面
        filterButton.setOnClickListener(this);
        /* DIY页面 */
        diyButton.setOnClickListener(this);

        orderTypeView = (TextView) findViewById(R.id.tvOrderId);
        orderTypeView.setOnClickListener(this);
        orderIdInput = (EditText) findViewById(R.id.etOrderId);
        pukInput = (EditText) findViewById(R.id.etPUK);
        blankCardSubmitButton = (Button) findViewById(R.id.btnBlankCardSubmit);
        blankCardSubmitButton.setOnClickListener(this);

        // Each image opens the activation-process screen with its own tag, and each is sized to
        // half the screen width by scaleImage.
        activationNumberImage = (ImageView) findViewById(R.id.ivActivationNumber);
        activationNumberImage.setOnClickListener(this);
        scaleImage(activationNumberImage, R.drawable.activation_number);

        activateBlankCardImage = (ImageView) findViewById(R.id.ivActivateBlankCard);
        activateBlankCardImage.setOnClickListener(this);
        scaleImage(activateBlankCardImage, R.drawable.activation_blancard);

        // Created here so it exists before the submit button can be pressed, and so onDestroy can
        // cancel its request.
        blankCardService = new BlankCardDao();
        blankCardLayout = findViewById(R.id.inBlankCard);

        // ---calnenix---
        CalnenixDC.dcTrack("在线选号-自由选购",
                new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "在线选号",
                        "WT.ev", "view", "WT.sys", "screen" });
    }

    /** 缩放图片 */
    private void scaleImage(ImageView imageView, int resouceId) {
        // Sizes the image against half the screen width, less a padding of one twentieth of that
        // half, and centres it in its RelativeLayout parent.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double width = displayMetrics.widthPixels;
        double max = width / 2.0;
        int padding = (int) Math.round(max / 20.0);
        Drawable imageDrawable = getResources().getDrawable(resouceId);
        double itemWidth = imageDrawable.getMinimumWidth();
        double itemHeight = imageDrawable.getMinimumHeight();
        double ratio;
        // On a 1080-pixel screen, max is 540 and padding is 27; a drawable 600 wide and 400 high
        // gets ratio 513 / 600 = 0.855 and is laid out as 513 by 342.
        if (itemWidth > max) {
            ratio = (max - padding) / itemWidth;
        } else {
            ratio = itemWidth / (max - padding);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) Math.round(itemWidth * ratio),
                (int) Math.round(itemHeight * ratio));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        imageView.setLayoutParams(params);
        imageView.setImageDrawable(imageDrawable);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The two lists share this listener, so the view id picks which data set to reload.
        switch (refreshView.getId()) {
        case R.id.pull_refresh_list1:
            // Cancels any request still running, such as a page load, before a full reload, and
            // clears loadingMore so paging can start again afterwards.
            numberDao.cancelRequest();
            loadingMore = false;
            loadNumbers();
            break;

        case R.id.pull_refresh_list2:
            loadPanicNumbers();
            break;
        }
    }

    private void loadNumbers() {
        // Resets the paging state and detaches the footer; onSuccess attaches it again only when
        // another page may exist.
        loadingMore = false;
        canLoadMore = true;
        normalList.getRefreshableView().removeFooterView(loadMoreFooter);
        // Fields are joined with "#KP#" separators; the first request starts at offset 0 and asks
        // for 10, where onLastItemVisible passes the current list size.
        String queryValue = queryPrefix + "0#KP#10#KP#"
                + DeviceInfo.getDeviceId3(getApplicationContext()) + queryEndValue;

        numberDao.queryNumbers(normalLoading, queryValue,
                new DaoCallback<List<NumberBean>>() {

                    public void onSuccess(List<NumberBean> entity) {
                        normalList.onRefreshComplete();
                        normalLoading = false;
                        // An empty or null result keeps the current rows and leaves the footer
                        // detached, so no further page is requested.
                        if (entity == null || entity.size() == 0) {
                            return;
                        }
                        numberList.clear();
                        numberList.addAll(entity);
                        normalAdapter.notifyDataSetChanged();
                        // A full page means more may follow: 10 or 20 rows set hasMore and attach
                        // the footer, while 7 rows leave hasMore false.
                        if (numberList.size() % 10 == 0) {
                            hasMore = true;
                            normalList.getRefreshableView().addFooterView(loadMoreFooter);
                        } else {
                            hasMore = false;
                        }
                    }

                    public void onFail(String errorMsg, String errorCode) {
                        normalList.onRefreshComplete();
                        normalLoading = false;
                        hasMore = false;
                        Toast.makeText(getApplicationContext(), errorMsg,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Loads every panic number in one request; the device id is sent as the last field.
     */
    private void loadPanicNumbers() {
        String queryValue = "#KP##KP#"
                + DeviceInfo.getDeviceId3(getApplicationContext());
        panicNumberDao.queryPanicNumbers(queryValue,
                new DaoCallback<List<PanicNumberBean>>() {

                    public void onSuccess(List<PanicNumberBean> entity) {
                        panicList.onRefreshComplete();
                        // A null result keeps the current rows and shows a failure toast instead
                        // of clearing the list.
                        if (panicNumberList != null && entity != null) {
                            panicNumberList.clear();
                            panicNumberList.addAll(entity);
                            panicAdapter.notifyDataSetChanged();
                            ToastUtils.showToast(NumberStoreActivity.this,
                                    "加载完成");
                        } else {
                            ToastUtils.showToast(NumberStoreActivity.this,
                                    "加载失败,请重试");
                        }
                    }

                    // A network failure keeps the current rows and shows the server's message.
                    public void onFail(String errorMsg, String errorCode) {
                        panicList.onRefreshComplete();
                        Toast.makeText(getApplicationContext(), errorMsg,
                                Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * The tab index is matched against the MODE_ constants; each branch logs a page view, switches
     * the visible content view, sets the header buttons and updates isPanicMode.
     */
    @Override
    public void onTabSelected(int tabIndex) {
        switch (tabIndex) {
        case MODE_NORMAL:
            CalnenixDC.dcTrack("在线选号-自由选购",
                    new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "在线选号",
                            "WT.ev", "view", "WT.sys", "screen" });
            ViewUtils.setOnlyViewVisible(normalList, panicLayout);

            filterButton.setVisibility(View.VISIBLE);
            diyButton.setVisibility(View.VISIBLE);

            isPanicMode = false;
            break;

        case MODE_PANIC:
            CalnenixDC.dcTrack("在线选号-靓号抢购",
                    new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "在线选号",
                            "WT.ev", "view", "WT.sys", "screen" });
            // In panic mode, DIY is hidden and the filter button is routed to the panic filter by
            // isPanicMode.
            ViewUtils.setOnlyViewVisible(panicLayout, normalList);

            filterButton.setVisibility(View.VISIBLE);
            diyButton.setVisibility(View.GONE);

            isPanicMode = true;
            break;

        case MODE_BLANK_CARD:
            CalnenixDC.dcTrack("在线选号-白卡开户",
                    new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "在线选号",
                            "WT.ev", "view", "WT.sys", "screen" });
            // The blank-card tab has no filter or DIY action, so both header buttons are removed.
            ViewUtils.setOnlyViewVisible(blankCardLayout, panicLayout, normalList);

            filterButton.setVisibility(View.GONE);
            diyButton.setVisibility(View.GONE);
            isPanicMode = false;
            break;

        default:
            break;
        }
    }

    /**
     * Guards against a second page request while one is running; it is cleared when a page
     * callback returns or a full reload starts.
     */
    boolean loadingMore = false;

    /**
     * Becomes false once a page is empty or short, which stops further paging until loadNumbers
     * resets it.
     */
    boolean canLoadMore = true;

    /**
     * Loads the next page of normal numbers when the last row comes into view, or when the footer
     * row is tapped.
     */
    @Override
    public void onLastItemVisible() {
        footerSwitcher.setDisplayedChild(firstIndex);
        // While a full refresh is running, the footer is removed instead of loading a page, so the
        // two requests do not overlap.
        if (normalList.isRefreshing()) {
            normalList.getRefreshableView().removeFooterView(loadMoreFooter);
        } else if (!loadingMore && canLoadMore) {
            loadingMore = true;
            // The offset is the current row count, so with 20 rows loaded the query carries
            // "20#KP#10#KP#" followed by the device id and queryEndValue.
            String queryValue = queryPrefix + numberList.size()
                    + "#KP#10#KP#" + DeviceInfo.getDeviceId3(getApplicationContext())
                    + queryEndValue;
            numberDao.queryNumbers(false, queryValue,
                    new DaoCallback<List<NumberBean>>() {

                        public void onSuccess(List<NumberBean> entity) {
                            loadingMore = false;
                            // An empty page ends paging, but the footer stays attached.
                            if (entity == null || entity.size() == 0) {
                                canLoadMore = false;
                                return;
                            }
                            numberList.addAll(entity);
                            normalAdapter.notifyDataSetChanged();
                            int count = numberList.size();
                            // With 20 rows and a full page, the count becomes 30 and paging goes
                            // on; a 4-row page makes 24, which stops paging, removes the footer
                            // and shows a done toast.
                            if (count % 10 == 0) {
                                hasMore = true;
                            } else {
                                canLoadMore = false;
                                hasMore = false;
                                normalList.getRefreshableView().removeFooterView(loadMoreFooter);
                                ToastUtils.showToast(NumberStoreActivity.this,
                                        "加载完成");
                            }
                        }

                        // A failed page clears the busy flag, so the next time the last row is
                        // seen the same offset is requested again.
                        public void onFail(String errorMsg, String errorCode) {
                            loadingMore = false;
                            hasMore = false;
                            Toast.makeText(getApplicationContext(), errorMsg,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Opens the detail screen for the tapped row; request code 0 is used for normal numbers and 1
     * for panic numbers, and onActivityResult reloads the matching list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(this, NumberDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int index = 0;
        if (parent.equals(normalList.getRefreshableView())) {
            // Row positions are one ahead of the data index, so position 1 is bean 0; with 10
            // beans, position 11 is the footer row and gives count 10.
            int count = position - 1;
            if (count == numberList.size()) {
                if (hasMore) {
                    // A tap on the footer loads the next page instead of opening a detail screen.
                    onLastItemVisible();
                }
                return;
            }
            NumberBean bean = normalAdapter.getBean(position - 1);
            intent.putExtra(NUMBER_BEAN_KEY, bean);
        } else {
            index = 1;
            PanicNumberBean bean = panicAdapter.getBean(position - 1);
            intent.putExtra(NUMBER_BEAN_KEY, bean);
            // The detail page receives the countdown time remaining at the moment of the click,
            // taken from the timer's last tick, in both millisecond fields. With no schedule
            // known, none is passed and the detail page shows no countdown.
            if (scheduleBean != null) {
                scheduleBean.millisInFuture = scheduleMillis;
                scheduleBean.millisInFuture1 = scheduleMillis;
            }
            intent.putExtra(SCHEDULE_BEAN_KEY, scheduleBean);
        }
        startActivityForResult(intent, index);
    }

    /**
     * Shows the schedule heading and starts a one-second countdown chosen by the bean's flag; the
     * previous timer is cancelled first so that only one timer writes to the views.
     */
    private void updateScheduleTimer(ScheduleBean scheduleBean) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        scheduleTitle.setVisibility(View.VISIBLE);
        // Flag 0 counts down millisInFuture under the schedule's begin time, flag 1 shows that the
        // schedule has ended, and flag 2 counts down millisInFuture1 under a not-started heading;
        // any other flag only makes the heading visible.
        switch (scheduleBean.flag) {
        case 0:
            // A zero or negative duration starts no timer and hides the heading, while keeping its
            // layout space.
            if (scheduleBean.millisInFuture > 0) {
                scheduleTitle.setText(scheduleBean.beginTime);
                timeRemain.setVisibility(View.VISIBLE);
                countDownTimer = new CountDownTimer(
                        scheduleBean.millisInFuture, 1000) {
                    public void onFinish() {
                        timeRemain.setVisibility(View.GONE);
                    }

                    // Each tick stores the remaining time in scheduleMillis, which is copied into
                    // the schedule bean when a panic number is opened.
                    public void onTick(long millisUntilFinished) {
                        scheduleMillis = millisUntilFinished;
                        if (timeRemain.getVisibility() != View.VISIBLE) {
                            timeRemain.setVisibility(View.VISIBLE);
                        }
                        calendar.setTimeInMillis(millisUntilFinished);
                        timeRemain.setText("距离下场:"
                                + timeFormat.format(calendar.getTime()));
                    }
                };
                countDownTimer.start();
            } else {
                scheduleTitle.setVisibility(View.INVISIBLE);
            }
            break;

        // No timer is started here, so a timer cancelled above stays stopped.
        case 1:
            scheduleTitle.setVisibility(View.INVISIBLE);
            timeRemain.setText("档期已结束");
            timeRemain.setVisibility(View.VISIBLE);
            break;
        case 2:
            if (scheduleBean.millisInFuture1 > 0) {
                scheduleTitle.setText("该场次还未开始");
                timeRemain.setVisibility(View.VISIBLE);

                countDownTimer = new CountDownTimer(
                        scheduleBean.millisInFuture1, 1000) {
                    public void onFinish() {
                        timeRemain.setVisibility(View.GONE);
                    }

                    // The same tick handling as flag 0, but the remaining time is shown without
                    // the leading label.
                    public void onTick(long millisUntilFinished) {
                        scheduleMillis = millisUntilFinished;
                        if (timeRemain.getVisibility() != View.VISIBLE) {
                            timeRemain.setVisibility(View.VISIBLE);
                        }
                        calendar.setTimeInMillis(millisUntilFinished);
                        timeRemain.setText(""
                                + timeFormat.format(calendar.getTime()));
                    }
                };
                countDownTimer.start();
            } else {
                scheduleTitle.setVisibility(View.INVISIBLE);
            }
            break;
        }
    }

    /**
     * Handles every click listener this activity registered, dispatched on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
        case R.id.btn_header_back:
            // The back button logs a home event when the caller's title was "首页" and a generic
            // back event otherwise, and then closes the screen.
            if (backTitle.equals("首页")) {
                // ---calnenix---
                CalnenixDC.dcTrack("首页",
                        new String[] { "WT.ev", "click", "WT.sys",
                                "button", "WT.pagetitle", "在线选号" });
            } else {
                CalnenixDC.dcTrack("返回",
                        new String[] { "WT.ev", "click", "WT.sys",
                                "button", "WT.pagetitle", "在线选号" });
            }
            finish();
            break;
        // 筛选页面
        case R.id.txtview_header_right:
            // The filter screen opens with this page's title for its back button; the mode decides
            // the extras and the request code.
            Intent intent = new Intent(this, NumberFiltrateActivity.class);
            intent.putExtra("back_title", titleText);
            if (isPanicMode) {
                // Filtering is refused while the panic list is still loading, because the filter
                // result is applied to the rows already loaded.
                if (panicList.isRefreshing()) {
                    ToastUtils.showToast(this, "数据加载中,无法筛选");
                    break;
                }
                intent.setClass(this, NumberFiltrateActivity.class);
                intent.putExtra("is_from_panic", true);
                // The current city code is passed so the filter screen can start from the existing
                // selection; its result arrives under MODE_FIFTH.
                intent.putExtra("panic_filtrate", panicCityCode);
                startActivityForResult(intent, MODE_FIFTH);
            } else {
                if (normalList.isRefreshing()) {
                    ToastUtils.showToast(this, "数据加载中,无法筛选");
                    break;
                }
                // The current query parts are passed to the filter screen, and a replacement pair
                // is expected back under request code MODE_BLANK_CARD.
                intent.putExtra("is_from_panic", false);
                intent.putExtra("query_value", queryPrefix);
                intent.putExtra("query_end_value", queryEndValue);
                startActivityForResult(intent, MODE_BLANK_CARD);
            }
            break;
        // DIY页面
        case R.id.txtview_header_right2:
            // DIY is refused while the normal list is refreshing; its result replaces queryPrefix
            // under request code MODE_FOURTH.
            if (normalList.isRefreshing()) {
                ToastUtils.showToast(this, "数据加载中,无法DIY");
                break;
            }
            Intent diyIntent = new Intent(this, NumberDiyActivity.class);
            diyIntent.putExtra("back_title", titleText);
            startActivityForResult(diyIntent, MODE_FOURTH);
            break;
        // 选取订单类型
        case R.id.tvOrderId:
            showOrderTypeDialog();
            break;

        // Both images start the same activation-process action by name, and the tag extra selects
        // which process is shown.
        case R.id.ivActivationNumber:
            intent = new Intent();
            intent.setAction("com.welveren.gmcchh.BLANKCARD_ACTIVATIONPROCESS");
            intent.putExtra("activation_process_tag", BlankCardActivationProcessActivity.TAG_NUMBER);
            startActivity(intent);
            break;
        case R.id.ivActivateBlankCard:
            intent = new Intent();
            intent.setAction("com.welveren.gmcchh.BLANKCARD_ACTIVATIONPROCESS");
            intent.putExtra("activation_process_tag", BlankCardActivationProcessActivity.TAG_CARD);
            startActivity(intent);
            break;

        // 提交白卡开户
        case R.id.btnBlankCardSubmit:
            submitBlankCard();
            break;
        default:
            break;
        }
    }

    /**
     * Runs the checks in order and shows only the first failure as a toast; the order-id check
     * depends on the order type text, while the PUK check always applies.
     */
    private void submitBlankCard() {
        CalnenixDC.dcTrack("白卡开户-确定",
                new String[] { "WT.ev", "click", "WT.sys",
                        "button", "WT.pagetitle", "白卡开户" });
        // The order type is read from the text of the view that showOrderTypeDialog sets, so these
        // strings must match the dialog's items exactly.
        if (orderTypeView.getText().toString().equals("订单号")
                && getEditText(orderIdInput).length() <= 0) {
            ToastUtils.showToast(this, "请输入有效的订单号！");
        } else if (orderTypeView.getText().toString().equals("新购号码")
                && !getEditText(orderIdInput).matches(
                        "1((3\\d)|(4[57])|(5[01256789])|(8\\d))\\d{8}")) {
            ToastUtils.showToast(this, "请输入11位有效的新购号码！");
        } else if (orderTypeView.getText().toString().equals("白卡序列号")
                && getEditText(orderIdInput).length() < 20) {
            ToastUtils.showToast(this, "请输入20位有效的白卡序列号！");
        } else if (getEditText(pukInput).length() < 8
                || getEditText(pukInput).length() > 8) {
            ToastUtils.showToast(this, "请输入8位有效白卡PUK码！");
        } else {
            // Shows the entered values for confirmation; the activation request is sent only if
            // the user chooses the activate button.
            final CustomAlertDialog dialog = new CustomAlertDialog(this);
            dialog.setTitle("订单信息");
            dialog.setCustomView(createOrderInfoView(orderTypeView.getText().toString(),
                    getEditText(orderIdInput), getEditText(pukInput), 0));
            dialog.setRightButton("激活", new CustomAlertDialog.ButtonClickListener() {

                public void onClick() {
                    // Maps the order type text to the flag sent with the request: order number 0,
                    // new number 1, card serial 2; any other text keeps 0.
                    int flag = 0;
                    String orderType = orderTypeView.getText().toString();
                    String orderId = getEditText(orderIdInput);
                    String puk = getEditText(pukInput);
                    if (orderType.equals("订单号")) {
                        flag = 0;
                    } else if (orderType.equals("新购号码")) {
                        flag = 1;
                    } else if (orderType.equals("白卡序列号")) {
                        flag = 2;
                    }
                    // An empty phone number is sent, so the phone field of the query is empty.
                    requestActivation(flag, orderId, puk, "");
                    dialog.dismiss();
                }
            }).setLeftButton("返回", new CustomAlertDialog.ButtonClickListener() {

                public void onClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /** 显示白卡开户订单类型选择对话框 */
    private void showOrderTypeDialog() {
        // Lets the user pick one of three order types; the choice only changes orderTypeView's
        // text, which submitBlankCard then reads.
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("订单类型");
        ListView listView = new ListView(this);
        final String[] types = { "订单号", "新购号码", "白卡序列号" };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, types);
        listView.setAdapter(adapter);
        dialog.setCustomView(listView);
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                orderTypeView.setText(types[position]);
                dialog.dismiss();
            }
        });
    }

    /**
     * Empties both input fields after a successful activation; the chosen order type is kept.
     */
    final void clearInputs() {
        orderIdInput.setText("");
        pukInput.setText("");
    }

    /**
     * Sends the fields joined by "#KP#" in a fixed order: orderId "A1", PUK "12345678", an empty
     * phone number and flag 0 give "A1#KP#12345678#KP##KP#0".
     */
    private void requestActivation(final int flag, final String orderId,
            final String puk, final String phoneNum) {
        blankCardService.queryActivationInfo(orderId + "#KP#" + puk + "#KP#" + phoneNum + "#KP#" + flag, new DaoCallback<String>() {
            public void onSuccess(String entity) {
                ToastUtils.showToast(NumberStoreActivity.this, "白卡激活成功");
                clearInputs();
            }

            public void onFail(String errorMsg, String errorCode) {
            }
        });
    }

    /**
     * Branches on the request code that started the child screen; a result that is not RESULT_OK
     * changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 普通选号详情返回
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // The running request is cancelled and the current refresh is closed before a new
            // refresh is started, so the reload is not skipped because a refresh is already
            // showing.
            numberDao.cancelRequest();
            normalList.onRefreshComplete();
            normalList.setRefreshing(true);
        }
        // 抢号模式,筛选返回
        else if (requestCode == MODE_FIFTH && resultCode == RESULT_OK) {
            panicNumberDao.cancelRequest();
            panicList.onRefreshComplete();
            // For the panic filter, the "query_value" extra holds a city code, which is applied
            // locally without a new request.
            String queryValue = data.getStringExtra("query_value");
            filterPanicNumbers(queryValue);
        }
        // 普通模式,DIY返回
        else if (requestCode == MODE_FOURTH && resultCode == RESULT_OK) {
            // An empty DIY result keeps the current query; otherwise the DIY value becomes the
            // whole prefix, and the end value goes back to its default.
            String queryValue = data.getStringExtra("query_value");
            if (!TextUtils.isEmpty(queryValue)) {
                numberDao.cancelRequest();
                normalList.onRefreshComplete();
                queryPrefix = queryValue;
                queryEndValue = "#KP#1#KP#";
                normalList.setRefreshing(true);
            }
        }
        // 普通模式,筛选返回
        else if (requestCode == MODE_BLANK_CARD && resultCode == RESULT_OK) {
            // The local queryEndValue hides the field of the same name, which is why the field is
            // assigned through this; both values must be non-empty to replace the query.
            String queryValue = data.getStringExtra("query_value");
            String queryEndValue = data.getStringExtra("query_end_value");
            if (!TextUtils.isEmpty(queryValue)
                    && !TextUtils.isEmpty(queryEndValue)) {
                numberDao.cancelRequest();
                normalList.onRefreshComplete();
                queryPrefix = queryValue;
                this.queryEndValue = queryEndValue;
                normalList.setRefreshing(true);
            }
        }
        // 详情页面购买成功
        else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Request code 1 comes from a panic-number detail screen, and reloads the panic list.
            panicNumberDao.cancelRequest();
            panicList.onRefreshComplete();
            panicList.setRefreshing(true);
        }
    }

    /**
     * Stores the code for the next filter launch and then shows either all loaded panic numbers or
     * only those whose cityCode equals it; panicNumberList itself is not changed.
     */
    private void filterPanicNumbers(String cityCode) {
        panicCityCode = cityCode;
        if (TextUtils.isEmpty(cityCode)) {
            panicList.setAdapter(new PanicNumberListAdapter(this, panicNumberList,
                    this));
        } else {
            List<PanicNumberBean> filterList = new ArrayList<PanicNumberBean>();
            for (PanicNumberBean panicNumber : panicNumberList) {
                if (panicNumber.cityCode.equals(cityCode)) {
                    filterList.add(panicNumber);
                }
            }
            panicList.setAdapter(new PanicNumberListAdapter(this, filterList,
                    this));
        }
    }

    @Override
    public void onPanicNumberClick(final PanicNumberBean bean) {
        final ProgressDialogHelper dialog = new ProgressDialogHelper(this);
        // Dismissing the progress dialog, whether by the user or by either callback, cancels the
        // panic-number request.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                numberDao.cancelPanicNumberRequest();
            }
        });

        // 白卡直接跳转
        if (bean.isBlankCard) {
            Intent intent = new Intent(this, NumberDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(NUMBER_BEAN_KEY, bean);
            if (scheduleBean != null) {
                scheduleBean.millisInFuture = scheduleMillis;
                scheduleBean.millisInFuture1 = scheduleMillis;
            }
            intent.putExtra(SCHEDULE_BEAN_KEY, scheduleBean);
            startActivityForResult(intent, 1);
            return;
        }
        // The query carries the item's goods code and the device id; the success result is not
        // read, and only success allows the detail screen to open.
        String queryValue = bean.goodsCode + "#KP#"
                + DeviceInfo.getDeviceId3(this);
        dialog.show();
        numberDao.queryPanicNumber(queryValue, new DaoCallback<Object>() {
            public void onSuccess(Object entity) {
                dialog.dismiss();
                Intent intent = new Intent(NumberStoreActivity.this,
                        NumberDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(NUMBER_BEAN_KEY, bean);
                if (scheduleBean != null) {
                    scheduleBean.millisInFuture = scheduleMillis;
                    scheduleBean.millisInFuture1 = scheduleMillis;
                }
                intent.putExtra(SCHEDULE_BEAN_KEY, scheduleBean);

                // Request code 1 makes onActivityResult reload the panic list when the detail
                // screen returns RESULT_OK.
                startActivityForResult(intent, 1);
            }

            public void onFail(String errorMsg, String errorCode) {
                dialog.dismiss();
                ToastUtils.showToast(NumberStoreActivity.this,
                        "当前竞价人数过多，请稍后重新竞价");
            }
        });
    }

    /**
     * Cancels each service's pending request and the countdown timer when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        numberDao.cancelRequest();
        numberDao.cancelPanicNumberRequest();
        panicNumberDao.cancelRequest();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (blankCardService != null) {
            blankCardService.cancelRequest();
        }
    }

    /** 动态布局,生成订单号,白卡PUK对话框视图 */
    private LinearLayout createOrderInfoView(String orderType,
            String orderIdValue, String puk, int margin) {
        // Builds a two-line vertical view for the confirm dialog; both lines share one set of
        // layout params with 10 and 5 pixel margins.
        LinearLayout orderInfoLayout = new LinearLayout(this);
        orderInfoLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(10, 5, 10, 5);

        TextView orderInfoText = new TextView(this);
        // The label is drawn grey through an HTML font tag, and the value after it takes the black
        // text colour; the line is single and cut off with an ellipsis when too long.
        orderInfoText.setText(Html.fromHtml("<font color=\"#999999\">"
                + orderType + ":</font>" + orderIdValue));
        orderInfoText.setSingleLine(true);
        orderInfoText.setTextColor(Color.parseColor("#000000"));
        orderInfoText.setEllipsize(TextUtils.TruncateAt.END);
        orderInfoText.setLayoutParams(lp);

        TextView orderPUKText = new TextView(this);
        orderPUKText.setText(Html.fromHtml("<font color=\"#999999\">"
                + "白卡PUK码:</font>" + puk));
        orderPUKText.setSingleLine(true);
        orderPUKText.setTextColor(Color.parseColor("#000000"));
        orderPUKText.setEllipsize(TextUtils.TruncateAt.END);
        orderPUKText.setLayoutParams(lp);

        orderInfoLayout.addView(orderInfoText);
        orderInfoLayout.addView(orderPUKText);
        return orderInfoLayout;
    }

    /**
     * Returns the field's current text as a String, which every validation and request step uses.
     */
    private String getEditText(EditText editText) {
        return (editText.getText().toString() == null ? "" : editText.getText()
                .toString());
    }
}
