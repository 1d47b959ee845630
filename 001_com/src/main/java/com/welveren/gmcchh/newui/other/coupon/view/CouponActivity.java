/*
 * Shows a user's coupons on three tabs (pending, exchanged, expired) and lets the user exchange or
 * give away a coupon selected on the pending tab. onCreate binds the views, creates the presenter
 * and the adapter holders, and then asks the presenter for the list. The presenter answers through
 * the CouponView callbacks, which build one page per tab into pageViews; showEmpty then hands
 * those pages to the pager adapter. The shared flag exchangeEnabled is changed by setLoading and
 * by an empty pending page, and it gates both action buttons. Exchange and transfer open one
 * reused confirmation dialog.
 */
package com.welveren.gmcchh.newui.other.coupon.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.other.coupon.data.entity.CouponBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.welveren.gmcchh.widget.MyNotChangeViewPager;
import com.welveren.gmcchh.widget.ThreeTabView;

import app.coupon.adapter.CouponListAdapter;
import app.coupon.adapter.CouponPagerAdapter;
import app.coupon.contract.CouponPresenter;
import app.coupon.presenter.CouponPresenterImpl;
import coupon.view.CouponView;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity implements CouponView{

    private static final String TRANSFER_NOTICE = "有效期内，电子券可以多次转赠；被转赠的客户需更新APP最新版本（4.2.0及以上），才可以看到卡券哦！";
    private static final String EXCHANGE_NOTICE = "成功领取后请留意短信到账通知。";
    private static final String NOT_EXCHANGEABLE_MSG = "该券不允许兑换";
    private static final String NOT_TRANSFERABLE_MSG = "该券不允许转赠";
    private static final String EMPTY_COUPON_TIP = "优惠券空空如也，正静候好礼呢~";
    private static final String NO_EXCHANGED_TIP = "暂无已兑换的优惠券";
    private static final String NO_EXPIRED_TIP = "暂无已过期的优惠券";
    public static final String PENDING_TAB_LABEL = "待兑换";
    public static final String EXCHANGED_TAB_LABEL = "已兑换";
    public static final String EXPIRED_TAB_LABEL = "已过期";
    /**
     * Codes passed from onClick to handleAction; their only use is to choose between the exchange
     * path and the transfer path.
     */
    public static final int EXCHANGE_ACTION_CODE = 33;
    public static final int TRANSFER_ACTION_CODE = 36;

    @BindView(R.id.ll_buttonArea) LinearLayout mLlButtonArea;
    @BindView(R.id.ttv_threeTab) ThreeTabView mTtvThreeTab;
    @BindView(R.id.vp_contentArea) MyNotChangeViewPager mVpContentArea;

    @BindView(R.id.loading_spinner) CustomClipLoading mLoadingSpinner;
    @BindView(R.id.reload_message) TextView mReloadMessage;
    @BindView(R.id.txt_reload) LinearLayout mTxtReload;
    @BindView(R.id.loading_container) FrameLayout mLoadingContainer;

    @BindView(R.id.text_header_title) TextView mTextHeaderTitle;
    @BindView(R.id.text_header_back) TextView mTextHeaderBack;
    @BindView(R.id.tv_btnExchange) TextView mTvBtnExchange;
    @BindView(R.id.tv_btnDonate) TextView mTvBtnDonate;

    private CouponPagerAdapter pagerAdapter;
    /**
     * One list adapter per tab, indexed 0 pending, 1 exchanged, 2 expired. A slot stays null until
     * that tab first receives a non-empty list.
     */
    private CouponListAdapter[] couponAdapters;
    /**
     * Page views in tab order. setPageData grows this list one index at a time, and showEmpty
     * hands it to the pager adapter.
     */
    private List<View> pageViews;
    CouponPresenter presenter;
    /**
     * Gates the exchange and donate buttons. setPageData sets it false when the pending page is
     * empty, and only setLoading can set it back to true.
     */
    private boolean exchangeEnabled = true;

    // Dialog对象
    RoundedDialog confirmDialog;
    // Dialog里的内容
    private TextView dialogTipsText;
    EditText couponInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_coupon_new_layout);
        ButterKnife.bind(this);
        // Order matters: ButterKnife.bind must fill the view fields before initViews uses them,
        // and initFields must create the presenter before loadData calls it.
        initFields();
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.cancel();
        }
    }

    /**
     * Shared by the first load, a tap on the overlay, showRetry and onRefresh. It relies on
     * initFields having created the presenter.
     */
    private void loadData() {
        presenter.loadCouponList();
        // 每次加载数据，都将用户的选择清空
        if (couponAdapters != null) {
            for (int i = 0; i < couponAdapters.length; i++) {
                if (couponAdapters[i] != null) couponAdapters[i].clearSelection();
            }
        }
    }

    /**
     *  根据按钮状态设置颜色
     */
    private void updateButtonColors() {
        // 如果处于禁用状态，则使用灰色
        if (exchangeEnabled) {
            // Only showEmpty calls this method, so the colours reflect exchangeEnabled as it stood
            // at the last showEmpty.
            mTvBtnExchange.setBackgroundColor(Color.parseColor("#0daff0"));
            mTvBtnDonate.setBackgroundColor(Color.parseColor("#0085d0"));
        } else {
            mTvBtnExchange.setBackgroundColor(Color.parseColor("#C8C8C8"));
            mTvBtnDonate.setBackgroundColor(Color.parseColor("#aaaaaa"));
        }
    }

    /**
     * Each field is created only while it is still null, so a repeat call keeps the existing
     * presenter and adapters. The adapter array is sized for the three tabs.
     */
    private void initFields() {
        if (pagerAdapter == null) pagerAdapter = new CouponPagerAdapter();
        if (presenter == null) presenter = new CouponPresenterImpl(this);
        if (couponAdapters == null) couponAdapters = new CouponListAdapter[3];
        if (pageViews == null) pageViews = new ArrayList<>();
        this.pageCode="GMCCAPP_001_028";
    }

    private void initViews() {
        // 获取返回键的文字内容
        String backTitle = getIntent().getStringExtra("back_title");
        // Falls back to the default back label when the launching intent has no back_title extra
        // or has an empty one.
        if (TextUtils.isEmpty(backTitle)) {
            mTextHeaderBack.setText("返回");
        } else {
            mTextHeaderBack.setText(backTitle);
        }
        mTextHeaderTitle.setText("优惠券");

        mTtvThreeTab.setTabs(PENDING_TAB_LABEL, EXCHANGED_TAB_LABEL, EXPIRED_TAB_LABEL);
        mTtvThreeTab.setTabClickable(true);
        // Tab clicks switch the pager page and show the action buttons only on the pending tab.
        mTtvThreeTab.setOnTabSelectListener(new CouponTabSelectListener(this));
        // initial viewPager
        mVpContentArea.setAdapter(pagerAdapter);
    }

    private ListView createListView() {
        // Inflated without a parent, so each call returns a fresh, detached list for setPageData.
        return (ListView) LayoutInflater.from(CouponActivity.this).inflate(R.layout.component_other_coupon_page_item_has_data_layout, null);
    }

    /**
     * Maps the tab index to its empty-page tip. Any index outside 0 to 2 falls back to the
     * pending-tab text.
     */
    private View createEmptyView(int pageIndex) {
        View emptyView = LayoutInflater.from(CouponActivity.this).inflate(R.layout.component_other_coupon_page_item_no_data_layout, null);
        TextView tvTipText = (TextView) emptyView.findViewById(R.id.tv_couponTips);
        String tip;
        switch (pageIndex) {
            case 0: tip = EMPTY_COUPON_TIP; break;
            case 1: tip = NO_EXCHANGED_TIP; break;
            case 2: tip = NO_EXPIRED_TIP; break;
            default: tip = EMPTY_COUPON_TIP; break;
        }
        tvTipText.setText(tip);
        return emptyView;
    }

    @OnClick({R.id.tv_btnExchange, R.id.tv_btnDonate,
            R.id.loading_container, R.id.btn_header_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the loading overlay reloads the list; showTip shows its retry message in
            // this same overlay.
            case R.id.loading_container:
                loadData();
                break;
            case R.id.btn_header_back:
                finish();
                break;
            case R.id.tv_btnExchange:
                // Both actions are ignored while exchangeEnabled is false, for example after the
                // pending page came back empty.
                if (exchangeEnabled) handleAction(EXCHANGE_ACTION_CODE);
                break;
            case R.id.tv_btnDonate:
                if (exchangeEnabled) handleAction(TRANSFER_ACTION_CODE);
                break;
        }
    }

    @Override
    public void showLoading() {
        // The reload row is hidden so that the overlay shows only the spinner.
        mLoadingContainer.setVisibility(View.VISIBLE);
        mTxtReload.setVisibility(View.GONE);
        mLoadingSpinner.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        mLoadingSpinner.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void showTip(String hint) {
        mLoadingContainer.setVisibility(View.VISIBLE);
        mLoadingSpinner.setVisibility(View.GONE);
        mTxtReload.setVisibility(View.VISIBLE);
        // A null hint keeps whatever message the reload row showed before.
        if (hint != null) mReloadMessage.setText(hint);
    }

    @Override
    public void showCoupons(List<CouponBean.ECoupon> newCoupons) {
        // Each callback fills a fixed page: showCoupons fills tab 0, appendCoupons fills tab 1 and
        // showUsedCoupons fills tab 2.
        setPageData(0, newCoupons);
    }

    @Override
    public void appendCoupons(List<CouponBean.ECoupon> coupons) {
        setPageData(1, coupons);
    }

    @Override
    public void showUsedCoupons(List<CouponBean.ECoupon> usedCoupons) {
        setPageData(2, usedCoupons);
    }

    /**
     * The pager receives pageViews only here, so pages built by the per-tab callbacks appear once
     * this runs. It also repaints the buttons from the current exchangeEnabled.
     */
    @Override
    public void showEmpty() {
        // 重置ViewPager
        pagerAdapter.setViews(pageViews);
        updateButtonColors();
    }

    @Override
    public void setCount(int count) {
        // 更新优惠券数量到本地存储
        String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
        String newCount = String.valueOf(count);
        // The old cached entry for the user's number is removed before the new one is written. The
        // count is stored as its decimal string, so 5 becomes "5".
        CacheManager.getInstance().deleteByCommandAndKey("coupons_number", number);
        CacheManager.getInstance().saveValue(number, "coupons_number", newCount);
        // 发送更新优惠券角标的广播
        Intent intent = new Intent("coupons_badgeview");
        sendBroadcast(intent);
    }

    @Override
    public void setDao(CommonDao dao) {
        registerDao(dao);
    }

    @Override
    public void showRetry() {
        loadData();
    }

    @Override
    public void showNote(String message) {
        // A null or empty message produces no toast.
        if (!TextUtils.isEmpty(message)) ToastUtils.showLongToast(message);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void setLoading(boolean enabled) {
        // Only stores the flag that gates the action buttons. The colours change at the next
        // showEmpty, not here.
        this.exchangeEnabled = enabled;
    }

    /**
     * Builds the page for one tab. A non-empty list gets a new ListView backed by that tab's
     * adapter, which is reused across calls. Null or empty input gets the tab's empty-tip view
     * and, for tab 0, disables the actions. An index equal to pageViews.size appends and a smaller
     * one replaces, so the first calls must arrive in tab order: appendCoupons before showCoupons
     * would call set at index 1 on an empty list and throw. An index of 3 or more is ignored.
     */
    private void setPageData(int tableIndex, List<CouponBean.ECoupon> coupons) {
        if (tableIndex < couponAdapters.length) {
            if (coupons != null && coupons.size() > 0) {
                ListView couponListView = createListView();
                if (couponAdapters[tableIndex] == null) couponAdapters[tableIndex] = new CouponListAdapter(getApplicationContext());
                couponAdapters[tableIndex].setCoupons(coupons);
                couponListView.setAdapter(couponAdapters[tableIndex]);
                if (pageViews.size() == tableIndex) {
                    pageViews.add(couponListView);
                } else {
                    pageViews.set(tableIndex, couponListView);
                }
            } else {
                if (pageViews.size() == tableIndex) {
                    pageViews.add(createEmptyView(tableIndex));
                } else {
                    pageViews.set(tableIndex, createEmptyView(tableIndex));
                }
                if (tableIndex == 0) exchangeEnabled = false;
            }
        }
    }

    /**
     * Only the pending tab's adapter is consulted, since the action buttons appear only on that
     * tab. It returns null when that adapter does not exist yet or nothing is selected.
     */
    private CouponBean.ECoupon getSelectedCoupon() {
        if (couponAdapters != null && couponAdapters.length > 0 &&
                couponAdapters[0] != null && couponAdapters[0].getSelectedCoupon() != null) {
            return couponAdapters[0].getSelectedCoupon();
        }
        return null;
    }

    /**
     * 点击兑换或转赠之后触发相应的操作
     */
    private void handleAction(int actionCode) {
        CouponBean.ECoupon selectedCoupon = getSelectedCoupon();
        if (selectedCoupon == null) {
            ToastUtils.showToast("请选择电子券哦！");
        } else {
            switch (actionCode) {
                case EXCHANGE_ACTION_CODE:
                    exchangeCoupon(selectedCoupon);
                    break;
                case TRANSFER_ACTION_CODE:
                    transferCoupon(selectedCoupon);
                    break;
                default: break;
            }
        }
    }

    /**
     * Checks length only: any string of exactly 11 characters passes, so "12345678901" and
     * "1234567890a" both return true. A 10-character input shows a toast and returns false.
     */
    boolean isValidPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return true;
        } else {
            ToastUtils.showToast("请输入正确的手机号码");
            return false;
        }
    }

    private void exchangeCoupon(CouponBean.ECoupon selectedCoupon) {
        // Only the value "0" opens the dialog; null or any other isExchange value shows the
        // refusal toast. Passing true makes the dialog input show the user's own number.
        if (TextUtils.equals(selectedCoupon.isExchange, "0")) {
            showConfirmDialog(true, "确定领取", EXCHANGE_NOTICE, new ExchangeConfirmListener(this, selectedCoupon));
        } else {
            ToastUtils.showToast(NOT_EXCHANGEABLE_MSG);
        }
    }

    void transferCoupon(CouponBean.ECoupon selectedCoupon) {
        // The same rule applies to isAssignment: only "0" allows a transfer. The dialog then opens
        // with an empty numeric input for the recipient's phone number.
        if (TextUtils.equals(selectedCoupon.isAssignment, "0")) {
            showConfirmDialog(false, "确定转赠", TRANSFER_NOTICE, new CouponConfirmListener(this, selectedCoupon));
        } else {
            ToastUtils.showToast(NOT_TRANSFERABLE_MSG);
        }
    }

    /**
     * Creates the dialog and looks up its tip and input views on first use, then reuses them.
     * Every call rewrites the tip, the input and the button text and replaces the click listener,
     * so the listener always belongs to the latest action.
     */
    private void showConfirmDialog(boolean useNumber, String confirmText, String tipContent, RoundedDialog.OnSingleButtonClickListener listener) {
        // 首次使用时创建对话框
        if (confirmDialog == null) {
            confirmDialog = new RoundedDialog(this);
            View dialogContentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.component_dialog_content_of_coupon, null);
            dialogTipsText = (TextView) dialogContentView.findViewById(R.id.tv_tips);
            couponInput = (EditText) dialogContentView.findViewById(R.id.et_couponInput);
            confirmDialog.addContentView(dialogContentView);
        }
        if (dialogTipsText != null) {
            dialogTipsText.setText(tipContent);
        }

        if (couponInput != null) {
            if (useNumber) {
                // 兑换时输入框显示用户号码且不可编辑
                couponInput.setText(GmcchhApplication.getInstance().getUserInfo().getNumber());
                couponInput.setInputType(InputType.TYPE_NULL);
            } else {
                // 重置转赠电子券的手机号码输入框
                couponInput.setText("");
                couponInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
        confirmDialog.setTitleText("温馨提示")
                .setSingleColor("#0085d0")
                .setSingleText(confirmText)
                .setOnSingleClickListener(listener)
                .show();
    }
}
