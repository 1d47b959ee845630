/*
 * Shows one preferential recharge offer taken from the launching intent and lets the user pick a
 * main meal package and a prestore sub-market, accept the agreement, and place an order that is
 * then paid through EpaySDK. onCreate finds the views, builds adapters over empty lists, registers
 * a skip receiver, and then fills everything from the "recharge_bean" extra. The current choice
 * lives in selectedMealPackage, selectedSubMarket, mealGrade and selectedPreferentialName, which
 * both the grid item listeners and the adapter callbacks update. The canSubmit and canToggleTreaty
 * flags, together with the agreement checkbox, gate the handle button. The order request gets a
 * PreferentialOrderCallback holding this activity, startPayment leads into launchPayment, and
 * onActivityResult routes the payment result to a success or failure screen.
 */
package com.welveren.gmcchh.ui.store;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaMobile.epaysdk.EpaySDK;
import com.chinaMobile.epaysdk.entity.Order;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MealPackageListBean;
import com.welveren.gmcchh.core.beans.PackageMarketBean;
import com.welveren.gmcchh.core.beans.PreConditionListBean;
import com.welveren.gmcchh.core.beans.RechargeOrderBean;
import com.welveren.gmcchh.core.beans.RechargeSuccessBean;
import com.welveren.gmcchh.core.beans.SubMarketListBean;
import com.welveren.gmcchh.core.daos.RechargeOrderDao;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.UrlClickMovementMethod;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.ConditionDialog;
import com.welveren.gmcchh.widget.MyGridView;
import com.calnenix.mobile.analytics.CalnenixDC;

import app.recharge.ui.MealPackageAdapter;
import app.recharge.ui.SubMarketAdapter;
import base.BaseActivity4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Passes itself to both adapters in initData as their selection listener, so onMealSelected and
 * onSubMarketSelected run alongside the grid item click listeners.
 */
public class MobileRechargePreferentialActivity extends BaseActivity4 implements View.OnClickListener, MealPackageAdapter.OnMealSelectedListener, SubMarketAdapter.OnSubMarketSelectedListener {
    private View headerBackButton;
    private TextView headerTitle;
    private TextView headerBackText;
    private String backTitle;

    private TextView nameText;
    private TextView promiseText;
    private TextView timeText;
    private TextView handleTabText;
    private TextView ruleTabText;
    private TextView packageNameText;
    TextView selectedPackageText;
    TextView selectedPreferentialText;
    TextView promiseContentText;
    private TextView treatyTitleText;
    private TextView handleButton;
    private View handleTabIndicator;
    private View ruleTabIndicator;
    private LinearLayout handleContainer;
    private LinearLayout packageGradeContainer;
    private LinearLayout prestoreContainer;
    private ImageView packageArrow;
    private ImageView prestoreArrow;
    private MyGridView packageGrid;
    private MyGridView prestoreGrid;
    private RelativeLayout handleButtonContainer;
    private RelativeLayout ruleContainer;
    private RelativeLayout promiseContainer;
    private CheckBox treatyCheckBox;
    private TextView activityContentText;

    private MealPackageAdapter packageAdapter; // 套餐列表Adapter
    private SubMarketAdapter prestoreAdapter; // 营销活动列表Adapter

    ConditionDialog preConditionDialog; // 办理条件弹出框
    private List<SubMarketListBean> subMarketList; // 营销活动列表
    /**
     * Replaced by the bean's list in showMealPackages; grid item clicks index it by position, so
     * it must hold the same entries, in the same order, as the adapter shows.
     */
    private List<MealPackageListBean> mealPackageList; // 主套餐列表
    private List<PreConditionListBean> preConditionList; // 办理条件列表
    private PackageMarketBean packageMarket; // 当前商品
    /**
     * Starts as an empty bean from initData, not null, so the null check in handleRecharge passes
     * even before the user taps an offer.
     */
    private SubMarketListBean selectedSubMarket; // 当前选中的营销活动
    private MealPackageListBean selectedMealPackage; // 当前选中的套餐

    private String packageCommodityName; // 商品名称
    private String selectedPreferentialName; // 选中的预存优惠名称
    /**
     * Stays null until a package is picked; it is still concatenated into the tracking name in
     * submitRechargeOrder, where it then reads as "null".
     */
    private String mealGrade; // 主套餐等级

    /**
     * Its realGet and receivePreferential are reset to empty strings on each submit; the bean is
     * sent to the success screen and its realGet feeds the order's reserve field.
     */
    RechargeSuccessBean rechargeSuccess; // 充值成功的bean
    /**
     * Created in initData, registered just before each request in submitRechargeOrder, and cleared
     * in onDestroy.
     */
    private RechargeOrderDao rechargeOrderRequest;
    RechargeOrderBean rechargeOrder;

    /**
     * 是否可以提交
     */
    private boolean canSubmit = true;
    /**
     * 是否可以切换 办理协议 checkbox
     */
    private boolean canToggleTreaty = true;

    /**
     * 套餐列表是否已展开
     */
    private boolean packageExpanded = false;
    /**
     * 预存优惠列表是否已展开
     */
    private boolean prestoreExpanded = false;

    /**
     * Starts empty, so the agreement screen gets an empty string when no bean was passed in;
     * fillPackageInfo replaces it with the offer's agreement.
     */
    private String agreementText = "";

    /**
     * 供下单回调发起支付
     */
    static void startPayment(MobileRechargePreferentialActivity activity, RechargeOrderBean bean) {
        activity.launchPayment(bean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_preferential_detail);
        initHeaderViews();
        initViews();
        initData();
        bindListeners();
        loadRechargeBean();
    }

    private void initHeaderViews() {
        headerBackButton = findViewById(R.id.btn_header_back);
        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerTitle.setText("我的优惠");
        // 设置back按钮名称
        backTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        headerBackText.setText(backTitle);
        headerBackText.setText("返回");
    }

    private void initViews() {
        nameText = (TextView) findViewById(R.id.preferential_name_tv);
        promiseText = (TextView) findViewById(R.id.preferential_promise_tv);
        timeText = (TextView) findViewById(R.id.preferential_time_tv);

        handleTabText = (TextView) findViewById(R.id.preferential_handle_tv);
        handleTabIndicator = findViewById(R.id.preferential_handle_v);
        ruleTabText = (TextView) findViewById(R.id.preferential_rule_tv);
        ruleTabIndicator = findViewById(R.id.preferential_rule_v);
        handleContainer = (LinearLayout) findViewById(R.id.preferential_handle_ll);

        packageGradeContainer = (LinearLayout) findViewById(R.id.package_grade_ll);
        packageNameText = (TextView) findViewById(R.id.package_name_tv);
        packageArrow = (ImageView) findViewById(R.id.package_arrow);
        packageGrid = (MyGridView) findViewById(R.id.recharge_package_gridview);
        prestoreContainer = (LinearLayout) findViewById(R.id.prestore_preferential_ll);
        prestoreArrow = (ImageView) findViewById(R.id.prestore_preferential_arrow);
        prestoreGrid = (MyGridView) findViewById(R.id.prestore_preferential_gridview);

        selectedPackageText = (TextView) findViewById(R.id.select_package);
        selectedPreferentialText = (TextView) findViewById(R.id.select_preferential);
        promiseContainer = (RelativeLayout) findViewById(R.id.you_promise_rl);
        promiseContentText = (TextView) findViewById(R.id.promise_content);
        treatyCheckBox = (CheckBox) findViewById(R.id.treaty_Cbox);
        treatyTitleText = (TextView) findViewById(R.id.treaty_title);
        handleButtonContainer = (RelativeLayout) findViewById(R.id.handle_rl);
        handleButton = (TextView) findViewById(R.id.handle_btn);

        ruleContainer = (RelativeLayout) findViewById(R.id.preferential_rule_rl);
        activityContentText = (TextView) findViewById(R.id.activity_content);

    }

    private void initData() {
        // Starting state is the handle tab, an unchecked agreement box and a gray button;
        // canSubmit alone does not allow submitting, because handleRecharge also needs the box
        // checked.
        switchTab(true);
        treatyCheckBox.setChecked(false);
        handleButton.setBackgroundResource(R.drawable.btn_recharge_handle_gray);
        treatyTitleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Empty beans rather than null, so later code can read selectedMealPackage and
        // selectedSubMarket before the user has chosen anything.
        selectedSubMarket = new SubMarketListBean();
        packageMarket = new PackageMarketBean();
        selectedMealPackage = new MealPackageListBean();
        
        preConditionList = new ArrayList<PreConditionListBean>();
        mealPackageList = new ArrayList<MealPackageListBean>();
        subMarketList = new ArrayList<SubMarketListBean>();

        // The adapters start on these empty lists; showMealPackages and showSubMarkets later pass
        // in the bean's own lists through setMeals and setSubMarkets.
        packageAdapter = new MealPackageAdapter(this, mealPackageList, this);
        prestoreAdapter = new SubMarketAdapter(this, subMarketList, this);

        packageGrid.setAdapter(packageAdapter);
        prestoreGrid.setAdapter(prestoreAdapter);

        rechargeSuccess = new RechargeSuccessBean();
        rechargeOrderRequest = new RechargeOrderDao();
        rechargeOrder = new RechargeOrderBean();
        
        // skipReceiver is set when the field is declared, so it exists by this point; it is
        // unregistered in onDestroy.
        registerReceiver(skipReceiver, new IntentFilter("preferential_condition_skip"));
    }

    private void loadRechargeBean() {
        // With no bean in the intent, the page keeps the empty lists and default flags from
        // initData.
        packageMarket = (PackageMarketBean) getIntent().getSerializableExtra("recharge_bean");
        if (packageMarket != null) {
            // 填充基本信息
            fillPackageInfo();
            // 显示条件详情对话框
            showPreConditionDialog();
            // 显示套餐列表（主套餐）
            showMealPackages();
            // 显示预存优惠（子营销）
            showSubMarkets();
        }
        // Set whether or not a bean was found.
        pageCode = "GMCCAPP_001_015"; // 页面地址标识
    }

    private void bindListeners() {
        headerBackButton.setOnClickListener(this);
        handleTabText.setOnClickListener(this);
        ruleTabText.setOnClickListener(this);

        packageArrow.setOnClickListener(this);
        prestoreArrow.setOnClickListener(this);

        treatyTitleText.setOnClickListener(this);
        handleButton.setOnClickListener(this);
        treatyCheckBox.setOnClickListener(this);

        packageGrid.setOnItemClickListener(new MealPackageItemClickListener());
        prestoreGrid.setOnItemClickListener(new SubMarketItemClickListener());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_header_back:
                onBackPressed();
                break;
            case R.id.preferential_handle_tv:
                CalnenixDC.dcTrack("优惠办理", new String[]{"WT.pagetitle", "专享特惠", "WT.ev", "click", "WT.sys", "button"});
                switchTab(true);
                break;
            case R.id.preferential_rule_tv:
                CalnenixDC.dcTrack("优惠规则", new String[]{"WT.pagetitle", "专享特惠", "WT.ev", "click", "WT.sys", "button"});
                switchTab(false);
                break;
            // Flips the expanded state, shows the matching up or down arrow, and tells the
            // adapter, which decides how many cells it shows.
            case R.id.package_arrow:
                packageExpanded = !packageExpanded;
                if (packageExpanded) {
                    packageArrow.setImageResource(R.drawable.packages_arrow_up);
                } else {
                    packageArrow.setImageResource(R.drawable.packages_arrow);
                }
                packageAdapter.setExpanded(packageExpanded);
                break;
            case R.id.prestore_preferential_arrow:
                prestoreExpanded = !prestoreExpanded;
                if (prestoreExpanded) {
                    prestoreArrow.setImageResource(R.drawable.packages_arrow_up);
                } else {
                    prestoreArrow.setImageResource(R.drawable.packages_arrow);
                }
                prestoreAdapter.setExpanded(prestoreExpanded);
                break;
            // The CheckBox has already toggled when the click arrives, so isChecked gives the new
            // state. Once canToggleTreaty is false the box still toggles, but canSubmit and the
            // gray button stay as they are.
            case R.id.treaty_Cbox:
                if (canToggleTreaty) {
                    if (treatyCheckBox.isChecked()) {
                        canSubmit = true;
                        handleButton.setBackgroundResource(R.drawable.btn_blue_bg);
                    } else {
                        canSubmit = false;
                        handleButton.setBackgroundResource(R.drawable.btn_recharge_handle_gray);
                    }
                }
                break;
            case R.id.treaty_title:
                // Opens the agreement screen with the offer's agreement text under
                // HANDLE_TREATY_KEY.
                Intent intent = new Intent(this, BusinessHandleTreatyActivity.class);
                intent.putExtra(HANDLE_TREATY_KEY, agreementText);
                startActivity(intent);
                break;
            case R.id.handle_btn:
                handleRecharge();
                break;
        }
    }

    /**
     * 填充基本信息
     */
    private void fillPackageInfo () {
        packageCommodityName = packageMarket.getCommodityName();
        nameText.setText(packageMarket.getCommodityName());
        promiseText.setText(packageMarket.getCommodityDesc());
        timeText.setText(packageMarket.getFailureTime());
        agreementText = packageMarket.getAgreement();

        // 判断：如果 isInitiate == 1 || isMaxQuota == 1 那么办理按钮不能点击
        String isInitiate = packageMarket.getIsInitiate();
        String isMaxQuota = packageMarket.getIsMaxQuota();
        String introduction = packageMarket.getIntroduction();
        // For example, isInitiate "1" with isMaxQuota "0" still locks the button. Nothing in this
        // class sets either flag back to true, so the lock lasts for the life of the activity.
        if (TextUtils.equals(isInitiate, "1") || TextUtils.equals(isMaxQuota, "1")) {
            canSubmit = false;
            canToggleTreaty = false;
            handleButton.setBackgroundResource(R.drawable.btn_recharge_handle_gray);

        }
        // The introduction is read as HTML, and UrlClickMovementMethod makes its links clickable;
        // an empty introduction leaves the rule text as it was.
        if (!TextUtils.isEmpty(introduction)) {
            activityContentText.setText(Html.fromHtml(introduction));
            activityContentText.setMovementMethod(new UrlClickMovementMethod(this));
        }
    }

    /**
     * 显示办理条件详情弹框
     */
    public void showPreConditionDialog() {
        preConditionList = packageMarket.getPreConditionList();
        if (preConditionList != null && preConditionList.size() > 0) {
            preConditionDialog = new ConditionDialog.Builder(this, preConditionList).build();
            if (preConditionDialog != null) {
                preConditionDialog.show();
                canSubmit = false;
                canToggleTreaty = false;
                preConditionDialog.setOnDismissListener(new PreConditionDismissListener());
                CalnenixDC.dcTrack("手机充值-专享特惠-不符合办理条件窗口", new String[]{"WT.rh_cgn", "我的话费", "WT.rh_cgs", "我的话费", "WT.ev", "view", "WT.sys", "screen"});
            }
        }

    }

    /**
     * 显示套餐列表（主套餐）
     */
    private void showMealPackages() {
        // A null or empty list hides the package section and the selected-package line.
        mealPackageList = packageMarket.getMealPackageList();
        if (mealPackageList != null && mealPackageList.size() > 0) {
            packageGradeContainer.setVisibility(View.VISIBLE);
            packageAdapter.setMeals(mealPackageList);
            // The expand arrow is shown only when there are more than three packages: with 4 it
            // shows, and with 3 it is gone.
            if (mealPackageList.size() > 3) {
                packageArrow.setVisibility(View.VISIBLE);
            } else {
                packageArrow.setVisibility(View.GONE);
            }
        } else {
            packageGradeContainer.setVisibility(View.GONE);
            selectedPackageText.setVisibility(View.GONE);
        }
    }

    /**
     * 显示预存优惠（子营销）
     */
    private void showSubMarkets() {
        // selectedMealPackage is still the empty bean from initData here, so the adapter first
        // gets the sub-markets with no real package chosen.
        subMarketList = packageMarket.getSubMarketList();
        if (subMarketList != null && subMarketList.size() > 0) {
            prestoreContainer.setVisibility(View.VISIBLE);
            prestoreAdapter.setSubMarkets(subMarketList, selectedMealPackage);
        } else {
            prestoreContainer.setVisibility(View.GONE);
            selectedPreferentialText.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the handle pane, its indicator and the button bar; false shows the rule pane and
     * hides the button bar, so the handle button can't be reached from the rules tab.
     */
    private void switchTab(boolean isHandle) {
        if (isHandle) {
            ViewUtils.setOnlyViewVisible(handleContainer, ruleContainer);
            ViewUtils.setOnlyViewVisible(handleTabIndicator, ruleTabIndicator);
            handleButtonContainer.setVisibility(View.VISIBLE);
            // 设置选中效果
            ruleTabText.setTextColor(Color.parseColor("#333333"));
            handleTabText.setTextColor(Color.parseColor("#0085d0"));
        } else {
            ViewUtils.setOnlyViewVisible(ruleContainer, handleContainer);
            ViewUtils.setOnlyViewVisible(ruleTabIndicator, handleTabIndicator);
            handleButtonContainer.setVisibility(View.GONE);
            // 设置选中效果
            ruleTabText.setTextColor(Color.parseColor("#0085d0"));
            handleTabText.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * 设置文本
     * @param textView 要设置的TextView
     * @param text 要设置的可能为空或者为"null"的值
     */
    private void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.equals(text, "null")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Updates the same state as onMealSelected; it also marks the cell in the adapter and sends a
     * tracking event named after the meal grade.
     */
    private class MealPackageItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            packageAdapter.setSelected(position);
            // Indexes the bean's list by grid position, so the adapter must show that same list.
            selectedMealPackage = mealPackageList.get(position);
            String mealName = selectedMealPackage.getMealName();
            mealGrade = selectedMealPackage.getMealGrade(); // 套餐等级
            selectedPackageText.setVisibility(View.VISIBLE);
            selectedPackageText.setText(mealName + "（" + mealGrade + "）");
            setTextOrHide(packageNameText, mealName);
            // Passes the new package to the sub-market adapter so it can redraw the prestore
            // options for that package.
            if (subMarketList != null && subMarketList.size() > 0) {
                prestoreAdapter.setSubMarkets(subMarketList, selectedMealPackage);
            }
            CalnenixDC.dcTrack(mealGrade, new String[]{"WT.pagetitle", "专享特惠", "WT.ev", "click", "WT.sys", "button"});
        }
    }

    /**
     * Whichever way the conditions dialog closes, submitting and the agreement box stay locked.
     */
    private class PreConditionDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            canSubmit = false;
            canToggleTreaty = false;
            handleButton.setBackgroundResource(R.drawable.btn_recharge_handle_gray);
        }
    }

    /**
     * Besides recording the chosen sub-market, shows its name and, when there is one, its
     * actual-arrival text in the promise container.
     */
    private class SubMarketItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            prestoreAdapter.setSelected(position);
            selectedSubMarket = subMarketList.get(position);
            selectedPreferentialName = selectedSubMarket.getCommodityName();
            String actualArrival = selectedSubMarket.getActualArrival();
            setTextOrHide(selectedPreferentialText, selectedPreferentialName);
            // Show/Hide 实际到账
            if (TextUtils.isEmpty(actualArrival) || TextUtils.equals(actualArrival, "null")) {
                promiseContainer.setVisibility(View.GONE);
            } else {
                promiseContainer.setVisibility(View.VISIBLE);
                promiseContentText.setText(actualArrival);
            }
            CalnenixDC.dcTrack(selectedPreferentialName, new String[]{"WT.pagetitle", "专享特惠", "WT.ev", "click", "WT.sys", "button"});
        }
    }

    private void handleRecharge() {
        // 号码（userNumber）、 金额（payAmount） 活动编码（commodityId）、 套餐编码（mealId）
        if (canSubmit && treatyCheckBox.isChecked() && selectedSubMarket != null) {
            CalnenixDC.dcTrack("立即办理", new String[]{"WT.pagetitle", "专享特惠", "WT.ev", "click", "WT.sys", "button"});
            String payAmount = selectedSubMarket.getPayAmount();
            String commodityId = selectedSubMarket.getCommodityId();
            String mealId = "";
            // A meal id is sent only when the chosen package's isTransact is "0"; any other value,
            // including null, sends an empty mealId.
            if (selectedMealPackage != null && TextUtils.equals(selectedMealPackage.getIsTransact(), "0")) {
                mealId = selectedMealPackage.getMealId();
            }

            // 实际到手，可领话费
            rechargeSuccess.setRealGet("");
            rechargeSuccess.setReceivePreferential("");
            String userNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();
            // The logged-in number must be exactly 11 characters and the sub-market must have a
            // commodity id; a 10-character number, for instance, skips the request silently.
            if (!TextUtils.isEmpty(userNumber) && userNumber.length() == 11 && !TextUtils.isEmpty(commodityId)) {
                submitRechargeOrder(userNumber, payAmount, commodityId, mealId);
            }
        }
    }

    private void submitRechargeOrder(String userNumber, String amount, String commodityId, String mealId) {
        // For example commodity "A", grade "B" and preferential "C" give "A-B-C"; any unset part
        // shows up as "null" through string concatenation.
        String trackName = packageCommodityName + "-" + mealGrade + "-" + selectedPreferentialName;
        CalnenixDC.dcTrack(trackName, new String[]{"WT.si_n", trackName, "WT.si_x", "1", "WT.ev", "event"});
        
        // Registered before loading; onDestroy clears the same DAO.
        registerDao(rechargeOrderRequest);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("mobileNumber", userNumber);
        map.put("amount", amount);
        map.put("bizType", "1");
        map.put("commodityId", commodityId);
        map.put("mealId", mealId);
        // The request parameters, with bizType fixed at "1", are turned into a JSON string and set
        // as the DAO's cacheKey before loadData.
        rechargeOrderRequest.cacheKey = CommonUtils.toJsonString(map);
        // The callback gets this activity and the tracking name; the order it returns is meant to
        // reach launchPayment through startPayment.
        rechargeOrderRequest.loadData(new PreferentialOrderCallback(this, trackName));
    }

    /**
     * 吊起充值平台，进行充值
     */
    @SuppressLint("SimpleDateFormat")
    void launchPayment(RechargeOrderBean mBean) {
        if (mBean != null) {
            String title = mBean.getTitle(); // 标题
            String orderID = mBean.getOrderId(); // 订单流水号
            String user = mBean.getMobileNumber(); // 充值用户
            String amount = mBean.getAmount(); // 充值金额
            String orderTime = mBean.getOrderTime(); // 订单时间
            String merchant = mBean.getMerchant(); // 商户ID
            String cID = mBean.getPayChannel(); // 支付渠道 
            String digest = mBean.getDigest(); // 摘要
            String notifyURL = mBean.getNotifyURL(); // 通知地址
            String city = mBean.getPayCity();

            String reserve = rechargeSuccess.getRealGet();// 预留,即实际到账
            String loginFlag = mBean.getLoginFlag();
            String payUser = mBean.getLoginNumber(); // 付款用户

            // loginFlag defaults to 1 when empty; a value such as "2" is parsed to 2, and a value
            // that is not a number makes parseInt throw.
            int loginFlagIndex = 1;
            if (!TextUtils.isEmpty(loginFlag)) {
                loginFlagIndex = Integer.parseInt(loginFlag);
            }

            // The amount must be a whole-number string such as "50"; a value like "50.00" makes
            // parseInt throw NumberFormatException.
            int number = Integer.parseInt(amount);

            Order order = new Order();

            order.setCID(cID);
            order.setMerchant(merchant);    // 商户ID
            order.setPayMehtod("all");      // 支付方式
            order.setServiceID(1);          // 服务商ID
            order.setOrderID(orderID);      // 订单流水号
            order.setOrderTime(orderTime);  // 订单时间
            order.setUser(user);            // 充值用户
            order.setAmount(number);        // 支付金额
            order.setOrderTitle(title);     // 订单标题
            order.setPayUser(payUser);      // 付款用户
            order.setDigest(digest);        // 摘要
            // If realGet is still the empty string set in handleRecharge, the reserve sent is just
            // the unit suffix.
            order.setReserve(reserve + "元");   // 预留
            order.setPoint(0);
            order.setNotifyURL(notifyURL);  // 结果通知地址
            order.setCity(city); // 区域
            order.setLoginFlag(loginFlagIndex);

            // The SDK returns its result to onActivityResult.
            EpaySDK.pay(MobileRechargePreferentialActivity.this, order, true);
        }
    }

    /**
     * 充值结果回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and data is read without a null check; super is called on
        // every path.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            Intent intent = new Intent("com.welveren.gmcchh.MobileRechargeSuccessActivity");
            // Result "2" opens the success screen with rechargeSuccess, broadcasts
            // "recharge_home_skip" and closes this page; "5" opens the failure screen and keeps
            // this page; any other value does nothing.
            if (TextUtils.equals(result, "2")) {
                intent.putExtra("which", "success_tips");
                intent.putExtra("back_title", "返回");
                intent.putExtra("mSuccessBean", rechargeSuccess);
                IntentRouter.getInstance().startGuardedIntent(MobileRechargePreferentialActivity.this, intent, true);
                sendBroadcast(new Intent("recharge_home_skip"));
                finish();
            } else if (TextUtils.equals(result, "5")) {
                intent.putExtra("which", "fail_tips");
                intent.putExtra("back_title", "返回");
                IntentRouter.getInstance().startGuardedIntent(MobileRechargePreferentialActivity.this, intent, true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Extra key under which the agreement text is sent to BusinessHandleTreatyActivity.
     */
    public static final String HANDLE_TREATY_KEY = "handle_treaty";
    
    @Override
    public void onMealSelected(MealPackageListBean meal) {
        if (meal != null) {
            selectedMealPackage = meal;
            if (subMarketList != null && subMarketList.size() > 0) {
                prestoreAdapter.setSubMarkets(subMarketList, selectedMealPackage);
            }
            String mealName = selectedMealPackage.getMealName();
            mealGrade = selectedMealPackage.getMealGrade(); // 套餐等级
            selectedPackageText.setVisibility(View.VISIBLE);
            selectedPackageText.setText(mealName + "（" + mealGrade + "）");
            setTextOrHide(packageNameText, mealName);
        }
    }

    @Override
    public void onSubMarketSelected(SubMarketListBean subMarket, int position) {
        if (subMarket != null) {
            selectedSubMarket = subMarket;
            selectedPreferentialName = selectedSubMarket.getCommodityName();
            setTextOrHide(selectedPreferentialText, selectedPreferentialName);
            String actualArrival = selectedSubMarket.getActualArrival();
            // Show/Hide 实际到账
            if (TextUtils.isEmpty(actualArrival) || TextUtils.equals(actualArrival, "null")) {
                promiseContainer.setVisibility(View.GONE);
            } else {
                promiseContainer.setVisibility(View.VISIBLE);
                promiseContentText.setText(actualArrival);
            }
            
            // The arrow shows only when the selected position is past index 2, that is from the
            // fourth item on; choosing any of the first three hides it.
            if (position > 2) {
                prestoreArrow.setVisibility(View.VISIBLE);
            } else {
                prestoreArrow.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(skipReceiver);
        if (rechargeOrderRequest != null) {
            rechargeOrderRequest.clear();
        }
    }
    
    /**
     * Set when the activity object is built, so it is ready before onCreate registers it.
     */
    private BroadcastReceiver skipReceiver = new PreferentialSkipReceiver(this);
}
