/*
 * Builds and runs the right-hand slide menu of the home screen: a fixed list of eight entries, the
 * points display, version update checks with a download dialog, and logout. Logging in or out
 * changes the list by keeping or dropping the last entry, which is the logout item. Logout starts
 * in requestLogout, which may first unregister the push token, continues in performLogout, and
 * ends in a race between a session check and a delayed timeout task that share two flags. Helper
 * classes in this package read and change the package-visible fields directly.
 */
package com.welveren.gmcchh.ui.home;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.AccessTokenBean;
import com.welveren.gmcchh.core.beans.AuthenticationInfoBean;
import com.welveren.gmcchh.core.beans.LeftAndRightMenuBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;
import com.welveren.gmcchh.core.daos.CreditsBeanMigrationDao;
import com.welveren.gmcchh.core.daos.EsCodeMigrationDao;
import com.welveren.gmcchh.core.daos.LoginSessionDao;
import com.welveren.gmcchh.core.daos.RecommendedRegistrationDao;
import com.welveren.gmcchh.core.daos.UnregisteredAoeDao;
import com.welveren.gmcchh.core.daos.VersionUpdateDao;
import com.welveren.gmcchh.service.DownloadService;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

import app.flowrate.MoreMenuAdapter;
import base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 右侧菜单
 */
public class RightMenuFragment extends BaseFragment {

    MoreMenuAdapter menuAdapter;
    Intent intent;
    private List<LeftAndRightMenuBean> menuItems;
    private ListView menuList;
    private Button feedbackButton;
    LeftAndRightMenuBean selectedItem;
    private EsCodeMigrationDao unreadMailDao;
    private LoginSessionDao logoutDao;
    private UnregisteredAoeDao pushTokenDao;
    private CreditsBeanMigrationDao pointsDao;
    private RecommendedRegistrationDao mobileInfoDao;
    HomeActivity activity;
    TextView pointsText;
    private LinearLayout pointsContainer;
    TextView integrationTitle;
    TextView integrationText;
    private View integrationDivider;
    /**
     * Holds the last bean passed to showVersionDialog; the download listeners read isForce from it
     * and startDownloadService reads url, so it must be set before a download starts.
     */
    VersionUpdateBean versionBean;
    private VersionUpdateDao versionCheckDao;
    /**
     * Created in startUpdateDownload; the two download listeners dismiss it, so neither may run
     * before a download has started.
     */
    CustomAlertDialog downloadDialog;
    String phoneNumber;
    boolean rechargeNotLogin;
    /**
     * These three views are package-visible, so other classes can update the progress shown in the
     * download dialog.
     */
    ProgressBar downloadProgress;
    TextView downloadSize;
    TextView downloadPercent;
    /**
     * These match the order in which buildMenuItems adds its entries, so the logout entry is
     * always the last one, at index 7.
     */
    private final int MENU_INDEX_MAIL = 0;
    private final int MENU_INDEX_SERVICE = 1;
    private final int MENU_INDEX_SETTINGS = 2;
    private final int MENU_INDEX_UPDATE = 3;
    private final int MENU_INDEX_REFERRAL = 4;
    private final int MENU_INDEX_PRIZE = 5;
    private final int MENU_INDEX_DISCOUNT = 6;
    private final int MENU_INDEX_LOGOUT = 7;
    /**
     * Milliseconds that pass after performLogout starts the session check before logoutTimeoutTask
     * runs.
     */
    private final int LOGOUT_DELAY_MS = 5000;
    /**
     * Both flags start true and are shared with LogoutCallback and LogoutTimeoutRunnable. The
     * first of the two to run sets the other's flag to false; the later one finds it false, skips
     * its work and sets it back to true.
     */
    boolean logoutPending = true;
    boolean logoutCancelled = true;
    private LayoutInflater inflater;
    /**
     * When set, logout opens the recharge screen instead of the login screen; LogoutCallback
     * clears it.
     */
    boolean rechargeRedirect = false;
    private BroadcastReceiver loginReceiver = new HomeBroadcastReceiver(this);
    /**
     * Created on the thread that constructs the fragment and bound to that thread's looper;
     * performLogout posts logoutTimeoutTask to it.
     */
    Handler handler = new Handler();
    /**
     * Kept as one instance so that the same object can be removed from handler after it runs.
     */
    Runnable logoutTimeoutTask = new LogoutTimeoutRunnable(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_right_menu_revision, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because it sets activity, menuList and feedbackButton, which
        // bindListeners and registerReceiver below use.
        initViews();
        bindListeners();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welveren.gmcchh.VERSION_UPDATE");
        filter.addAction("refresh_efun");
        filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        filter.addAction("loginout_action");
        filter.addAction("mail_to_recommended_key");
        filter.addAction("refresh_calls");
        // Registered once, and kept while the menu is hidden or paused; onDestroy unregisters it.
        activity.registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // Each DAO is created in initViews, so each one is cleared only if it exists.
        super.onDestroy();
        if (versionCheckDao != null) {
            versionCheckDao.clear();
        }
        if (unreadMailDao != null) {
            unreadMailDao.clear();
        }
        if (mobileInfoDao != null) {
            mobileInfoDao.clear();
        }
        if (logoutDao != null) {
            logoutDao.clear();
        }
        if (pushTokenDao != null) {
            pushTokenDao.clear();
        }
        if (pointsDao != null) {
            pointsDao.clear();
        }
        activity.unregisterReceiver(loginReceiver);
    }

    private void initViews() {
        // Throws ClassCastException if the hosting activity is not a HomeActivity.
        activity = (HomeActivity) getActivity();
        inflater = activity.getLayoutInflater();
        menuList = (ListView) getView().findViewById(R.id.lvRightMenu);
        pointsText = (TextView) getView().findViewById(R.id.tvEPoints);
        pointsContainer = (LinearLayout) getView().findViewById(R.id.llShowNumerical);
        integrationTitle = (TextView) getView().findViewById(R.id.tvIntegrationTitle);
        integrationText = (TextView) getView().findViewById(R.id.tvRightMenuIntegration);
        integrationDivider = getView().findViewById(R.id.vMOrIntegration);
        feedbackButton = (Button) getView().findViewById(R.id.btnTuCao);
        unreadMailDao = new EsCodeMigrationDao();
        logoutDao = new LoginSessionDao();
        pushTokenDao = new UnregisteredAoeDao();
        pointsDao = new CreditsBeanMigrationDao();
        intent = activity.getIntent();
        versionCheckDao = new VersionUpdateDao();
        mobileInfoDao = new RecommendedRegistrationDao();
        // buildMenuItems reassigns intent, so after this call the field holds the discount entry's
        // intent, not the activity's.
        buildMenuItems();
        if (!GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            // 如果没登录，则去掉最后"退出登录"的item
            menuItems.remove(menuItems.size() - 1);
        } else {
            // Unread mail and points are requested only while the menu is open; when it is closed,
            // neither is loaded here.
            if (((HomeActivity) getActivity()).slidingMenu.isMenuShowing()) {
                loadUnreadMail(true);
                loadPoints();
            }
            pointsContainer.setVisibility(View.VISIBLE);
            integrationDivider.setVisibility(View.VISIBLE);
        }
        menuAdapter = new MoreMenuAdapter(activity,
                menuItems);
        menuList.setAdapter(menuAdapter);
    }

    private void buildMenuItems() {
        // Always starts a new list with all eight entries in MENU_INDEX order, and callers remove
        // the logout entry when no one is logged in. The update, referral and logout entries carry
        // no intent, and only service and referral have the longin flag set.
        menuItems = new ArrayList<LeftAndRightMenuBean>();
        intent = new Intent("com.welveren.gmcchh.MailBoxHomeActivity");
        LeftAndRightMenuBean menuItemTemp = new LeftAndRightMenuBean();
        menuItemTemp.setMenuIcon(R.drawable.icon_mymeal_sms);
        menuItemTemp.setMenuTitle("我的信箱");
        menuItemTemp.setShowValue(true);
        menuItemTemp.setLongin(false);
        menuItemTemp.setValue("");
        menuItemTemp.setIntent(intent);
        menuItems.add(menuItemTemp);

        intent = new Intent("com.welveren.gmcchh.BrowserActivity");
        menuItemTemp = new LeftAndRightMenuBean();
        menuItemTemp.setMenuIcon(R.drawable.right_menu_online_service);
        menuItemTemp.setMenuTitle("人工客服");
        menuItemTemp.setShowValue(false);
        menuItemTemp.setLongin(true);
        menuItemTemp.setValue("");
        menuItemTemp.setIntent(intent);
        menuItems.add(menuItemTemp);

        intent = new Intent("com.welveren.gmcchh.REMIND_SETTING");
        menuItemTemp = new LeftAndRightMenuBean();
        menuItemTemp.setMenuIcon(R.drawable.right_menu_my_settings);
        menuItemTemp.setMenuTitle("我的设置");
        menuItemTemp.setShowValue(false);
        menuItemTemp.setLongin(false);
        menuItemTemp.setValue("");
        menuItemTemp.setIntent(intent);
        menuItems.add(menuItemTemp);

        menuItemTemp = new LeftAndRightMenuBean();
        menuItemTemp.setMenuIcon(R.drawable.right_menu_check_for_updates);
        menuItemTemp.setMenuTitle("检查更新");
        menuItemTemp.setShowValue(true);
        menuItemTemp.setLongin(false);
        menuItemTemp.setValue("当前版本" + GmcchhApplication.appVersionName);
        menuItemTemp.setIntent(null);
        menuItems.add(menuItemTemp);

        menuItemTemp = new LeftAndRightMenuBean();
        menuItemTemp.setMenuIcon(R.drawable.right_menu_recommended_registration);
        menuItemTemp.setMenuTitle("我的推荐人");
        menuItemTemp.setShowValue(false);
        menuItemTemp.setLongin(true);
        menuItemTemp.setValue("");
        menuItemTemp.setIntent(null);
        menuItems.add(menuItemTemp);

        intent = new Intent("com.welveren.gmcchh.RecommendAndGetPrizes_510");
        menuItemTemp = new LeftAndRightMenuBean();
        menuItemTemp.setMenuIcon(R.drawable.right_menu_share_prize);
        menuItemTemp.setMenuTitle("推荐有奖");
        menuItemTemp.setShowValue(false);
        menuItemTemp.setLongin(false);
        menuItemTemp.setValue("");
        menuItemTemp.setIntent(intent);
        menuItems.add(menuItemTemp);

        intent = new Intent("com.welveren.gmcchh.RECEIVE_DISCOUNT_ACTION");
        menuItemTemp = new LeftAndRightMenuBean();
        menuItemTemp.setMenuIcon(R.drawable.right_menu_receive_discount);
        menuItemTemp.setMenuTitle("礼品兑换");
        menuItemTemp.setShowValue(false);
        menuItemTemp.setLongin(false);
        menuItemTemp.setValue("");
        menuItemTemp.setIntent(intent);
        menuItems.add(menuItemTemp);

        menuItemTemp = new LeftAndRightMenuBean();
        menuItemTemp.setMenuIcon(R.drawable.right_menu_write_off);
        menuItemTemp.setMenuTitle("退出登录");
        menuItemTemp.setShowValue(false);
        menuItemTemp.setLongin(false);
        menuItemTemp.setValue("");
        menuItemTemp.setIntent(null);
        menuItems.add(menuItemTemp);
    }

    public void updateUnreadCount(int unreadCount) {
        // Does nothing when logged out. Index 0 is the mail entry: a count of 3 gives the value
        // 3条未读, while 0 or a negative count clears it.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            if (unreadCount > 0) {
                menuItems.get(0).setValue(unreadCount + "条未读");
            } else {
                menuItems.get(0).setValue("");
            }
            // Passes the list back to the adapter so that the changed value is shown.
            menuAdapter.setItems(menuItems);
        }
    }

    private void loadUnreadMail(boolean isSilence) {
        // The result goes to PointsCallback, which writes it into the points text.
        unreadMailDao.loadEsCodeMigration(true, "", new PointsCallback(this));
    }

    private void loadPoints() {
        pointsDao.fetchCreditsBeanMigration(true, "",
                new IntegrationCallback(this));
    }

    private void bindListeners() {
        menuList.setOnItemClickListener(new MenuItemClickListener(this));
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
    }

    final void checkVersion() {
        // Registers the DAO with the base fragment and shows the loading dialog before the
        // request; VersionUpdateCallback2 receives the answer.
        registerDao(versionCheckDao);
        progressDialog.setMessage(R.string.progress_loading).show();
        versionCheckDao.loadVersionUpdate(true, "",
                new VersionUpdateCallback2(this));
    }

    void showVersionDialog(VersionUpdateBean bean) {
        // Stores the bean before checking it, so a null bean shows no dialog but still replaces
        // the previous bean.
        this.versionBean = bean;
        if (versionBean != null) {
            // Version names are compared part by part, numbers as numbers. Equal or greater counts as
            // already up to date.
            if (DeviceInfo.compareVersionNames(DeviceInfo.getAppVersionName(activity), versionBean.version) >= 0) {    // 如果当前版本已是最新版本，则给出提示
                // Example: installed 5.3.0 against server 5.2.0 gives a positive result, so this
                // dialog appears; 5.1.0 against 5.2.0 gives a negative one and leads to the update
                // dialog below.
                final CustomAlertDialog dlg1 = new CustomAlertDialog(activity);
                dlg1.setTitle("提醒");
                dlg1.setMessage("当前已是最新版本(" + GmcchhApplication.appVersionName + ")");
                dlg1.setMiddleButton("确定", new CancelDialogListener(this));
                dlg1.show();
            } else {
                final CustomAlertDialog dlg1 = new CustomAlertDialog(activity);
                dlg1.setTitle("版本更新");
                dlg1.setMessage(versionBean.name);
                // A forced-update dialog cannot be cancelled with the back key or by touching
                // outside it.
                if (versionBean.isForce) { //如果版本需要强制更新
                    dlg1.setCancelable(false);
                    dlg1.setCanceledOnTouchOutside(false);
                }
                dlg1.setLeftButton("取消", new DismissDialogListener(this, dlg1));
                dlg1.setRightButton("确定", new DownloadManagerCheckListener(this, dlg1));
                dlg1.show();
            }
        }
    }

    final void startUpdateDownload() {
        // 获取任务管理器
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        // Checks up to 30 running services; if DownloadService is among them, a toast asks the
        // user to wait, and neither a second download nor a dialog starts.
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(30);

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals("com.welveren.gmcchh.service.DownloadService")) {
                ToastUtils.showToast(activity, "有下载任务请稍候下载");
                return;
            }
        }

        startDownloadService();

        View downloadView = inflater.inflate(R.layout.download_update_view, null);
        downloadProgress = (ProgressBar) downloadView
                .findViewById(R.id.progress);
        downloadSize = (TextView) downloadView.findViewById(R.id.download_size);
        downloadPercent = (TextView) downloadView.findViewById(R.id.download_percent);
        downloadDialog = new CustomAlertDialog(activity);
        // This dialog cannot be cancelled; its two buttons dismiss it through
        // FinishDownloadListener and BackgroundDownloadListener.
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle("版本更新");
        downloadDialog.setLeftButton("中断下载",
                new FinishDownloadListener(this));
        downloadDialog.setRightButton("后台下载",
                new BackgroundDownloadListener(this));
        downloadDialog.setCustomView(downloadView);
        downloadProgress.setVisibility(View.VISIBLE);
        // The bar starts indeterminate with a max of 0 and shows 0% and 0M/0M until something
        // updates these package-visible views.
        downloadProgress.setMax(0);
        downloadProgress.setProgress(0);
        downloadSize.setVisibility(View.VISIBLE);
        downloadPercent.setVisibility(View.VISIBLE);
        downloadProgress.setIndeterminate(true);
        downloadPercent.setText("0%");
        downloadSize.setText("0M/0M");

        downloadDialog.show();
    }

    //主界面获得版本信息，就通知service下载
    private void startDownloadService() {
        Intent service = new Intent(activity, DownloadService.class);
        service.putExtra("download_title", "版本更新");
        // Reads versionBean.url, so versionBean must be non-null here.
        service.putExtra("download_url", versionBean.url);
        activity.startService(service);
    }

    public void performLogout(final boolean notifyLogin, boolean clearAccount, final boolean skipLogin) {
        // Local logout resets the points display and clears the cached authentication flag, access
        // token, authentication info, encrypted account and user info; the session id and login
        // name are cleared only when clearAccount is set.
        pointsText.setText("--");
        integrationTitle.setText("积分：");
        integrationText.setText("--");
        CalnenixDC.dcTrack("退出登录",
                new String[]{"WT.ev",
                        "click", "WT.sys", "button", "WT.pagetitle", "我的移动"});
        if (clearAccount) {
            GmcchhApplication.getInstance().setSessionId("");
            GmcchhApplication.getInstance().setLoginName("");
        }
        SharedPrefsUtil.saveBoolean(activity, "authentication_login_key", false); // 清除本地缓存认证状态
        GmcchhApplication.getInstance().setAccessToken(new AccessTokenBean());
        GmcchhApplication.getInstance().setAuthenticationInfo(new AuthenticationInfoBean());
        GmcchhApplication app = (GmcchhApplication) activity.getApplication();
        app.setEncryptedAccount("");
        // The number is blanked on the old user object before that object is replaced, so any
        // other reference to it also sees an empty number.
        app.getUserInfo().setNumber("");
        app.setUserInfo(new UserInfoBean());
        // Drops the last entry, the logout item, which is present while a user is logged in.
        menuItems.remove(menuItems.size() - 1);
        menuAdapter.setItems(menuItems);

        // Only with notifyLogin are the saved login state cleared and the session check and
        // timeout started; without it, nothing here navigates or dismisses the loading dialog.
        if (notifyLogin) {
            SharedPrefsUtil.saveBoolean(activity, "login_success_state", false);
            SharedPrefsUtil.saveEncryptedString(activity,
                    "login_success_user_number", "");
            SharedPrefsUtil.saveObject(activity, "satisfaction_survey_popup_data_key", null); // 当注销时，清除掉满意度的调查数据

            // Posted before the check starts, so the timeout takes over if the check has not
            // answered within five seconds.
            handler.postDelayed(logoutTimeoutTask, LOGOUT_DELAY_MS);
            logoutDao.checkSession(new LogoutCallback(this, notifyLogin, skipLogin));
        }
    }

    public void requestLogout(boolean notifyLogin, boolean clearAccount, boolean skipLogin) {
        registerDao(pushTokenDao);
        progressDialog.setMessage("正在退出登录...").show();
        // With no stored push token there is nothing to unregister, so logout goes ahead at once.
        // Otherwise the token is sent as JSON {"pushToken": value}, and LogoutResultCallback
        // continues the logout whether the request succeeds or fails.
        String pushTokenValue = SharedPrefsUtil.getString2(activity, "you_tui_token_key", "");
        if (TextUtils.isEmpty(pushTokenValue)) {
            performLogout(notifyLogin, clearAccount, skipLogin);
        } else {
            HashMap<String, Object> requestValue = new HashMap<String, Object>();
            requestValue.put("pushToken", pushTokenValue);
            String json = CommonUtils.toJsonString(requestValue);
            pushTokenDao.loadUnregisteredAoe(true, json, new LogoutResultCallback(this, pushTokenValue, notifyLogin, clearAccount, skipLogin));
        }
    }

    public void refreshMenu(boolean isLogin) {
        // Rebuilds the entries from scratch, so values such as the unread count are reset until
        // they are reloaded; a logged-out menu hides the points area and drops the logout entry.
        menuItems.clear();
        buildMenuItems();
        if (!isLogin) {
            // 如果没登录，则去掉最后"退出登录"的item
            pointsContainer.setVisibility(View.GONE);
            integrationDivider.setVisibility(View.GONE);
            menuItems.remove(menuItems.size() - 1);
        } else {
            if (((HomeActivity) getActivity()).slidingMenu.isMenuShowing()) {
                loadUnreadMail(true);
                loadPoints();
            }
            pointsContainer.setVisibility(View.VISIBLE);
            integrationDivider.setVisibility(View.VISIBLE);
        }
        menuAdapter.setItems(menuItems);
    }

    //检查登录情况
    void handleMenuClick(LeftAndRightMenuBean selectedItem) {
        // When logged in, it requests referral registration for the user's number, shows the
        // loading dialog and handles the answer in RecommendedRegistrationCallback. When logged
        // out, it opens the login screen and passes the clicked entry's title as broadcast_sender.
        UserInfoBean userInfo = GmcchhApplication.getInstance().getUserInfo();

        if (userInfo.isLogined()) {
            // 调用添加推荐码接口
            HashMap<String, Object> map = new HashMap<String, Object>();
            registerDao(mobileInfoDao);
            map.put("mobileNumber", userInfo.getNumber());
            progressDialog.setMessage(R.string.progress_loading).show();
            String json = CommonUtils.toJsonString(map);
            mobileInfoDao.fetchRecommendedRegistration(true, json, new RecommendedRegistrationCallback(this));
        } else {
            Intent intent = new Intent();
            intent.setAction("com.welveren.gmcchh.LOGIN");
            intent.putExtra("broadcast_sender", selectedItem.getMenuTitle());
            startActivity(intent);
        }
    }
}
