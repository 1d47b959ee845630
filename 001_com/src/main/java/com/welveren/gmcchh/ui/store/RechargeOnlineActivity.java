/*
 * Drives the online top-up screen: it loads a price list that depends on the login state, lets the
 * user pick a product and phone number, requests an order from the server, and startPay passes a
 * prepared order to the EpaySDK payment call. onCreate runs initViews, initData, loadData and
 * bindListeners in that order, because setup writes into the found views and the first request
 * needs the DAOs, adapter and dialog built in initData. Server replies come back through
 * RechargeOnlineInfoCallback and PrepareOrderCallback, which both receive this activity. The
 * fields userType, forceRefresh, payAmount and rechargeSuccess carry state from loading to
 * selection to payment. A registered receiver handles logout and a "Send" action, and the payment
 * outcome arrives in onActivityResult.
 */
package com.welveren.gmcchh.ui.store;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaMobile.epaysdk.EpaySDK;
import com.chinaMobile.epaysdk.entity.Order;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.RechargeOrderBean;
import com.welveren.gmcchh.core.beans.ProductInfoBean;
import com.welveren.gmcchh.core.beans.RechargeInfoBean;
import com.welveren.gmcchh.core.beans.RechargeSuccessBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.RechargeInfoDao;
import com.welveren.gmcchh.core.daos.RechargeOrderDao;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.CentsConverter;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ListSorter;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.welveren.gmcchh.widget.MyGridView;
import com.welveren.gmcchh.widget.MyTextView;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapter.ProductAdapter;
import base.BaseActivity2;

/**
 * @Description: 在线充值界面
 */
public class RechargeOnlineActivity extends BaseActivity2 implements ProductAdapter.ProductSelectListener, TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {
    public final static String DISCOUNT_9_9 = "9.9折"; // 9.9折充值
    public final static String DISCOUNT_9_5 = "9.5折"; // 9.5折充值
    /**
     * Intent extra read in initData; any value other than DISCOUNT_9_9, including a missing extra,
     * opens the screen in own-phone mode.
     */
    public final static String DISCOUNT_KEY = "recharge_discount"; // 折扣标识
    public final static String PHONE_NUM_KEY = "phone_num"; // 手机号参数
    public final static String PHONE_FLAG_KEY = "phone_flag"; //对应9.5折充值
    public final static String LOGOUT_FLAG_KEY = "logout_flag"; // 退出登录标识

    /**
     * Action of the intent that handleRechargeClick builds, so that path reopens this same screen
     * with new extras.
     */
    public final static String ACTION_RECHARGE = "com.welveren.gmcchh.RechargeOnlineActivity"; // 在线充值界面
    public static int sourceType = 1;
    public static int modeFlag = 1;

    private LinearLayout headerBackLayout; // 头部返回按钮
    private TextView headerTitleText; // 头部标题
    private TextView headerBackText;
    private String backTitle;
    private TextView headerLeftSecondText; // 头部刷新按钮
    private MyTextView selfTipsText; // 本人充值优惠信息
    private MyTextView otherTipsText; // 他人充值优惠信息
    private MyGridView productGrid; // 充值产品列表
    private EditText phoneInput; // 手机号输入框
    private TextView phoneRechargeText; // 充值类型
    TextView exceptionText; // 手机号输入异常提示
    RelativeLayout exceptionLayout; // 手机号输入异常提示布局
    View lineView;
    private TextView realPayText; // 实际支付
    private TextView realMoneyText; // 实际得到
    private TextView rechargeButton; // 充值按钮
    private TextView protocolText; // 充值提示信息
    private TextView warmTipsText; // 温馨提示
    private View warmTipsDivider; // 温馨提示分割线
    FrameLayout loadingContainer; // 加载视图
    LinearLayout reloadLayout; // 重新加载
    TextView reloadMessageText; // 重新加载提示消息

    private ProductAdapter productAdapter; // 充值产品列表适配器
    private String receiveAmount; // 实际得到
    private String payAmount; // 实际支付
    private int textColor; // 默认字体颜色
    private int redColor; // 红色字体颜色
    private int blackColor; // 黑色字体颜色

    private boolean showSelfTips = true; // 是否显示本人充值提示
    private boolean showOtherTips = true; // 是否显示他人充值提示
    /**
     * Reset from the login state at the start of every requestRechargeInfo call; it is the cache
     * key for the request and picks which product list showRechargeInfo shows.
     */
    private String userType = "nine"; // 未登录：nine，已登录：five
    /**
     * True means the field holds the signed-in user's number and is locked, and the mode text
     * offers a switch to another phone.
     */
    private boolean isOwnPhone = false; // 是否显示本人充值

    private String discountFlag;
    private Intent launchIntent; // 启动Intent
    private ActionReceiver actionReceiver; // 更新广播
    private IntentFilter intentFilter;
    private RechargeInfoDao rechargeInfoRequest; // 充值信息请求
    private RechargeOrderDao prepareOrderRequest; // 获取订单号请求
    private RechargeInfoBean rechargeInfo; // 充值信息
    // 充值生成订单号
    RechargeOrderBean prepareOrder;
    // 充值成功页面跳转用数据模型
    RechargeSuccessBean rechargeSuccess;
    private List<ProductInfoBean> productList; // 充值产品列表
    ProgressDialogHelper loadingDialog; // 加载转圈
    long requestStartTime; // 请求开始时间

    boolean forceRefresh = false; // 是否强制刷新
    /**
     * Result of findDefaultIndex: the position of the first product whose recharge amount is
     * "10000", 0 when there is none, or -1 for an empty list.
     */
    private int selectedIndex = 0; // 产品列表默认选中索引
    boolean hasCache = true; // 是否已经有缓存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_online_activity);

        initViews();
        initData();
        loadData();
        bindListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 头部
        headerBackLayout = (LinearLayout) findViewById(R.id.btn_header_back);
        headerTitleText = (TextView) findViewById(R.id.text_header_title);
        headerLeftSecondText = (TextView) findViewById(R.id.txtview_header_left_second);
        headerBackText = (TextView) findViewById(R.id.text_header_back);

        selfTipsText = (MyTextView) findViewById(R.id.rechargeSelfTips);
        otherTipsText = (MyTextView) findViewById(R.id.rechargeOtherTips);
        productGrid = (MyGridView) findViewById(R.id.recharge_gridview);
        phoneInput = (EditText) findViewById(R.id.inputNum);
        phoneRechargeText = (TextView) findViewById(R.id.phone_recharge);
        realPayText = (TextView) findViewById(R.id.real_pay);
        realMoneyText = (TextView) findViewById(R.id.real_money);
        exceptionText = (TextView) findViewById(R.id.exceptionText);
        exceptionLayout = (RelativeLayout) findViewById(R.id.exceptionTextL);
        lineView = findViewById(R.id.lineK);
        rechargeButton = (TextView) findViewById(R.id.rechargeText);
        warmTipsText = (TextView) findViewById(R.id.warmTips);
        warmTipsDivider = findViewById(R.id.vl);
        protocolText = (TextView) findViewById(R.id.wramTipsProtocal);

        loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
        reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
        reloadMessageText = (TextView) findViewById(R.id.reload_message);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        launchIntent = getIntent();

        backTitle = launchIntent.getStringExtra("back_title");
        // Falls back to the default back label when the caller sends no "back_title" extra.
        backTitle = backTitle == null ? "返回" : backTitle;
        headerBackText.setText(backTitle);

        discountFlag = launchIntent.getStringExtra(DISCOUNT_KEY);
        // Only an exact "9.9折" turns own-phone mode off; null is not equal to it, so a missing
        // extra also gives own-phone mode.
        if (DISCOUNT_9_9.equals(discountFlag)) {
            isOwnPhone = false;
        } else {
            isOwnPhone = true;
        }

        rechargeInfoRequest = new RechargeInfoDao();
        prepareOrderRequest = new RechargeOrderDao();
        rechargeInfo = new RechargeInfoBean();
        prepareOrder = new RechargeOrderBean();
        rechargeSuccess = new RechargeSuccessBean();
        productList = new ArrayList<ProductInfoBean>();
        textColor = getResources().getColor(R.color.recharge_text_color);
        redColor = getResources().getColor(R.color.recharge_red);
        blackColor = getResources().getColor(R.color.black);

        headerTitleText.setText("优惠充值");
        headerLeftSecondText.setVisibility(View.VISIBLE);

        // In own-phone mode the number comes from the application's user info and editing is
        // disabled, so the recharge button always uses that number.
        if (isOwnPhone) {
            // 为他机充值
            phoneRechargeText.setText("为他机充值");
            phoneInput.setText(GmcchhApplication.getInstance().getUserInfo().getNumber());
            phoneInput.setEnabled(false);
        } else {
            // 登录充值
            phoneInput.setEnabled(true); // 设置手机号输入框为可编辑状态
            phoneRechargeText.setText("登录充值9.5折"); // 显示登录充值
            phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            phoneInput.setText("");
        }

        productAdapter = new ProductAdapter(this, productList, this);
        productGrid.setAdapter(productAdapter);
        loadingDialog = new ProgressDialogHelper(this);

        // Registered here and unregistered in onDestroy; the two calls must stay paired, or
        // unregisterReceiver throws for a receiver that was never registered.
        actionReceiver = new ActionReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        intentFilter.addAction("Send");
        registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * 请求数据
     */
    private void loadData() {
        requestRechargeInfo();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        productGrid.setOnItemClickListener(this);
        rechargeButton.setOnClickListener(this);
        headerBackLayout.setOnClickListener(this);
        headerLeftSecondText.setOnClickListener(this);
        phoneRechargeText.setOnClickListener(this);
        loadingContainer.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
        phoneInput.addTextChangedListener(this);
    }

    /**
     * 调用支付SDK进行充值
     *
     * @param prepareOrder 充值订单号相关参数
     */
    @SuppressLint("SimpleDateFormat")
    void startPay(RechargeOrderBean prepareOrder) {
        // A null order does nothing, so no payment starts and no error is shown.
        if (prepareOrder != null) {
            String title = prepareOrder.getTitle(); // 订单title
            String orderId = prepareOrder.getOrderId(); // 订单号
            String mobileNumber = prepareOrder.getMobileNumber(); // 手机号
            String amount = prepareOrder.getAmount(); // 实际支付
            String orderTime = prepareOrder.getOrderTime(); // 订单时间
            String cID = prepareOrder.getMerchant(); // 商户
            String payChannel = prepareOrder.getPayChannel(); // 支付渠道
            String digest = prepareOrder.getDigest(); // 订单摘要
            String notifyURL = prepareOrder.getNotifyURL(); // 服务器回调地址
            String realGet = rechargeSuccess.getRealGet(); // 实际得到
            String receivePreferential = rechargeSuccess.getReceivePreferential(); // 实际得到的优惠

            // The amount string from the order must be a plain integer; anything else makes
            // parseInt throw NumberFormatException before the SDK is called.
            int payId = Integer.parseInt(amount);
            Order order = new Order();
            order.setCID(payChannel);
            order.setMerchant(cID);
            order.setServiceID(0);
            order.setOrderID(orderId);
            order.setOrderTime(orderTime);
            order.setUser(mobileNumber);
            order.setAmount(payId);
            order.setOrderTitle(title);
            order.setPayUser("");
            order.setDigest(digest);
            // The reserve field carries the received amount joined to the bonus text; because
            // onProductSelected stores the bonus as "" or "+X", an amount with bonus X becomes the
            // amount followed by "+X".
            order.setReserve(realGet + receivePreferential);
            order.setPoint(0);
            order.setNotifyURL(notifyURL);
            // Payment hands over to the SDK here; its outcome is expected back through
            // onActivityResult, which reads the "result" extra.
            EpaySDK.pay(this, order, true);
        }
    }

    /**
     * 处理充值点击事件
     *
     * @param payMode 充值模式（本人充值或他人充值）
     */
    private void handleRechargeClick(String payMode) {
        // The mode is chosen by comparing the label text itself, so changing the label strings set
        // in initData or in the receiver changes which branch runs.
        if (TextUtils.equals(payMode, "为他机充值")) {
            // 退出登录
            if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
                // Logout is only requested by broadcast; when the receiver later gets the login
                // action with login_or_logout false, it switches the screen back to entering
                // another phone's number.
                Intent intent = new Intent("loginout_action");
                intent.putExtra(LOGOUT_FLAG_KEY, true);
                sendBroadcast(intent);
                loadingDialog.setMessage("正在退出登录...");
                loadingDialog.show();
                // The dialog is made non-cancelable, so the user cannot dismiss it while logout is
                // in progress.
                loadingDialog.setCancelable(false);
            }
        } else {
            String phoneNum = phoneInput.getText().toString().trim();
            Intent intent = new Intent(ACTION_RECHARGE);
            // The number is only forwarded when it has exactly 11 characters; otherwise the new
            // screen opens without a phone extra.
            if (phoneNum.length() == 11) {
                intent.putExtra(PHONE_NUM_KEY, phoneNum);
            }
            intent.putExtra(PHONE_FLAG_KEY, true);
            IntentRouter.getInstance().startGuardedIntent(this, intent, true);
        }
    }

    /**
     * 显示充值信息
     *
     * @param rechargeInfo 充值信息
     */
    void showRechargeInfo(RechargeInfoBean rechargeInfo) {
        // Clears the current list before it is replaced, so the grid never keeps products from the
        // previous login state.
        productList.clear();
        this.rechargeInfo = rechargeInfo;
        if (this.rechargeInfo != null) {
            // userType ("five" signed in, "nine" not) names the price list, as it names the cache.
            this.productList = "five".equals(userType) ? this.rechargeInfo.getProductInfoForFive()
                    : this.rechargeInfo.getProductInfoForNine();

            // Sorting happens before findDefaultIndex, so the default position refers to the
            // sorted order.
            ListSorter.sortProducts(productList);

            String preferentialMessageForM = this.rechargeInfo.getPreferentialMessageForM(); // 己方充值提示语句
            String preferentialMessageForO = this.rechargeInfo.getPreferentialMessageForO(); // 他人充值提示语句
            String remind = this.rechargeInfo.getRemind(); // 温馨提示

            // 本人充值信息
            if (TextUtils.isEmpty(preferentialMessageForM)) {
                // An empty self message gives the local default text with highlighting and the
                // colour set; a server message turns both flags off and shows plain text.
                showOtherTips = true;
                showSelfTips = true;
                selfTipsText.setHighlightEnabled(showSelfTips).setDefaultColorEnabled(showOtherTips).setColors(0, textColor, redColor, blackColor).setTextSizePx(DensityUtils.dip2px(this, 16));
                selfTipsText.setText(getResources().getString(R.string.recharge_self_tips));
            } else {
                showOtherTips = false;
                showSelfTips = false;
                selfTipsText.setHighlightEnabled(showSelfTips).setDefaultColorEnabled(showOtherTips).setTextSizePx(DensityUtils.dip2px(this, 16));
                selfTipsText.setText(preferentialMessageForM);
            }

            // 他人充值信息
            if (TextUtils.isEmpty(preferentialMessageForO)) {
                // Highlighting of the other-phone tip follows showSelfTips, so it is on only when
                // the self message came from the local default.
                otherTipsText.setHighlightEnabled(showSelfTips).setTextSizePx(DensityUtils.dip2px(this, 16));
                otherTipsText.setText(getResources().getString(R.string.recharge_other_tips));
            } else {
                otherTipsText.setHighlightEnabled(showSelfTips).setTextSizePx(DensityUtils.dip2px(this, 16));
                otherTipsText.setText(preferentialMessageForO);
            }

            // 温馨提示
            if (!TextUtils.isEmpty(remind)) {
                protocolText.setText(Html.fromHtml(remind));
                warmTipsText.setVisibility(View.VISIBLE);
                warmTipsDivider.setVisibility(View.VISIBLE);
            }

            productAdapter.setData(productList);

            // 设置默认充值产品和金额
            selectedIndex = findDefaultIndex(productList);
            productAdapter.setSelectedPosition(selectedIndex);
        }
    }

    /**
     * 寻找默认充值产品的索引
     *
     * @param data 充值产品信息列表
     * @return 索引位置
     */
    public int findDefaultIndex(List<ProductInfoBean> data) {
        // Null or empty input returns -1 rather than 0, so callers can tell there is nothing to
        // select.
        if (data == null || data.size() == 0) return -1;

        boolean found = false;
        int position = 0;

        // Uses string equality, so only the exact text "10000" matches, and the first match wins
        // when there are duplicates.
        for (ProductInfoBean productInfo : data) {
            if (TextUtils.equals("10000", productInfo.getRechargeAmount())) {
                found = true;
                break;
            }
            position++;
        }

        // The counter ends at the list size when nothing matches, so it is reset to select the
        // first product.
        if (!found) {
            position = 0;
        }
        return position;
    }

    /**
     * 加载充值信息
     */
    private void requestRechargeInfo() {
        requestStartTime = System.currentTimeMillis();
        String cacheText = "";
        // Signed-in users get the "five" list and cache, others the "nine" one.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            userType = "five";
        } else {
            userType = "nine";
        }

        // A forced refresh skips the cache check and blocks with the dialog; otherwise the
        // full-page loading view shows only when neither the current type's cache nor the "five"
        // cache holds data.
        if (forceRefresh) {
            loadingDialog.setMessage("加载中...");
            loadingDialog.show();
        } else {
            cacheText = CacheManager.getInstance().getCachedValue(userType, "recharge_information");
            if (TextUtils.isEmpty(cacheText)) {
                String cacheFive = CacheManager.getInstance().getCachedValue("five", "recharge_information");
                if (TextUtils.isEmpty(cacheFive)) {
                    loadingContainer.setVisibility(View.VISIBLE);
                } else {
                    loadingContainer.setVisibility(View.GONE);
                }
                hasCache = false;
            } else {
                loadingContainer.setVisibility(View.GONE);
                hasCache = true;
            }
        }
        reloadLayout.setVisibility(View.GONE);
        // The DAO reads these public fields when loadData runs, so they must be set before the
        // call.
        rechargeInfoRequest.forceRefresh = forceRefresh;
        rechargeInfoRequest.cacheKey = userType;
        rechargeInfoRequest.cacheKeyAlt = userType;
        rechargeInfoRequest.loadData(new RechargeOnlineInfoCallback(this));
    }

    /**
     * 请求生成订单号信息
     *
     * @param phone  手机号码
     * @param amount 充值金额
     */
    private void requestPrepareOrder(String phone, String amount) {
        requestStartTime = System.currentTimeMillis();
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobileNumber", phone); // 充值手机号
        params.put("amount", amount);
        // The JSON of phone and amount serves as the request's cache key, so each phone and amount
        // pair has its own key; payAmount is whatever onProductSelected last stored.
        String sign = CommonUtils.toJsonString(params);
        prepareOrderRequest.cacheKey = sign;
        prepareOrderRequest.loadData(new PrepareOrderCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the tips again after the "Send" broadcast hid them.
        selfTipsText.setVisibility(View.VISIBLE);
        otherTipsText.setVisibility(View.VISIBLE);

        CalnenixDC.dcTrack(headerTitleText.getText().toString(), new String[]{
                "WT.rh_cgn", "我的话费", "WT.rh_cgs", "我的话费",
                "WT.ev", "view", "WT.sys", "screen"});
        CalnenixDC.dcTrack("充值9.5折", new String[]{"WT.rh.cgn", "商城", "WT.rh.cgs", "充值9.5折", "WT.ev", "view"});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Outstanding requests are cleared on destroy so their callbacks are not left holding this
        // activity.
        unregisterReceiver(actionReceiver);
        if (rechargeInfoRequest != null) {
            rechargeInfoRequest.clear();
        }
        if (prepareOrderRequest != null) {
            prepareOrderRequest.clear();
        }
    }

    /**
     * 登录状态及切换广播接收器
     */
    public class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Defaults to true, so a login action without this extra is treated as a login and
            // changes nothing here.
            boolean loginOrLogout = intent.getBooleanExtra("login_or_logout", true);
            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(action, "com.welveren.gmcchh.LOGIN_SUCCESS")) {
                    // Only a logout resets the screen: the number becomes editable and empty, the
                    // amounts are reset, and the price list is reloaded for the signed-out type.
                    if (!loginOrLogout) {
                        phoneInput.setEnabled(true); // 设置手机号输入框为可编辑状态
                        phoneRechargeText.setText("登录充值9.5折");
                        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                        phoneInput.setText("");
                        isOwnPhone = false;

                        lineView.setVisibility(View.VISIBLE);
                        exceptionLayout.setVisibility(View.GONE);
                        realPayText.setText("--");
                        realMoneyText.setText("");

                        requestRechargeInfo();
                    }
                } else if (TextUtils.equals("Send", action)) {
                    // Hides both tip views before forwarding the home-skip broadcast; onResume
                    // shows them again.
                    selfTipsText.setVisibility(View.GONE);
                    otherTipsText.setVisibility(View.GONE);

                    sendBroadcast(new Intent("com.welveren.gmcchh_HOME_SKIP"));
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only moves the selection in the adapter, which holds this activity as its
        // ProductSelectListener.
        productAdapter.setSelectedPosition(position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_header_back: // 头部返回按钮
                finish();
                break;
            case R.id.txtview_header_left_second: // 头部刷新按钮
                // Setting this makes requestRechargeInfo bypass the cache check and show the
                // blocking dialog.
                forceRefresh = true;
                lineView.setVisibility(View.VISIBLE);
                exceptionLayout.setVisibility(View.GONE);
                requestRechargeInfo();
                break;
            case R.id.phone_recharge: // 充值模式
                handleRechargeClick(phoneRechargeText.getText().toString().trim());
                break;
            case R.id.rechargeText: // 充值按钮
                String phoneNum = phoneInput.getText().toString();
                // The only check is a length of exactly 11 characters; the content is not tested
                // here, so "12345678901" passes while "1380013800" shows the error and hides the
                // divider.
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
                    lineView.setVisibility(View.VISIBLE);
                    exceptionLayout.setVisibility(View.GONE);
                    requestPrepareOrder(phoneNum, payAmount);
                } else {
                    lineView.setVisibility(View.GONE);
                    exceptionLayout.setVisibility(View.VISIBLE);
                    exceptionText.setText("请输入11位广东移动号码!");
                }
                break;
            // Both the full-page loading view and the reload link retry the price-list request
            // with the current forceRefresh value.
            case R.id.loading_container: // 重新加载
            case R.id.txt_reload:
                lineView.setVisibility(View.VISIBLE);
                exceptionLayout.setVisibility(View.GONE);
                requestRechargeInfo();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; the "result" extra "2" opens the success page with the
        // rechargeSuccess bean, "5" opens the failure page, and any other value opens nothing.
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            Intent intent = new Intent("com.welveren.gmcchh.RechargeSuccessActivity");
            if (TextUtils.equals(result, "2")) {
                intent.putExtra("which", "success_tips");
                intent.putExtra("back_title", "返回");
                intent.putExtra("successBean", rechargeSuccess);
                IntentRouter.getInstance().startGuardedIntent(this, intent, true);
            } else if (TextUtils.equals(result, "5")) {
                intent.putExtra("which", "fail_tips");
                intent.putExtra("back_title", "返回");
                IntentRouter.getInstance().startGuardedIntent(this, intent, true);
            }
        }
    }

    /**
     * 产品选择事件
     *
     * @param product 产品信息
     */
    @Override
    public void onProductSelected(ProductInfoBean product) {
        if (product != null) {
            // Amounts are kept as the raw strings from the product, because requestPrepareOrder
            // sends payAmount unchanged while the screen shows the converted text.
            payAmount = product.getPayAmount();
            receiveAmount = product.getReceiveAmount();
            String receivePreferential = product.getReceivePreferential();
            String payAmountNew = CentsConverter.centsToYuanFormatted(payAmount).trim();
            String receiveAmountNew = CentsConverter.centsToYuanFormatted(receiveAmount).trim();
            // An empty string or the literal text "null" means there is no bonus; otherwise the
            // label reads the amount, "元+" and the bonus.
            if (TextUtils.equals("", receivePreferential) || TextUtils.equals("null", receivePreferential)) {
                realMoneyText.setText(receiveAmountNew + "元");
            } else {
                realMoneyText.setText(receiveAmountNew + "元+" + receivePreferential);
            }

            // Fills the bean that onActivityResult passes to the success page and that startPay
            // reads for the order reserve.
            rechargeSuccess.setRealGet(receiveAmountNew);
            if (TextUtils.equals("null", receivePreferential) || TextUtils.equals("", receivePreferential)) {
                rechargeSuccess.setReceivePreferential("");
            } else {
                rechargeSuccess.setReceivePreferential("+" + receivePreferential);
            }
            realPayText.setText(payAmountNew);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Emptying the field clears any earlier length error and shows the divider again.
        if (phoneInput.getText().toString().length() == 0) {
            lineView.setVisibility(View.VISIBLE);
            exceptionLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
