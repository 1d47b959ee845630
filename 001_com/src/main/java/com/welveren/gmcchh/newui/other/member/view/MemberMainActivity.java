/*
 * Hosts the member center: two fragments share one content area, start hidden, and the activity
 * switches which one shows according to query results. onCreate binds views, adds the fragments,
 * then sets the header and starts the first query through RegisterPresenter while only the loading
 * view shows. Replies come back through the UiCallback methods: onMemberInfo shows content and
 * renders either the detail fragment for members or the register fragment otherwise, onError shows
 * the no-data view with the message, and tapping that view queries again. onProgress keeps the
 * three state views in step.
 */
package com.welveren.gmcchh.newui.other.member.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.member.data.entity.GetMerberInfoResponseBean;
import com.welveren.mobile.util.ToastUtils;

import base.BaseActivity4;
import callback2.UiCallback;
import member.presenter.RegisterPresenter;
import member.view.RegisterView;

public class MemberMainActivity extends BaseActivity4 implements UiCallback {
  @BindView(R.id.text_header_back)
  public TextView mTvHeadBack;
  @BindView(R.id.text_header_title)
  public TextView mTvHeaderTitle;
  @BindView(R.id.fl_realContentArea)
  public View mVmemberCon;
  @BindView(R.id.loading_spinner)
  public View mRlLoad;
  @BindView(R.id.notDataLlyt)
  public View mLlNoData;
  @BindView(R.id.txt_describe)
  public TextView mTvError;

  private RegisterView presenter;

  private MemberRegisterFragment registerFragment;
  private MemberDetailFragment detailFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_member_home_layout);
    ButterKnife.bind(this);

    // Fragments must exist before initViews starts the query, since the callbacks it leads to use
    // both fragment fields.
    initFragments();
    initViews();
  }

  private void initFragments() {
    registerFragment = new MemberRegisterFragment();
    detailFragment = new MemberDetailFragment();

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.fl_realContentArea, registerFragment);
    // Both start hidden; onMemberInfo later shows the detail fragment for members, and showDialog
    // shows the register fragment.
    transaction.hide(registerFragment);
    transaction.add(R.id.fl_realContentArea, detailFragment);
    transaction.hide(detailFragment);
    // commit only schedules the transaction, so the fragments may not have views yet when the
    // first callbacks arrive.
    transaction.commit();
  }

  private void initViews() {
    presenter = new RegisterPresenter(this);
    // Falls back to the common back label when the extra is missing or empty.
    String backTitle = this.getIntent().getStringExtra("back_title");
    if (TextUtils.isEmpty(backTitle)) {
      mTvHeadBack.setText(R.string.common_back);
    } else {
      mTvHeadBack.setText(backTitle);
    }
    mTvHeaderTitle.setText(R.string.member_center_title);
    // Arguments are progress, no-data and content visibility in that order; here only the spinner
    // shows.
    onProgress(View.VISIBLE, View.GONE, View.GONE);
    presenter.queryMemberInfo();
  }

  @Override
  public void showDialog() {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.hide(detailFragment);
    transaction.show(registerFragment);
    transaction.commit();
  }

  @Override
  public void onError(ErrorBean bean) {
    // Callbacks can arrive after the activity starts finishing; they are then ignored.
    if (isFinishing()) return;
    onProgress(View.GONE, View.VISIBLE, View.GONE);
    // A null bean still switches to the no-data view but keeps the previous error text.
    if (bean != null) {
      mTvError.setText(bean.message);
    }
  }

  @Override
  public void setLoading(boolean isLoading) {
    // The flag goes to the register fragment, and dismissLoading runs whatever its value.
    registerFragment.setLoading(isLoading);
    dismissLoading();
  }

  @Override
  public void showCode(String code) {
    ToastUtils.showToast(code);
  }

  @Override
  public FragmentActivity getContentFragment() {
    // Returns the activity itself, which is a FragmentActivity.
    return this;
  }

  @Override
  public void onProgress(int progressVisibility, int noDataVisibility, int contentVisibility) {
    mRlLoad.setVisibility(progressVisibility);
    mLlNoData.setVisibility(noDataVisibility);
    mVmemberCon.setVisibility(contentVisibility);
  }

  @Override
  public void gotoLogin() {
    // progressDialog is created by the base activity in onCreate.
    progressDialog.show();
    // The dialog is shown with a registering message, then registration starts through the
    // presenter with this activity.
    progressDialog.setMessage("注册中...");
    presenter.register(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is created in initViews during onCreate, so it is set here.
    presenter.release();
  }

  /**
   * Reached through the two debounced listeners that the generated binding attaches.
   */
  @OnClick({ R.id.notDataLlyt, R.id.btn_header_back })
  public void onClickEvent(View view) {
    switch (view.getId()) {
    case R.id.notDataLlyt:
      // Retry: back to spinner only, then the same query as at start.
      onProgress(View.VISIBLE, View.GONE, View.GONE);
      presenter.queryMemberInfo();
      break;
    case R.id.btn_header_back:
      onBackPressed();
      break;
    }
  }

  @Override
  public void onMessage(String message) {
    ToastUtils.showToast(message);
  }

  @Override
  public void onLevelName(String levelName) {
    // 发送刷新会员级别的广播
    if (!TextUtils.isEmpty(levelName)) {
      sendBroadcast(new Intent("com.welveren.gmcchh.UPDATE_MEMBER_LEVELNAME")
          .putExtra("levelName", levelName));
    }
  }

  @Override
  public void onMemberInfo(GetMerberInfoResponseBean bean) {
    if (isFinishing()) return;
    // Content shows in both branches; only members switch fragments here, while non-members render
    // into the register fragment, which stays hidden until showDialog.
    onProgress(View.GONE, View.GONE, View.VISIBLE);
    if (bean.isMember()) {
      // Rendered before the show transaction commits; the fragment finds its views again if they
      // are not yet set.
      detailFragment.renderMemberInfo(bean);

      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.hide(registerFragment);
      transaction.show(detailFragment);
      transaction.commit();
    } else {
      registerFragment.renderRegisterInfo(bean);
    }
  }
}
