/*
 * Shows the user's short-number family group as two tabs over one container, a member list and a
 * member detail fragment. On creation, initPage looks up the views and builds a sample member set
 * with loadSampleData(1), then hands that bean to the list fragment. onCreate then sets the header
 * texts, binds the click listeners and checks the charge type, which may open an upgrade dialog or
 * show a one-time first-visit toast. Tab clicks mark the chosen tab as disabled with a pink
 * underline and swap which fragment is visible. The package-private update methods change the
 * business and type indicators from a ShortMemberInfoBean.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import base.BaseActivity;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ShortMemberDetailInfoBean;
import com.welveren.gmcchh.core.beans.ShortMemberInfoBean;
import com.welveren.gmcchh.core.daos.ShortMemberInfoDao;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;

public class MyShortActivity extends BaseActivity implements OnClickListener {

    private TextView headerBackText;

    private TextView headerTitleText;

    private View tab1Container;

    private View tab2Container;

    private TextView tab1Text;

    private TextView tab2Text;

    private TextView tab1Line;

    private TextView tab2Line;

    private TextView tab1TypeText;

    private android.support.v4.app.FragmentTransaction fragmentTransaction;

    private MemberListFragment memberListFragment;

    private MemberDetailFragment memberDetailFragment;

    /**
     * Built by loadSampleData during initPage; initFragments and handleChargeType both read it
     * afterwards.
     */
    ShortMemberInfoBean shortMemberInfo;

    private View noBusinessView;

    private View hasBusinessView;

    /**
     * Clicking this view only shows a toast.
     */
    private View transaction;

    /**
     * Created and registered with the base activity in loadMemberInfo, with a callback bound to
     * this activity.
     */
    private ShortMemberInfoDao memberQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_short);
        // Must come first, because initViewState and bindClickListeners use views and data that
        // initPage sets up.
        initPage();
        initViewState();
        bindClickListeners();
        // Runs on every creation. The upgrade dialog appears only when the charge type calls for
        // it. The dialog can't be cancelled, so the user has to choose one of its two buttons.
        handleChargeType(shortMemberInfo);
    }

    /**
     * Depends on initTabViews and findBusinessViews having already run; the back button is looked
     * up here directly rather than stored.
     */
    private void bindClickListeners() {
        tab1Container.setOnClickListener(this);
        tab2Container.setOnClickListener(this);
        findViewById(R.id.btn_header_back).setOnClickListener(this);
        transaction.setOnClickListener(this);

    }

    private void initViewState() {
        setHeaderTexts();
        noOpSetup();
    }

    private void setHeaderTexts() {
        headerBackText.setText("返回");
        headerTitleText.setText("我的短号");
        // Same page code string as the family-detail screen uses; it is a field inherited from
        // BaseActivity.
        pageCode = "GMCCAPP_001_010";

    }

    /**
     * Empty body; initViewState calls it after the header texts are set.
     */
    private void noOpSetup() {
    }

    private void initPage() {

        findHeaderViews();
        // Has to run before initFragments, which passes shortMemberInfo into the member list
        // fragment.
        loadSampleData(1);
        findBusinessViews();
        initTabViews();
        initFragments(shortMemberInfo);
    }

    private void findBusinessViews() {
        noBusinessView = findViewById(R.id.no_business);
        hasBusinessView = findViewById(R.id.has_business);
        transaction = findViewById(R.id.transaction);
    }

    /**
     * 加载用户数据
     */
    private void loadMemberInfo() {
        // Each call makes a new DAO and registers it with the base activity before the query
        // starts.
        memberQuery = new ShortMemberInfoDao();
        registerDao(memberQuery);
        // The two false flags and the empty string are passed through as-is; results come back
        // through a callback bound to this activity.
        memberQuery.loadShortMemberInfo(false, false, "", new ShortMemberQueryCallback(this));

    }

    /**
     * 显示是否存在短号业务
     */
    void updateBusinessVisibility(ShortMemberInfoBean shortMemberInfo) {
        // isOrder "0" shows the has-business view and "1" shows the no-business view; any other
        // value, null included, leaves both as they are.
        if (TextUtils.equals("0", shortMemberInfo.getIsOrder())) {
            hasBusinessView.setVisibility(View.VISIBLE);
            noBusinessView.setVisibility(View.GONE);
        } else if (TextUtils.equals("1", shortMemberInfo.getIsOrder())) {
            hasBusinessView.setVisibility(View.GONE);
            noBusinessView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据短号类型显示类型标识
     */
    void updateShortNoTypeVisibility(ShortMemberInfoBean shortMemberInfo) {
        // Short-number type "1" shows the tab-one type label and "0" hides it; any other value
        // changes nothing.
        if (TextUtils.equals("0", shortMemberInfo.getShortNoType())) {
            tab1TypeText.setVisibility(View.GONE);
        } else if (TextUtils.equals("1", shortMemberInfo.getShortNoType())) {
            tab1TypeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据资费类型提示升级，或首次进入时提示
     */
    void handleChargeType(ShortMemberInfoBean shortMemberInfo) {
        // TextUtils.equals accepts nulls, so a missing charge type matches neither branch and
        // nothing is shown.
        if (TextUtils.equals("1", shortMemberInfo.getIsNewCharageType())) {
            showUpgradeDialog();
        } else if (TextUtils.equals("0", shortMemberInfo.getIsNewCharageType())) {
            // The stored flag defaults to true. It is saved as false before the toast, so the
            // toast appears on the first visit only, across launches. The sample data sets "0", so
            // this branch is the one taken on creation.
            if (SharedPrefsUtil.getBoolean2(MyShortActivity.this,
                    "isFirstIntoMyShort", true)) {
                SharedPrefsUtil.saveBoolean(MyShortActivity.this,
                        "isFirstIntoMyShort", false);
                ToastUtils.showToast("首次进入短号家庭网");
            }

        }
    }

    /**
     * The dialog is passed to the cancel listener along with the activity, so that listener can
     * reach the dialog it belongs to.
     */
    private void showUpgradeDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setCancelable(false);
        dialog.setTitle("资费升级");
        dialog.setMessage("小主，您尚未升级至短号家庭网新资费，可添加18位成员，价格更优惠！");
        dialog.setRightButton("升级新资费", new UpgradeConfirmListener(this));
        dialog.setLeftButton("取消", new UpgradeCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * 初始化TAB
     */
    private void initTabViews() {
        tab1Container = findViewById(R.id.my_short_tab1);
        tab2Container = findViewById(R.id.my_short_tab2);
        tab1Text = (TextView) findViewById(R.id.my_short_tab1_tv);
        tab2Text = (TextView) findViewById(R.id.my_short_tab2_tv);
        tab1Line = (TextView) findViewById(R.id.my_short_tab1_line);
        tab2Line = (TextView) findViewById(R.id.my_short_tab2_line);
        tab1TypeText = (TextView) findViewById(R.id.my_short_tab1_type_tv);
        // A disabled tab marks the selected one: tab one starts selected with a pink underline,
        // and tab two stays enabled with a white one. This mirrors the tab-one click case.
        tab1Container.setEnabled(false);
        tab2Container.setEnabled(true);
        tab1Text.setEnabled(false);
        tab2Text.setEnabled(true);
        tab1Line.setEnabled(false);
        tab1Line.setBackgroundColor(getResources().getColor(R.color.my_short_pink));
        tab2Line.setEnabled(true);
        tab2Line.setBackgroundColor(getResources().getColor(R.color.my_short_white));
        tab1TypeText.setEnabled(false);
    }

    private void initFragments(ShortMemberInfoBean shortMemberInfo) {
        // The list fragment receives the bean as a constructor argument; the detail fragment gets
        // none.
        memberListFragment = new MemberListFragment(shortMemberInfo);
        memberDetailFragment = new MemberDetailFragment();
        // The first transaction adds both fragments to the same container. The second shows the
        // list and hides the detail, so only one is visible at the start.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.my_short_fly, memberListFragment);
        fragmentTransaction.add(R.id.my_short_fly, memberDetailFragment);
        // commitAllowingStateLoss lets the commit go through even when the activity state has
        // already been saved, with the risk that the change is lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.show(memberListFragment);
        fragmentTransaction.hide(memberDetailFragment);
        fragmentTransaction.commitAllowingStateLoss();

    }

    private void findHeaderViews() {
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerTitleText = (TextView) findViewById(R.id.text_header_title);

    }

    @Override
    public void onClick(View v) {
        // Back closes the screen. The transaction view shows a toast. The two tab cases flip every
        // enabled flag and underline colour between the tabs and swap which fragment is visible.
        switch (v.getId()) {
            case R.id.btn_header_back:
                finish();
                break;
            case R.id.transaction:
                ToastUtils.showToast("马上办理");
                break;
            case R.id.my_short_tab1:
                tab1Container.setEnabled(false);
                tab2Container.setEnabled(true);
                tab1Text.setEnabled(false);
                tab2Text.setEnabled(true);
                tab1Line.setEnabled(false);
                tab1Line.setBackgroundColor(getResources().getColor(
                        R.color.my_short_pink));
                tab2Line.setEnabled(true);
                tab2Line.setBackgroundColor(getResources().getColor(
                        R.color.my_short_white));
                tab1TypeText.setEnabled(false);
                // A new transaction is started on each click, because a committed transaction
                // cannot be used again.
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(memberDetailFragment);
                fragmentTransaction.show(memberListFragment);
                fragmentTransaction.commitAllowingStateLoss();

                break;
            case R.id.my_short_tab2:
                tab1Container.setEnabled(true);
                tab2Container.setEnabled(false);
                tab1Text.setEnabled(true);
                tab2Text.setEnabled(false);
                tab1Line.setEnabled(true);
                tab1Line.setBackgroundColor(getResources().getColor(
                        R.color.my_short_white));
                tab2Line.setEnabled(false);
                tab2Line.setBackgroundColor(getResources().getColor(
                        R.color.my_short_pink));
                tab1TypeText.setEnabled(true);
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(memberListFragment);
                fragmentTransaction.show(memberDetailFragment);
                fragmentTransaction.commitAllowingStateLoss();

                break;
            default:
                break;
        }

    }

    /**
     * 加载测试数据
     */
    private void loadSampleData(int type) {

        ShortMemberDetailInfoBean detailInfo;

        // Only type 1 builds data. It adds 1 own entry, 10 entries with short number 552 and 6
        // cancelled entries with 553, 17 members in all, against a stated maximum of 19.
        switch (type) {

            case 1:
                shortMemberInfo = new ShortMemberInfoBean();
                detailInfo = new ShortMemberDetailInfoBean();
                shortMemberInfo.setShortNoType("0");
                // Charge type "0" sends handleChargeType to the first-visit branch instead of the
                // upgrade dialog.
                shortMemberInfo.setIsNewCharageType("0");
                shortMemberInfo.setIsFamailyCancel("1");
                shortMemberInfo.setMyShortNumber("551");
                shortMemberInfo.setMainNumber("13900000001");
                shortMemberInfo.setMaxMenberNum("19");
                detailInfo.setShortNumber("551");
                detailInfo.setMobileNumber("13900000001");
                detailInfo.setRegion("广州");
                detailInfo.setIsMemberCancel("0");
                shortMemberInfo.getMenbersInfo().add(detailInfo);
                for (int i = 0; i < 10; i++) {
                    detailInfo = new ShortMemberDetailInfoBean();
                    detailInfo.setShortNumber("552");
                    detailInfo.setMobileNumber("13900000002");
                    detailInfo.setRegion("广州");
                    detailInfo.setIsMemberCancel("0");
                    shortMemberInfo.getMenbersInfo().add(detailInfo);
                }
                for (int i = 0; i < 6; i++) {
                    detailInfo = new ShortMemberDetailInfoBean();
                    detailInfo.setShortNumber("553");
                    detailInfo.setMobileNumber("13900000003");
                    detailInfo.setRegion("广州");
                    detailInfo.setIsMemberCancel("1");
                    shortMemberInfo.getMenbersInfo().add(detailInfo);
                }
            default:
                break;
        }

    }

    /**
     * Returns the current bean, or null before loadSampleData has set it.
     */
    public ShortMemberInfoBean getShortMemberInfo() {
        if (shortMemberInfo == null) {
            return null;
        }
        return shortMemberInfo;
    }
}
