/*
 * Hosts a two-tab screen whose current tab is held as a tag string in mTargetTag. initData
 * inflates the layout, binds the views and takes the starting tag from the TARGETTAG extra,
 * falling back to the family tag. loadData then dismisses the presenter's dialog and paints the
 * tabs through refreshData. A tab click stores the new tag through showMessage, repaints the tabs
 * and asks the presenter to show progress. setMode styles the bottom apply button for one of five
 * mode strings and records the mode and product code, which onApplyClicked later reads to decide
 * between a presenter call, a product detail page and a toast.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseMvpActivity;
import app.family.FamilyTabPresenter;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.OnlineServiceFootView;
import mvp.contract.MvpContract;
import shortnumber.contract.ShortNumberFragmentView;

public class MyShortNumActivity extends BaseMvpActivity implements ShortNumberFragmentView{


    /**
     * The five mode strings are compared by value in setMode and onApplyClicked; a mode that
     * matches none of them leaves the apply button as it was.
     */
    public static final String COLONY_GUIDE_MODE = "COLONYGUIDEMODE";

    public static final String FAMILY_GUIDE_MODE = "FAMILYGUIDEMODE";

    public static final String COLONY_NEW_MODE = "COLONYNEWMODE";

    public static final String FAMILY_NEW_MODE = "FAMILYNEWMODE";

    public static final String FAMILY_OWN_MODE = "FAMILYOWNMODE";

    /**
     * These two strings are both the values stored in mTargetTag and the values refreshData
     * compares against. An extra carrying any other text leaves both tabs unstyled.
     */
    public static final String FAMILY_NET_TAG = "短号家庭网";
    public static final String COLONY_NET_TAG = "短号集群网";
    /**
     * Assigned in createPresenter; onApplyClicked and loadData call it directly, so both rely on
     * createPresenter having run first.
     */
    private FamilyTabPresenter mPresenter;
    /**
     * Current tab tag; it is written by initData and showMessage and read by refreshData.
     */
    protected String mTargetTag;

    /**
     * The presenter is kept in a typed field as well as returned, so calls such as showProgress
     * need no cast.
     */
    @Override
    protected MvpContract.Presenter createPresenter() {
        mPresenter = new FamilyTabPresenter(this);
        return mPresenter;
    }


    /**
     * Writes to bound header views, so it can only run after ButterKnife.bind in initData.
     */
    private void setHeaderTexts() {
        mTextHeaderTitle.setText("我的短号");
        mTextHeaderBack.setText("首页");
    }

	/**
	 * The header fields are assigned and cleared directly by MyShortNumActivity_ViewBinding, which
	 * is why they are package-visible rather than private.
	 */
	@BindView(R.id.btn_header_back)
	LinearLayout mBtnHeaderBack;
	@BindView(R.id.imgbtn_header_right)
	ImageView mImgbtnHeaderRight;
	@BindView(R.id.imgbtn_header_right_refresh)
	ImageView mImgbtnHeaderRightRefresh;
	@BindView(R.id.imgbtn_header_right2)
	ImageView mImgbtnHeaderRight2;
	@BindView(R.id.line_header_right)
	View mLineHeaderRight;
	@BindView(R.id.ll_maibox_total_not_read_counts)
	LinearLayout mLlMaiboxTotalNotReadCounts;
	@BindView(R.id.rl_top_mail_box)
	RelativeLayout mRlTopMailBox;
	@BindView(R.id.rl_top_Share)
	RelativeLayout mRlTopShare;
	@BindView(R.id.layoutRl)
	RelativeLayout mLayoutRl;
	@BindView(R.id.v_maibox_total_not_read_counts)
	View mVMaiboxTotalNotReadCounts;
	@BindView(R.id.v_mailbox_count_anchor)
	View mVMailboxCountAnchor;
	@BindView(R.id.text_header_title)
	TextView mTextHeaderTitle;
	@BindView(R.id.toolbar_shared_text)
	TextView mToolbarSharedText;
	@BindView(R.id.text_header_back)
	TextView mTextHeaderBack;
	@BindView(R.id.txtview_header_left_second)
	TextView mTxtviewHeaderLeftSecond;
	@BindView(R.id.txtview_header_right2)
	TextView mTxtviewHeaderRight2;
	@BindView(R.id.txtview_header_right)
	TextView mTxtviewHeaderRight;

    /**
     * Tab, content and bottom-bar views; every id named here must exist in the inflated layout, or
     * binding throws.
     */
    @BindView(R.id.rly_family_tab)
    RelativeLayout mRlyFamilyTab;
    @BindView(R.id.tv_family_line)
    TextView mTvFamilyLine;
    @BindView(R.id.my_short_fly)
    FrameLayout mMyShortFly;
    @BindView(R.id.rly_colony_tab)
    RelativeLayout mRlyColonyTab;
    @BindView(R.id.tv_colony_line)
    TextView mTvColonyLine;
    @BindView(R.id.tv_family_tab)
    TextView mTvFamilyTab;
    @BindView(R.id.tv_colony_tab)
    TextView mTvColonyTab;
    @BindView(R.id.business_panel)
    LinearLayout mBusinessPanel;
    @BindView(R.id.online_rly)
    OnlineServiceFootView mOnlineRly;
    @BindView(R.id.iv_right_btn)
    ImageView mIvRightBtn;
    @BindView(R.id.tv_right_btn)
    TextView mTvRightBtn;
    @BindView(R.id.apply_rly)
    RelativeLayout mApplyRly;
    @BindView(R.id.lly_bottom_vw)
    LinearLayout mLlyBottomVw;

    /**
     * Both tab cases run the same three steps in order: the tag is stored first because
     * refreshData reads it, then the tabs are repainted, then progress is shown if a presenter
     * exists. Because refreshData disables the current tab, in practice only the other tab's
     * clicks reach these cases.
     */
    @OnClick({R.id.apply_rly, R.id.rly_family_tab, R.id.rly_colony_tab, R.id.btn_header_back})
    public void onClickEvents(View v) {
        switch (v.getId()) {
            case R.id.apply_rly:
                onApplyClicked();
                break;
            case R.id.rly_family_tab:
                showMessage(FAMILY_NET_TAG);
                refreshData();
                if (mPresenter != null) mPresenter.showProgress();
                break;
            case R.id.rly_colony_tab:
                showMessage(COLONY_NET_TAG);
                refreshData();
                if (mPresenter != null) mPresenter.showProgress();
                break;
            case R.id.btn_header_back:
                finish();
                break;
        }
    }

    /**
     * In FAMILY_GUIDE_MODE only the presenter's progress is hidden. In every other mode, including
     * a null mode before setMode runs, the stored product code decides between opening the detail
     * page and showing a long toast; a null or empty code gives the toast.
     */
    private void onApplyClicked() {
        if (TextUtils.equals(mMode, FAMILY_GUIDE_MODE)) {
            mPresenter.hideProgress();
        } else {
            if (!TextUtils.isEmpty(mProductCode)) {
                openProductDetail();
            } else {
                ToastUtils.showLongToast(this, "网络繁忙");
            }
        }
    }


    /**
     * 刷新界面tab显示
     */
    @Override
    public void refreshData() {
        // Example: with mTargetTag equal to FAMILY_NET_TAG, the family tab is disabled and drawn
        // in #0085d0 with its underline shown, while the colony tab stays enabled in #333333 with
        // its underline hidden. The colony case mirrors this. A null or unknown tag matches
        // neither branch and changes nothing.
        if (TextUtils.equals(mTargetTag, FAMILY_NET_TAG)) {
             setTabState(false, true, Color.parseColor("#0085d0"), Color.parseColor("#333333"), View.VISIBLE, View.INVISIBLE);
        } else if (TextUtils.equals(mTargetTag, COLONY_NET_TAG)) {
             setTabState(true, false, Color.parseColor("#333333"), Color.parseColor("#0085d0"), View.INVISIBLE, View.VISIBLE);
        }
    }

    /**
     * For the family tag the underline visibilities are VISIBLE and INVISIBLE.
     */
    private void setTabState(boolean familyTabState, boolean colonyTabState,
                             int familyColor, int colonyColor, int familyLineVisibility, int colonyLineVisibility) {
        // Disabling the current tab's layout is what keeps a click on the already current tab from
        // being handled.
        mRlyFamilyTab.setEnabled(familyTabState);
        mRlyColonyTab.setEnabled(colonyTabState);
        mTvFamilyTab.setTextColor(familyColor);
        mTvColonyTab.setTextColor(colonyColor);
        mTvFamilyLine.setVisibility(familyLineVisibility);
        mTvColonyLine.setVisibility(colonyLineVisibility);
    }

    /**
     * Nothing is displayed: the message is stored as the current tab tag, which getTargetTag then
     * returns.
     */
    @Override
    public void showMessage(String message) {
        mTargetTag = message;
    }

    @Override
    public String getTargetTag() {
        return mTargetTag;
    }

    /**
     * Begins a fresh transaction on each call; nothing here commits it, so the caller must.
     */
    @Override
    public FragmentTransaction getFragmentHost() {
        return getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void initData(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before binding, because binding looks up every field's id in it.
        setContentView(R.layout.activity_my_short_num);
        ButterKnife.bind(this);
        String target = intent.getStringExtra("TARGETTAG");
        // An absent or empty extra falls back to the family tag; any other value is kept exactly
        // as given.
        mTargetTag = TextUtils.isEmpty(target)?FAMILY_NET_TAG:target;
    }

    /**
     * Both are written only by setMode and read by onApplyClicked; they stay null until setMode
     * runs.
     */
    private String mProductCode;
    private String mMode;

    @Override
    public void initView(Bundle savedInstanceState) {
        setHeaderTexts();


    }

    @Override
    public void initListeners(Bundle savedInstanceState) {

    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        mPresenter.dismissDialog();

        refreshData();
    }



    /**
     * The bottom bar is made visible for every mode before the apply button is styled.
     * FAMILY_NEW_MODE and COLONY_NEW_MODE share one style with the icon shown and 10sp text.
     * FAMILY_GUIDE_MODE uses a filled #0085d0 background, no icon and 17sp white text.
     * FAMILY_OWN_MODE and COLONY_GUIDE_MODE hide the button. The mode and code are stored even
     * when the mode matches none of these.
     */
    protected void setMode(String mode, String productCode) {
        setBottomBarVisible(View.VISIBLE);
        //        设置短号家庭网所有页面的底部栏
        if (TextUtils.equals(mode, FAMILY_OWN_MODE)) {
            mApplyRly.setVisibility(View.GONE);

        } else if (TextUtils.equals(mode, FAMILY_NEW_MODE)) {
            setApplyButton(Color.parseColor("#F9F9F9"), View.VISIBLE, 10.0F, Color.parseColor("#666666"), "产品介绍");

        } else if (TextUtils.equals(mode, FAMILY_GUIDE_MODE)) {
            setApplyButton(Color.parseColor("#0085d0"), View.GONE, 17.0F, Color.parseColor("#FFFFFF"), "立即办理");

        } else if (TextUtils.equals(mode, COLONY_GUIDE_MODE)) {
            mApplyRly.setVisibility(View.GONE);

        } else if (TextUtils.equals(mode, COLONY_NEW_MODE)) {
            setApplyButton(Color.parseColor("#F9F9F9"), View.VISIBLE, 10.0F, Color.parseColor("#666666"), "产品介绍");

        }


        mProductCode = productCode;
        mMode = mode;
    }

    private void setBottomBarVisible(int visible) {
        mLlyBottomVw.setVisibility(visible);
    }

    /**
     * Makes the button visible first, since an earlier setMode call may have set it GONE; the text
     * size is read as scaled pixels.
     */
    private void setApplyButton(int bgColor, int imgVisible, float textSize, int textColor, String text) {
        mApplyRly.setVisibility(View.VISIBLE);
        mApplyRly.setBackgroundColor(bgColor);
        mIvRightBtn.setVisibility(imgVisible);
        mTvRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        mTvRightBtn.setText(text);
        mTvRightBtn.setTextColor(textColor);
    }

    /**
     * 进入对应的产品详情页面
     */
    private void openProductDetail() {
        // The page is reached through an implicit action string, with a bean that carries only the
        // product code and a fixed entrance value of 0.
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.ProductDetailsActivity");
        ProductAreaOptimizationSubBean bean = new ProductAreaOptimizationSubBean();
        bean.setCode(mProductCode);
        intent.putExtra("product_area_optimization_sub_bean_key", bean);
        intent.putExtra("product_area_optimization_sub_entrance", 0);
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }
}
