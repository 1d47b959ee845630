/*
 * Shows one cluster short-number record passed in by the caller. initData inflates the layout,
 * binds the views and reads a ShortNoNetworkBean from the intent. initView sets the header texts.
 * loadData copies the bean's short number, group name, product name and begin time into text
 * views, and shows the user's own number only when a user is logged in. The back button is the
 * only click handled, and it closes the screen.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseMvpActivity;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNoNetworkBean;
import mvp.contract.MvpContract;

public class MyShortColonyDetailActivity extends BaseMvpActivity {
  @BindView(R.id.btn_header_back)
  LinearLayout mBtnHeaderBack;

  @BindView(R.id.text_header_title)
  TextView mTextHeaderTitle;

  @BindView(R.id.text_header_back)
  TextView mTextHeaderBack;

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

  ShortNoNetworkBean shortNoBean;

  @Override
  protected MvpContract.Presenter createPresenter() {
    // No presenter is supplied for this screen.
    return null;
  }

  @Override
  public void initData(Bundle savedInstanceState, Intent intent) {
    // setContentView must come before ButterKnife.bind, because bind looks up every @BindView id
    // in the inflated layout and throws for any it cannot find.
    setContentView(R.layout.activity_my_short_colony_detail);
    ButterKnife.bind(this);
    // This is null when the caller put no extra under this key. In that case loadData skips
    // everything and the text views keep their layout defaults.
    shortNoBean = (ShortNoNetworkBean)intent.getSerializableExtra("ShortNoNetworkBean");
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Relies on the views bound in initData; before that, mTextHeaderTitle and mTextHeaderBack are
    // still null.
    setHeaderTexts();
  }

  @Override
  public void loadData(Bundle savedInstanceState) {
      if(shortNoBean!=null){
          // When no user is logged in, mTvNumber keeps whatever text the layout gave it.
          if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
              String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
              mTvNumber.setText(number);
          }
          mTvShortNum.setText(shortNoBean.getMyShortNumber());
          mTvPeople.setText(shortNoBean.getGroupName());
          mTvFee.setText(shortNoBean.getProdName());
          mTvEffectTime.setText(shortNoBean.getBeginTime());
      }
  }

  @Override
  public void initListeners(Bundle savedInstanceState) {

  }

  private void setHeaderTexts() {
    mTextHeaderTitle.setText("我的集群网详情");
    mTextHeaderBack.setText("返回");
  }

  @OnClick({ R.id.btn_header_back })
  public void onClickEvents(View v) {
    switch (v.getId()) {
      // Any other id falls through to default and is ignored.
      case R.id.btn_header_back:
        finish();
        break;
      default:
        break;
    }
  }
}
