/*
 * Runs the account screen inside HomeActivity: a pull-to-refresh list whose two header views hold
 * the user card and the menu rows, with the user's name shown in the activity's title bar.
 * onCreateView inflates the headers, onActivityCreated finds views, fills them from the
 * application's user info and binds one click listener, and refresh or a pull starts the DAO loads
 * whose callbacks feed showStarLevel and updateMailBadge. Menu taps become intents, or for two
 * rows a function-code route and an update check. The update check can open a dialog, then a
 * download service and a progress dialog. A broadcast receiver is registered on the first onResume
 * and released with the DAOs in onDestroy.
 */
package com.welveren.gmcchh.ui.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.EcouponsBean;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.EcouponListDao;
import com.welveren.gmcchh.core.daos.MyStarDao;
import com.welveren.gmcchh.core.daos.PersonalInfoDao;
import com.welveren.gmcchh.core.daos.VersionUpdateDao;
import com.welveren.gmcchh.service.DownloadService;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.ui.home.HomeActivity;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.BadgeView;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;

import adapter.ConversionListAdapter;
import base.BaseFragment;
import member.dao.MemberInfoDao;

/**
 * This single instance is both the click listener for every menu row and the pull-to-refresh
 * listener, so onClick tells the rows apart only by view id.
 */
public class MyAccountFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * One of the four actions the receiver's filter is built with in onResume.
     */
    private static final String INTENT_REFRESH_CALLS = "refresh_calls";

    //余额
    private RelativeLayout balanceLayout;

    //流量
    private RelativeLayout flowLayout;

    //套餐余量
    private RelativeLayout packageLayout;

    //发票
    private RelativeLayout invoiceLayout;

    //已办业务
    private RelativeLayout businessLayout;

    //归属地查询
    private RelativeLayout locationCheckLayout;

    //服务密码
    private RelativeLayout servicePasswordLayout;

    //营业厅
    private RelativeLayout businessOfficeLayout;

    //在线客服
    private RelativeLayout onlineServiceLayout;

    //实名登记
    private RelativeLayout autonymRegisterLayout;

    //短号
    private RelativeLayout shortNumberLayout;

    //优惠券
    private RelativeLayout couponLayout;

    //我的星级
    private RelativeLayout myStarLayout;

    private TextView integrationLabel;
    private TextView versionView;
    // 邮箱
    private View mailBoxAnchor;
    // 邮箱小红点布局
    View mailBoxMoreView;
    // 用户头像
    private ImageView avatarView;
    /**
     * Holds the activity's launch intent after initIntent, but onClick replaces it with a new
     * Intent on every tap, so it never carries state from one tap to the next.
     */
    private Intent intent;
    // 我的积分
    private ImageView integrationIcon;
    private RelativeLayout memberCenterLayout;// 会员中心

    /**
     * Inflated in onCreateView and added as the second list header, below headView; the menu rows
     * that findRowViews looks up are expected in one of these headers.
     */
    private View contentView;

    // 登录布局
    private LinearLayout loginLayout;

    // 已登录布局
    private LinearLayout userInfoLayout;
    /**
     * Like the progress bar and percent view, this is assigned only when showDownloadDialog builds
     * the dialog, so it is null until the first download starts.
     */
    TextView downloadSizeView;
    // 更新进度条
    ProgressBar downloadProgressBar;
    // 活动页面
    HomeActivity homeActivity;
    /**
     * Inflated without a parent in inflateHeaderViews and added as the first list header in
     * setupListView.
     */
    private View headView;
    /**
     * Found in the fragment's own layout and hidden in initIntent; no shown code makes it visible
     * again.
     */
    private View loginHeadView;
    // 升级对象
    VersionUpdateBean versionUpdateBean;
    // 积分中的文字描述
    private String integrationName = "积分";
    // 个人信息接口
    private PersonalInfoDao personalInfoDao;
    private LayoutInflater layoutInflater;
    // 升级接口
    private VersionUpdateDao versionUpdateDao;
    // 优惠券接口
    private EcouponListDao ecouponListDao;
    // 会员星级显示控件
    LinearLayout starLevelLayout;
    /**
     * 更新对话框
     */
    CustomAlertDialog downloadDialog;
    /**
     * 星级接口
     */
    private MyStarDao myStarDao;
    /**
     * Created in findRowViews on top of mailBoxAnchor; it shows counts from 1 to 9, while
     * mailBoxMoreView stands in for 10 or more.
     */
    BadgeView badgeView;
    // 标题
    private TextView titleView;
    /**
     * Its header views, not its adapter rows, hold every widget this fragment updates.
     */
    PullToRefreshListView refreshListView;
    // 套餐查询接口
    private MemberInfoDao memberInfoDao;
    private RelativeLayout recommendLayout;
    /**
     * Created with the fragment, registered in the first onResume and unregistered in onDestroy.
     */
    BroadcastReceiver receiver = new BroadcastActionReceiver(this);
    /**
     * Set on the first onResume and never cleared in this class, so later resumes skip
     * registration and the receiver stays registered until onDestroy.
     */
    private boolean receiverRegistered;
    TextView downloadPercentView;
    TextView starDefaultView;
    TextView memberGradeView;
    ImageView arrowView;
    private RelativeLayout integrationLayout;
    private RelativeLayout checkUpdateLayout;
    private RelativeLayout feedbackLayout;
    /**
     * Built in initDaos; updateUserInfo needs it for every avatar load, so initDaos must run
     * first.
     */
    private DisplayImageOptions avatarOptions;

    /**
     * The header views are inflated here, before the fragment's view exists, so setupListView can
     * attach them as soon as onActivityCreated runs.
     */
    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化需要上拉刷新的头部页面
        inflateHeaderViews(inflater);
        return inflater.inflate(R.layout.activity_my_account, null);
    }

    /**
     * Both headers are inflated with no parent; they are attached to a view only when
     * setupListView adds them to the list.
     */
    private void inflateHeaderViews(LayoutInflater inflater) {
        headView = inflater.inflate(R.layout.my_account_new_head, null);
        contentView = inflater.inflate(R.layout.my_account_new_content, null);
    }

    /**
     * Order matters: homeActivity must be set before initViews, which reads the title view through
     * it, views must be found before initData writes to them, and listeners are bound last. The
     * cast fails if the host activity is not a HomeActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
        initViews();
        initData();
        bindClickListeners();
    }

    /**
     * The list must be set up first because the top and row views live in header views that join
     * the layout through the list.
     */
    private void initViews() {
        initHeaderViews();
        findTopViews();
        findRowViews();
    }

    /**
     * 初始化头部视图
     */
    private void initHeaderViews() {
        // Looked up in the fragment view; initIntent hides it right after.
        loginHeadView = getView().findViewById(R.id.inHead);

        // Any lookups done through getView() require onCreateView to have returned its layout,
        // which holds before onActivityCreated.
        refreshListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
        setupListView();
    }

    /**
     * headView is added first so it sits above contentView, and both are added before the adapter
     * is set.
     */
    private void setupListView() {
        refreshListView.addHeaderView(headView);
        refreshListView.addHeaderView(contentView);
        refreshListView.setAdapter(new ConversionListAdapter());
    }

    /**
     * 初始化顶部视图
     */
    private void findTopViews() {
        // Read from the activity, not the fragment view, because the title bar belongs to
        // HomeActivity; updateUserInfo writes the user's display name into it.
        titleView = (TextView) homeActivity.findViewById(R.id.head_name_tv);
        // 登录布局
        loginLayout = (LinearLayout) getView().findViewById(R.id.ll_login);
        // 已登录布局
        userInfoLayout = (LinearLayout) getView().findViewById(R.id.ll_userInfoLl);
        // 头像
        avatarView = (ImageView) getView().findViewById(R.id.avatar_iv);
        // 我的星级
        myStarLayout = (RelativeLayout) getView().findViewById(R.id.rl_myStar);
        // 星级默认文字
        starDefaultView = (TextView) getView().findViewById(R.id.tv_starDefault);
        // 星级
        starLevelLayout = (LinearLayout) getView().findViewById(R.id.ll_starLevel);
        // 会员中心控件
        memberCenterLayout = (RelativeLayout) getView().findViewById(R.id.rl_memberCenter);
        // 会员等级名称控件
        memberGradeView = (TextView) getView().findViewById(R.id.tv_memberGrade);
        // 箭头图片
        arrowView = (ImageView) getView().findViewById(R.id.iv_arrow);
        // The arrow starts hidden; updateUserInfo hides it again when logged out, and no shown
        // code makes it visible.
        arrowView.setVisibility(View.GONE);
    }

    /**
     * 初始化各项条目的视图
     */
    private void findRowViews() {
        // 优惠券
        couponLayout = (RelativeLayout) getView().findViewById(R.id.myCardBag_rl);
        // 我的积分
        integrationLayout = (RelativeLayout) getView().findViewById(R.id.myIntegration_rl);
        // 余额
        balanceLayout = (RelativeLayout) getView().findViewById(R.id.myBalance_rl);
        // 流量
        flowLayout = (RelativeLayout) getView().findViewById(R.id.myFlow_rl);
        // 已办业务
        businessLayout = (RelativeLayout) getView().findViewById(R.id.myBuness_rl);
        // 短号
        shortNumberLayout = (RelativeLayout) getView().findViewById(R.id.myShort_rl);
        // 套餐余量
        packageLayout = (RelativeLayout) getView().findViewById(R.id.myPackage_rl);
        // 我的发票
        invoiceLayout = (RelativeLayout) getView().findViewById(R.id.myIvoice_rl);
        // 归属地查询
        locationCheckLayout = (RelativeLayout) getView().findViewById(R.id.locationCheck_rl);
        // 服务密码
        servicePasswordLayout = (RelativeLayout) getView().findViewById(R.id.servicePassword_rl);
        // 实名登记
        autonymRegisterLayout = (RelativeLayout) getView().findViewById(R.id.autonymRegister_rl);
        // 营业厅
        businessOfficeLayout = (RelativeLayout) getView().findViewById(R.id.businessOffice_rl);
        // 在线客服
        onlineServiceLayout = (RelativeLayout) getView().findViewById(R.id.onlineService_rl);
        // 我的推荐
        recommendLayout = (RelativeLayout) getView().findViewById(R.id.myRecommend_rl);
        // 检查更新
        checkUpdateLayout = (RelativeLayout) getView().findViewById(R.id.checkUpdate_rl);
        // 意见反馈
        feedbackLayout = (RelativeLayout) getView().findViewById(R.id.feedback_rl);
        // 当前版本显示控件
        versionView = (TextView) getView().findViewById(R.id.current_versions_tv);
        // Its drawable is switched with the label in updateIntegrationLabel.
        integrationIcon = (ImageView) getView().findViewById(R.id.myIntegration_iv);
        // 积分文字描述
        integrationLabel = (TextView) getView().findViewById(R.id.myIntegration_tv);
        // 邮箱的小红点布局
        mailBoxMoreView = getView().findViewById(R.id.maibox_total_not_read_counts_tv);

        // 邮箱标签
        mailBoxAnchor = getView().findViewById(R.id.mailBox_Count_Anchor);

        // 未读条数
        badgeView = new BadgeView(getActivity(), mailBoxAnchor);
        badgeView.setTextSize(getResources().getDimension(R.dimen.text_size_small_dot));
        badgeView.setBadgePosition(BadgeView.POSITION_BOTTOM_LEFT);
        badgeView.setTextSize(10.0F);
        // Both the badge and the "more" marker start hidden; only updateMailBadge chooses which
        // one to show.
        badgeView.hide();
        mailBoxMoreView.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);
    }

    /**
     * initDaos must run before updateUserInfo, since the avatar load reads avatarOptions built
     * there.
     */
    private void initData() {
        initIntent();
        initDaos();
        updateUserInfo();
        updateIntegrationLabel();
    }

    /**
     * Besides storing the launch intent and inflater, this hides the extra login head and writes
     * the version text once, so the label does not change while the fragment lives.
     */
    private void initIntent() {
        intent = homeActivity.getIntent();
        layoutInflater = homeActivity.getLayoutInflater();

        loginHeadView.setVisibility(View.GONE);// 登录布局隐藏
        // The text uses the application's static version name, while handleVersionResult compares
        // using DeviceInfo.getAppVersionName.
        versionView.setText("当前版本" + GmcchhApplication.appVersionName);
    }

    /**
     * New DAO instances are made per fragment, and onDestroy clears each one.
     */
    private void initDaos() {
        myStarDao = new MyStarDao();
        personalInfoDao = new PersonalInfoDao();
        ecouponListDao = new EcouponListDao();
        versionUpdateDao = new VersionUpdateDao();
        memberInfoDao = new MemberInfoDao();
        //头像加载的配置
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.my_avatar_small_default)
                .showImageOnLoading(R.drawable.my_avatar_small_default)
                .showImageOnFail(R.drawable.my_avatar_small_default)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(homeActivity, 34.0F)))
                .build();
    }

    /**
     * 更新用户信息
     */
    final void updateUserInfo() {
        // 更新用户头像、用户名
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            loginLayout.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.VISIBLE);
            String nickName = GmcchhApplication.getInstance().getUserInfo().getNickName();
            if (TextUtils.isEmpty(nickName)) {
                nickName = GmcchhApplication.getInstance().getUserInfo().getUserName();
                if (TextUtils.isEmpty(nickName)) {
                    nickName = GmcchhApplication.getInstance().getUserInfo().getNumber();
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = " ";
                    }
                }
            }
            titleView.setText(nickName);
            String picture = GmcchhApplication.getInstance().getUserInfo().getPicture();
            ImageLoader.getInstance().displayImage(picture, avatarView, avatarOptions);

        } else {
            loginLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);

            // showStarLevel calls this with the two views in the opposite order.
            ViewUtils.setOnlyViewVisible(starDefaultView, starLevelLayout);
            setTextWithColor(starDefaultView, "--", "#ffffff");
            setTextWithColor(memberGradeView, "--", "#ffffff");
            arrowView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新积分文字描述
     */
    private void updateIntegrationLabel() {
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            String cardtype = GmcchhApplication.getInstance().getUserInfo().getCardtype();
            if (!TextUtils.isEmpty(cardtype)) {
                if (TextUtils.equals("全球通", cardtype) || TextUtils.equals("神州行", cardtype)) {
                    // 积分
                    integrationIcon.setImageResource(R.drawable.my_integration_logo);
                    integrationName = "积分";
                    integrationLabel.setText(integrationName);
                } else {
                    // M值
                    integrationIcon.setImageResource(R.drawable.my_mzone_logo);
                    integrationName = "M值";
                    integrationLabel.setText(integrationName);
                }
            }
        } else {
            // 未登录，显示积分
            integrationIcon.setImageResource(R.drawable.my_integration_logo);
            integrationName = "积分";
            integrationLabel.setText(integrationName);

            // 未登录状态，邮箱小红点不显示
            badgeView.setVisibility(View.GONE);
            mailBoxMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Each view bound here must have a case in onClick; a view without one would fall through to
     * startGuardedIntent with an intent that has no action.
     */
    private void bindClickListeners() {
        refreshListView.setOnRefreshListener(this);
        loginLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        myStarLayout.setOnClickListener(this);
        memberCenterLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        integrationLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        flowLayout.setOnClickListener(this);
        businessLayout.setOnClickListener(this);
        shortNumberLayout.setOnClickListener(this);
        packageLayout.setOnClickListener(this);
        invoiceLayout.setOnClickListener(this);
        locationCheckLayout.setOnClickListener(this);
        servicePasswordLayout.setOnClickListener(this);
        autonymRegisterLayout.setOnClickListener(this);
        businessOfficeLayout.setOnClickListener(this);
        onlineServiceLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
    }

    /**
     * Every tap starts a fresh intent with a back title. Each case except login sends one
     * analytics event with the same page-title pairs and sets an action, plus extras for some
     * rows. The short-number and update rows return early and never reach startGuardedIntent.
     */
    @Override
    public void onClick(View view) {
        intent = new Intent();
        intent.putExtra("back_title", "首页");
        switch (view.getId()) {
            case R.id.avatar_iv:// 个人信息
                CalnenixDC.dcTrack("我的信息", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.MyAccountInformationActivity");
                break;

            case R.id.myCardBag_rl: // 优惠券
                CalnenixDC.dcTrack("优惠券", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.Coupon");
                break;

            // The event name is integrationName, so it reads "积分" or "M值" depending on the card
            // type last applied.
            case R.id.myIntegration_rl: // 我的积分、M值
                CalnenixDC.dcTrack(integrationName, new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.INTEGRATION_CONVERSION");
                break;

            case R.id.myBalance_rl: // 余额
                CalnenixDC.dcTrack("余额", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.CALLS_INQUIRY_ACTIVITY");
                break;

            case R.id.myFlow_rl: // 流量
                CalnenixDC.dcTrack("流量", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.CalleRen");
                break;

            case R.id.myBuness_rl: // 已办业务
                CalnenixDC.dcTrack("已办业务", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.NEW_BUSINESS_ACTIVITY");
                break;

            case R.id.myShort_rl:// 我的短号
                CalnenixDC.dcTrack("我的短号", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                // This row goes through IntentRouter by function code instead of an action, and
                // the return drops the intent prepared above.
                GridItem item = new GridItem();
                item.funcCode = "GMCCAPP_001_010";
                IntentRouter.getInstance().openFunction(homeActivity, item);
                return;

            case R.id.myPackage_rl: // 套餐余量
                CalnenixDC.dcTrack("套餐余量", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.PACKAGES_USE");
                break;

            case R.id.myIvoice_rl:// 我的发票
                CalnenixDC.dcTrack("我的发票", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.InvoiceInquiryHomeActivity");
                break;

            case R.id.locationCheck_rl:// 归属地查询
                CalnenixDC.dcTrack("归属地查询", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.NUMBER_BELONG");
                break;

            case R.id.servicePassword_rl: // 服务密码
                CalnenixDC.dcTrack("服务密码", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.SERVICEPWDACTIVITY");
                break;

            case R.id.autonymRegister_rl:// 实名登记
                CalnenixDC.dcTrack("实名登记", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                // The browser screen gets a URL code, a function code and judge_login set to
                // false, and no page address of its own.
                intent.setAction("com.welveren.gmcchh.BrowserActivity");
                intent.putExtra("judge_login", false);
                intent.putExtra("wap_url_code", "053");
                intent.putExtra("func_code", "GMCCAPP_003_007");
                break;

            case R.id.businessOffice_rl: // 营业厅
                CalnenixDC.dcTrack("找营业厅", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.SyleFenNewActivity");
                break;

            case R.id.onlineService_rl:// 在线客服
                CalnenixDC.dcTrack("在线客服", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.ONLINE_SERVICE_ACTIVITY");
                break;

            case R.id.myRecommend_rl:// 我的推荐
                CalnenixDC.dcTrack("我的推荐", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.MyRecommendActivity");
                break;

            case R.id.checkUpdate_rl:// 检查更新
                CalnenixDC.dcTrack("检查更新", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                // The update check shows its own dialogs, so the method returns before any
                // activity is started.
                checkUpdate();
                return;

            case R.id.feedback_rl:// 意见反馈
                CalnenixDC.dcTrack("意见反馈", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.FeedbackActivity");
                break;

            case R.id.ll_login:// 点击登录布局
                intent.setAction("com.welveren.gmcchh.LOGIN");
                // Login is the only case that sends no analytics event.
                intent.putExtra("special_login", true);// 表示直接进入登录界面
                break;

            case R.id.rl_myStar:// 我的星级
                CalnenixDC.dcTrack("我的星级", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.MY_STAR_ACTIVITY");
                break;

            case R.id.rl_memberCenter:// 会员中心
                CalnenixDC.dcTrack("会员中心", new String[]{"WT.pagetitle", "我的移动",
                        "WT.ev", "click", "WT.sys",
                        "button"});
                intent.setAction("com.welveren.gmcchh.MemberMainActivity");
                break;
        }

        // Shared exit for every case that breaks; the third argument is always true here.
        IntentRouter.getInstance().startGuardedIntent(homeActivity, intent, true);
    }

    /**
     * Views are refreshed in any state, but the four network loads start only for a logged-in
     * user; they run side by side, and their callbacks arrive in any order.
     */
    public void refresh() {
        updateUserInfo(); // 更新用户数据
        updateIntegrationLabel(); // 更新积分文字描述
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            // 是否已经登录
            loadPersonalInfo();
            loadStarLevel();
            loadCouponList(); // 加载优惠券列表
            loadMemberInfo();
        }
    }

    /**
     * The reload is posted to a Handler made on the calling thread instead of running inside the
     * refresh callback; which runnable is posted depends on the login state when the pull happens.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            new Handler().post(new ReloadAllRunnable(this));
        } else {
            new Handler().post(new ReloadInfoRunnable(this));
        }
    }

    /**
     * 当选择当前的Fragment时
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (GmcchhApplication.getInstance().getUserInfo().isLogined() && loginLayout.getVisibility() == View.VISIBLE) {
                refresh();
            }
        }
    }

    /**
     * Loads the nickname and picture.
     */
    final void loadPersonalInfo() {
        // The key is reset before every load.
        personalInfoDao.cacheKey = "";
        personalInfoDao.loadData(new PersonalInfoCallback(this));
    }

    /**
     * Loads the star level.
     */
    final void loadStarLevel() {
        myStarDao.loadMyStar(true, "", new StarLevelCallback(this));
    }

    /**
     * 显示星级
     *
     * @param starLevel
     */
    void showStarLevel(String starLevel) {
        try {
            if (starLevelLayout.getChildCount() > 0) {
                starLevelLayout.removeAllViews();
            }
            int starCount = Math.round(Float.valueOf(starLevel));
            int starId = -1;
            switch (starCount) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    starId = R.drawable.my_star_red2;
                    break;
                case 6:
                    starId = R.drawable.my_star_yellow2;
                    break;
                case 7:
                    starId = R.drawable.my_star_diamonds2;
                    break;
            }
            if (starId != -1) {
                // Levels 6 and 7 differ from 5 by icon only, so the icon count is capped at five.
                if (starCount > 5) {
                    starCount = 5;
                }
                for (int i = 1; i <= starCount; i++) {
                    ImageView imageView = new ImageView(homeActivity);
                    imageView.setImageResource(starId);
                    // Each star is 15dp square with 1dp horizontal margins, converted to pixels
                    // for the current screen.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(homeActivity,
                            15.0F), DensityUtils.dip2px(homeActivity, 15.0F));
                    layoutParams.setMargins(DensityUtils.dip2px(homeActivity, 1.0F), DensityUtils.dip2px(homeActivity, 0.0F),
                            DensityUtils.dip2px(homeActivity, 1.0F), DensityUtils.dip2px(homeActivity, 0.0F));
                    imageView.setLayoutParams(layoutParams);
                    starLevelLayout.addView(imageView);
                }
                // Runs only after icons were added, so the stars replace the default text only for
                // a matched level.
                ViewUtils.setOnlyViewVisible(starLevelLayout, starDefaultView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载优惠券列表
     */
    final void loadCouponList() {
        ecouponListDao.loadData(new CouponsCallback(this));
    }


    /**
     * 更新菜单列表的邮箱消息数显示.
     *
     * @param couponsList
     */
    void updateMailBadge(final ArrayList<EcouponsBean> couponsList) {
        // 未读优惠券数
        int availableCount = 0;
        // 取出缓存数据
        String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
        String couponsNumber = CacheManager.getInstance().getValueOrEmpty(number,
                "coupons_number");
        // 优惠券数量
        int couponsNumberCache = 0;

        if (!TextUtils.isEmpty(couponsNumber)) {
            couponsNumberCache = Integer.valueOf(couponsNumber);
            availableCount = couponsList.size();
        }
        // 缓存数量为0时，统计未使用的优惠券数量
        if (couponsNumberCache == 0) {
            availableCount = countUnusedCoupons(couponsList);
        }
        availableCount = (availableCount - couponsNumberCache);
        // 设置小红点中的数字
        if (availableCount >= 10) {
            mailBoxMoreView.setVisibility(View.VISIBLE);
            badgeView.setVisibility(View.GONE);
        } else if (availableCount > 0 && availableCount < 10) {
            badgeView.setText(availableCount + "");
            mailBoxMoreView.setVisibility(View.GONE);
            badgeView.setVisibility(View.VISIBLE);
        } else if (availableCount <= 0) {
            badgeView.setVisibility(View.GONE);
            mailBoxMoreView.setVisibility(View.GONE);
        }
    }

    /**
     * 统计未使用的优惠券
     */
    int countUnusedCoupons(ArrayList<EcouponsBean> couponsList) {
        int result = 0;
        for (int i = 0; i < couponsList.size(); i++) {
            String status = couponsList.get(i).ecouponStatus;
            if (TextUtils.equals("1", status)) {// 未使用
                result++;
            }
        }
        return result;
    }

    /**
     * Loads the member grade.
     */
    final void loadMemberInfo() {
        memberInfoDao.loadData(new MemberInfoCallback(this));
    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        registerDao(versionUpdateDao);

        progressDialog.setMessage(R.string.progress_loading).show();
        versionUpdateDao.loadVersionUpdate(true, "", new VersionUpdateCallback(this));
    }

    /**
     * 升级信息处理
     *
     * @param result
     */
    void handleVersionResult(VersionUpdateBean result) {
        versionUpdateBean = result;
        if (result != null) {
            // Versions are compared part by part, numbers as numbers, so "2.10" is newer than "2.9".
            // A null result shows neither dialog.
            if (DeviceInfo.compareVersionNames(DeviceInfo.getAppVersionName(homeActivity), result.version) >= 0) {
                final RoundedDialog dialog = new RoundedDialog(getActivity());
                dialog.setTitleText("提醒");
                dialog.setContent("当前已是最新版本(" + GmcchhApplication.appVersionName + ")");
                dialog.setSingleText("确定");
                dialog.setSingleColor("#0085d0");
                dialog.setOnSingleClickListener(new DialogDismissListener(this, dialog));
                dialog.show();
            } else {
                showUpdateDialog();
            }
        }
    }

    /**
     * 升级提示
     */
    private void showUpdateDialog() {
        final RoundedDialog dialog = new RoundedDialog(getActivity());

        if (versionUpdateBean.isForce) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setTitleText(versionUpdateBean.title);
        dialog.setContent(versionUpdateBean.name);
        dialog.setLeftText(versionUpdateBean.closeButton);
        dialog.setLeftColor("#999999");
        dialog.setOnLeftClickListener(new VersionUpdateCloseListener(this, dialog));
        dialog.setRightText(versionUpdateBean.updateButton);
        dialog.setRightColor("#0085d0");
        dialog.setOnRightClickListener(new VersionUpdateConfirmListener(this, dialog));
        dialog.show();
    }

    /**
     * 自定义升级显示
     */
    final void showDownloadDialog() {
        // 判断服务是否存在，避免下载多份
        ArrayList<ActivityManager.RunningServiceInfo> appList = (ArrayList<ActivityManager.RunningServiceInfo>) ((ActivityManager) homeActivity
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(30);

        for (int i = 0; i < appList.size(); i++) {
            if (appList.get(i).service.getClassName().toString()
                    .equals("com.welveren.gmcchh.service.DownloadService")) {
                ToastUtils.showToast(homeActivity, "有下载任务请稍候下载");
                return;
            }
        }
        // 开始下载，以服务形式
        startDownloadService();
        // The dialog is built only after the service was started; the bar starts indeterminate
        // with max 0, "0%" and "0M/0M", and the three views stay in fields so later progress
        // updates can reach them after this method returns.
        View view = layoutInflater.inflate(R.layout.download_update_view, null);

        downloadProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        downloadSizeView = (TextView) view.findViewById(R.id.download_size);
        downloadPercentView = (TextView) view.findViewById(R.id.download_percent);

        downloadDialog = new CustomAlertDialog(homeActivity);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle("版本更新");
        downloadDialog.setLeftButton("中断下载", new FinishDownloadListener(this));
        downloadDialog.setRightButton("后台下载", new BackgroundDownloadListener(this));
        downloadDialog.setCustomView(view);
        downloadProgressBar.setVisibility(View.VISIBLE);
        downloadProgressBar.setMax(0);
        downloadProgressBar.setProgress(0);
        downloadSizeView.setVisibility(View.VISIBLE);
        downloadPercentView.setVisibility(View.VISIBLE);
        downloadProgressBar.setIndeterminate(true);
        downloadPercentView.setText("0%");
        downloadSizeView.setText("0M/0M");
        downloadDialog.show();
    }

    /**
     * 设置文字颜色和内容
     *
     * @param textView
     * @param text
     * @param color
     */
    final void setTextWithColor(TextView textView, String text, String color) {
        textView.setText(text);
        textView.setTextColor(Color.parseColor(color));
    }

    /**
     * The download URL is taken from the last version result, so this must follow
     * handleVersionResult with a non-null result.
     */
    private void startDownloadService() {
        Intent intent = new Intent(homeActivity, DownloadService.class);
        intent.putExtra("download_title", "版本更新");
        intent.putExtra("download_url", versionUpdateBean.url);
        homeActivity.startService(intent);
    }

    /**
     * The receiver is registered on the activity and only once per fragment; later resumes return
     * early.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (receiverRegistered) {
            return;
        }
        receiverRegistered = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welveren.gmcchh.VERSION_UPDATE");
        filter.addAction("coupons_badgeview");

        filter.addAction(INTENT_REFRESH_CALLS);

        filter.addAction("com.welveren.gmcchh.UPDATE_MEMBER_LEVELNAME");
        // From Android 13 an exported flag is accepted here, and RECEIVER_NOT_EXPORTED keeps
        // broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            homeActivity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            homeActivity.registerReceiver(receiver, filter);
        }

    }

    /**
     * The receiver is removed from the activity it was registered on. The null checks cover a
     * fragment destroyed before initDaos created the DAOs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        homeActivity.unregisterReceiver(receiver);
        if (versionUpdateDao != null)
            versionUpdateDao.clear();
        if (myStarDao != null)
            myStarDao.clear();
        if (ecouponListDao != null)
            ecouponListDao.clear();
        if (personalInfoDao != null)
            personalInfoDao.clear();
        if (memberInfoDao != null)
            memberInfoDao.clear();
    }

}
