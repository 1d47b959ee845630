/*
 * Shows the details of one phone-mall order, either from an order object handed in by the previous
 * screen or by querying the order by its ID. onCreate first finds the views and builds the loading
 * helper. It then calls bindOrderDetails straight away when an order object came in. Otherwise it
 * calls requestOrderDetails, which shows the spinner and passes a callback bound to this activity
 * to the order DAO. bindOrderDetails copies the bean's fields into the text views and masks the
 * consignee name, phone number and ID number before showing them.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;
import adapter.ServiceImageAdapter;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MyOrderBean;
import com.welveren.gmcchh.core.daos.MyOrderDao;
import com.welveren.gmcchh.thirdparty.horizontallistview.widget.HListView;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 手机商城订单信息界面
 *
 */
public class MyOrderInfoPhoneActivity extends BaseActivity implements
        OnClickListener {

    /**
     * 订单ID
     */
    public static final String EXTRA_ORDER_ID = "orderId";

    /**
     * 订单对象，上一个界面传来的
     */
    public static final String EXTRA_ORDER_BEAN = "MyOrderBean";

    /**
     * 左上角“返回”两字
     */
    private TextView headerBackText;

    /**
     * 左上角返回按钮
     */
    private LinearLayout headerBackButton;

    /**
     * 中间 标题，如“我的订单”
     */
    TextView headerTitleText;

    /**
     * 收货人
     */
    private TextView consigneeNameText;

    /**
     * 总计
     */
    private TextView totalPriceText;

    /**
     * 支付方式
     */
    private TextView paymentMethodText;

    private TextView consigneeAddressText;

    /**
     * 联系电话
     */
    private TextView telephoneText;

    /**
     * 身份证号
     */
    private TextView idNumberText;

    private TextView remarkText;

    private TextView goodNameText;

    /**
     * 订单号
     */
    private TextView orderNumberText;

    /**
     * 下单时间
     */
    private TextView orderTimeText;

    /**
     * 数量
     */
    private TextView numberText;

    /**
     * 状态
     */
    private TextView statusText;

    /**
     * 整个界面
     */
    private ScrollView scrollView;

    /**
     * 发起请求后的加载中
     */
    private View loadingSpinner;

    /**
     * 无数据时显示的布局
     */
    private View notDataLayout;

    /**
     * Found by no shown code; kept only as a field.
     */
    private ImageView app_unused_placeholder;

    LoadingViewHelper loadingHelper;

    /**
     * 图片列表
     */
    private HListView serviceList;

    /**
     * One DAO per screen, used only by requestOrderDetails.
     */
    MyOrderDao orderDao = new MyOrderDao();

    /**
     * Set from the intent in onCreate; bindOrderDetails reads every field from it, so it must be
     * non-null whenever that method runs.
     */
    MyOrderBean orderBean;

    /**
     * Used only to supply the application context to the order query.
     */
    private GmcchhApplication app = GmcchhApplication.getInstance();

    /**
     * Read from the intent only when no order object was passed in.
     */
    private String orderId;

    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation time in wall-clock milliseconds, taken before the layout is inflated.
        startTime = System.currentTimeMillis();
        // Page-view analytics event; the array holds alternating key and value strings.
        CalnenixDC.dcTrack("手机订单提交页", new String[]{"WT.rh_cgn", "商城", "WT.rh_cgs",
                "优惠购机", "WT.ev", "view", "WT.sys", "screen"});

        // Must come before initViews, because every findViewById call there depends on this
        // layout.
        setContentView(R.layout.activity_myorder_info_phone);

        // Null when the caller sent only an order ID, or nothing at all.
        orderBean = (MyOrderBean) getIntent().getSerializableExtra(
                EXTRA_ORDER_BEAN);

        initViews();
        // Must run after initViews, because the loading helper is given the scrollView that
        // initViews looks up.
        initLoadingViews();

        // A passed-in bean is shown at once without a network call; only its absence triggers the
        // query by ID.
        if (orderBean == null) {
            orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
            requestOrderDetails();
        } else {
            bindOrderDetails();
        }

    }

    /**
     * Wires the scroll view (content), the no-data layout and the spinner into one helper, with a
     * reload listener bound to this activity for retries.
     */
    private void initLoadingViews() {
        loadingSpinner = findViewById(R.id.loading_spinner);
        notDataLayout = findViewById(R.id.notDataLlyt);
        loadingHelper = new LoadingViewHelper(scrollView, notDataLayout, loadingSpinner,
                new OrderInfoReloadListener(this));
    }

    private void initViews() {

        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
        headerTitleText = (TextView) findViewById(R.id.text_header_title);


        consigneeNameText = (TextView) findViewById(R.id.consigneeNameTxtView);
        totalPriceText = (TextView) findViewById(R.id.totalPriceTxtView);
        paymentMethodText = (TextView) findViewById(R.id.paymentMethodTxtView);
        consigneeAddressText = (TextView) findViewById(R.id.consigneeAddressTxtView);
        telephoneText = (TextView) findViewById(R.id.telephoneTxtView);
        idNumberText = (TextView) findViewById(R.id.idNumberTxtView);
        remarkText = (TextView) findViewById(R.id.remarkTxtView);
        goodNameText = (TextView) findViewById(R.id.goodNameTxtView);
        orderNumberText = (TextView) findViewById(R.id.orderNumberTxtView);
        orderTimeText = (TextView) findViewById(R.id.orderTimeTxtView);
        numberText = (TextView) findViewById(R.id.numberTxtView);
        statusText = (TextView) findViewById(R.id.statusTxtView);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        serviceList = (HListView) findViewById(R.id.list_service_mobile);

        // The back label shows the caller's title when one is given; a missing or empty extra
        // falls back to the "my orders" string resource.
        String title = getIntent().getStringExtra("back_title");
        if(TextUtils.isEmpty(title)){
            headerBackText.setText(R.string.service_my_order_title);
        } else {
            headerBackText.setText(title);
        }

        headerTitleText.setText(R.string.service_mobile_order_info);

        headerBackButton.setOnClickListener(this);

    }

    /**
     * nullToEmpty turns each missing plain text field into blank text. The three masked fields are
     * written only when their input is long enough; otherwise they keep whatever the layout holds.
     */
    final void bindOrderDetails() {
        totalPriceText.setText(nullToEmpty(orderBean.getPriceByYuan()));
        // The mapped payment name is written first, so that the on-site-payment check below can
        // overwrite it.
        paymentMethodText.setText(MyOrderActivity.getPayWayName(orderBean
                .getPayMethod()));
        // Pay method "1" together with order state "B" replaces the mapped name with "现场支付"; every
        // other combination keeps the mapped name.
        if (orderBean.getPayMethod().equals("1")
                && orderBean.getOrderState().equals("B"))
            paymentMethodText.setText("现场支付");

        consigneeAddressText.setText(nullToEmpty(orderBean.getAddress()));
        remarkText.setText(nullToEmpty(orderBean.getOrderRemark()));
        goodNameText.setText(nullToEmpty(orderBean.getGoodName()));
        orderNumberText.setText(nullToEmpty(orderBean.getOrderNum()));
        orderTimeText.setText(nullToEmpty(orderBean.getOrderTiem()));
        numberText.setText(nullToEmpty(orderBean.getNumber()));
        statusText.setText(MyOrderActivity.getOrderStateName(orderBean));

        // Keeps the first character and stars out the rest, one star per hidden character, so a
        // three-character name "ABC" becomes "A**".
        if (orderBean.getConsignee() != null
                && orderBean.getConsignee().length() >= 1) {
            consigneeNameText.setText(orderBean.getConsignee().substring(0, 1)
                    + maskStars(orderBean.getConsignee().length() - 1));
        }

        // Needs at least 11 characters: it keeps the first 3 characters, puts in 4 stars, and
        // keeps everything from index 7 on, so "abcdefghijk" becomes "abc****hijk".
        if (orderBean.getTelephone() != null
                && orderBean.getTelephone().length() >= 11) {
            telephoneText.setText(orderBean.getTelephone().substring(0, 3)
                    + maskStars(4)
                    + orderBean.getTelephone().substring(
                    7));
        }

        // Keeps the first 6 and last 4 characters with a fixed 8 stars between them, so an
        // 18-character ID keeps its length (6+8+4).
        if (orderBean.getIdCard() != null
                && orderBean.getIdCard().length() >= 10) {
            idNumberText.setText(orderBean.getIdCard().substring(0, 6)
                    + "********"
                    + orderBean.getIdCard().substring(
                    orderBean.getIdCard().length() - 4));
        }

        // The image strip is made visible only when there is at least one URL; with none, its
        // visibility stays as the layout sets it.
        if (orderBean.getImgUrl() != null && orderBean.getImgUrl().length > 0) {
            serviceList.setAdapter(new ServiceImageAdapter(this,
                    orderBean.getImgUrl()));
            serviceList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 生成n个*号的字符串
     */
    private String maskStars(int n) {
        // n of zero or less gives the empty string, because the loop never runs.
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < n; i++)
            stars.append("*");
        return stars.toString();
    }

    /**
     * 字符串为null时返回空字符串
     */
    private String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * 请求订单详情
     */
    final void requestOrderDetails() {
        // The spinner is shown before the query starts, so the callback can settle the screen into
        // content or no-data.
        loadingHelper.showLoading();

        // orderId is whatever the intent carried, possibly null.
        orderDao.queryOrders(app.getAppContext(), new OrderInfoRequestCallback(this),
                "1", orderId, "V3.0");
    }

    @Override
    public void onClick(View v) {
        // Only the header back button is handled; it logs a click event and then closes the
        // screen.
        switch (v.getId()) {
            case R.id.btn_header_back:
                CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                        "我的订单详情"});
                finish();
                break;
        }
    }
}
