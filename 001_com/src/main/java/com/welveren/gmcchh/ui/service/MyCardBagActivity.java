/*
 * Shows the user's e-coupon list and lets them redeem or transfer the selected coupon. onCreate
 * reads the back title, sets up the header and views, then initData builds the adapter and an
 * EcouponDialog and calls loadCoupons, which shows the spinner and hands a CardBagLoadCallback to
 * the list DAO; showError swaps to the reload or empty view when loading fails. The adapter
 * reports taps through onSelected, which stores the coupon id and type that onClick and the dialog
 * check before opening. The dialog's layout is rebuilt by withCode before each show, and onDestroy
 * releases its DAOs and clears the list loader.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.EcouponsBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.daos.EcouponListDao;
import com.welveren.gmcchh.core.daos.EcouponQueryDao;
import com.welveren.gmcchh.core.daos.EcouponSendDao;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;

import java.util.ArrayList;

import adapter.EcouponAdapter;
import base.BaseActivity4;

/**
 * 我的卡包
 */
public class MyCardBagActivity extends BaseActivity4 implements View.OnClickListener, EcouponAdapter.OnCouponSelectedListener {

    /**
     * These four views are switched with ViewUtils.setOnlyViewVisible: the spinner comes first
     * while loading, and reloadView or noActivityLayout comes first after an error.
     */
    View loadingSpinner;
    View contentView;
    View reloadView;
    private TextView reloadMessage;
    LinearLayout noActivityLayout;
    String currentNumber;
    private String backTitle = null;
    private ListView couponList;
    EcouponAdapter couponAdapter;
    /**
     * Type reported by onSelected: "2" picks the data-allowance note in the redeem dialog, any
     * other non-null value picks the call-credit note, and null makes the redeem button toast
     * instead of opening.
     */
    private String couponType;
    /**
     * EcouponDialog.show checks this and toasts instead of opening when it is null or empty.
     */
    String selectedCouponId;
    private EcouponDialog dialog;
    ArrayList<EcouponsBean> ecoupons = null;
    private String mobileNumber;
    private EcouponListDao couponLoader = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cardbag);
        readIntentExtras();
        initHeader();
        initViews();
        initData();
    }

    /**
     * 读取上个界面传递过来的Intent参数
     */
    private void readIntentExtras() {
        backTitle = getIntent().getStringExtra("back_title");
    }

    /**
     * 初始化顶部Header
     */
    private void initHeader() {
        // 设置返回按钮显示内容
        TextView backTitleView = (TextView) findViewById(R.id.text_header_back);
        // A missing or empty extra falls back to the default back label "返回".
        backTitle = (backTitle == null || backTitle.equals("")) ? "返回" : backTitle;
        backTitleView.setText(backTitle);
        findViewById(R.id.btn_header_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.text_header_title)).setText("优惠券");

        // This second header control works as a retry button; onClick sends it, like txt_reload,
        // to loadCoupons.
        View retryView = findViewById(R.id.txtview_header_left_second);
        retryView.setVisibility(View.VISIBLE);
        retryView.setOnClickListener(this);

        /**埋点采集数据**/
        pageCode = "GMCCAPP_001_028";
    }

    /**
     * 初始化视图组建
     */
    private void initViews() {
        couponList = (ListView) findViewById(R.id.listView);
        loadingSpinner = findViewById(R.id.loading_spinner);
        contentView = findViewById(R.id.content);
        reloadView = findViewById(R.id.txt_reload);
        noActivityLayout = (LinearLayout) findViewById(R.id.noActivityLy);
        reloadView.setOnClickListener(this);
        reloadMessage = (TextView) findViewById(R.id.reload_message);

        findViewById(R.id.leftIb).setOnClickListener(this);
        findViewById(R.id.rightIb).setOnClickListener(this);
    }

    private void initData() {
        // The number is read once here and later passed to withCode by the redeem button.
        mobileNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();
        ViewUtils.setOnlyViewVisible(loadingSpinner, contentView, reloadView, noActivityLayout);
        couponLoader = new EcouponListDao();

        couponAdapter = new EcouponAdapter(this);
        couponList.setAdapter(couponAdapter);
        couponAdapter.setListener(this);
        // Created once; each withCode call rebuilds its builder and views.
        dialog = new EcouponDialog(this);

        loadCoupons();
    }

    /**
     * Clears the selected type so redeem needs a fresh selection after a reload, disables the
     * share view if the layout has one, and shows the spinner before the request starts. The share
     * view goes into the callback so showError can enable it again.
     */
    final void loadCoupons() {
        View shareView = findViewById(R.id.rl_top_Share);
        currentNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();
        if (null != couponType) {
            couponType = null;
        }
        if (null != shareView) {
            shareView.setEnabled(false);
        }

        ViewUtils.setOnlyViewVisible(loadingSpinner, contentView, reloadView, noActivityLayout);
        couponLoader.loadData(new CardBagLoadCallback(this, shareView));
    }

    /**
     * Puts the server message on the reload view and shows that view. Error code "011" switches to
     * the empty-state layout instead.
     */
    void showError(ErrorBean error, View shareView) {
        reloadMessage.setText(error.message);
        if (null != shareView) {
            shareView.setEnabled(true);
        }
        ViewUtils.setOnlyViewVisible(reloadView, loadingSpinner, contentView, noActivityLayout);
        if (TextUtils.equals(error.code, "011")) {
            ViewUtils.setOnlyViewVisible(noActivityLayout, reloadView, loadingSpinner, contentView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 优惠券界面顶部返回键
            case R.id.btn_header_back:
                onBackPressed();
                break;

            case R.id.leftIb:
                // The dialog gets mobileNumber as its code, so its input is filled and locked.
                // show still refuses when no coupon id is selected.
                if (null != couponType) {
                    if (couponType.equals("2")) {
                        dialog.withCode(mobileNumber).show("请输入电子券号", "*成功获取后您将获取电子券的等额流量，请留意到账通知。", "确定领取");
                    } else {
                        dialog.withCode(mobileNumber).show("请输入电子券号", "*成功获取后您将获取电子券的等额话费，请留意到账通知。", "确定领取");
                    }
                } else {
                    ToastUtils.showToast("请选择电子券哦！");
                }
                break;

            case R.id.rightIb:
                // Transfer opens with an empty code, which leaves the input editable for the
                // friend's number.
                dialog.withCode("").show("请输入好友的广东移动号码", "*电子券可多次转赠，但有效期不变；被转赠客户需更新到APP最新版本（4.2.0或以上），才能看到卡券哦~", "确定转赠");
                break;
            // 我的卡包-领取错误时，空白区域的重试按钮
            case R.id.txtview_header_left_second:
            case R.id.txt_reload:
                loadCoupons();
                break;
        }
    }

    @Override
    public void onSelected(String couponID, String type) {
        selectedCouponId = couponID;
        couponType = type;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != dialog) {
            dialog.release();
        }
        if (null != couponLoader) {
            couponLoader.clear();
        }
    }

    /**
     * Wraps an AlertDialog used for both redeem and transfer. withCode must come before show,
     * because buildDialog creates the builder and the views that show fills in.
     */
    class EcouponDialog {
        private TextView codeButton;
        private TextView noteView;
        EditText codeInput;
        boolean inputDisabled;

        AlertDialog.Builder builder;
        AlertDialog alertDialog;

        private EcouponSendDao giftRequest = null;
        private EcouponQueryDao recipientRequest = null;
        BaseActivity4 activity;
        final MyCardBagActivity cardBagActivity = MyCardBagActivity.this;

        public EcouponDialog(BaseActivity4 activity) {
            this.activity = activity;
        }

        /**
         * Clears whichever request DAOs exist. onDestroy calls this.
         */
        public void release() {
            if (null != giftRequest) {
                giftRequest.clear();
            }
            if (null != recipientRequest) {
                recipientRequest.clear();
            }
        }

        /**
         * Creates the send DAO if needed, registers it with the host activity, then posts the code
         * and recipient. TransferCallback receives this dialog.
         */
        final void sendGift(String code, String recipient) {
            if (null == giftRequest) {
                giftRequest = new EcouponSendDao();
            }
            activity.registerDao(giftRequest);
            giftRequest
                    .setCouponAndMobile(code, recipient).loadData(
                    new TransferCallback(this));
        }

        /**
         * Same pattern as sendGift: creates the DAO if needed, registers it, then queries by
         * coupon number with a ReceiveCallback.
         */
        final void queryRecipient(String code) {
            if (null == recipientRequest) {
                recipientRequest = new EcouponQueryDao();
            }
            activity.registerDao(recipientRequest);
            recipientRequest.setEcouponNumber(code)
                    .loadData(new ReceiveCallback(this));
        }

        @SuppressLint("InflateParams")
        private void buildDialog() {
            // Each build replaces both DAOs with new instances, so later sendGift or
            // queryRecipient calls use these.
            giftRequest = new EcouponSendDao();
            recipientRequest = new EcouponQueryDao();

            builder = null;
            builder = new AlertDialog.Builder(activity,
                    AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater
                    .inflate(R.layout.cardbag_dialog_layout, null);

            codeInput = (EditText) view.findViewById(R.id.ecouponCodeEt);
            codeButton = (TextView) view.findViewById(R.id.ecouponCodeBtn);
            noteView = (TextView) view.findViewById(R.id.noteTv);

            builder.setView(view);
            builder.create();

            // 领取或转赠按钮点击事件
            codeButton.setOnClickListener(new PhoneInputClickListener(this));
        }

        /**
         * withCode("") leaves the input editable. withCode(mobileNumber) puts the number in the
         * input and disables it. Either way it returns this, so show can be chained.
         */
        public EcouponDialog withCode(String code) {
            buildDialog();
            codeInput.setText(code);
            if (TextUtils.isEmpty(code)) {
                inputDisabled = false;
            } else {
                inputDisabled = true;
                codeInput.setEnabled(false);
            }
            return this;
        }

        /**
         * builder.show() creates and displays a new AlertDialog on each call, and keeps it in
         * alertDialog.
         */
        public void show(String editHint, String note, String button) {
            if (TextUtils.isEmpty(selectedCouponId)) {
                ToastUtils.showToast("请选择电子券哦！");
            } else {
                codeInput.setHint(editHint);
                noteView.setText(note);
                codeButton.setText(button);
                alertDialog = builder.show();
            }
        }
    }
}
