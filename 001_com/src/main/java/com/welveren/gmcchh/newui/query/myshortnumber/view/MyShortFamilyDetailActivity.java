/*
 * Shows the details of the user's short-number family group from a FamilyTalkingBean passed in the
 * launching intent. loadData writes the bean's values into the labels: the short number, a member
 * count with the number coloured, the fee, the effective time and an optional invalid time. It
 * then sends the short-number type to ServicePresenter as a JSON string. Results come back through
 * the ShortNumberQueryView callbacks: showResult registers a dao, refreshData reloads, and
 * showMessage turns a status code into the SMS label text. Only the back button handles clicks.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyTalkingBean;
import com.welveren.mobile.util.CommonUtils;

import app.base.BaseMvpActivity;
import app.family.ServicePresenter;
import mvp.contract.MvpContract;
import shortnumber.contract.ShortNumberQueryView;

import java.util.HashMap;

public class MyShortFamilyDetailActivity extends BaseMvpActivity implements ShortNumberQueryView {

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
    @BindView(R.id.tv_short_num)
    TextView mTvShortNum;
    @BindView(R.id.tv_people)
    TextView mTvPeople;
    @BindView(R.id.tv_fee)
    TextView mTvFee;
    @BindView(R.id.tv_effect_time)
    TextView mTvEffectTime;
    @BindView(R.id.rly_failure_time)
    RelativeLayout mRlyFailureTime;
    @BindView(R.id.tv_failure_time)
    TextView mTvFailureTime;
    @BindView(R.id.tv_sms)
    TextView mTvSms;

    /**
     * The presenter is created in createPresenter, and the bean is read from the intent in
     * initData. loadData relies on both.
     */
    ServicePresenter presenter;
    FamilyTalkingBean talkingBean;

    @Override
    protected MvpContract.Presenter createPresenter() {
        presenter = new ServicePresenter(this);
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.activity_my_short_family_detail);
        ButterKnife.bind(this);
        // This is null when the extra is missing or was stored under another key. loadData checks
        // for that before using it.
        talkingBean = (FamilyTalkingBean) intent.getSerializableExtra("FamilyTalkingBean");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setHeaderText();
    }

    @Override
    public void initListeners(Bundle savedInstanceState) {
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // Without a bean nothing is filled in, and requestType is never called, so the SMS label
        // keeps its layout text.
        if (talkingBean == null) {
            return;
        }
        // The user's own number is shown only for a logged-in user. Otherwise the label keeps
        // whatever the layout gives it.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
            mTvNumber.setText(number);
        }
        mTvShortNum.setText(talkingBean.getMyShortNumber());

        // A null member list counts as 0 rather than failing.
        String count = String.valueOf(talkingBean.getMembersInfo() == null ? 0
                : talkingBean.getMembersInfo().size());
        SpannableString spannableString = new SpannableString("共有 " + count + " 位成员");
        // The span starts at index 3 because "共有 " is three characters long, and it covers just
        // the digits. For example, 12 members gives "共有 12 位成员" with characters 3 to 4 coloured.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0daff0")), 3, 3 + (count.length()),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPeople.setText(spannableString);
        mTvFee.setText(talkingBean.getFee());
        mTvEffectTime.setText(talkingBean.getEffectTime());
        // A null or empty invalid time hides the whole row instead of showing a blank value.
        if (TextUtils.isEmpty(talkingBean.getInvalidTime())) {
            mRlyFailureTime.setVisibility(View.GONE);
        } else {
            mRlyFailureTime.setVisibility(View.VISIBLE);
            mTvFailureTime.setText(talkingBean.getInvalidTime());
        }
        // Called last, after the labels are filled, and only once a bean is known to be present.
        requestType();
    }

    private void requestType() {
        HashMap<String, Object> map = new HashMap<>();
        // A missing or empty type falls back to "0".
        String type = TextUtils.isEmpty(talkingBean.getShortNoType()) ?
                        "0" : talkingBean.getShortNoType();
        map.put("type", type);
        // With the default type, for example, the presenter receives {"type":"0"}.
        String message = CommonUtils.toJsonString(map);
        presenter.showMessage(message);
     }

    private void setHeaderText() {
        mTextHeaderTitle.setText("我的短号家庭网详情");
        mTextHeaderBack.setText("返回");
    }

    @OnClick({R.id.btn_header_back})
    public void onClickEvents(View view) {
        // Only the back button is handled. Any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_header_back:
                finish();
                break;
        }
    }

    @Override
    public void showResult(BaseDao dao) {
        registerDao(dao);
    }

    @Override
    public void refreshData() {
        reload();
    }

    @Override
    public void showMessage(String status) {
        // A null or empty status becomes "--". "0" shows "已开通" in dark text, "1" shows "未开通" in
        // grey, and any other value is shown as it is in grey.
        status = TextUtils.isEmpty(status) ? "--" : status;
        // The colour is reset to grey on every call so that dark text from an earlier "0" does not
        // carry over to the next status.
        mTvSms.setTextColor(Color.parseColor("#999999"));
        if (TextUtils.equals(status, "0")) {
            mTvSms.setTextColor(Color.parseColor("#333333"));
            status = "已开通";
        } else if (TextUtils.equals(status, "1")) {
            status = "未开通";
        }
        mTvSms.setText(status);
    }
}
