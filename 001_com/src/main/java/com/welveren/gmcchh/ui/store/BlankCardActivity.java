/*
 * Blank-card account-opening screen with two tabs: activation by a pre-stored order and offline
 * activation. Each tab has its own input container, and onTabSelected shows one container and
 * hides the other. On submit, onClick reads the current tab from CustomTabHost, validates that
 * tab's fields, and shows a CustomAlertDialog that summarises the entries through buildOrderInfo.
 * The dialog's buttons hand control to listener classes that receive this activity. The
 * BlankCardDao created in initData serves queryOrder and is released in onDestroy.
 */
package com.welveren.gmcchh.ui.store;

import base.BaseActivity2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.BlankCardDao;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 白卡开户界面
 * 
 * 
 */
public class BlankCardActivity extends BaseActivity2 implements View.OnClickListener, CustomTabHost.OnTabChangeListener {
    private TextView titleView;// header标题TextView
    private TextView backTextView;// 返回按钮TextView
    private View backButton;// 返回按钮

    /**
     * Its current index decides which inputs onClick validates and which ones resetInputs clears.
     */
    private CustomTabHost tabHost;// 两种激活方式的标签容器
    // 预存号码激活
    TextView orderIdLabel;// 订单号标签
    EditText orderIdInput;// 订单号输入框
    EditText pukInput;// PUK码输入框
    private LinearLayout orderContainer;// 订单号容器
    private Button guideButton;// 操作指导按钮
    // 离线激活
    EditText offBillIdInput;// 根据订单号查询
    EditText newNumberInput;// 输入新号码
    EditText cardSerialInput;// 输入白卡序列号
    EditText offPukInput;// 输入PUK码
    EditText recommendedInput;// 输入推荐人工号
    private LinearLayout offlineContainer;// 离线激活内容容器

    // 订单相关
    BlankCardDao orderDao;// 开户订单数据管理
    private Button submitButton;// “确定”提交按钮

    private String backTitle;// 返回标题
    private String headerTitle;// 头部标题

    /**
     * These must match the tab indexes returned by getCurrentTabIndex and passed to onTabSelected.
     */
    final int TAB_ORDER = 0;
    final int TAB_OFFLINE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /************************** Webtrends页面统计 **************************/
        CalnenixDC.dcTrack("在线选号-白卡开户",
                new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "在线选号", "WT.ev", "view", "WT.sys", "screen" });
        setContentView(R.layout.activity_blank_card);
        initData();
        initViews();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Created before initViews, so queryOrder can use it once the screen is up.
        orderDao = new BlankCardDao();
        Intent intent = getIntent();
        backTitle = intent.getStringExtra("back_title");
        headerTitle = intent.getStringExtra("header_title");
        // Each header text falls back to its default only when its extra is absent.
        backTitle = backTitle == null ? "在线选号" : backTitle;
        headerTitle = headerTitle == null ? "白卡开户" : headerTitle;
    }

    /**
     * 初始化界面视图
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.text_header_title);
        backTextView = (TextView) findViewById(R.id.text_header_back);
        backButton = findViewById(R.id.btn_header_back);
        titleView.setText(headerTitle);
        backTextView.setText(backTitle);
        /** 预存号码激活基本信息布局 */
        orderIdLabel = (TextView) findViewById(R.id.tvOrderId);
        // The label is clickable and opens the order-type picker, which offers the three texts
        // onClick later compares against.
        orderIdLabel.setOnClickListener(this);
        orderIdInput = (EditText) findViewById(R.id.etOrderId);
        pukInput = (EditText) findViewById(R.id.etPUK);
        orderContainer = (LinearLayout) findViewById(R.id.layout_container_1);
        offlineContainer = (LinearLayout) findViewById(R.id.layout_container_2);
        // 点击查看操作指导
        guideButton = (Button) findViewById(R.id.btnOperatingGuide);
        guideButton.setOnClickListener(this);
        /** 离线激活基本信息布局 */
        offBillIdInput = (EditText) findViewById(R.id.etOffBillId);
        newNumberInput = (EditText) findViewById(R.id.etNewNumber);
        cardSerialInput = (EditText) findViewById(R.id.etCardSerial);
        offPukInput = (EditText) findViewById(R.id.etOffPUKCode);
        recommendedInput = (EditText) findViewById(R.id.etRecommended);
        /** 提交按钮的监听 */
        submitButton = (Button) findViewById(R.id.btnBlankCardSubmit);
        submitButton.setOnClickListener(this);

        tabHost = (CustomTabHost) findViewById(R.id.tabhost);
        tabHost.setOnTabChangeListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvOrderId:
            showOrderTypeDialog();
            break;
        case R.id.btnOperatingGuide:
            // Implicit Intent by a custom action, carrying the header texts for the guide screen.
            Intent goIntent = new Intent();
            goIntent.putExtra("back_title", "白卡开户");
            goIntent.putExtra("title", "操作说明");
            goIntent.setAction("com.welveren.gmcchh.OPERATUBG_GUIDE");
            startActivity(goIntent);
            break;
        case R.id.btn_header_back:
        	finish();
        	break;
        /** 点击后校验输入并弹出订单确认框 */
        case R.id.btnBlankCardSubmit:
            /************************** Webtrends页面统计 **************************/
            CalnenixDC.dcTrack("白卡开户-确定",
                    new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "白卡开户" });
            // 下面需要根据不同的tab来选择运行
            int currentTab = tabHost.getCurrentTabIndex();
            // The index is read at click time, so only the visible tab's fields are checked; an
            // index matching neither case shows nothing.
            switch (currentTab) {
            case TAB_ORDER:
                // The label text chooses the rule for orderIdInput. A label whose text matches
                // none of the three strings skips straight to the PUK check.
                if (orderIdLabel.getText().toString().equals("订单号") && getTextOf(orderIdInput).length() <= 0) {
                    ToastUtils.showToast(BlankCardActivity.this, "请输入有效的订单号！");
                    return;
                }
                else if (orderIdLabel.getText().toString().equals("新购号码") && !getTextOf(orderIdInput).matches("1((3\\d)|(4[57])|(5[01256789])|(8\\d))\\d{8}")) {
                    // Reached when the label reads 新购号码 and the input does not fully match the
                    // mobile-number pattern: 1, then 3x, 45/47, 50-52/55-59 or 8x, then eight more
                    // digits. For example, 13812345678 passes and 14612345678 fails.
                    ToastUtils.showToast(BlankCardActivity.this, "请输入11位有效的新购号码！");
                    return;
                }
                else if (orderIdLabel.getText().toString().equals("白卡序列号") && getTextOf(orderIdInput).length() < 20) {
                    // Only a lower bound is checked, so a 25-character serial also passes.
                    ToastUtils.showToast(BlankCardActivity.this, "请输入20位有效的白卡序列号！");
                    return;
                }
                // The PUK must be exactly 8 characters long; its content is not checked.
                if (getTextOf(pukInput).length() < 8 || getTextOf(pukInput).length() > 8) {
                    ToastUtils.showToast(BlankCardActivity.this, "请输入8位有效白卡PUK码！");
                    return;
                }

                // The dialog only shows the entries. Activation is left to OrderConfirmListener on
                // the right button, and the left button uses OfflineCancelListener on both tabs.
                final CustomAlertDialog confirmDialog = new CustomAlertDialog(this);
                confirmDialog.setTitle("订单信息");
                confirmDialog.setCustomView(buildOrderInfo(orderIdLabel.getText().toString(), getTextOf(orderIdInput),
                        getTextOf(pukInput), TAB_ORDER));
                confirmDialog.setRightButton("激活", new OrderConfirmListener(this, confirmDialog)).setLeftButton(
                        "返回", new OfflineCancelListener(this, confirmDialog));
                confirmDialog.show();
                break;
            case TAB_OFFLINE:
                // Offline checks run in order: order id not empty, new number matching the same
                // pattern as above, serial of at least 20 characters. The first failure shows a
                // toast and returns.
                if (getTextOf(offBillIdInput).length() <= 0) {
                    ToastUtils.showToast(BlankCardActivity.this, "请输入有效订单号！");
                    return;
                }
                if (!getTextOf(newNumberInput).matches("1((3\\d)|(4[57])|(5[01256789])|(8\\d))\\d{8}")) {
                    ToastUtils.showToast(BlankCardActivity.this, "请输入11位有效新购号码！");
                    return;
                }
                if (getTextOf(cardSerialInput).length() < 20) {
                    ToastUtils.showToast("请输入20位有效白卡序列号！");
                    return;
                }

                final CustomAlertDialog offlineConfirmDialog = new CustomAlertDialog(this);
                offlineConfirmDialog.setTitle("订单信息");
                // The offline PUK and the referrer have no checks here; the PUK is shown exactly
                // as typed, and the referrer does not appear in the summary.
                offlineConfirmDialog.setCustomView(buildOrderInfo("订单号", getTextOf(offBillIdInput), getTextOf(offPukInput),
                        TAB_OFFLINE));
                // OfflineConfirmListener receives the same activity and dialog pair as the order
                // tab's listener.
                offlineConfirmDialog.setRightButton("激活",
                        new OfflineConfirmListener(this, offlineConfirmDialog)).setLeftButton("返回",
                        new OfflineCancelListener(this, offlineConfirmDialog));

                offlineConfirmDialog.show();
                break;
            }
            break;
        }
    }


    @Override
    public void onTabSelected(int tabIndex) {
        // Called through the CustomTabHost listener set in initViews; an index other than the two
        // tabs leaves both containers unchanged.
        switch (tabIndex) {
        case TAB_ORDER:
            orderContainer.setVisibility(View.VISIBLE);
            offlineContainer.setVisibility(View.GONE);
            break;
        case TAB_OFFLINE:
            orderContainer.setVisibility(View.GONE);
            offlineContainer.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * Returns the EditText's current text as a String; validation and the dialog summary both read
     * inputs through it.
     */
    String getTextOf(EditText editText) {
        return editText.getText().toString() == null ? "" : editText.getText().toString();
    }

    /**
     * 构建订单相关界面
     * 
     * @param caption
     * @param orderId
     * @param puk
     */
    private LinearLayout buildOrderInfo(String caption, String orderId, String puk, int tabFlag) {
        // Rows are added in order: the caption row, then the offline-only rows, then the PUK row
        // last. An offline summary therefore reads 订单号, 新购号码, 白卡序列号, 白卡PUK码.
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, and this one params object is shared by every row.
        params.setMargins(10, 5, 10, 5);
        TextView orderIdTip = new TextView(this);
        // The font tag greys the caption and setTextColor makes the value black; the value is
        // joined into the markup without escaping.
        orderIdTip.setText(Html.fromHtml("<font color=\"#999999\">" + caption + ":</font>" + orderId));
        // Keeping each row to one line with an end ellipsis cuts long values, such as a serial
        // well over 20 characters, to the dialog width.
        orderIdTip.setSingleLine(true);
        orderIdTip.setTextColor(Color.parseColor("#000000"));
        orderIdTip.setEllipsize(TextUtils.TruncateAt.END);
        orderIdTip.setLayoutParams(params);

        TextView pukTip = new TextView(this);
        pukTip.setText(Html.fromHtml("<font color=\"#999999\">白卡PUK码:</font>" + puk));
        pukTip.setSingleLine(true);
        pukTip.setTextColor(Color.parseColor("#000000"));
        pukTip.setEllipsize(TextUtils.TruncateAt.END);
        pukTip.setLayoutParams(params);

        container.addView(orderIdTip);
        // The offline rows read newNumberInput and cardSerialInput directly instead of taking
        // parameters.
        if (tabFlag == TAB_OFFLINE) {
            TextView idTip = new TextView(this);
            idTip.setText(Html.fromHtml("<font color=\"#999999\">新购号码:</font>" + getTextOf(newNumberInput)));
            idTip.setSingleLine(true);
            idTip.setTextColor(Color.parseColor("#000000"));
            idTip.setEllipsize(TextUtils.TruncateAt.END);
            idTip.setLayoutParams(params);

            TextView cardTip = new TextView(this);
            cardTip.setText(Html.fromHtml("<font color=\"#999999\">白卡序列号:</font>" + getTextOf(cardSerialInput)));
            cardTip.setSingleLine(true);
            cardTip.setTextColor(Color.parseColor("#000000"));
            cardTip.setEllipsize(TextUtils.TruncateAt.END);
            cardTip.setLayoutParams(params);

            container.addView(idTip);
            container.addView(cardTip);
        }

        container.addView(pukTip);
        return container;
    }

    /**
     * 订单查询开启服务接口
     */

    void queryOrder(int tabIndex, String orderId, String puk, String recommended) {
        // Only orderId goes to the DAO; the tab index, PUK and referrer are stored in
        // OrderQueryCallback together with the activity.
        orderDao.query(orderId, new OrderQueryCallback(this, tabIndex, puk, recommended));
    }

    /**
     * 重置输入框
     */
    final void resetInputs() {
        // Clears only the visible tab's inputs; text on the other tab is kept.
        switch (tabHost.getCurrentTabIndex()) {
        // 清空订单号输入框
        case TAB_ORDER:
            orderIdInput.setText("");
            pukInput.setText("");
            break;
        // 清空离线激活输入框
        case TAB_OFFLINE:
            offBillIdInput.setText("");
            newNumberInput.setText("");
            cardSerialInput.setText("");
            offPukInput.setText("");
            recommendedInput.setText("");
            break;
        }
    }


    private void showOrderTypeDialog() {
    	final CustomAlertDialog orderTypeDialog = new CustomAlertDialog(this);
    	orderTypeDialog.setTitle("订单类型");
		ListView orderTypeList = new ListView(this);
		// These three texts must stay identical to the strings onClick compares the label against.
		String[] orderTypeStr = { "订单号", "新购号码", "白卡序列号" };
		orderTypeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, orderTypeStr));
		orderTypeDialog.setCustomView(orderTypeList);
		orderTypeDialog.show();

		// The listener is attached after show and receives the dialog and the same array the list
		// displays.
		orderTypeList.setOnItemClickListener(new OrderTypeItemClickListener(BlankCardActivity.this,
				orderTypeDialog,orderTypeStr));
     }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The null check covers an activity destroyed before initData created the DAO.
    	if(orderDao!=null){
    		orderDao.release();
    	}
    }
}
