/*
 * Runs the app's main tabbed screen. Four content fragments are added once to a single container,
 * and the bottom tabs switch between them with show/hide transactions; this class also handles the
 * title-bar buttons, two sliding menus and the back key. onCreate restores or captures the
 * logged-in user, then calls, in order: initData (services and a startup request), initViews
 * (views and fragments), initSlidingMenu, the version check, registerReceivers (eight broadcast
 * receivers) and automatic login. onDestroy unregisters those same receivers and clears every
 * service object. Login, mailbox, update and push work share state through the application
 * singleton, a static user copy and package-visible fields that the helper listeners and receivers
 * reach through the activity reference passed to them.
 */
package com.welveren.gmcchh.ui.home;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity2;
import base.BaseFragment;
import database.DatabaseManager;
import dao.GiftSendDao;
import app.home.fragment.HomeFragment;
import app.mailbox.MailBoxDao;
import app.mailbox.PullMailDao;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.AuthenticationInfoBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductInfo;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;
import com.welveren.gmcchh.core.daos.CacheDataDao;
import com.welveren.gmcchh.core.daos.LoginUserBeanDao;
import com.welveren.gmcchh.core.daos.RegisteredAoeDao;
import com.welveren.gmcchh.core.daos.SatisfactionSurveyPopupDao;
import com.welveren.gmcchh.core.daos.StartUpDao;
import com.welveren.gmcchh.core.daos.VersionUpdateDao;
import com.welveren.gmcchh.newui.main.productarea.view.ProductAreaFragment;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.gmcchh.service.DownloadService;
import com.welveren.gmcchh.service.SMSParsingService;
import com.welveren.gmcchh.thirdparty.slidingmenu.SlidingMenu;
import com.welveren.gmcchh.ui.preferential.ExclusiveSpecialOptimizationFragment;
import com.welveren.gmcchh.ui.service.MyAccountFragment;
import com.welveren.mobile.util.CacheFileUtil;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DateUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.MonitorServiceStarter;
import com.welveren.mobile.util.ShareManager;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.WebViewCleaner;
import com.welveren.gmcchh.widget.BadgeView;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.MailBoxDialog;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.welveren.gmcchh.widget.ScaledDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Implements View.OnClickListener for the title-bar buttons only. The four bottom tabs use the
 * separate TabClickListener, so a tab id never reaches onClick.
 */
public class HomeActivity extends BaseActivity2 implements View.OnClickListener {

    private static final String LOG_TAG = LogUtils.getTagFor(HomeActivity.class);

    /**
     * 更新对象传递的键值。
     */
    public static final String UPDATE_BEAN_KEY = "update_bean";

    /**
     * 主页Tab标签索引传递的键值
     */
    public static final String TAB_INDEX_KEY = "tab_index";

    /**
     * 邮件系统时间的键值。
     */
    public static final String MAIL_SYS_TIME_KEY = "mail_sys_time";

    public static final String MAIL_NOTIFY_KEY = "mail_notify";

    /**
     * Suffix joined to a phone number to form a per-number preference key. For number N,
     * checkSmsServiceRemind reads the boolean stored under N + "_flow_date_remind" to decide
     * whether the SMS service should run.
     */
    public static final String FLOW_DATE_REMIND_KEY = "_flow_date_remind";

    public static final String BUSINESS_HOT_RECOMMENDED_KEY = "business_hot_recommended";

    /**
     * Intent extra read by initViews and passed straight to selectTab. Its value therefore uses
     * selectTab's codes (0, 1, 3, 21, 30 and so on), not tab positions 0 to 3.
     */
    public static final String DEFAULT_INDEX_KEY = "default_index";

    public static final String BUSSINESS_NAME_KEY = "bussinessname";

    /**
     * Used as a broadcast action, not an extra key: registerReceivers adds it to the filter that
     * delivers to skipReceiver.
     */
    public static final String EXTERNAL_KEY_NAME = "external_key";

    /**
     * 广告跳转时使用的键值。
     */
    public static final String SKIP_TO_AD_KEY = "skip_to_ad";
    private AudioManager audioManager;
    private LinearLayout dialogBackground;
    private FrameLayout fragmentContainer;
    private View headerLayout;
    View titleText;
    private TextView headNameText;
    public ImageView searchIcon;
    private View personIcon;
    private View titleBarLeft;
    View unreadCountText;
    TextView titleBarIcon;
    private View onlineServiceView;
    private TextView refreshText;
    private View shareButton;

    private View homeLogo;
    HomeFragment homeFragment;
    MyAccountFragment myMobileFragment;
    ExclusiveSpecialOptimizationFragment preferentialFragment;
    ProductAreaFragment businessFragment;
    RightMenuFragment rightMenuFragment;

    private View toolbarTab1;
    private View toolbarTab2;
    private View toolbarTab3;
    private View toolbarTab4;
    private View toolbarIcon1;
    private View toolbarIcon2;
    private View toolbarIcon3;
    private View toolbarIcon4;
    private View toolbarTitle1;
    private View toolbarTitle2;
    private View toolbarTitle3;
    private View toolbarTitle4;
    private View mailBoxCountAnchor;
    private LayoutInflater inflater;
    private int pendingIndex;
    /**
     * Set by setDefaultIndex and read once by TabClickListener. When the clicked tab matches the
     * stored value, the analytics call uses the alternate page title, and the value is reset to
     * -1.
     */
    private int pendingTabIndex = -1;
    private final int NO_INDEX = -1;
    /**
     * These tab indexes are final ints with constant initializers, so Java treats them as constant
     * variables and setDefaultIndex can use them as switch case labels.
     */
    private final int TAB_INDEX_0 = 0;
    private final int TAB_INDEX_1 = 1;
    private final int TAB_INDEX_2 = 2;
    private final int TAB_INDEX_3 = 3;

    /**
     * Obtained in initSlidingMenu. onKeyDown reads it on every back key press, so it must be set
     * before any key event arrives.
     */
    public SlidingMenu slidingMenu;
    /**
     * The service objects up to housekeeperService are all created in initData and each is cleared
     * in onDestroy; code that runs before initData sees them as null.
     */
    private LoginUserBeanDao authService;
    private StartUpDao appConfigService;
    private VersionUpdateDao versionService;
    private RegisteredAoeDao pushService;
    private PullMailDao mailListService;
    MailBoxDao mailBoxDao;
    private SatisfactionSurveyPopupDao flowService;
    GiftSendDao housekeeperService;
    private GmcchhApplication application;
    private DisplayImageOptions imageOptions;
    /**
     * Replaced on every loadMailBoxItems call by the latest unread query result for the current
     * number.
     */
    private ArrayList<MailBoxItemBean> mailBoxItems;
    /**
     * These download views are assigned in startDownload from a freshly inflated progress layout;
     * until a download starts here they stay null.
     */
    ProgressBar downloadProgress;
    TextView downloadSizeText;
    TextView downloadPercentText;

    RoundedDialog alertDialog;
    CustomAlertDialog downloadDialog;
    RoundedDialog loginPromptDialog;
    ScaledDialog pictureUpdateDialog;
    public MailBoxDialog loadingDialog;
    public Messenger messenger = null;
    /**
     * The fragment currently shown. TabClickListener updates it, and onClick uses its type to
     * choose a function code and analytics page title.
     */
    private BaseFragment currentFragment;
    /**
     * First half of the double-back exit. It is set on the first back press and cleared when a
     * menu is closed; while it is true, the next back press exits.
     */
    boolean backPressedOnce = false;
    int exitPromptCount = 0;
    private String currentPageTitle;
    /**
     * Public and mutable, so other code can change which function code the search icon shares; it
     * starts with the same code the person icon uses on the home tab.
     */
    public String searchFunctionCode = "GMCCAPP_002_016";
    /**
     * Set by checkUpdate once an update dialog path has run, so later calls on this activity
     * instance show no second dialog.
     */
    boolean updateChecked = false;
    /**
     * Taken from the launching intent, or from DateUtils' current timestamp when the extra is
     * absent.
     */
    long mailSysTime = 0L;
    boolean fromHome = true;
    /**
     * Set to true at the start of onDestroy's own work, so helper objects holding this activity
     * can tell that it has been torn down.
     */
    boolean destroyed;
    BadgeView mailBadge;
    /**
     * Holds the update description used by both update dialogs and by startDownload's
     * forced-update check; getUpdateBean exposes it.
     */
    VersionUpdateBean versionUpdateBean;
    MailLoadTask mailLoadTask;
    private static String cityKey = "CityKey";
    /**
     * Static, so it outlives one activity instance within the process. onCreate either reuses it
     * to restore a logged-in user or fills it from the application when it holds no logged-in
     * user.
     */
    private static UserInfoBean loginUserInfo;

    /**
     * Saved state and the static user are checked before super.onCreate because the base class
     * must receive the nulled bundle. initData must run before checkVersionUpdate and the login
     * flag call, which use versionService and application created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A saved bundle only holds the user stored by onSaveInstanceState. If that user was
        // logged in, it is put back into the application and the login broadcast is re-sent so
        // other listeners can refresh.
        if (savedInstanceState != null) {
            UserInfoBean recoveredUserInfo = (UserInfoBean) savedInstanceState
                    .getSerializable("prevent_destroy_userinfo");
            if ((recoveredUserInfo != null) && recoveredUserInfo.isLogined()) {
                GmcchhApplication.getInstance().setUserInfo(recoveredUserInfo);
                Intent intent = new Intent("com.welveren.gmcchh.LOGIN_SUCCESS");
                intent.putExtra("login_or_logout", true);
                sendBroadcast(intent);
            }
            // 不把旧的状态交给父类恢复
            savedInstanceState = null;
        } else if ((loginUserInfo != null) && loginUserInfo.isLogined()) {
            // Fresh start without saved state, but an earlier instance in this process left a
            // logged-in static user: reinstall it in the application and announce the login.
            GmcchhApplication.getInstance().setUserInfo(loginUserInfo);
            Intent intent = new Intent("com.welveren.gmcchh.LOGIN_SUCCESS");
            intent.putExtra("login_or_logout", true);
            sendBroadcast(intent);
        } else {
            // Otherwise keep the application's current user in the static field for later
            // instances to reuse.
            loginUserInfo = GmcchhApplication.getInstance().getUserInfo();
        }
        // After a restore this receives null, so the base classes restore nothing saved. The four
        // tab fragments are then built again by initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // 判断是否来自广告跳转
        Intent skipToIntent = getIntent().getParcelableExtra(SKIP_TO_AD_KEY);
        // An intent carried in the skip_to_ad extra is started right away through IntentRouter
        // without throttling, before the rest of the screen is set up.
        if (skipToIntent != null) {
            IntentRouter.getInstance().startIntentUnthrottled(HomeActivity.this, skipToIntent, true);
        }

        String firstTime = "first_time";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Flips the first_time preference to false on the very first launch; nothing else in this
        // class reads it.
        if (preferences.getBoolean(firstTime, true)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(firstTime, false);
            editor.commit();
        }

        setMenuLayout(R.layout.home_left_menu);
        initData();
        initViews();
        initSlidingMenu();
        application.setLoginFlag(true);
        checkVersionUpdate();
        // Receivers are registered before autoLogin and notifyLoginIfLogined, the calls that can
        // send login broadcasts.
        registerReceivers();
        autoLogin(true);
        notifyLoginIfLogined();
        checkSmsServiceRemind();
        dispatchIntentExtras();
    }

    /**
     * Takes authentication data from the application, falling back to a serialized intent extra.
     * It acts only when a mobile number is present and the current user is not logged in. If the
     * authentication_login_key preference is true, it logs in at once with loginType "3" and the
     * access token. Otherwise, when isMustShow is true, the activity has not stopped and
     * IntentRouter has no pending external jump code, it asks the user to enable automatic login.
     */
    void autoLogin(boolean isMustShow) {
        AuthenticationInfoBean authenticationInfoBean = GmcchhApplication.getInstance()
                .getAuthenticationInfo();
        if (authenticationInfoBean == null) {
            authenticationInfoBean = (AuthenticationInfoBean) this.getIntent().getSerializableExtra(
                    "authentiication_info_bean_key");
        }
        if (authenticationInfoBean != null) {
            String mobileNumber = authenticationInfoBean.getMobileNumber();
            if (!TextUtils.isEmpty(mobileNumber)) {
                // Defaults to false, so a device that has never stored this preference goes to the
                // confirmation dialog instead of logging in silently.
                boolean allowed = SharedPrefsUtil.getBoolean2(this,
                        "authentication_login_key", false);
                UserInfoBean userInfoBean = GmcchhApplication.getInstance().getUserInfo();
                if (userInfoBean.isLogined() == false) {
                    if (allowed) {
                        final String token = GmcchhApplication.getInstance().getAccessToken()
                                .getToken();
                        final HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("mobileNumber", mobileNumber);
                        params.put("loginType", "3");
                        params.put("token", token);
                        login(params);
                    } else if (allowed == false && isMustShow == true && stopped == false
                            && TextUtils.isEmpty(IntentRouter.externalJumpCode)) {
                        // 未开启本机自动登录时，弹出确认对话框
                        showAutoLoginDialog(mobileNumber);
                    }
                }
            }
        }
    }

    /**
     * Logs an analytics event with type 8, registers authService with the base activity, shows the
     * progress dialog and marks the shared user as logging in (mLoginStates = 1; 0 and -1 are set
     * later for success and failure). The params map is sent as JSON, and the same map is handed
     * to HomeUserInfoCallback so the phone number and password stay available to onLoginSuccess
     * and onLoginFailure.
     */
    private void login(@android.support.annotation.NonNull Map<String, Object> params) {
        // 登录请求参数
        if (params != null) {
            EmbedBean embedBean = new EmbedBean();
            embedBean.setTitle("登录");
            embedBean.setWtSiN("登录");
            embedBean.setLogTag("CalnenixDCTag");
            CalnenixDCHandler.getInstance().embed(8, embedBean);

            registerDao(authService);

            progressDialog.setMessage("登录中...").show();

            // 设置为登录中
            GmcchhApplication.getInstance().getUserInfo().mLoginStates = 1;
            String requestParams = CommonUtils.toJsonString(params);
            authService.loadLoginUser(true, requestParams, new HomeUserInfoCallback(this, params));
        }
    }

    /**
     * Updates the shared user and several preferences, broadcasts the login, then reports
     * analytics event 9 with the number, a brand abbreviation and a city abbreviation. The number
     * and password come from the request params, not from the returned user: missing or non-String
     * values become "".
     */
    void onLoginSuccess(Map<String, Object> params, UserInfoBean user) {
        int brandIndex = 0;
        String number = "";
        Object pn = params.get("mobileNumber");
        if ((pn != null) && (pn instanceof String)) {
            number = (String) pn;
            // 换号登录时重置计数
            if (!TextUtils.equals(GmcchhApplication.getInstance().getUserInfo().getNumber(),
                    number)) {
                AppConstants.unreadEmailCount = 0;
            }
        }
        Object pw = params.get("password");

        // Automatic login params carry no "password" entry, so after an automatic login the stored
        // password is "".
        String password = (pw != null) && (pw instanceof String) ? (String) pw : "";
        MonitorServiceStarter.startMonitorService(this);
        // 保存登录号码所属地市
        SharedPrefsUtil.saveString(this, "login_user_number_city", user
                .getNumberAscription());
        // 保存用户的号码卡品牌
        SharedPrefsUtil.saveString(this, "login_user_card_type", user.getCardtype());

        user.setNumber(number);
        user.setPassword(password);

        GmcchhApplication.getInstance().setEncryptedAccount(user.getToken());
        GmcchhApplication.getInstance().setUserInfo(user);

        SharedPrefsUtil.saveString(this, "login_user_number", number);
        SharedPrefsUtil.saveBoolean(this, "login_success_state", true);

        SharedPrefsUtil.saveEncryptedString(this, "login_success_user_number", user
                .getNumber());

        // 设置登录成功
        GmcchhApplication.getInstance().getUserInfo().mLoginStates = 0;

        // 派发登录成功的广播
        sendLoginBroadcast();

        // The two city arrays are parallel: the abbreviation at index i belongs to the full name
        // at index i. If no name matches the user's number ascription, cityShort stays "".
        String[] arrCityDesc = getResources().getStringArray(R.array.city_name_all_abbreviation);
        String[] arrCity = getResources().getStringArray(R.array.city_name);
        String cityShort = "";
        for (int i = 0; i < arrCity.length; i++) {
            if (user.getNumberAscription().equals(arrCity[i])) {
                cityShort = arrCityDesc[i];
                break;
            }
        }
        String[] ar = getResources().getStringArray(R.array.number_brand_abbreviation);
        String[] ar2 = getResources().getStringArray(R.array.number_brand);

        String nb = "";
        // The brand abbreviation is read one position before the matching brand name. For example,
        // a card type equal to number_brand[2] yields number_brand_abbreviation[1]. The card type
        // "全品牌" never matches, and nb stays "".
        for (; brandIndex < ar2.length; brandIndex++) {
            if (!user.getCardtype().equals("全品牌") && user.getCardtype().equals(ar2[brandIndex])) {
                nb = ar[brandIndex - 1];
                break;
            }
        }
        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle("登录");
        embedBean.setWtSiN("登录");
        embedBean.setLogTag("CalnenixDCTag");
        embedBean.setWtGdMobile(number);
        embedBean.setWtGdBrand(nb);
        embedBean.setWtGdCity(cityShort);
        CalnenixDCHandler.getInstance().embed(9, embedBean);

        dismissLoading();
    }

    /**
     * Marks the shared user as failed (-1) and closes the loading UI. A toast appears only when an
     * error object exists. Analytics event 10 carries the error message, or a fixed fallback text
     * when error is null.
     */
    void onLoginFailure(Map<String, Object> params, ErrorBean error) {
        // 设置登录失败
        GmcchhApplication.getInstance().getUserInfo().mLoginStates = -1;
        dismissLoading();
        if (error != null) {
            ToastUtils.showLongToast(error.message);
        }

        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle("登录");
        embedBean.setWtSiN("登录");
        embedBean.setLogTag("CalnenixDCTag");
        embedBean.setWtErrType(error == null ? "加载失败,请稍候再试!" : error.message);
        CalnenixDCHandler.getInstance().embed(10, embedBean);
    }

    /**
     * One Intent object is sent twice: first with the login action, then with its action changed
     * to skipWap_activity_login_refsh. Both copies carry login_or_logout = true and this class's
     * simple name as sender. Cached data for every account except the current number is then
     * deleted. Login type 1 is recorded in memory and under the per-account key number +
     * "new_login_mode_key".
     */
    private void sendLoginBroadcast() {
        Intent intent = new Intent("com.welveren.gmcchh.LOGIN_SUCCESS");
        intent.putExtra("login_or_logout", true);
        intent.putExtra("broadcast_sender", HomeActivity.class.getSimpleName());
        sendBroadcast(intent);
        intent.setAction("skipWap_activity_login_refsh");
        sendBroadcast(intent);
        String accountName = GmcchhApplication.getInstance().getUserInfo().getNumber();
        CacheDataDao.getInstance().deleteExcept(accountName);
        GmcchhApplication.getInstance().getUserInfo().setLoginType(1);
        SharedPrefsUtil.saveInt(this, accountName + "new_login_mode_key", 1);
    }

    /**
     * Besides building the service objects, this sends the startup request right away with the app
     * version as JSON, e.g. {"version": <versionName>}. StartUpAdCallback receives the result, so
     * startup data may arrive while the rest of onCreate is still running.
     */
    private void initData() {
        mailSysTime = getIntent().getLongExtra(MAIL_SYS_TIME_KEY, DateUtils.currentTimestampNumber());
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        authService = new LoginUserBeanDao();
        appConfigService = new StartUpDao();
        versionService = new VersionUpdateDao();
        pushService = new RegisteredAoeDao();
        mailListService = new PullMailDao();
        mailBoxDao = new MailBoxDao();
        flowService = new SatisfactionSurveyPopupDao();
        housekeeperService = new GiftSendDao();
        application = GmcchhApplication.getInstance();

        // The shared options reset the target before loading, cache on disk and in memory, scale
        // exactly and honour EXIF orientation. loadProductIcon uses them; loadUpdatePicture builds
        // its own simpler options.
        imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();

        String versionName = DeviceInfo.getAppVersionName(getApplicationContext());
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("version", versionName);
        String requestParams = CommonUtils.toJsonString(map);

        appConfigService.loadStartUp(true, requestParams, new StartUpAdCallback(this));
    }

    /**
     * The image URL is read from the product's type field. loadImage fetches the bitmap without a
     * target view, and AdImageLoadListener receives the result together with the product.
     */
    protected void loadProductIcon(ProductInfo product) {
        final String url = product.type;
        ImageLoader.getInstance().loadImage(url, imageOptions, new AdImageLoadListener(this, product));
    }

    /**
     * Registers eight receivers; onDestroy unregisters exactly these eight, so any receiver added
     * here needs a matching unregister there. The login-success action is delivered to both
     * loginStateReceiver and loginSuccessReceiver, and a second filter also sends
     * home_refresh_calls and authentication_info_action_key to loginStateReceiver.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        filter.addAction("home_refresh_calls");
        filter.addAction("authentication_info_action_key");
        registerReceiver(loginStateReceiver, filter);

        registerReceiver(versionUpdateReceiver, new IntentFilter(
                "com.welveren.gmcchh.VERSION_UPDATE"));

        registerReceiver(loginTimeoutReceiver, new IntentFilter(
                "com.welveren.gmcchh_LOGIN_TIMEOUT"));
        // 监听网络的变化
        registerReceiver(connectivityReceiver, new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE"));
        IntentFilter externalFilter = new IntentFilter();
        externalFilter.addAction("com.welveren.gmcchh_HOME_SKIP");
        externalFilter.addAction(EXTERNAL_KEY_NAME);
        registerReceiver(skipReceiver, externalFilter);
        registerReceiver(updateReceiver, new IntentFilter(
                "com.welveren.gmcchh.VERSION_UPDATE_RECIVER"));
        // email badgeview
        IntentFilter unreadMailFilter = new IntentFilter();
        unreadMailFilter.addAction("com.welveren.gmcchh.MY_EMAIL_UNREAD");
        unreadMailFilter.addAction("com.welveren.gmcchh.MY_EMAIL_BADGEVIEW");
        registerReceiver(unreadMailReceiver, unreadMailFilter);

        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        registerReceiver(loginSuccessReceiver, intentfilter);
    }

    /**
     * Looks up the header and title views, then wires the click listeners, sets up the mail badge
     * and tab views, and creates the four tab fragments. Selection starts on the home tab; the
     * intent's default_index extra is then passed to selectTab, which can switch tabs or open
     * another screen.
     */
    private void initViews() {
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        headerLayout = findViewById(R.id.layout_home_header);

        homeLogo = findViewById(R.id.home_logo);

        titleText = findViewById(R.id.home_title_text);
        headNameText = (TextView) findViewById(R.id.head_name_tv);

        titleBarLeft = findViewById(R.id.title_bar_left);
        titleBarIcon = (TextView) findViewById(R.id.title_bar_icon);
        unreadCountText = findViewById(R.id.maibox_total_not_read_counts_tv);
        mailBoxCountAnchor = findViewById(R.id.mailBox_Count_Anchor);
        mailBadge = new BadgeView(this, mailBoxCountAnchor);
        // Two setTextSize calls are made on the badge; the later 10.0F call is the one that
        // determines the final size.
        mailBadge.setTextSize(getResources().getDimension(R.dimen.text_size_small_dot));
        mailBadge.setBadgePosition(5);
        mailBadge.setTextSize(10.0F);
        mailBadge.show();

        personIcon = findViewById(R.id.img_title_person);
        searchIcon = (ImageView) findViewById(R.id.img_title_search);
        onlineServiceView = findViewById(R.id.online_service_rly);
        refreshText = (TextView) findViewById(R.id.text_refresh);
        shareButton = findViewById(R.id.ivShare);
        dialogBackground = (LinearLayout) findViewById(R.id.home_gialog_bg);
        titleBarIcon.setText(R.string.app_name);
        // The badge is hidden right after show(), so no count is visible until other code changes
        // its visibility.
        mailBadge.setVisibility(View.GONE);
        onlineServiceView.setOnClickListener(this);
        personIcon.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        titleBarLeft.setOnClickListener(this);
        refreshText.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // Tab
        toolbarTab1 = findViewById(R.id.toolbar_tab1);
        toolbarTab2 = findViewById(R.id.toolbar_tab2);
        toolbarTab3 = findViewById(R.id.toolbar_tab3);
        toolbarTab4 = findViewById(R.id.toolbar_tab4);

        toolbarTab1.setOnClickListener(new TabClickListener());
        toolbarTab2.setOnClickListener(new TabClickListener());
        toolbarTab3.setOnClickListener(new TabClickListener());
        toolbarTab4.setOnClickListener(new TabClickListener());

        toolbarIcon1 = findViewById(R.id.toolbar_icon1);
        toolbarIcon2 = findViewById(R.id.toolbar_icon2);
        toolbarIcon3 = findViewById(R.id.toolbar_icon3);
        toolbarIcon4 = findViewById(R.id.toolbar_icon4);

        toolbarTitle1 = findViewById(R.id.toolbar_title1);
        toolbarTitle2 = findViewById(R.id.toolbar_title2);
        toolbarTitle3 = findViewById(R.id.toolbar_title3);
        toolbarTitle4 = findViewById(R.id.toolbar_title4);

        // A disabled tab marks the selected one. Disabled views ignore touch clicks, so the
        // selected tab cannot be tapped again, but selectTab's performClick still reaches
        // TabClickListener. TabClickListener keeps exactly one tab, icon and title group disabled.
        toolbarTab1.setEnabled(false);
        toolbarIcon1.setEnabled(false);
        toolbarTitle1.setEnabled(false);

        homeFragment = new HomeFragment();
        myMobileFragment = new MyAccountFragment();
        preferentialFragment = new ExclusiveSpecialOptimizationFragment();
        businessFragment = new ProductAreaFragment();

        // All four fragments are added once in a first transaction. Tab switches then only show
        // and hide them, so each fragment keeps its views and state between switches.
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_container, homeFragment);
        ft.add(R.id.fragment_container, myMobileFragment);
        ft.add(R.id.fragment_container, businessFragment);
        ft.add(R.id.fragment_container, preferentialFragment);
        ft.commit();

        ft = getSupportFragmentManager().beginTransaction();
        ft.show(homeFragment);
        ft.hide(myMobileFragment);
        ft.hide(preferentialFragment);
        ft.hide(businessFragment);
        ft.commit();

        currentFragment = homeFragment;

        // Runs after currentFragment is set. With no extra, index 0 clicks the home tab, which
        // also fires the home tab's analytics call.
        selectTab(getIntent().getIntExtra(DEFAULT_INDEX_KEY, 0), null);
    }

    /**
     * The color string goes to Color.parseColor, which accepts forms such as "#RRGGBB" or
     * "#AARRGGBB" and throws IllegalArgumentException for anything it cannot parse.
     */
    public void setContainerColor(String color) {
        fragmentContainer.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * Both menus get 75% of the screen width; for example, a 1080 px wide screen gives 810 px.
     * Sliding is disabled, so the menus open only from code, and the header is excluded from menu
     * touch handling. The right menu fragment is kept in a field because the back-key exit calls
     * its performLogout.
     */
    private void initSlidingMenu() {
        slidingMenu = getSlidingMenu();
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        long slidingMenuWidthLeft = Math.round(getResources().getDisplayMetrics().widthPixels
                * 0.75);
        slidingMenu.setBehindWidth(new Long(slidingMenuWidthLeft).intValue());
        slidingMenu.setSecondryBehindWidth(new Long(slidingMenuWidthLeft).intValue());
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
        slidingMenu.setShadowDrawable(R.drawable.sliding_left_shadow);
        slidingMenu.setSecondaryMenu(R.layout.home_right_menu);
        slidingMenu.setSecondaryShadowDrawable(R.drawable.sliding_right_shadow);
        slidingMenu.setShadowWidth((int) getResources().getDimension(
                R.dimen.slidingmenu_right_shadow_width));
        slidingMenu.setFadeDegree(0.0F);
        slidingMenu.setSlidingEnabled(false);
        slidingMenu.addIgnoredView(headerLayout);
        getSupportFragmentManager().beginTransaction().replace(R.id.home_left_menu, new LeftMenuFragment()).commit();
        rightMenuFragment = new RightMenuFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.home_right_menu, rightMenuFragment).commit();
    }

    /**
     * The person icon and search icon both share through ShareManager with a function code: the
     * person icon's code follows the current tab, while the search icon always uses
     * searchFunctionCode. The ivShare button opens the mailbox screen, and the online-service view
     * performs a JS-style jump. The left title-bar button only records analytics here.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_person: {
                String functioncode = "";
                String pageTitle = "";

                // Maps the current fragment type to a share function code and page title. If
                // currentFragment matches none of the four types, both stay "" and are passed on
                // unchanged.
                if (currentFragment instanceof HomeFragment) {
                    functioncode = "GMCCAPP_002_016";
                    pageTitle = "首页";
                } else if (currentFragment instanceof ProductAreaFragment) {
                    functioncode = "GMCCAPP_002_008";
                    pageTitle = "业务办理";
                } else if (currentFragment instanceof ExclusiveSpecialOptimizationFragment) {
                    functioncode = "GMCCAPP_002_012";
                    pageTitle = "专属特惠";
                } else if (currentFragment instanceof MyAccountFragment) {
                    functioncode = "GMCCAPP_001_022";
                    pageTitle = "我的移动";
                }

                // 分享
                ShareManager.getInstance().shareFromFuncCode(HomeActivity.this, functioncode);
                CalnenixDC.dcTrack("分享", new String[] { "WT.ev", "click",
                        "WT.sys", "button", "WT.pagetitle", pageTitle });
            }
                break;

            case R.id.img_title_search: {
                CalnenixDC.dcTrack("分享", new String[] { "WT.ev", "click",
                        "WT.sys", "button", "WT.pagetitle", "首页" });
                // 分享
                ShareManager.getInstance().shareFromFuncCode(HomeActivity.this, searchFunctionCode);
            }
                break;

            // 我的信箱
            case R.id.ivShare:
                // currentPageTitle is a field that this case and the online-service case both
                // overwrite on each click.
                currentPageTitle = "";
                if (currentFragment instanceof HomeFragment) {
                    currentPageTitle = "首页";
                } else if (currentFragment instanceof ProductAreaFragment) {
                    currentPageTitle = "业务办理";
                } else if (currentFragment instanceof ExclusiveSpecialOptimizationFragment) {
                    currentPageTitle = "专属特惠";
                } else if (currentFragment instanceof MyAccountFragment) {
                    currentPageTitle = "我的移动";
                }

                CalnenixDC.dcTrack("我的信箱", new String[] { "WT.ev", "click",
                        "WT.sys", "button", "WT.pagetitle", currentPageTitle });

                Intent intent = new Intent("com.welveren.gmcchh.MailBoxHomeActivity");
                intent.putExtra("back_title", "首页");
                // isFromHome takes the fromHome field, which nothing in this class changes from
                // its initial true.
                intent.putExtra("isFromHome", fromHome);
                IntentRouter.getInstance().startGuardedIntent(this, intent, true);

                break;
            // 在线客服
            case R.id.online_service_rly:
                currentPageTitle = "";
                if (currentFragment instanceof HomeFragment) {
                    currentPageTitle = "首页";
                } else if (currentFragment instanceof ProductAreaFragment) {
                    currentPageTitle = "业务办理";
                } else if (currentFragment instanceof ExclusiveSpecialOptimizationFragment) {
                    currentPageTitle = "专属特惠";
                } else if (currentFragment instanceof MyAccountFragment) {
                    currentPageTitle = "我的移动";
                }
                CalnenixDC.dcTrack("在线客服", new String[] { "WT.ev", "click",
                        "WT.sys", "button", "WT.pagetitle", currentPageTitle });

                // 跳转到在线客服页面
                Bundle params = new Bundle();
                // The online-service jump sends a fixed function code with an empty function id
                // and a null third argument to handleJsJump.
                params.putString("js_jump_func_code_key", "GMCCAPP_001_009");
                params.putString("js_jump_func_id_key", "");
                IntentRouter.getInstance().handleJsJump(HomeActivity.this, params, null);
                break;
            // 左弹出菜单
            case R.id.title_bar_left: {
                String pageTitle = "";
                if (currentFragment instanceof HomeFragment) {
                    pageTitle = "首页";
                } else if (currentFragment instanceof ProductAreaFragment) {
                    pageTitle = "业务办理";
                } else if (currentFragment instanceof ExclusiveSpecialOptimizationFragment) {
                    pageTitle = "专属特惠";
                } else if (currentFragment instanceof MyAccountFragment) {
                    pageTitle = "我的移动";
                }
                CalnenixDC.dcTrack("左弹出菜单", new String[] { "WT.ev", "click",
                        "WT.sys", "button", "WT.pagetitle", pageTitle });
            }
                break;
            case R.id.text_refresh:
                if (currentFragment instanceof ExclusiveSpecialOptimizationFragment) {
                }
                break;
            default:
                break;
        }
    }

    /**
     * If the application user is logged in, re-sends the login broadcast and deletes cached data
     * for every other account. onCreate calls it after autoLogin, so a user who was already logged
     * in is announced even when no new login request was made.
     */
    private void notifyLoginIfLogined() {
        UserInfoBean data = GmcchhApplication.getInstance().getUserInfo();
        if ((data != null) && data.isLogined()) {
            Intent intent = new Intent("com.welveren.gmcchh.LOGIN_SUCCESS");
            intent.putExtra("login_or_logout", true);
            sendBroadcast(intent);
            CacheDataDao.getInstance().deleteExcept(
                    GmcchhApplication.getInstance().getUserInfo().getNumber());
        }
    }

    /**
     * Runs only for a logged-in user. It starts SMSParsingService when the per-number reminder
     * preference is true, stops it when false, and leaves it alone when its running state already
     * matches. The preference defaults to false, so the service is stopped for numbers that never
     * enabled the reminder.
     */
    final void checkSmsServiceRemind() {
        UserInfoBean data = GmcchhApplication.getInstance().getUserInfo();
        if ((data != null) && data.isLogined()) {
            String number = data.getNumber();
            // 当已经登录的时候，检查流量提醒设置以决定是否启停短信监控服务。
            boolean running = isSmsServiceRunning();
            boolean result = SharedPrefsUtil.getBoolean2(HomeActivity.this, number
                    + FLOW_DATE_REMIND_KEY, false);
            if (result) {
                if (!running) {
                    startSmsService();
                }
            } else {
                if (running) {
                    stopSmsService();
                }
            }
        }
    }

    /**
     * Builds the agreement text around the number and makes the span from the first 《 through the
     * first 》 clickable. For example, in "ab《c》d" the indexes are 2 and 5, and because the end
     * index is exclusive the span covers 《c》. The dialog is shown only if it is not already
     * showing and the user is still not logged in.
     */
    private void showAutoLoginDialog(@android.support.annotation.NonNull String number) {
        String sourceString_1 = HomeActivity.this.getString(R.string.authentication_login_agreement_first)
                + number
                + HomeActivity.this.getString(R.string.authentication_login_agreement_last);

        int statingIndex = sourceString_1.indexOf("《");
        int endingIndex = sourceString_1.indexOf("》") + 1;
        SpannableString spannableString = new SpannableString(sourceString_1);
        BrowserClickListener browserListener = new BrowserClickListener(this, this);
        spannableString.setSpan(browserListener, statingIndex, endingIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginPromptDialog = new RoundedDialog(HomeActivity.this);
        loginPromptDialog
                .setTitleText("本机自动登录确认")
                .setRichContent(spannableString)
                .setLeftText("暂不开启")
                .setLeftColor("#999999")
                .setOnLeftClickListener(new LogoutConfirmListener(HomeActivity.this))
                .setRightText("确认开启")
                .setRightColor("#0085d0")
                .setOnRightClickListener(
                        new AuthLoginConfirmListener(HomeActivity.this));
        boolean isLogin = GmcchhApplication.getInstance().getUserInfo().isLogined();
        if (loginPromptDialog.isShowing() == false && isLogin == false) {
            loginPromptDialog.show();
        }

    }

    /**
     * Stores the current application user under the same key that onCreate reads back after the
     * activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        UserInfoBean data = GmcchhApplication.getInstance().getUserInfo();
        outState.putSerializable("prevent_destroy_userinfo", data);
        super.onSaveInstanceState(outState);
    }

    /**
     * Any finish, including the forced-update exit in startDownload and the double-back exit,
     * clears the encrypted account, replaces the application user with an empty UserInfoBean and
     * clears the login flag.
     */
    @Override
    public void finish() {
        super.finish();
        application.setEncryptedAccount("");
        application.setUserInfo(new UserInfoBean());
        application.setLoginFlag(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            default:
                return;
        }
    }

    /**
     * Stores the installed version name under home_dyamic_icon_version_name_key whenever it is
     * non-empty and differs from the stored one; "4.0.6" is used as the stored value when none
     * exists. It then unregisters the eight receivers, clears every service object, sets
     * is_first_into to false and clears WebView data.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // 保存当前版本号，供下次启动时判断是否需要更新缓存的动态图标。
        String versionName = DeviceInfo.getAppVersionName(this);
        String dyamicVersionName = SharedPrefsUtil.getString2(this,
                "home_dyamic_icon_version_name_key", "4.0.6");
        if (!TextUtils.isEmpty(versionName) && !TextUtils.isEmpty(dyamicVersionName)
                && !TextUtils.equals(versionName, dyamicVersionName)) {
            SharedPrefsUtil.saveString(this, "home_dyamic_icon_version_name_key", versionName);
        }
        unregisterReceiver(loginStateReceiver);
        unregisterReceiver(versionUpdateReceiver);
        unregisterReceiver(loginTimeoutReceiver);
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(skipReceiver);
        unregisterReceiver(updateReceiver);
        unregisterReceiver(unreadMailReceiver);
        unregisterReceiver(loginSuccessReceiver);

        if (authService != null) {
            authService.clear();
        }
        if (appConfigService != null) {
            appConfigService.clear();
        }
        if (versionService != null) {
            versionService.clear();
        }
        if (pushService != null) {
            pushService.clear();
        }
        if (mailBoxDao != null) {
            mailBoxDao.clear();
        }
        if (mailListService != null) {
            mailListService.clear();
        }
        if (flowService != null) {
            flowService.clear();
        }
        if (housekeeperService != null) {
            housekeeperService.clear();
        }

        SharedPrefsUtil.saveBoolean(this, "is_first_into", false);

        // WebView数据清除
        WebViewCleaner.clearWebViewData();
    }

    /**
     * Back closes an open menu first. Otherwise the first press shows a toast, sets
     * backPressedOnce and posts ClearLoadingFlagRunnable 3000 ms later. A press while the flag is
     * still set logs out through the right menu, records analytics, closes the database and
     * finishes. Volume up and down adjust the music stream with the system UI. Mute and back are
     * consumed by returning true; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rt = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (slidingMenu.isMenuShowing()) {
                slidingMenu.closeMenu();
                backPressedOnce = false;
            } else {
                if (!backPressedOnce) {
                    ToastUtils.showToast(this, "再按一次退出示例应用!");
                    backPressedOnce = true;
                    Handler handler = new Handler();
                    handler.postDelayed(new ClearLoadingFlagRunnable(this), 3000L);
                } else {
                    rightMenuFragment.performLogout(false, true, false);
                    CalnenixDC.dcTrack("应用退出", new String[] { "WT.ev", "view",
                            "WT.sys", "screen" });
                    DatabaseManager.getInstance().forceClose(); // 关闭数据库连接
                    finish();
                }
            }
        }
        // 调节音量键
        else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FLAG_SHOW_UI);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {

        } else {
            rt = super.onKeyDown(keyCode, event);
        }
        return rt;
    }

    public void onHomeReturn() {

    }

    /**
     * An update description passed in the intent is used directly. Without one, versionService
     * requests it with an empty parameter string, and VersionUpdateCallback receives the reply.
     */
    private void checkVersionUpdate() {
        // 从之前页面传递过来的参数。
        this.versionUpdateBean = (VersionUpdateBean) getIntent().getSerializableExtra(
                HomeActivity.UPDATE_BEAN_KEY);
        if (this.versionUpdateBean == null) {
            versionService.loadVersionUpdate(true, "", new VersionUpdateCallback(this));
        } else {
            checkUpdate(versionUpdateBean);
        }

    }

    /**
     * Acts only when the installed version is older than updateBean.version and no dialog path has
     * run yet. The dialogs read the versionUpdateBean field, not this parameter, so the field must
     * hold the bean to display before this is called.
     */
    void checkUpdate(VersionUpdateBean updateBean) {
        String versionName = DeviceInfo.getAppVersionName(this);
        // 当前版本低于服务器提供的最新版本时，显示相应的更新对话框。
        if (DeviceInfo.compareVersionNames(versionName, updateBean.version) < 0 && !updateChecked) {

            String promptType = updateBean.promptType; // 弹出提醒方式
            // place passes the test when it is exactly "1", or when its trimmed length is 3.
            // Lengths other than 1 set place to null, so the length-3 case is matched by the
            // length check alone. For example, "1" passes, a three-character value such as "1,2"
            // passes, and "2" fails.
            String place = updateBean.place.trim();
            int length = place.length();
            if (length != 1) {
                place = null;
            }
            // promptType "1" selects the text dialog and "2" the picture dialog; any other value
            // shows nothing but still sets updateChecked.
            if (TextUtils.equals("1", promptType)
                    && (TextUtils.equals("1", place) || (length == 3))) { // 文字
                showUpdateDialog();
            } else if (TextUtils.equals("2", promptType)
                    && (TextUtils.equals("1", place) || (length == 3))) {
                showUpdatePictureDialog();
            }
            updateChecked = true;
        }
    }

    /**
     * For a forced update, the dialog cannot be dismissed with back or an outside touch, so the
     * user must use one of its two buttons. All texts come from versionUpdateBean. The left and
     * right buttons get ForceUpdateDismissListener and VersionUpdateConfirmListener, each holding
     * the dialog.
     */
    private void showUpdateDialog() {
        RoundedDialog dialog = new RoundedDialog(HomeActivity.this);
        if (versionUpdateBean != null && versionUpdateBean.isForce) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.centerContent();
        dialog.setTitleText(versionUpdateBean.title)
                .setContent(versionUpdateBean.name)
                .setLeftText(versionUpdateBean.closeButton)
                .setLeftColor("#999999")
                .setOnLeftClickListener(
                        new ForceUpdateDismissListener(HomeActivity.this,
                                dialog))
                .setRightText(versionUpdateBean.updateButton)
                .setRightColor("#0085d0")
                .setOnRightClickListener(
                        new VersionUpdateConfirmListener(HomeActivity.this,
                                dialog));
        dialog.show();
    }

    /**
     * Inflates the picture layout and wraps it in a ScaledDialog stored in pictureUpdateDialog,
     * which becomes non-cancelable for a forced update. No show() call is made in this method or
     * in loadUpdatePicture.
     */
    private void showUpdatePictureDialog() {
        View contentView = View.inflate(HomeActivity.this, R.layout.version_update_picture_dialog,
                null);

        pictureUpdateDialog = new ScaledDialog(HomeActivity.this, 230, 384,
                R.layout.version_update_picture_dialog, R.style.Dialog);
        pictureUpdateDialog.setContentView(contentView);
        if (versionUpdateBean != null && versionUpdateBean.isForce) {
            pictureUpdateDialog.setCancelable(false);
            pictureUpdateDialog.setCanceledOnTouchOutside(false);
        }
        loadUpdatePicture(contentView);

    }

    /**
     * Local options cache the picture in memory and on disk and shadow the imageOptions field. The
     * image URL comes from versionUpdateBean.image. BitmapLoadListener receives the target
     * ImageView. The update and close texts get their own click listeners holding this activity.
     */
    private void loadUpdatePicture(View contentView) {
        DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        String Url = versionUpdateBean.image;

        ImageView iv_picture = (ImageView) contentView.findViewById(R.id.iv_conter);

        ImageLoader.getInstance().displayImage(Url, iv_picture, imageOptions,
                new BitmapLoadListener(HomeActivity.this, iv_picture));

        TextView updataTv = (TextView) contentView.findViewById(R.id.tv_updata);
        updataTv.setOnClickListener(new VersionUpdateClickListener(this));

        TextView shutDown = (TextView) contentView.findViewById(R.id.shut_down);
        shutDown.setOnClickListener(new UpdateDialogClickListener(this));
    }

    /**
     * The receiver objects are created while the activity object is constructed, before onCreate,
     * and each holds this activity. registerReceivers and onDestroy must use these same instances,
     * because unregisterReceiver only accepts a receiver that was registered.
     */
    private BroadcastReceiver versionUpdateReceiver = new DownloadProgressReceiver(this);

    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);

    /**
     * 接收邮箱broadcast
     */
    private BroadcastReceiver unreadMailReceiver = new MyEmailReceiver(this);

    /**
     * 接收登录成功的通知
     */
    private BroadcastReceiver loginSuccessReceiver = new ManualLoginReceiver(this);

    private BroadcastReceiver loginStateReceiver = new LoginStateReceiver(this);

    BroadcastReceiver updateReceiver = new VersionUpdateReceiver(this);

    /**
     * Checks up to 30 running services for DownloadService. If one is found, only a toast is
     * shown, and for a forced update the activity finishes. Otherwise it starts DownloadService
     * with the title and URL extras and shows a non-cancelable progress dialog whose buttons
     * interrupt the download or move it to the background.
     */
    public void startDownload(String apkName, String apkUrl) {

        ActivityManager am = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = am
                .getRunningServices(30);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).service.getClassName().toString()
                    .equals("com.welveren.gmcchh.service.DownloadService")) {
                // 只能开启一个后台下载
                ToastUtils.showToast(HomeActivity.this,
                        "有下载任务请稍候下载");
                if (versionUpdateBean != null && versionUpdateBean.isForce) {
                    // finish() here also runs the overridden finish, which clears the logged-in
                    // user from the application.
                    this.finish();
                }
                return;
            }
        }
        // 启动后台下载服务
        Intent intent = new Intent(HomeActivity.this, DownloadService.class);
        intent.putExtra("download_title", apkName);
        intent.putExtra("download_url", apkUrl);
        startService(intent);

        // 下载进度对话框
        View contentView = inflater.inflate(R.layout.download_update_view, null);
        downloadProgress = (ProgressBar) contentView.findViewById(R.id.progress);
        downloadSizeText = (TextView) contentView.findViewById(R.id.download_size);
        downloadPercentText = (TextView) contentView.findViewById(R.id.download_percent);

        downloadDialog = new CustomAlertDialog(HomeActivity.this);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(apkName);
        downloadDialog.setLeftButton("中断下载", new DownloadFinishListener(this));
        downloadDialog.setRightButton("后台下载", new DownloadBackgroundListener(this));
        downloadDialog.setCustomView(contentView);

        downloadProgress.setVisibility(View.VISIBLE);
        // The bar starts indeterminate with max 0, "0%" and "0M/0M". The progress views are
        // package-visible fields so other code in this package can update them as download
        // progress arrives.
        downloadProgress.setMax(0);
        downloadProgress.setProgress(0);
        downloadSizeText.setVisibility(View.VISIBLE);
        downloadPercentText.setVisibility(View.VISIBLE);
        downloadProgress.setIndeterminate(true);
        downloadPercentText.setText("0%");
        downloadSizeText.setText("0M/0M");
        downloadDialog.show();
    }

    /**
     * 设置选中的标签，并载入默认内容。
     *
     * @param index        选项卡的标签索引。
     * @param extraMessage 选项卡当前接收到的消息。
     */
    public void selectTab(int index, String extraMessage) {
        // The codes are not tab positions. 0 and 1 click the first two tabs; 3, 30 and 31 click
        // the business tab; 21 clicks the fourth tab. 33, 40 and 41 open other screens through
        // IntentRouter. Code 2 and any unlisted value change nothing.
        Intent intent = new Intent();
        switch (index) {
            case 0:
                toolbarTab1.performClick();
                break;
            case 1:
                toolbarTab2.performClick();
                break;
            case 3:
                toolbarTab3.performClick();
                break;
            case 21:
                toolbarTab4.performClick();
                break;
            case 30:
                toolbarTab3.performClick();
                // Only for code 30 with a non-empty extraMessage: after the tab switch, the
                // message is shown as the business fragment's search title.
                if (businessFragment != null && TextUtils.isEmpty(extraMessage) == false) {
                    businessFragment.showSearchTitle(extraMessage);
                }
                break;
            case 31:
                toolbarTab3.performClick();
                break;
            case 33:
                intent.setAction("com.welveren.gmcchh.CalleRen");
                intent.putExtra("back_title", "首页");
                IntentRouter.getInstance().startGuardedIntent(this, intent, true);
                break;
            case 40:
                // The mailbox item comes from this activity's launching intent, not from
                // extraMessage. Without it, code 40 does nothing.
                MailBoxItemBean locateBean = (MailBoxItemBean) getIntent().getSerializableExtra(
                        "list_locate_item_bean_key");
                if (locateBean != null) {
                    intent.setAction("com.welveren.gmcchh.MailBoxPreferentialActivity");
                    intent.putExtra("back_title", "首页");
                    intent.putExtra("mailBoxBean", locateBean);
                    IntentRouter.getInstance().startGuardedIntent(this, intent, true);
                }
                break;
            case 41:
                MailBoxItemBean intentBean = (MailBoxItemBean) getIntent().getSerializableExtra(
                        "list_locate_item_bean_key");
                if (intentBean != null) {
                    // A count still running is cancelled before a new UnreadCountTask starts. The
                    // item is then opened through IntentRouter without waiting for the count.
                    if ((unreadCountTask != null)
                            && (unreadCountTask.getStatus() == AsyncTask.Status.RUNNING)) {
                        unreadCountTask.cancel(true);
                    }
                    unreadCountTask = new UnreadCountTask();
                    unreadCountTask.execute();
                    IntentRouter.getInstance().openMailBoxItem(this, intentBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 记录标签索引，供下次切换标签时的统计使用。
     */
    public void setDefaultIndex(int tabIndex) {
        // Values 0 to 3 are stored as given, and anything else stores -1. Each value is consumed
        // by a specific tab click: 0 by the second tab, 1 by the third, 2 and 3 by the fourth. A
        // value not matched by the clicked tab stays set until a matching click.
        switch (tabIndex) {
            case TAB_INDEX_0:
                pendingTabIndex = TAB_INDEX_0;
                break;
            case TAB_INDEX_1:
                pendingTabIndex = TAB_INDEX_1;
                break;
            case TAB_INDEX_2:
                pendingTabIndex = TAB_INDEX_2;
                break;
            case TAB_INDEX_3:
                pendingTabIndex = TAB_INDEX_3;
                break;
            default:
                pendingTabIndex = -1;
        }
    }

    /**
     * Builds one transaction per click. It sets currentFragment, records analytics, disables the
     * clicked tab's tab, icon and title views while enabling the others, shows one fragment and
     * hides three. The commit at the end runs for every click; an unknown id commits an empty
     * transaction.
     */
    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            switch (v.getId()) {
                // 首页
                case R.id.toolbar_tab1: {
                    currentFragment = homeFragment;
                    CalnenixDC.dcTrack("首页", new String[] { "WT.ev", "click",
                            "WT.sys", "button", "WT.pagetitle", "首页" });

                    toolbarTab1.setEnabled(false);
                    toolbarTab2.setEnabled(true);
                    toolbarTab3.setEnabled(true);
                    toolbarTab4.setEnabled(true);

                    toolbarIcon1.setEnabled(false);
                    toolbarIcon2.setEnabled(true);
                    toolbarIcon3.setEnabled(true);
                    toolbarIcon4.setEnabled(true);

                    toolbarTitle1.setEnabled(false);
                    toolbarTitle2.setEnabled(true);
                    toolbarTitle3.setEnabled(true);
                    toolbarTitle4.setEnabled(true);

                    ft.show(homeFragment);
                    ft.hide(myMobileFragment);
                    ft.hide(preferentialFragment);
                    ft.hide(businessFragment);

                }

                break;

                case R.id.toolbar_tab2: {

                    currentFragment = myMobileFragment;
                    // A pending index of 0 switches this click's analytics page title to the
                    // alternate one and clears the index; otherwise the home page title is used.
                    if (pendingTabIndex == 0) {
                        CalnenixDC.dcTrack("查询服务", new String[] { "WT.ev", "click",
                                "WT.sys", "button", "WT.pagetitle", "左划页面" });
                        pendingTabIndex = -1;
                    } else {
                        CalnenixDC.dcTrack("我的移动", new String[] { "WT.ev", "click",
                                "WT.sys", "button", "WT.pagetitle", "首页" });
                    }
                    EmbedBean embedBean = new EmbedBean();
                    embedBean.setTitle("我的移动");
                    embedBean.setLogTag("CalnenixDCTag");
                    // Each non-home tab sends analytics event 6 with its tab title. The home tab
                    // case sends none here; onResume sends the home event 6 instead.
                    CalnenixDCHandler.getInstance().embed(6, embedBean);

                    toolbarTab1.setEnabled(true);
                    toolbarTab2.setEnabled(false);
                    toolbarTab3.setEnabled(true);
                    toolbarTab4.setEnabled(true);

                    toolbarIcon1.setEnabled(true);
                    toolbarIcon2.setEnabled(false);
                    toolbarIcon3.setEnabled(true);
                    toolbarIcon4.setEnabled(true);

                    toolbarTitle1.setEnabled(true);
                    toolbarTitle2.setEnabled(false);
                    toolbarTitle3.setEnabled(true);
                    toolbarTitle4.setEnabled(true);

                    ft.show(myMobileFragment);
                    ft.hide(homeFragment);
                    ft.hide(preferentialFragment);
                    ft.hide(businessFragment);

                }

                break;
                case R.id.toolbar_tab3: {
                    currentFragment = businessFragment;
                    if (pendingTabIndex == 1) {
                        CalnenixDC.dcTrack("业务办理", new String[] { "WT.ev", "click",
                                "WT.sys", "button", "WT.pagetitle", "左划页面" });
                        pendingTabIndex = -1;
                    } else {
                        CalnenixDC.dcTrack("业务办理", new String[] { "WT.ev", "click",
                                "WT.sys", "button", "WT.pagetitle", "首页" });
                    }
                    EmbedBean embedBean = new EmbedBean();
                    embedBean.setTitle("业务办理");
                    embedBean.setLogTag("CalnenixDCTag");
                    CalnenixDCHandler.getInstance().embed(6, embedBean);

                    toolbarTab1.setEnabled(true);
                    toolbarTab2.setEnabled(true);
                    toolbarTab3.setEnabled(false);
                    toolbarTab4.setEnabled(true);

                    toolbarIcon1.setEnabled(true);
                    toolbarIcon2.setEnabled(true);
                    toolbarIcon3.setEnabled(false);
                    toolbarIcon4.setEnabled(true);

                    toolbarTitle1.setEnabled(true);
                    toolbarTitle2.setEnabled(true);
                    toolbarTitle3.setEnabled(false);
                    toolbarTitle4.setEnabled(true);

                    ft.hide(myMobileFragment);
                    ft.hide(homeFragment);
                    ft.hide(preferentialFragment);
                    ft.show(businessFragment);
                }
                break;
                case R.id.toolbar_tab4: {
                    currentFragment = preferentialFragment;
                    if (pendingTabIndex == 2) {
                        CalnenixDC.dcTrack("专属特惠", new String[] { "WT.ev", "click",
                                "WT.sys", "button", "WT.pagetitle", "左划页面" });
                        pendingTabIndex = -1;
                    } else if (pendingTabIndex == 3) {
                        // 生活服务
                        CalnenixDC.dcTrack("生活服务", new String[] { "WT.ev", "click",
                                "WT.sys", "button", "WT.pagetitle", "左划页面" });
                        pendingTabIndex = -1;
                    } else {
                        CalnenixDC.dcTrack("专属特惠", new String[] { "WT.ev", "click",
                                "WT.sys", "button", "WT.pagetitle", "首页" });
                    }
                    EmbedBean embedBean = new EmbedBean();
                    embedBean.setTitle("专属特惠");
                    embedBean.setLogTag("CalnenixDCTag");
                    CalnenixDCHandler.getInstance().embed(6, embedBean);

                    toolbarTab1.setEnabled(true);
                    toolbarTab2.setEnabled(true);
                    toolbarTab3.setEnabled(true);
                    toolbarTab4.setEnabled(false);

                    toolbarIcon1.setEnabled(true);
                    toolbarIcon2.setEnabled(true);
                    toolbarIcon3.setEnabled(true);
                    toolbarIcon4.setEnabled(false);

                    toolbarTitle1.setEnabled(true);
                    toolbarTitle2.setEnabled(true);
                    toolbarTitle3.setEnabled(true);
                    toolbarTitle4.setEnabled(false);

                    ft.show(preferentialFragment);
                    ft.hide(businessFragment);
                    ft.hide(myMobileFragment);
                    ft.hide(homeFragment);

                }

                break;
                default:
                    break;
            }
            ft.commit();
        }
    }

    private void toggleTitle(boolean isHome) {

        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            if (isHome) {
                titleText.setVisibility(View.GONE);
                titleBarIcon.setVisibility(View.VISIBLE);
            } else {
                titleText.setVisibility(View.VISIBLE);
                titleBarIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The running check is repeated here, so calling this while the service already runs does not
     * start it again; stopSmsService makes the same check.
     */
    private void startSmsService() {
        boolean running = isSmsServiceRunning();
        if (!running) {
            Intent intent = new Intent(HomeActivity.this, SMSParsingService.class);
            startService(intent);
        }
    }

    private void stopSmsService() {
        boolean running = isSmsServiceRunning();
        if (running) {
            Intent intent = new Intent(HomeActivity.this, SMSParsingService.class);
            stopService(intent);
        }
    }

    /**
     * Scans every running service (Integer.MAX_VALUE as the limit) for SMSParsingService's class
     * name. startDownload, by contrast, checks only the first 30 services.
     */
    private boolean isSmsServiceRunning() {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if ((serviceList != null) && (serviceList.size() > 0)) {
            for (int i = 0; i < serviceList.size(); i++) {
                if (TextUtils.equals(serviceList.get(i).service.getClassName(),
                        SMSParsingService.class.getName()) == true) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * The stored push token doubles as a preference key whose value is the number last bound to
     * it. Upload happens when a token exists and either no number is bound or the bound number
     * differs from the current user's. For example, token T with "" stored under T uploads, and so
     * does a different number under T; the current number under T skips the upload.
     */
    final void uploadPushToken() {
        // 已上传的推送token绑定的号码与当前号码不一致时，重新上传做号码绑定。
        String pushToken = SharedPrefsUtil.getString2(HomeActivity.this,
                "you_tui_token_key", "");
        if (!TextUtils.isEmpty(pushToken)) {
            String pushNumber = SharedPrefsUtil.getString2(HomeActivity.this, pushToken, "");
            if (TextUtils.isEmpty(pushNumber)) {
                // 上传推送token,做号码的绑定服务
                sendPushToken(pushToken);
            } else {
                String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
                if (!TextUtils.equals(number, pushNumber)) {
                    // 上传推送token,做号码的绑定服务
                    sendPushToken(pushToken);
                }
            }
        }
    }

    /**
     * Sends {"pushToken": token} as JSON. AccountInstallCallback receives the same token, so its
     * binding can be handled once the request completes.
     */
    private void sendPushToken(String pushToken) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("pushToken", pushToken);
        String requestParams = CommonUtils.toJsonString(params);

        pushService.fetchRegisteredAoe(true, requestParams, new AccountInstallCallback(HomeActivity.this,
                pushToken));
    }

    /**
     * Reads the last max-created time under appVersionName + number +
     * "_mail_avoid_duplication_key", defaulting to 0. It then sets the DAO's cacheKey to JSON such
     * as {"maxCreatedTime":"0"} before loadData, so the key must be set before each load.
     */
    final void fetchMailList() {
        String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
        long lastAvoidTime = SharedPrefsUtil.getLong2(HomeActivity.this,
                GmcchhApplication.appVersionName + number + "_mail_avoid_duplication_key", 0L);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("maxCreatedTime", "" + lastAvoidTime);
        mailListService.cacheKey = CommonUtils.toJsonString(params);
        mailListService.loadData(new MailBoxCallback(HomeActivity.this, number));
    }

    /**
     * Only for a logged-in user; otherwise the badge is made invisible and nothing is queried.
     * Unread items for the number and timestamp are split by remind type: "1" gives a popup, "2" a
     * scheduled notification, "3" both; "4", "5" and other types are ignored. Popups are posted
     * 100 ms later, and the scheduled list goes to scheduleMailNotifications.
     */
    private void loadMailBoxItems(long timestamp) {
        boolean isRegistered = GmcchhApplication.getInstance().getUserInfo().isLogined();
        String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
        if (!isRegistered) {
            mailBadge.setVisibility(View.INVISIBLE);
            return;
        }
        mailBoxItems = mailBoxDao.queryUnread(number, "" + timestamp);

        ArrayList<MailBoxItemBean> listPopup = new ArrayList<MailBoxItemBean>();
        ArrayList<MailBoxItemBean> listSchedule = new ArrayList<MailBoxItemBean>();

        // 按提醒方式分为弹框提醒与定时通知
        for (int i = 0; i < mailBoxItems.size(); i++) {
            if (mailBoxItems.get(i).getRemindType().equals("1")) {
                listPopup.add(mailBoxItems.get(i));
            } else if (mailBoxItems.get(i).getRemindType().equals("2")) {
                listSchedule.add(mailBoxItems.get(i));

            } else if (mailBoxItems.get(i).getRemindType().equals("3")) {
                listPopup.add(mailBoxItems.get(i));
                listSchedule.add(mailBoxItems.get(i));
            } else if (mailBoxItems.get(i).getRemindType().equals("4")) {
            } else if (mailBoxItems.get(i).getRemindType().equals("5")) {
            }
        }

        if (listPopup.size() > 0) {
            // This method is called from MailLoadTask.onProgressUpdate on the UI thread, so this
            // Handler posts ShowMailDialogRunnable to the main looper.
            Handler h = new Handler();
            h.postDelayed(new ShowMailDialogRunnable(this, listPopup), 100L);

        }

        scheduleMailNotifications(timestamp, listSchedule);
    }

    /**
     * The timestamp's decimal digits are parsed as yyyyMMddHHmmss in local time, so it must be a
     * 14-digit value of that form; a ParseException is printed and nothing is scheduled. A future
     * time schedules SpecialTreatmentTimerTask on a new Timer thread. A past or current time, with
     * a logged-in user, stores the list in the cache file and posts each notification at once. A
     * non-null empty list still follows these paths.
     */
    private void scheduleMailNotifications(long timestamp, ArrayList<MailBoxItemBean> popupList) {
        // 计划通知到点发送
        if (popupList != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                Date d = sdf.parse("" + timestamp);
                long serialTime = d.getTime();
                long delay = serialTime - System.currentTimeMillis();
                if (delay > 0) {
                    Timer timer = new Timer();
                    timer.schedule(new SpecialTreatmentTimerTask(this, popupList), delay);
                } else {
                    if ((GmcchhApplication.getInstance() != null)
                            && GmcchhApplication.getInstance().getUserInfo().isLogined()) {
                        ArrayList<MailBoxItemBean> val = (ArrayList<MailBoxItemBean>) CacheFileUtil
                                .loadObject(this, "special_treatment_key");
                        // When a cached list is already present, the preference entry with the
                        // same key is removed before the new list is written to the cache file.
                        if (val != null) {
                            SharedPrefsUtil.remove(this, "special_treatment_key");
                        }
                        CacheFileUtil.saveObject(this, "special_treatment_key", popupList);
                        for (int i = 0; i < popupList.size(); i++) {
                            showMailNotification(popupList.get(i));
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With no number, only the title icon shows. With a number, the logo and title text show, and
     * the header name uses the nickname, then the user name, then the number, whichever is first
     * non-empty.
     */
    final void refreshUserName() {
        // 判断用户是否已经登录，并相应的处理标题内容元素的显示状态。
        String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
        if (TextUtils.isEmpty(number)) {
            titleText.setVisibility(View.GONE);
            titleBarIcon.setVisibility(View.VISIBLE);
        } else {
            homeLogo.setVisibility(View.VISIBLE);

            titleText.setVisibility(View.VISIBLE);
            titleBarIcon.setVisibility(View.GONE);
            String nickName = GmcchhApplication.getInstance().getUserInfo().getNickName();
            if (TextUtils.isEmpty(nickName)) {
                String userName = GmcchhApplication.getInstance().getUserInfo().getUserName();
                if (TextUtils.isEmpty(userName)) {
                    headNameText.setText(number);
                } else {
                    headNameText.setText(userName);
                }
            } else {
                headNameText.setText(nickName);
            }
        }
    }

    /**
     * Uses defaults 1, which is NotificationCompat.DEFAULT_SOUND. Tapping the notification sends a
     * "mail_box_key" broadcast carrying the item and its mail id. The request code and
     * notification id come from separate "mmssSSS" formats of the current time; for example, 12
     * min 34 s 567 ms gives 1234567, and the largest value, 5959999, fits in an int. Any exception
     * is printed and no notification is posted.
     */
    void showMailNotification(MailBoxItemBean item) {
        try {
            android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(HomeActivity.this);
            builder.setSmallIcon(R.drawable.ic_launcher_small);
            builder.setContentTitle((CharSequence) item.getTitle());
            builder.setContentText((CharSequence) item.getContent());
            // Auto-cancel removes the notification once it is tapped; FLAG_UPDATE_CURRENT below
            // refreshes extras when a request code repeats.
            builder.setDefaults(1);
            builder.setAutoCancel(true);
            Intent intent = new Intent("mail_box_key");
            // 封装邮件item对象
            intent.putExtra("mail_bean_info_key", item);
            intent.putExtra("special_treatment_key", item.getMailId());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mmssSSS");
            builder.setContentIntent(PendingIntent.getBroadcast(
                    HomeActivity.this,
                    Integer.parseInt(simpleDateFormat.format(new Date(System.currentTimeMillis()))), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(Integer.parseInt(simpleDateFormat.format(new Date(System.currentTimeMillis()))),
                    builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads with an empty parameter string; SatisfactionSurveyCallback receives the result with
     * this activity.
     */
    final void fetchBanner() {
        flowService.load(true, "", new SatisfactionSurveyCallback(HomeActivity.this));
    }

    /**
     * doInBackground only stores the time and calls publishProgress, so loadMailBoxItems,
     * including its database query, runs in onProgressUpdate on the UI thread. Execute with at
     * least one Long, since params[0] is read.
     */
    class MailLoadTask extends AsyncTask<Long, Void, Void> {

        private long loadTime = 0L;

        @Override
        protected Void doInBackground(Long... params) {
            loadTime = params[0];
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            loadMailBoxItems(loadTime);
        }
    }

    private BroadcastReceiver loginTimeoutReceiver = new LoginTimeoutReceiver(this);

    // 外部跳转标志
    private BroadcastReceiver skipReceiver = new ExternalActionReceiver(this);

    /**
     * Sends the home analytics event 6 on every resume, whichever tab is showing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle("首页");
        CalnenixDCHandler.getInstance().embed(6, embedBean);
    }

    /**
     * Hands all launching-intent extras to handleJsJump with a non-null third argument, the same
     * form jumpToFunction uses, so a jump described in the extras can run after onCreate has set
     * everything up.
     */
    private void dispatchIntentExtras() {
        Intent intent = getIntent();

        if (intent != null) {
            IntentRouter
                    .getInstance()
                    .handleJsJump(this, intent.getExtras(), new Object());
        }
    }

    /**
     * Builds a bundle holding only the function code key and routes it like an intent-supplied
     * jump.
     */
    void jumpToFunction(String functionCode) {
        Bundle extras = new Bundle();
        extras.putString("js_jump_func_code_key", functionCode);
        IntentRouter.getInstance().handleJsJump(this, extras, new Object());
    }

    public VersionUpdateBean getUpdateBean() {
        return versionUpdateBean;
    }

    /**
     * Nothing in this class sets stopped back to false, so after the first stop autoLogin never
     * shows its confirmation dialog for this instance.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    /**
     * On a worker thread, counts the valid unread mail for a logged-in user and broadcasts the
     * count under all_unread_key with the MY_EMAIL_UNREAD action, which unreadMailReceiver is
     * registered for. Without a login nothing is broadcast; in both cases the task cancels itself
     * before returning.
     */
    class UnreadCountTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {

                String number = GmcchhApplication.getInstance().getUserInfo().getNumber();

                int unreadCount = mailBoxDao.countUnreadValid(number);
                Intent intent = new Intent("com.welveren.gmcchh.MY_EMAIL_UNREAD");
                intent.putExtra("all_unread_key", unreadCount);
                sendBroadcast(intent);
                this.cancel(true);
            } else {
                this.cancel(true);
            }
            return null;
        }
    }

    /**
     * Kept so selectTab can cancel a count that is still running before starting a new one.
     */
    UnreadCountTask unreadCountTask;
    private boolean stopped;
}
