/*
 * Drives the screen for editing a family member's short number, with MemberEditPresenter holding
 * the logic and this activity only drawing what the presenter reports through
 * ShortNumberDetailView. The launching intent goes to the presenter once the views are bound. Text
 * and focus changes in the short-number field go to listeners the presenter supplies. The
 * presenter then calls back to show tips, the clear icon, submit-button state, nickname, mobile
 * number, suggestions and dialogs. initData and initListeners both use memberEditPresenter, so
 * createPresenter must have run before them. Pressing the submit view calls applyChanges, and
 * broadcastRefreshAndFinish sends a "FamilyRefresh" broadcast and closes the screen.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.widget.OnlineServiceFootView;
import com.welveren.gmcchh.widget.RoundedDialog;

import app.base.BaseMvpActivity;
import app.family.MemberEditPresenter;
import mvp.contract.MvpContract;
import shortnumber.contract.ShortNumberDetailView;

public class MyShortEditFamilyMemberActivity extends
        BaseMvpActivity implements ShortNumberDetailView {

    @BindView(R.id.text_header_title)
    TextView mTextHeaderTitle;
    @BindView(R.id.text_header_back)
    TextView mTextHeaderBack;
    @BindView(R.id.btn_header_back)
    LinearLayout mBtnHeaderBack;
    @BindView(R.id.txtview_header_left_second)
    TextView mTxtviewHeaderLeftSecond;
    @BindView(R.id.txtview_header_right2)
    TextView mTxtviewHeaderRight2;
    @BindView(R.id.txtview_header_right)
    TextView mTxtviewHeaderRight;
    @BindView(R.id.imgbtn_header_right)
    ImageView mImgbtnHeaderRight;
    @BindView(R.id.line_header_right)
    View mLineHeaderRight;
    @BindView(R.id.imgbtn_header_right2)
    ImageView mImgbtnHeaderRight2;
    @BindView(R.id.imgbtn_header_right_refresh)
    ImageView mImgbtnHeaderRightRefresh;
    @BindView(R.id.ll_maibox_total_not_read_counts)
    LinearLayout mLlMaiboxTotalNotReadCounts;
    @BindView(R.id.v_mailbox_count_anchor)
    View mVMailboxCountAnchor;
    @BindView(R.id.v_maibox_total_not_read_counts)
    View mVMaiboxTotalNotReadCounts;
    @BindView(R.id.rl_top_mail_box)
    RelativeLayout mRlTopMailBox;
    @BindView(R.id.toolbar_shared_text)
    TextView mToolbarSharedText;
    @BindView(R.id.rl_top_Share)
    RelativeLayout mRlTopShare;
    @BindView(R.id.layoutRl)
    RelativeLayout mLayoutRl;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_num_tips)
    TextView mTvNumTips;
    @BindView(R.id.et_short_num)
    EditText mEtShortNum;
    @BindView(R.id.iv_short_num_del)
    ImageView mIvShortNumDel;
    @BindView(R.id.short_num_lly)
    LinearLayout mShortNumLly;
    @BindView(R.id.tv_short_num_tips)
    TextView mTvShortNumTips;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.nick_name_lly)
    LinearLayout mNickNameLly;
    @BindView(R.id.btn_onlineService)
    OnlineServiceFootView mBtnOnlineService;
    @BindView(R.id.tv_handle_btn)
    TextView mTvHandleBtn;
    @BindView(R.id.rly_short_num)
    RelativeLayout mRlyShortNum;
    @BindView(R.id.tv_suggest)
    TextView mTvSuggest;


    /**
     * Kept with its concrete type because handleIntent, getTextWatcher, getFocusListener,
     * applyChanges and clearText are called on it, and createPresenter only returns the general
     * contract type.
     */
    private MemberEditPresenter memberEditPresenter;

    @Override
    protected MvpContract.Presenter createPresenter() {
        memberEditPresenter = new MemberEditPresenter(this);
        return memberEditPresenter;
    }

    @Override
    public void initData(Bundle savedInstanceState, Intent intent) {
        // Binding must follow setContentView because ButterKnife looks the ids up in the inflated
        // layout. handleIntent comes last so that any view callback it makes writes to fields that
        // are already bound.
        setContentView(R.layout.activity_my_short_edit_member);
        ButterKnife.bind(this);
        memberEditPresenter.handleIntent(intent);
    }

    /**
     * Left empty: this screen takes its starting data from the intent in initData, not from a load
     * step.
     */
    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setHeaderText();
    }

    @Override
    public void initListeners(Bundle savedInstanceState) {
        setInputListeners();
        setDeleteListener();
    }

    private void setDeleteListener() {
        // The listener gets this activity. What it does to the field is decided in
        // ClearNumberClickListener.
        mIvShortNumDel.setOnClickListener(new ClearNumberClickListener(this));
    }

    private void setInputListeners() {
        // Both listeners belong to the presenter, so checking the typed short number happens there
        // and comes back through showShortNumTip, setShortNumClearVisibility and setSubmitEnabled.
        mEtShortNum.addTextChangedListener(memberEditPresenter.getTextWatcher());
        mEtShortNum.setOnFocusChangeListener(memberEditPresenter.getFocusListener());
    }

    private void setHeaderText(){
        mTextHeaderTitle.setText("编辑成员");
        mTextHeaderBack.setText("返回");
    }

    @OnClick({R.id.btn_header_back,R.id.tv_handle_btn})
    public void onClickEvents(View view){
        // Any other view id falls through and does nothing.
        switch (view.getId()){
            case R.id.btn_header_back:
                finish();
                break;
            case R.id.tv_handle_btn:
                memberEditPresenter.applyChanges();
                break;
        }
    }

    @Override
    public void showAccount(BaseDao dao) {
        // The dao is handed to the base activity's registerDao, which keeps the account data
        // outside this class.
        registerDao(dao);
    }

    @Override
    public void refreshData() {
        reload();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so it relies on memberEditPresenter still being usable at that
        // point.
        memberEditPresenter.clearText();
    }

    @Override
    public void showShortNumTip(int visibility, String tip) {
        // VISIBLE also highlights the input row
        if (visibility == View.VISIBLE) {
            // Only VISIBLE gets the pink background. Any other value, such as GONE, leaves the
            // row white and hides the tip.
            mRlyShortNum.setBackgroundResource(R.drawable.circular_bead_pink_background);
        } else {
            mRlyShortNum.setBackgroundColor(Color.WHITE);
        }
        // The text is set even when the tip is hidden, so a hidden tip can still hold a message.
        mTvShortNumTips.setVisibility(visibility);
        mTvShortNumTips.setText(tip);

    }

    @Override
    public void setShortNumClearVisibility(int visibility) {
        mIvShortNumDel.setVisibility(visibility);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // The colour tracks the enabled flag: blue when the change can be submitted, grey when it
        // can't. setEnabled afterwards also stops clicks on the grey button.
        if (enabled) {
            mTvHandleBtn.setBackgroundColor(Color.parseColor("#0085d0"));
        } else {
            mTvHandleBtn.setBackgroundColor(Color.parseColor("#c1c1c1"));
        }
        mTvHandleBtn.setEnabled(enabled);
    }

    @Override
    public void showNickName(String nickName) {
        mTvNickName.setText(nickName);
    }

    /**
     * getMobileNumber reads this same view back, so it returns whatever was last set here, trimmed.
     */
    @Override
    public void showMobileNumber(String mobileNumber) {
        mTvNumber.setText(mobileNumber);
    }

    @Override
    public String getShortNumber() {
        // Never returns null. For example, an input of " 661 " comes back as "661", and a null
        // Editable comes back as "".
        return mEtShortNum.getText() == null ? "" : mEtShortNum.getText().toString().trim();
    }

    @Override
    public String getMobileNumber() {
        // Uses the same null check and trim as getShortNumber, but reads the number label instead
        // of the input field.
        return mTvNumber.getText() == null ? "" : mTvNumber.getText().toString().trim();
    }

    @Override
    public void broadcastRefreshAndFinish() {
        // Any receiver must register for exactly the action "FamilyRefresh". The broadcast goes
        // out before finish, so it is sent while this activity is still alive.
        Intent it = new Intent("FamilyRefresh");
        sendBroadcast(it);


        finish();
    }

    @Override
    public void showErrorDialog(String title, String content) {
        // The error dialog centres its content and stays cancelable by default, so it can be
        // dismissed without the button. In showWarning the dialog cannot be cancelled.
        RoundedDialog dialog = new RoundedDialog(this);
        dialog.setTitleText(title);
        dialog.centerContent();
        dialog.setContent(content);

        dialog.setSingleColor("#0085d0");
        dialog.setSingleText("确定");
        dialog.setSingleSize(17);
        dialog.setOnSingleClickListener(new EditMemberDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public void showWarning(String message) {
        RoundedDialog dialog = new RoundedDialog(this);
        dialog.setTitleText("修改成员");
        dialog.setContent(message);
        dialog.setSingleColor("#0085d0");
        dialog.setSingleText("确定");
        dialog.setSingleSize(17);
        // The confirm listener here is a different class from the one showErrorDialog uses, so
        // pressing the warning's button can lead somewhere other than a plain dismiss.
        dialog.setOnSingleClickListener(new EditMemberConfirmListener(this, dialog));
        // Both flags are turned off, so back and outside taps do nothing and the user can only
        // leave through the single button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void showSuggestion(String suggestion) {
        // A null or empty suggestion clears the old text and collapses the view. Any other
        // suggestion shows it.
        if (TextUtils.isEmpty(suggestion)) {
            mTvSuggest.setText("");
            mTvSuggest.setVisibility(View.GONE);
        } else {
            mTvSuggest.setVisibility(View.VISIBLE);
            mTvSuggest.setText(suggestion);
        }
    }
}
