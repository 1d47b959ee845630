/*
 * Runs the points (or M-value) exchange screen: a pull-to-refresh list whose two header views show
 * the user's balance and a four-button tab bar, with the matching four fragments stacked in one
 * container. onCreate must call initData, then initViews, then initHeader: the mode flag comes
 * from initData, and initHeader uses the header views and fragments that initViews creates. The
 * exchange query runs once on the first onStart, again on pull-to-refresh, and again when the
 * no-data view is tapped. A loaded exchange passes through showExchange, which stores the balance
 * in the shared user info, broadcasts it, and can reveal the credit-limit tab. That tab's exchange
 * requests go through a confirm dialog and then requestCredit.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import adapter.ConversionListAdapter;
import base.BaseActivity3;
import base.BaseFragment;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.IntegralExchange;
import com.welveren.gmcchh.core.beans.IntegralExchangeCreditBean;
import com.welveren.gmcchh.core.daos.IntegralExchangeDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.OnlineServiceFootView;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分兑换/M值兑换
 */
public class IntegrationConversionActivity extends BaseActivity3 implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, CreditLimitExchangeFragment.ExchangeClickListener {

    private static final String TAG = LogUtils.getTagFor(IntegrationConversionActivity.class);

    public static final String REFRESH_KEY = "refresh";
    /**
     * Help-page code sent as the "wap_url_code" extra when the question icon in the header is
     * tapped.
     */
    private static final String QUESTION_CODE = "082";

    private View questionView;
    private View headView, tabView;
    PullToRefreshListView listView;
    OnlineServiceFootView footView;
    private TextView headerBackView;
    /**
     * 上个页面的标题,默认时标题是首页
     */
    private String backTitle;
    TextView integralAccountView;
    TextView describeView;
    private IntegralExchangeDao exchangeDao;
    /**
     * Last exchange accepted by showExchange. requestCredit reads three of its fields, so a load
     * must succeed before a credit exchange is submitted.
     */
    private IntegralExchange currentExchange;
    private Intent intent;

    private View formoreView;
    private String moreCode = "068";
    /**
     * Makes onStart load the exchange only once. Later loads come from pull-to-refresh or from
     * tapping the no-data view.
     */
    private boolean firstLoad = true;

    /**
     * Parallel to tabFragments: button i selects fragment i. Index 3 is the credit-limit tab, and
     * showExchange makes its button visible.
     */
    RadioButton[] tabButtons = new RadioButton[4];
    BaseFragment[] tabFragments = new BaseFragment[4];
    public RatioInfo ratioInfo;
    /**
     * Read from the "isFromCredited" intent extra in initHeader. When true, the credit-limit tab
     * is selected first.
     */
    boolean fromCredited = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the init methods, because initViews and initHeader look up
        // views in it.
        setContentView(R.layout.fragment_integration_conversion_layout);
        initData();
        initViews();
        initHeader();
    }

    @SuppressLint("InflateParams")
    private void initViews() {
        ViewStub stub = (ViewStub) this.findViewById(R.id.viewStub);
        // The stub is inflated before any lookups, so the list, spinner and no-data views it holds
        // are assumed to come from it.
        stub.inflate();

        // Starts in the loading state, with the spinner shown and the list and no-data view
        // hidden, until a load result arrives.
        findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
        findViewById(R.id.notDataLlyt).setVisibility(View.GONE);
        findViewById(R.id.notDataLlyt).setOnClickListener(this);

        this.footView = (OnlineServiceFootView) this.findViewById(R.id.online_service_area);
        this.footView.setCallBack(new OnlineServiceClickListener(this));

        describeView = (TextView) findViewById(R.id.txt_describe);

        this.listView = (PullToRefreshListView) this.findViewById(R.id.integ_con_list);
        this.listView.setOnRefreshListener(this);
        this.listView.setVisibility(View.GONE);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because these views become list header views, not children
        // of the layout. This is why the lint warning is suppressed.
        this.headView = inflater.inflate(R.layout.conversion_account_head, null);
        this.questionView = this.headView.findViewById(R.id.iv_question);
        this.questionView.setOnClickListener(this);
        this.formoreView = this.headView.findViewById(R.id.rl_formore);
        this.formoreView.setOnClickListener(this);

        this.tabView = inflater.inflate(R.layout.conversion_account_tab, null);

        // Header order matters: the balance header sits above the tab bar in the list.
        this.listView.addHeaderView(this.headView);
        this.listView.addHeaderView(this.tabView);
        tabView.requestFocus();
        tabView.setFocusable(true);
        tabView.setFocusableInTouchMode(true);

        // A list adapter is set, so the list holds only the two header views plus whatever this
        // adapter supplies.
        this.listView.setAdapter(new ConversionListAdapter());

        RadioGroup tab = (RadioGroup) this.tabView.findViewById(R.id.tabRg);
        tab.setOnCheckedChangeListener(new TabCheckListener());

        // All four fragments are created here but added only in initHeader. Their indices must
        // match tabButtons and the cases in TabCheckListener.
        this.tabFragments[0] = new ConversionFragment();
        this.tabFragments[1] = new ConversionFragment2();
        this.tabFragments[2] = new EVoucherExchangeFragment();
        this.tabFragments[3] = new CreditLimitExchangeFragment();

    }

    private void initData() {
        this.exchangeDao = new IntegralExchangeDao();
        String backTitle = getIntent().getStringExtra("back_title");
        // Only a null extra falls back to the home-page title. An empty string is kept as it is.
        this.backTitle = backTitle == null ? "首页" : backTitle;

        // Sets isMValue before initHeader reads it.
        checkCardType();
    }

    private void initHeader() {
        TextView titleView = (TextView) this.findViewById(R.id.text_header_title);
        headerBackView = (TextView) this.findViewById(R.id.text_header_back);
        this.headerBackView.setText(this.backTitle);
        this.findViewById(R.id.btn_header_back).setOnClickListener(this);
        this.integralAccountView = (TextView) this.headView.findViewById(R.id.integralAccountTv);
        // Placeholder shown until showIntegration or showExchange writes a real balance.
        this.integralAccountView.setText("--");
        TextView integralName = (TextView) this.headView.findViewById(R.id.integralNameTv);

        this.tabButtons[0] = (RadioButton) this.tabView.findViewById(R.id.tabRb1);
        this.tabButtons[1] = (RadioButton) this.tabView.findViewById(R.id.tabRb2);
        this.tabButtons[2] = (RadioButton) this.tabView.findViewById(R.id.tabRb3);
        this.tabButtons[3] = (RadioButton) this.tabView.findViewById(R.id.tabRb5);

        // Both branches call showIntegration. Only the title and the balance label differ between
        // points mode and M-value mode.
        if (this.isMValue) {
            showIntegration();

            titleView.setText("M值兑换");
            integralName.setText("我的M值:");
        } else {
            titleView.setText("积分兑换");
            integralName.setText("我的积分:");
            showIntegration();
        }


        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // Every fragment is added and hidden in the same transaction, so exactly one of them is
        // shown when it commits.
        for (BaseFragment f : this.tabFragments) {
            transaction.add(R.id.realtabcontent, f);
            transaction.hide(f);
        }

        this.fromCredited = getIntent().getBooleanExtra("isFromCredited", false);
        if (this.fromCredited) {
            // The tab buttons were filled in just above, so resetTabStyles can restyle all four
            // before tab 3 is highlighted.
            this.resetTabStyles();
            highlightTab(this.tabButtons[3]);
            this.hideAllFragments(transaction);
            transaction.show(this.tabFragments[3]);
        } else {
            transaction.show(this.tabFragments[0]);
        }

        transaction.commit();
        pageCode = "GMCCAPP_001_021";
    }

    private void showIntegration() {
        String integration = GmcchhApplication.getInstance().getUserInfo().getIntegration();
        // An empty or null cached balance leaves the current text unchanged ("--" at first).
        if (!TextUtils.isEmpty(integration)) {
            integralAccountView.setText(integration);
        }
    }

    private void checkCardType() {
        // isMValue stays false when the user is not logged in or has no card type. It becomes true
        // for any card type other than the two names listed.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            String cardtype = GmcchhApplication.getInstance().getUserInfo().getCardtype();
            if (!TextUtils.isEmpty(cardtype)) {
                this.isMValue = !(TextUtils.equals("全球通", cardtype) || TextUtils.equals("神州行", cardtype));
            }
        }
    }

    boolean isMValue = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                this.onBackPressed();
                break;
            case R.id.notDataLlyt:
                // Retry from the no-data view: starts a fresh load and switches back to the
                // loading state.
                this.loadExchange(null);
                this.findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
                this.findViewById(R.id.notDataLlyt).setVisibility(View.GONE);
                this.listView.setVisibility(View.GONE);
                break;
            case R.id.iv_question:
                openWapPage(QUESTION_CODE);
                break;
            case R.id.rl_formore:
                // The view is disabled before openJifenPage runs and re-enabled at its end, so it
                // is clickable again afterward.
                formoreView.setEnabled(false);
                openJifenPage(moreCode);
                break;

            default:
                break;
        }
    }

    private void openWapPage(String code) {
        Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
        intent.putExtra("wap_url_code", code);
        IntentRouter.getInstance().startGuardedIntent(IntegrationConversionActivity.this, intent, true);
    }

    /**
     * 跳转积分更多
     */
    private void openJifenPage(String code) {
        Intent intent = new Intent();
        intent.putExtra("back_title", "返回");
        intent.setAction("com.welveren.gmcchh.BrowserActivity");
        intent.putExtra("judge_login", true);
        intent.putExtra("wap_power", "0");
        intent.putExtra("func_code", "GMCCAPP_001_021");
        // The page URL is fixed here. The code argument is not put into this intent.
        intent.putExtra("wap_url", "http://points.example/m/");
        IntentRouter.getInstance().startGuardedIntent(IntegrationConversionActivity.this, intent, true);
        formoreView.setEnabled(true);
    }

    private void highlightTab(RadioButton rb) {
        Drawable line;

        line = getResources().getDrawable(R.drawable.conversion_tab_lin);
        // setCompoundDrawables draws a drawable using its own bounds. Without this call the
        // underline has zero size and does not appear.
        line.setBounds(0, 0, line.getMinimumWidth(), line.getMinimumHeight());

        rb.setTextColor(Color.parseColor("#0085d0"));
        rb.setCompoundDrawables(null, null, null, line);
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        for (BaseFragment f : this.tabFragments) {
            transaction.hide(f);
        }

    }

    private void resetTabStyles() {
        if (this.tabButtons != null) {
            // Removes the underline and the highlight colour from every tab, so only the tab
            // highlighted next shows as selected.
            for (RadioButton rb : this.tabButtons) {
                rb.setTextColor(getResources().getColor(R.color.conversion_tab_nor));
                rb.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    class TabCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // One transaction per check change: hide all fragments, show one, commit. If the id is
            // not one of the four, the commit still happens but only the tab styles change.
            FragmentTransaction transaction = IntegrationConversionActivity.this.getSupportFragmentManager().beginTransaction();
            IntegrationConversionActivity.this.resetTabStyles();
            switch (checkedId) {
                case R.id.tabRb1:
                    highlightTab(IntegrationConversionActivity.this.tabButtons[0]);
                    IntegrationConversionActivity.this.hideAllFragments(transaction);
                    transaction.show(IntegrationConversionActivity.this.tabFragments[0]);
                    break;
                case R.id.tabRb2:
                    highlightTab(IntegrationConversionActivity.this.tabButtons[1]);
                    IntegrationConversionActivity.this.hideAllFragments(transaction);
                    transaction.show(IntegrationConversionActivity.this.tabFragments[1]);
                    break;
                case R.id.tabRb3:
                    highlightTab(IntegrationConversionActivity.this.tabButtons[2]);
                    IntegrationConversionActivity.this.hideAllFragments(transaction);
                    transaction.show(IntegrationConversionActivity.this.tabFragments[2]);
                    // Only the e-voucher tab is refreshed each time it is selected. The other tabs
                    // keep their state.
                    if (tabFragments[2] instanceof EVoucherExchangeFragment) {
                        ((EVoucherExchangeFragment) tabFragments[2]).refresh();
                    }
                    break;
                case R.id.tabRb5:
                    highlightTab(IntegrationConversionActivity.this.tabButtons[3]);
                    IntegrationConversionActivity.this.hideAllFragments(transaction);
                    transaction.show(IntegrationConversionActivity.this.tabFragments[3]);
                    break;

            }
            transaction.commit();
        }

    }

    /**
     * 下拉刷新响应
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The Handler is bound to the current thread's looper, so the refresh runnable runs after
        // this callback returns instead of inside it.
        new Handler().post(new ServiceRefreshRunnable(this));
    }

    public boolean isFromCredited;

    public void showExchange(IntegralExchange exchange) {
        // A null exchange or an empty total is treated as a failure: a toast is shown and nothing
        // else is updated.
        if (exchange == null || TextUtils.isEmpty(exchange.totalPoint)) {
            ToastUtils.showToast(this, "加载失败,请稍候再试!");
            return;
        }
        // Stored in the shared user info first, so the showIntegration call below reads this new
        // total.
        GmcchhApplication.getInstance().getUserInfo().setIntegration(exchange.totalPoint);

        this.sendRefreshBroadcast(exchange);

        this.showIntegration();
        this.currentExchange = exchange;
        // A credit flag of "0" reveals the last tab button (the credit-limit tab) and passes the
        // tips, the credit data and the total to that fragment. Any other value leaves the tab as
        // it was.
        if (TextUtils.equals("0", exchange.creditFlag)) {
            this.tabButtons[this.tabButtons.length - 1].setVisibility(View.VISIBLE);
            CreditLimitExchangeFragment credit = (CreditLimitExchangeFragment) this.tabFragments[3];
            credit.showTips(exchange.creditTips);
            credit.updateCreditInfo(exchange.credit, exchange.totalPoint);
        }

        this.integralAccountView.setText(exchange.totalPoint);
    }

    private void sendRefreshBroadcast(IntegralExchange exchange) {
        Intent refreshConversion = new Intent("refresh_conversion");
        refreshConversion.putExtra(REFRESH_KEY, exchange);

        // Two broadcasts go out: first "refresh_integration" with no extras, then
        // "refresh_conversion" carrying the exchange under REFRESH_KEY.
        this.sendBroadcast(new Intent("refresh_integration"));

        this.sendBroadcast(refreshConversion);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (this.firstLoad) {
            this.loadExchange(null);
            this.firstLoad = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.exchangeDao != null) {
            this.exchangeDao.clear();
        }
    }

    public void loadExchange(final EVoucherExchangeFragment.RefreshListener listener) {
        // Records an analytics event labelled with the current mode before each query.
        CalnenixDC.dcTrack(this.isMValue ? "M值兑换" : "积分兑换", new String[]{"WT.si_n", "积分兑换/M值兑换",
                "WT.si_x", "1", "WT.ev", "event"});


        // The result goes to ExchangeCallback, which is given this activity and the caller's
        // listener (null for the first load and for retries).
        this.exchangeDao.queryExchange(true, "",
                new ExchangeCallback(this, listener));
    }

    CustomAlertDialog dialog;

    @Override
    public void onExchange(final IntegralExchangeCreditBean bean) {
        String msg = "您将兑换 " + bean.exchangeCredit
                + "元 临时信用额度，请确认现登录的为您手机号码：";
        msg += GmcchhApplication.getInstance().getUserInfo().getNumber();
        // The dialog is created once and reused. The right button gets a new listener on each
        // call, so confirming acts on the bean from the latest request.
        if (this.dialog == null) {
            this.dialog = new CustomAlertDialog(this);
            this.dialog.setLeftButton("返回", null);
        }
        this.dialog.setRightButton("确认", new CreditExchangeConfirmListener(this, bean));
        this.dialog.setTitle("积分兑换");
        this.dialog.setMessage(msg);
        this.dialog.getDialog();
        this.dialog.show();
    }

    void requestCredit(IntegralExchangeCreditBean bean) {
        // Request body: the amount and points come from the bean, and the total and the two
        // payment values come from currentExchange.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("exchangeCredit", bean.exchangeCredit);
        map.put("integral", bean.integral);
        map.put("totalpoint", this.currentExchange.totalPoint);
        map.put("monshouldpay", this.currentExchange.monthShouldPay);
        map.put("shouldpay", this.currentExchange.shouldPay);

        this.registerDao(this.exchangeDao);
        // The progress dialog is shown before submitting. The result is handled by
        // CreditExchangeCallback, which receives the bean.
        progressDialog.setMessage("正在兑换...").show();
        this.exchangeDao.submitConversion(CommonUtils.toJsonString(map)
                , new CreditExchangeCallback(this, bean));
    }

    /** 兑换失败时清空信用额度页的显示 */
    void updateCreditInfo(IntegralExchangeCreditBean credit) {
        ((CreditLimitExchangeFragment) this.tabFragments[3]).updateCreditInfo(credit, null);
    }

    /**
     * Holds two ratio values as strings. getWorthEveryPoint divides the first by the second.
     */
    public class RatioInfo {
        public String timesRatio;
        public String integralRatio;

        /**
         * Worth of one point: timesRatio / integralRatio. Parses both strings as ints. On a NumberFormatException, any value not yet parsed stays
         * 0, and a zero denominator gives Infinity or NaN rather than an exception. Example: "3"
         * and "4" give 0.75.
         */
        public double getWorthEveryPoint() {
            int numerator = 0;
            int denominator = 0;
            try {
                numerator = Integer.parseInt(this.timesRatio);
                denominator = Integer.parseInt(this.integralRatio);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return ((double) (numerator)) / ((double) (denominator));
        }
    }

}
