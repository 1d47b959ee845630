/*
 * Drives the flow-manager screen. It builds a header, a pull-to-refresh list whose header holds
 * the tips carousel, ad image, easy-entry grid and purchase list, and a fragment that shows flow
 * usage. It passes itself to CalleRenPresenter and implements the view callbacks that fill the
 * fragment's tips, colors and details and the function-unit lists. Taps on units go through one
 * shared listener into showFuncUnit, which hands a function code to IntentRouter. A broadcast
 * receiver ties the screen to logout and to flow refreshes elsewhere, and the activity itself
 * broadcasts new flow figures. Leaving by back may first show a one-time satisfaction survey.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import base.BaseActivity4;
import app.calleren.widget.FuncUnitAdapter;
import app.calleren.widget.MarkedWordPagerAdapter;
import app.calleren.view.CalleRenView;
import app.calleren.presenter.CalleRenPresenter;

import calleren.view.FuncUnitCallback;
import adapter.ConversionListAdapter;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.gmcchh.newui.query.calleren.data.entity.Flow;
import com.welveren.gmcchh.newui.query.calleren.data.entity.CalleRenBean;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ArcProgressBarView;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.FlowUseProgressView;
import com.welveren.gmcchh.widget.GridViewNoScroll;
import com.welveren.gmcchh.widget.ItemListView;
import com.welveren.gmcchh.widget.MyTextView;
import com.welveren.gmcchh.widget.OnlineServiceFootView;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 流量管家
 */
public class CalleRenNewActivity extends BaseActivity4
    implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, calleren.view.CalleRenView
{

    // 剩余流量为0时显示的文本
    private static final String ZERO_FLOW_TEXT = "0.00M";

    // 标题栏布局
    private View headerView;
    // 返回按钮
    private View headerBackButton;
    // 返回按钮标题
    private TextView headerBackText;
    // 标题栏标题
    private TextView headerTitleView;
    // 在线客服
    private OnlineServiceFootView onlineServiceView;
    // 刷新列表视图
    private PullToRefreshListView refreshListView;
    // 刷新列表的主体
    private View bodyView;
    // 业务
    private CalleRenView presenter;
    // 自定义接收
    private LoginOutReceiver receiver;

    // 流量Pinkcolor
    private static final int PINK_COLOR = Color.parseColor("#F641A0");

    // 流量greencolor
    private static final int GREEN_COLOR = Color.parseColor("#88e73c");

    /**
     * White is used for most tip text; PINK_COLOR and GREEN_COLOR mark the progress and text
     * depending on plusFlow.
     */
    private static final int WHITE_COLOR = Color.parseColor("#ffffff");

    private static final String TAG = LogUtils.getTagFor(CalleRenNewActivity.class);

    // 提示信息轮播构件
    ViewPager linkTipsPager;
    // 每次自动展示 的索引
    int pageIndex;
    // 用户是否拖动
    private boolean userDragging;
    // 轮播定时器
    private ScheduledExecutorService scheduler;
    // 广告图片
    private ImageView advertisementView;
    // 广告功能
    private FuncUnit adFuncUnit;
    /**
     * One instance serves both the easy-entry grid and the purchase list; it is created in
     * setupListeners if still null.
     */
    private FuncUnitCallback funcUnitClickListener;
    // 便捷入口
    private GridViewNoScroll easyEntryGrid;
    /**
     * Created in initPresenters, so it exists before setupListeners attaches it to the grid.
     */
    private FuncUnitAdapter easyEntryAdapter;
    // 购买流量
    private ItemListView flowTradeList;
    // 流量使用进度条
    private FlowProgressFragment flowProgressView;

    /**
     * Receives the empty messages that AutoScrollTask sends from the scheduler thread; onDestroy
     * drops any still queued.
     */
    private final Handler handler = new ViewPagerSwitchHandler(this);
    /**
     * Attached to the round-corner area only while setEditable(true) is in effect; it routes the
     * tap to openFlowInfo.
     */
    private FlowUseProgressView.OnRoundCornerAreaClickListener progressListener = new FlowInfoClickListener(this);
    /**
     * Read from shared prefs only for a logged-in user; when null, both back paths finish straight
     * away.
     */
    private SatisfactionSurveyPopupBean surveyBean;
    /**
     * Text of the checked survey button, written by SurveyScoreListener and sent by submitSurvey;
     * null by default.
     */
    String selectedScore;
    /**
     * Kept so showToastAndFinish can close it; null until the survey has been shown.
     */
    CustomAlertDialog satisfactionDialog;
    /**
     * Handed to the progress view only by showNotSubscribed.
     */
    private FlowUseProgressView.OnTipsUnderProgressViewClickListener tipClickListener;

    /**
     * Order matters here. initPresenters creates the presenter, easyEntryAdapter and the fragment
     * that later steps use, and bindViews must find the views before setupListeners wires them.
     * The first flow load passes withLoading false, while pull-to-refresh and the network-flow
     * broadcast pass true.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_housekeeper_new_layout);
        initPresenters();
        bindViews();
        setupListeners();
        presenter.showCachedIcons();
        loadFlow(false);
        presenter.loadIconData();
    }

    // 初始化变量
    private void initPresenters() {
        // 标识
        pageCode = "GMCCAPP_001_003";
        // 注册登录broadcastreceiver
        registerLoginReceiver();
        // 流量内容展示
        flowProgressView = new FlowProgressFragment();
        // Presenter
        presenter =  new CalleRenPresenter(getApplicationContext(), this, new Handler());
        // 点击进度条下方提示的处理
        tipClickListener = new PurchaseClickListener(this);
        easyEntryAdapter = new FuncUnitAdapter(getApplicationContext());

        // Only a logged-in user gets a survey bean; otherwise surveyBean stays null and no survey
        // is offered on back.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined())
        {
            surveyBean = (SatisfactionSurveyPopupBean) SharedPrefsUtil.getObject(this, "satisfaction_survey_popup_data_key");
        }

        // Places the progress fragment into the flow_use_exhibition container; commit is
        // asynchronous, so the fragment's views appear on a later pass of the main loop.
        FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
        fragTransaction.add(R.id.flow_use_exhibition, flowProgressView);
        fragTransaction.show(flowProgressView);
        fragTransaction.commit();
    }

    /**
     * Listens for the three actions that LoginOutReceiver handles; the matching unregisterReceiver
     * is in onDestroy, so this must run exactly once per creation.
     */
    private void registerLoginReceiver() {
        receiver = new LoginOutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("loginout_action");
        intentFilter.addAction("refresh_network_flow");
        intentFilter.addAction("refresh_flow");
        registerReceiver(receiver, intentFilter);
    }

    // 初始化组件
    private void bindViews() {
        // A ViewStub can be inflated only once, so bindViews must not run again on the same
        // layout.
        headerView = ((ViewStub) findViewById(R.id.viewStub)).inflate();

        headerBackButton = headerView.findViewById(R.id.btn_header_back);
        headerBackText = (TextView) headerView.findViewById(R.id.text_header_back);

        // 标题
        headerTitleView = (TextView) headerView.findViewById(R.id.text_header_title);
        // 在线客服文字
        onlineServiceView = (OnlineServiceFootView) findViewById(R.id.online_service_area);
        // 刷新列表视图
        refreshListView = (PullToRefreshListView) findViewById(R.id.housekeeper_pulltorefresh);
        // bodyView is inflated without a parent and only later added as the list header, so its
        // children are looked up on bodyView itself rather than through the activity's
        // findViewById.
        bodyView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pulltorefresh_flow_housekeeper_new_body_layout2, null);

        // 提示信息轮播区域
        linkTipsPager = (ViewPager) bodyView.findViewById(R.id.link_tips);
        // 广告图片
        advertisementView = (ImageView) bodyView.findViewById(R.id.advertisement_area);
        // 购买流量
        flowTradeList = (ItemListView) bodyView.findViewById(R.id.flow_trade);
        // 便捷入口
        easyEntryGrid = (GridViewNoScroll) bodyView.findViewById(R.id.easy_entry);
    }

    // 设置组件及监听器
    private void setupListeners() {
        headerBackButton.setOnClickListener(this);
        // An empty or absent back_title extra falls back to the default label.
        String backTitle = getIntent().getStringExtra("back_title");
        if(TextUtils.isEmpty(backTitle)){
            headerBackText.setText("返回");
        }
        else{
            headerBackText.setText(backTitle);
        }
        headerTitleView.setText("流量管家");

        // 刷新监听
        refreshListView.setOnRefreshListener(this);

        // 列表
        refreshListView.addHeaderView(bodyView);
        // bodyView is attached as the list header before the adapter is set; it carries the whole
        // page body, so the body scrolls with the pull-to-refresh list.
        refreshListView.setAdapter(new ConversionListAdapter());

        // 快捷按钮点击事件处理
        if (null == funcUnitClickListener) {
            // Created once and shared by the grid and the purchase list below.
            funcUnitClickListener = new FuncUnitClickHandler(this);
        }

        // 快速入口
        easyEntryAdapter.setListener(funcUnitClickListener);
        easyEntryGrid.setAdapter(easyEntryAdapter);

        // 购买流量
        flowTradeList.setTitle("购买流量");
        flowTradeList.setOnFuncUnitClickListener(funcUnitClickListener);

        // Ad taps arrive in onClick under the advertisement_area id.
        advertisementView.setOnClickListener(this);

        // 提示信息
        linkTipsPager.addOnPageChangeListener(new PageChangeListener());
        // This listener only records a click event before the online-service jump.
        onlineServiceView.setCallBack(new OnlineServiceClickListener(this));
    }

    // 加载流量
    private void loadFlow(boolean withLoading) {
        // withLoading is true for user and broadcast refreshes, and false for the first load in
        // onCreate.
        this.presenter.loadFlow(withLoading);
    }

    /**
     * The dialog ignores back and outside touches, so the user must pick a button. The right
     * submit button does not dismiss the dialog on its own; showToastAndFinish is where the
     * activity dismisses it.
     */
    private void showSatisfactionSurvey() {
        satisfactionDialog = new CustomAlertDialog(this);
        satisfactionDialog.setCanceledOnTouchOutside(false);
        satisfactionDialog.addNotDismissButton(CustomAlertDialog.DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS);
        satisfactionDialog.setCancelable(false);
        satisfactionDialog.setTitle("满意度调查");

        View surveyView = LayoutInflater.from(CalleRenNewActivity.this).inflate(R.layout.dialog_satisfaction_survey_layout, null);

        MyTextView tvQuestion = (MyTextView) surveyView.findViewById(R.id.tvQuestion);
        // The question size is given in pixels, converted from 14sp.
        tvQuestion.setTextSizePx(DensityUtils.sp2px(CalleRenNewActivity.this, 14.0F));

        RadioGroup rgScore = (RadioGroup) surveyView.findViewById(R.id.rgScore);
        // Each check change stores the chosen button's text in selectedScore.
        rgScore.setOnCheckedChangeListener(new SurveyScoreListener(this, surveyView));

        satisfactionDialog.setCustomView(surveyView);
        // The left refusal button is handled by FinishActivityOnConfirmListener, the right submit
        // button by SatisfactionConfirmListener.
        satisfactionDialog.setLeftButton("残忍拒绝", new FinishActivityOnConfirmListener(this));

        satisfactionDialog.setRightButton("提交", new SatisfactionConfirmListener(this));

        satisfactionDialog.show();

        // Saves null under the key initPresenters reads, which clears the stored survey data once
        // the survey has been shown; the in-memory surveyBean is left as is.
        SharedPrefsUtil.saveObject(this, "satisfaction_survey_popup_data_key", null);
    }

    /**
     * Shows a loading dialog and sends the survey result as request type "4", together with the
     * bean's system time and whatever score SurveyScoreListener last stored.
     */
    final void submitSurvey() {
        showLoadingDialog(presenter.getDataSource());
        presenter.sendBusinessRequest("4", surveyBean.getSystemTime(), selectedScore);
    }


    // 调起JS网厅页面
    private void openJsFunc(String funcCode) {
        // Only a function code is sent here, while showFuncUnit also passes a function id.
        Bundle bundle = new Bundle();
        bundle.putString("js_jump_func_code_key", funcCode);
        IntentRouter.getInstance().handleJsJump(CalleRenNewActivity.this, bundle, new Object());
    }

    /**
     * Tears down what onCreate and startAutoScroll started: the receiver, pending presenter
     * requests and the scroll scheduler. A null token removes every callback and message still
     * queued on handler.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);

        if(null != presenter){
            presenter.cancelRequests();
        }

        if(null != scheduler){
            scheduler.shutdown();
        }

        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back shows the survey instead of leaving when the user is logged in and the bean is open
        // but not yet taken, and returns true to consume the key. For example, isOpen true with
        // isHasOpen false shows the survey; isHasOpen true finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            boolean islogin = GmcchhApplication.getInstance().getUserInfo().isLogined();

            if (null != surveyBean && islogin)
            {
                boolean isOpen = surveyBean.isOpen();
                boolean isSurvey = surveyBean.isHasOpen();

                if (isOpen && !isSurvey)
                {
                    showSatisfactionSurvey();
                    return true;
                }
            }

            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onShareClick() {
        // Records a share click event before the base class handles sharing.
        CalnenixDC.dcTrack("分享", new String[] { "WT.ev", "click", "WT.sys",
                "button", "WT.pagetitle", "流量管家" });
        super.onShareClick();
    }

    // 下拉刷新
    @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull always reloads with withLoading true; completeRefresh ends the refresh state.
        loadFlow(true);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                // This is the same survey check as the back key in onKeyDown, so the two exits
                // behave alike.
                boolean islogin = GmcchhApplication.getInstance().getUserInfo().isLogined();

                if (null != surveyBean && islogin)
                {
                    boolean isOpen = surveyBean.isOpen();
                    boolean isSurvey = surveyBean.isHasOpen();

                    if (isOpen && !isSurvey)
                    {
                        showSatisfactionSurvey();
                        return;
                    }
                }

                finish();
                break;

            // 广告
            case R.id.advertisement_area:
                // Ignored until showAdFuncUnit has supplied a unit; the event name joins the
                // unit's serial number and name.
                if (null != adFuncUnit) {
                    CalnenixDC.dcTrack("流量管家广告-" + adFuncUnit.serialNumber + "-" + adFuncUnit.funcName,
                            new String[] { "WT.ev", "click", "WT.sys",
                                    "adclick", "WT.pagetitle", "流量管家" });
                    showFuncUnit(adFuncUnit);
                }
            default:
                break;
        }
    }


    /**
     * Opens the flow-info screen by action with funcId "0"; reached from the progress view's
     * round-corner area through FlowInfoClickListener.
     */
    @Override public void openFlowInfo() {
        Intent it = new Intent("com.welveren.gmcchh.FlowInfoByPackage");
        it.putExtra("funcId", "0");
        IntentRouter.getInstance().startGuardedIntent(this, it, true);
    }

    @Override public void openPreferentialFlow() {
        openJsFunc("GMCCAPP_001_016");
    }


    /**
     * plusFlow picks pink for the progress color and the remaining-flow text, and green and white
     * otherwise. The used-flow text is set on the bottom tip but passed as not shown, and the
     * center-center slot is hidden.
     */
    @Override
    public void showFlowStatus(String usedFlow, boolean plusFlow, double flowPercent, String remainingFlow) {
        flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_TOP, "可用流量", WHITE_COLOR);
        if (plusFlow) {
            flowProgressView.setProgressPercent(PINK_COLOR);
            flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_TOP, remainingFlow, PINK_COLOR);
            flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_CENTER, "可用", PINK_COLOR);
            flowProgressView.showTip(false, FlowUseProgressView.Tip.TIP_BOTTOM, "已用流量"+usedFlow, WHITE_COLOR);
        } else {
            flowProgressView.setProgressPercent(GREEN_COLOR);
            flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_TOP, remainingFlow, WHITE_COLOR);
            flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_CENTER, "可用", WHITE_COLOR);
            flowProgressView.showTip(false, FlowUseProgressView.Tip.TIP_BOTTOM, "已用流量"+usedFlow, WHITE_COLOR);
        }
        flowProgressView.showTip(false, FlowUseProgressView.Tip.TIP_CENTER_CENTER, "", WHITE_COLOR);
        flowProgressView.setProgress(flowPercent);
    }

    /**
     * Unlike showFlowStatus, the remaining figure and label stay white whatever plusFlow is. The
     * bottom tip is shown in pink with the out-of-package amount; for example, outOfPackage "120M"
     * gives "套外流量120M".
     */
    @Override
    public void showFlowAlert(String usedFlow, String outOfPackage,boolean plusFlow, double flowPercent, String remainingFlow) {

        //流量进度条颜色
        if (plusFlow) {
        flowProgressView.setProgressPercent(PINK_COLOR);
    } else {
        flowProgressView.setProgressPercent(GREEN_COLOR);
    }

        flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_TOP, remainingFlow, WHITE_COLOR);
        flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_CENTER, "可用", WHITE_COLOR);
        flowProgressView.showTip(false, FlowUseProgressView.Tip.TIP_CENTER_CENTER, "", WHITE_COLOR);
        flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_BOTTOM, "套外流量"+outOfPackage, PINK_COLOR);
        flowProgressView.setProgress(flowPercent);
}

    /**
     * In the not-subscribed state with out-of-package usage, the center tip invites the user to
     * subscribe and is made clickable through TipsInProgressClickListener, while the bottom tip
     * shows the extra flow in pink.
     */
    @Override
    public void showNotSubscribedWithExtraFlow(String extraFlow) {

            flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_TOP, "未办理", WHITE_COLOR);
            flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_CENTER, "马上办理 >", WHITE_COLOR);
            flowProgressView.showTip(false, FlowUseProgressView.Tip.TIP_CENTER_CENTER, "", null);
            flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_BOTTOM, "套外流量"+extraFlow, PINK_COLOR);
            flowProgressView.setOnTipsInProgressViewClickListener(new TipsInProgressClickListener(CalleRenNewActivity.this));
        }

    /**
     * A null unit is ignored. For code GMCCAPP_001_029 the unit's own funcId is overwritten with
     * "0" before the jump, so the caller's object changes too; the code and id are then passed to
     * IntentRouter.
     */
    @Override public void showFuncUnit(FuncUnit funcUnit) {
        if (funcUnit != null) {

            if (TextUtils.equals(funcUnit.funcCode, "GMCCAPP_001_029")) {
                funcUnit.funcId = "0";
            }
            Bundle bundle = new Bundle();
            bundle.putString("js_jump_func_code_key", funcUnit.funcCode);
            bundle.putString("js_jump_func_id_key", funcUnit.funcId);

            IntentRouter.getInstance().handleJsJump(CalleRenNewActivity.this, bundle, new Object());
        }
    }

    /**
     * Dismisses the loading dialog, shows the message if it is non-empty, closes the survey dialog
     * if one was created, then finishes.
     */
    @Override
    public void showToastAndFinish(String message) {
        dismissLoading();

        if (!TextUtils.isEmpty(message))
        {
            ToastUtils.showLongToast(message);
        }

        if (null != satisfactionDialog)
        {
            satisfactionDialog.dismiss();
        }
        finish();
    }

    /**
     * Same as showToastAndFinish but keeps the screen open; a null or empty message shows nothing.
     */
    @Override
    public void showToast(String message) {
        dismissLoading();

        if (!TextUtils.isEmpty(message))
        {
            ToastUtils.showLongToast(message);
        }
    }

    @Override public void completeRefresh() {
        this.refreshListView.onRefreshComplete();
    }

    @Override public void setLinkTipsVisible(boolean visible) {
        linkTipsPager.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Starts a new single-thread scheduler that runs AutoScrollTask at once and then every 5
     * seconds.
     */
    @Override public void startAutoScroll() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new AutoScrollTask(), 0, 5, TimeUnit.SECONDS);
    }

    /**
     * shutdown stops further ticks but lets a running tick finish; a null scheduler means auto
     * scroll never started.
     */
    @Override public void stopAutoScroll() {
        if(null != scheduler){
            scheduler.shutdown();
        }
    }

    @Override public void showMarkedWords(List<CalleRenBean.MarkedWord> markedWords) {
        // Each call replaces the carousel content with a new adapter.
        linkTipsPager.setAdapter(new MarkedWordPagerAdapter(getApplicationContext(), markedWords));
    }

    /**
     * true attaches progressListener so the round-corner area opens flow info; false removes the
     * click handler.
     */
    @Override public void setEditable(boolean editable) {
        if (editable) {
            flowProgressView.setOnRoundCornerAreaClickListener(progressListener);
        } else {
            flowProgressView.setOnRoundCornerAreaClickListener(null);
        }
    }

    @Override public void setVisible(boolean visible) {
        advertisementView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override public void showFuncUnits(List<FuncUnit> departments) {
        this.easyEntryAdapter.setFuncUnits(departments);
    }

    @Override public void showAllFuncUnits(List<FuncUnit> allFuncUnits) {
        this.flowTradeList.setData(allFuncUnits);
    }

    /**
     * The unit is stored even when null, which turns off the ad click in onClick. The image is
     * decoded only when picArray is present; bytes that BitmapFactory cannot decode give a null
     * bitmap.
     */
    @Override public void showAdFuncUnit(FuncUnit adFuncUnit) {
        this.adFuncUnit = adFuncUnit;
        if (null != this.adFuncUnit && null != this.adFuncUnit.picArray) {
            advertisementView.setImageBitmap(
                    BitmapFactory.decodeByteArray(this.adFuncUnit.picArray, 0, this.adFuncUnit.picArray.length));
        }
    }

    /**
     * Feeds the same adapter as showFuncUnits.
     */
    @Override
    public void showSelectedUnits(List<FuncUnit> departments) {
        this.easyEntryAdapter.setFuncUnits(departments);
    }

    /**
     * Feeds the same list as showAllFuncUnits.
     */
    @Override
    public void showHistoryUnits(List<FuncUnit> funcUnits) {
        this.flowTradeList.setData(funcUnits);
    }

    /**
     * Stores the remaining amount and unit in the shared user info, then broadcasts refresh_flow
     * with the color and progress percentages and the bean. The sender name lets this activity's
     * own receiver skip its broadcast. A NumberFormatException anywhere in the block stops it
     * before the broadcast is sent.
     */
    @Override
    public void showFlow(Flow flow) {
        try {
            GmcchhApplication.getInstance().getUserInfo().setRemainFlow(flow.getLeavingsCountNumber());
            GmcchhApplication.getInstance().getUserInfo().setRemainFlowUnit(flow.getLeavingsCountUnit());

            Intent refreshIntent = new Intent("refresh_flow");
            refreshIntent.putExtra(ArcProgressBarView.colorPercentageKey, flow.getColorJudgePercentNumber());
            // The left percentage is scaled by 100; for example, 0.35 becomes 35.0.
            refreshIntent.putExtra(ArcProgressBarView.progressPercentageKey, flow.getLeftPercentNumber() * 100.0F);
            refreshIntent.putExtra("flow_bean", flow);
            refreshIntent.putExtra("broadcast_sender",CalleRenNewActivity.class.getSimpleName());
            sendBroadcast(refreshIntent);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 轮播页切换
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Keeps pageIndex on the page the user lands on, so the next automatic tick moves on from
         * there.
         */
        @Override public void onPageSelected(int position) {
            pageIndex = position;
        }

        /**
         * userDragging is set on DRAGGING and cleared only on IDLE. SETTLING leaves it as is, so
         * auto scroll stays paused until the pager comes to rest.
         */
        @Override public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    userDragging = false;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    userDragging = true;
                    break;
            }
        }

        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    }

    // 用户未拖动时自动切换到下一页
    private class AutoScrollTask implements Runnable {
        /**
         * Runs on the scheduler thread, so it only updates pageIndex and sends an empty message to
         * handler instead of touching the pager. It skips the tick while the user drags. pageIndex
         * wraps to 0 on reaching Integer.MAX_VALUE, so MAX_VALUE - 1 plus one gives 0 and never
         * overflows.
         */
        @Override public void run() {
            synchronized (linkTipsPager) {
                if (!userDragging) {
                    pageIndex = pageIndex + 1;
                    if (pageIndex == Integer.MAX_VALUE) {
                        pageIndex = 0;
                    }
                    handler.obtainMessage().sendToTarget();
                }
            }
        }
    }

    /**
     * Sets all four detail fields to "0.00M".
     */
    private void resetProgress(FlowProgressFragment progress) {
        progress.setFlowHasUse(ZERO_FLOW_TEXT);
        progress.setFlowCanUse(ZERO_FLOW_TEXT);
        progress.setFlowTotal(ZERO_FLOW_TEXT);
        progress.setFlowDayAvg(ZERO_FLOW_TEXT);
    }

    @Override
    public void showFlowDetail(String total, String canUse, String hasUse, String dayAvg) {
        // Every field is zeroed first and then set to the given value in the same order.
        resetProgress(flowProgressView);
        flowProgressView.setFlowHasUse(hasUse);
        flowProgressView.setFlowCanUse(canUse);
        flowProgressView.setFlowTotal(total);
        flowProgressView.setFlowDayAvg(dayAvg);
    }

    @Override
    public void showNotSubscribed() {
        // Hides the top and center tips and shows the not-subscribed label in the middle. The
        // subscribe prompt below opens the preferential-flow page through PurchaseClickListener,
        // and the GMCCAPP_001_029 entry is disabled in the easy-entry grid.
        flowProgressView.showTip(false, FlowUseProgressView.Tip.TIP_TOP, "", null);
        flowProgressView.showTip(false, FlowUseProgressView.Tip.TIP_CENTER, "", null);
        flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_CENTER_CENTER, "未办理", WHITE_COLOR);
        flowProgressView.showTip(true, FlowUseProgressView.Tip.TIP_BOTTOM, "马上办理 >", WHITE_COLOR);
        flowProgressView.setOnTipsUnderProgressViewClickListener(tipClickListener);

        easyEntryAdapter.disableFuncCode("GMCCAPP_001_029");

    }

    /**
     * 接收退出登录及刷新流量的广播
     *
     */
    class LoginOutReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Logout finishes the screen, and a network-flow refresh reloads with loading shown. A
            // refresh_flow broadcast reaches the presenter only when another sender posted it, so
            // the activity does not react to the one it sent from showFlow. A missing sender extra
            // counts as another sender, and a missing flow_bean reaches the presenter as null.
            if (TextUtils.equals(intent.getAction(), "loginout_action"))
            {
                finish();
            }
            else if (TextUtils.equals(intent.getAction(), "refresh_network_flow"))
            {
                loadFlow(true);
            }
            else if (TextUtils.equals(intent.getAction(), "refresh_flow"))
            {
                if (!TextUtils.equals(intent.getStringExtra("broadcast_sender"),CalleRenNewActivity.class.getSimpleName())){
                    if (null != presenter)
                    {
                        presenter.showFlowInfo((Flow) intent.getSerializableExtra("flow_bean"));
                    }
                }
            }


        }

    }



}
