/*
 * Lets the user enter a member's mobile number and a short number, and hands checking and
 * submission to a FamilyShortPresenter through the ShortNumberManageView callbacks.
 * createPresenter must run first, since initData, initListeners and onDestroy all use the
 * presenter field it sets. initData inflates the layout and binds views before anything touches
 * them, then passes the FamilyTalkingBean intent extra to the presenter. The presenter's watchers
 * and focus listeners on the two EditTexts react to typing, and the presenter calls back into the
 * show and set methods to update tips, clear icons, the submit button, dialogs and the loading
 * icon. It reads the typed values through getShortNumber and getMobileNumber.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.BaseMvpActivity;
import app.family.FamilyShortPresenter;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyTalkingBean;
import com.welveren.gmcchh.ui.store.MobileContactsActivity;
import com.welveren.gmcchh.ui.store.MobileRechargeActivity;
import com.welveren.gmcchh.widget.OnlineServiceFootView;
import com.welveren.gmcchh.widget.RoundedDialog;
import mvp.contract.MvpContract;
import shortnumber.contract.ShortNumberManageView;

/**
 * 短号管理添加成员activity
 *
 */
public class MyShortAddFamilyMemberActivity extends BaseMvpActivity implements ShortNumberManageView {
    @BindView(R.id.btn_header_back)
    LinearLayout mBtnHeaderBack;
    @BindView(R.id.text_header_back)
    TextView mTextHeaderBack;
    @BindView(R.id.text_header_title)
    TextView mTextHeaderTitle;
    @BindView(R.id.toolbar_shared_text)
    TextView mToolbarSharedText;
    @BindView(R.id.imgbtn_header_right)
    ImageView mImgbtnHeaderRight;
    @BindView(R.id.txtview_header_right)
    TextView mTxtviewHeaderRight;
    @BindView(R.id.imgbtn_header_right2)
    ImageView mImgbtnHeaderRight2;
    @BindView(R.id.txtview_header_right2)
    TextView mTxtviewHeaderRight2;
    @BindView(R.id.imgbtn_header_right_refresh)
    ImageView mImgbtnHeaderRightRefresh;
    @BindView(R.id.line_header_right)
    View mLineHeaderRight;
    @BindView(R.id.txtview_header_left_second)
    TextView mTxtviewHeaderLeftSecond;
    @BindView(R.id.ll_maibox_total_not_read_counts)
    LinearLayout mLlMaiboxTotalNotReadCounts;
    @BindView(R.id.rl_top_mail_box)
    RelativeLayout mRlTopMailBox;
    @BindView(R.id.rl_top_Share)
    RelativeLayout mRlTopShare;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.nick_name_lly)
    LinearLayout mNickNameLly;
    @BindView(R.id.tv_num_tips)
    TextView mTvNumTips;
    @BindView(R.id.rly_contacts)
    RelativeLayout mRlyContacts;
    @BindView(R.id.layoutRl)
    RelativeLayout mLayoutRl;
    @BindView(R.id.iv_num_del)
    ImageView mIvNumDel;
    @BindView(R.id.iv_contacts)
    ImageView mIvContacts;
    @BindView(R.id.tv_short_num_tips)
    TextView mTvShortNumTips;
    @BindView(R.id.rly_short_num)
    RelativeLayout mRlyShortNum;
    @BindView(R.id.iv_short_num_del)
    ImageView mIvShortNumDel;
    @BindView(R.id.btn_onlineService)
    OnlineServiceFootView mBtnOnlineService;
    @BindView(R.id.tv_suggest)
    TextView mTvSuggest;
    @BindView(R.id.tv_handle_btn)
    TextView mTvHandleBtn;
    @BindView(R.id.et_short_num)
    EditText mEtShortNum;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.v_maibox_total_not_read_counts)
    View mVMaiboxTotalNotReadCounts;
    @BindView(R.id.v_mailbox_count_anchor)
    View mVMailboxCountAnchor;
    @BindView(R.id.short_num_lly)
    LinearLayout mShortNumLly;
    @BindView(R.id.et_num)
    EditText mEtNum;
    /**
     * Null until loadData runs; showLoadingIcon(true) passes it to startAnimation.
     */
    private Animation loadingAnimation;
    /**
     * Assigned only in createPresenter and never replaced, so every later use sees that one
     * instance.
     */
    private FamilyShortPresenter familyShortPresenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the presenter's form state is reset even when the screen
        // is finished from a dialog or the back key.
        familyShortPresenter.resetForm();
    }

    @Override
    protected MvpContract.Presenter createPresenter() {
        // Kept in a field as well as returned, so this screen can call FamilyShortPresenter
        // methods that the generic MvpContract.Presenter type does not expose.
        familyShortPresenter = new FamilyShortPresenter(this);
        return familyShortPresenter;
    }

    @Override
    public void initData(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind, or the bound view fields would not be
        // found.
        setContentView(R.layout.activity_my_short_add_member);
        ButterKnife.bind(this);
        // getSerializableExtra returns null when the extra is absent, so the presenter can receive
        // null here.
        FamilyTalkingBean familyTalking = (FamilyTalkingBean) intent.getSerializableExtra("FamilyTalkingBean");
        familyShortPresenter.showFamilyTalking(familyTalking);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setHeaderTexts();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // showLoadingIcon(true) starts this animation, so it has to be loaded before the loading icon
        // is shown.
        loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.myshort_loading);
    }

    @Override
    public void initListeners(Bundle savedInstanceState) {
        // These listeners come from the presenter, so they need both the bound views from initData
        // and the presenter from createPresenter to exist already.
        bindNumWatchers();//为成员的手机号码填写绑定事件
        bindShortNumWatchers();//为短号码填写绑定事件
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact picker is started below with the same request code. resultCode is not
        // checked; only a non-empty PHONE_NUMBER extra changes the field.
        if (MobileRechargeActivity.REQUEST_CONTACT_PICK == requestCode) {
            if (data != null) {
                String num = data.getStringExtra("PHONE_NUMBER");
                if (!TextUtils.isEmpty(num)) {
                    // Only ordinary spaces are removed, so a picked value such as "123 4567"
                    // becomes "1234567"; setText then fires the mobile-number watcher like typing
                    // would.
                    num = num.replaceAll(" ", "");
                    mEtNum.setText(num);
                }
            }
        }
    }

    /**
     * 为短号码填写绑定事件
     */
    private void bindShortNumWatchers() {
        // The short-number field gets the presenter's name watcher and number focus listener.
        mEtShortNum.addTextChangedListener(familyShortPresenter.getNameWatcher());
        mEtShortNum.setOnFocusChangeListener(familyShortPresenter.getNumberFocusListener());
    }

    /**
     * 为成员的手机号码填写绑定事件
     */
    private void bindNumWatchers() {
        // The mobile field gets the presenter's number watcher and name focus listener.
        mEtNum.addTextChangedListener(familyShortPresenter.getNumberWatcher());
        mEtNum.setOnFocusChangeListener(familyShortPresenter.getNameFocusListener());
    }

    /**
     * 顶部栏的设置
     */
    private void setHeaderTexts() {
        mTextHeaderTitle.setText("添加成员");//设置标题
        mTextHeaderBack.setText("返回");//设置左边返回的字样
    }

    @OnClick({R.id.iv_contacts, R.id.iv_short_num_del, R.id.iv_num_del, R.id.tv_handle_btn})
    public void onClickEvents(View clickView) {
        // Only the four ids listed in @OnClick are bound to this method, so only those cases are
        // reached.
        switch (clickView.getId()) {
            case R.id.iv_contacts:// 启动联系人列表
                Intent it = new Intent(getApplicationContext(),
                        MobileContactsActivity.class);
                // Uses the same request code that onActivityResult checks, which is how the picked
                // number finds its way into mEtNum.
                startActivityForResult(it, MobileRechargeActivity.REQUEST_CONTACT_PICK);
                break;
            case R.id.iv_num_del:// 清空号码输入框
                // Clearing with setText("") also fires the field's text watcher, so the presenter
                // sees the emptied field.
                mEtNum.setText("");
                break;
            case R.id.iv_short_num_del://清空短号
                mEtShortNum.setText("");
                break;
            case R.id.tv_handle_btn:
                // The button only reaches this point while setSubmitEnabled(true) has left it enabled.
                familyShortPresenter.refreshView();
                break;
            case R.id.btn_header_back:
                finish();
                break;
        }
    }

    @Override
    public void showDetail(BaseDao dao) {
        // Hands the presenter's dao to the base activity's registerDao; what it does with the dao
        // is defined there.
        registerDao(dao);
    }

    @Override
    public void refreshData() {
        // Delegates to the base activity's reload.
        reload();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 设置短号输入框的提示
     */
    @Override
    public void showShortNumTip(int visibility, String tip) {
        // A shown tip gets the pink background, and any other visibility resets it to white.
        if (View.VISIBLE == visibility) {
            mRlyShortNum.setBackgroundResource(R.drawable.circular_bead_pink_background);
        } else {
            mRlyShortNum.setBackgroundColor(Color.WHITE);
        }
        // Visibility and text are set independently, so a VISIBLE call with an empty tip shows the
        // pink row with no text.
        mTvShortNumTips.setVisibility(visibility);
        mTvShortNumTips.setText(tip);
    }

    /**
     * Works like showShortNumTip but for the mobile row: pink background with the tip when
     * VISIBLE, white otherwise.
     */
    @Override
    public void showMobileTip(int visibility, String tip) {
        if (View.VISIBLE == visibility) {
            mRlyContacts.setBackgroundResource(R.drawable.circular_bead_pink_background);
        } else {
            mRlyContacts.setBackgroundColor(Color.WHITE);
        }
        mTvNumTips.setVisibility(visibility);
        mTvNumTips.setText(tip);
    }

    @Override
    public void setShortNumClearVisibility(int visibility) {
        // Shows or hides the icon that clears the short-number field through onClickEvents.
        mIvShortNumDel.setVisibility(visibility);
    }

    @Override
    public void setMobileClearVisibility(int visibility) {
        mIvNumDel.setVisibility(visibility);
    }

    /**
     * 设置处理按钮是否可点
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        if (enabled) {// 按钮可点，设置按钮背景
            mTvHandleBtn.setBackgroundColor(Color.parseColor("#0085d0"));
        } else {// 按钮不可点，设置按钮背景
            mTvHandleBtn.setBackgroundColor(Color.parseColor("#c1c1c1"));
        }
        // A disabled view gets no clicks, so while this is false a tap on the button never reaches
        // onClickEvents.
        mTvHandleBtn.setEnabled(enabled);
    }

    @Override
    public void showNickName(String nickName) {
        mTvNickName.setText(nickName);
    }

    @Override
    public void broadcastRefreshAndFinish() {
        // Sent before finish so that any receiver registered for the "FamilyRefresh" action hears
        // of the change while this screen closes.
        sendBroadcast(new Intent("FamilyRefresh"));
        finish();
    }

    @Override
    public String getShortNumber() {
        // Never returns null and trims surrounding spaces, so " 661 " gives "661" and an empty
        // field gives "".
        return mEtShortNum.getText() == null ? "" : mEtShortNum.getText().toString().trim();
    }

    @Override
    public String getMobileNumber() {
        // This follows the same rule as getShortNumber: it never returns null and trims surrounding
        // spaces.
        return mEtNum.getText() == null ? "" : mEtNum.getText().toString().trim();
    }

    @Override
    public void showTitledMessage(String title, String message) {
        // The single button is handled by AddMemberDismissListener, which is given both this
        // activity and the dialog.
        final RoundedDialog roundedDialog = new RoundedDialog(MyShortAddFamilyMemberActivity.this);
        roundedDialog.setTitleText(title);
        roundedDialog.setContent(message);
        // Unlike showResultDialog, this dialog centers its content and stays cancelable by
        // default.
        roundedDialog.centerContent();
        roundedDialog.setSingleColor("#0085d0");
        roundedDialog.setSingleText("确定");
        roundedDialog.setSingleSize(17);
        roundedDialog.setOnSingleClickListener(new AddMemberDismissListener(this, roundedDialog));
        roundedDialog.show();
    }

    @Override
    public void showResultDialog(String message) {
        final RoundedDialog roundedDialog = new RoundedDialog(MyShortAddFamilyMemberActivity.this);
        roundedDialog.setTitleText("添加成员");
        roundedDialog.setContent(message);
        roundedDialog.setSingleColor("#0085d0");
        roundedDialog.setSingleText("确定");
        roundedDialog.setSingleSize(17);
        roundedDialog.setOnSingleClickListener(new AddMemberDismissAndFinishListener(this, roundedDialog));
        // With both the back key and outside touches disabled, the only way to close the dialog is
        // its button, handled by AddMemberDismissAndFinishListener.
        roundedDialog.setCancelable(false);
        roundedDialog.setCanceledOnTouchOutside(false);
        roundedDialog.show();
    }

    @Override
    public void showLoadingIcon(boolean isLoading) {// 判断是否加载
        if (isLoading) {// 加载中
            mIvLoading.setVisibility(View.VISIBLE);
            // Requires loadData to have run first; before that, loadingAnimation is still null.
            mIvLoading.startAnimation(loadingAnimation);
        } else {
            mIvLoading.clearAnimation();
            // INVISIBLE rather than GONE keeps the icon's space in the layout, so the views around
            // it do not move when loading stops.
            mIvLoading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showSuggestion(String msg) {
        // TextUtils.isEmpty treats both null and "" as empty, so either hides the suggestion.
        if (TextUtils.isEmpty(msg)) {//无提示信息,隐藏设置提示信息
            mTvSuggest.setText("");
            mTvSuggest.setVisibility(View.GONE);
        } else {// 有输入提示，显示输入提示设置
            mTvSuggest.setVisibility(View.VISIBLE);
            mTvSuggest.setText(msg);
        }
    }

}
