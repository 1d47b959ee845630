/*
 * Runs the splash screen. It checks runtime permissions, reads any deep-link parameters from the
 * launch URI, and then either forwards at once or starts the splash flow: a session check, the ad
 * image and delayed config tasks. The plain forward path is navigateToNext, which picks the
 * guidance or home screen, attaches update, mail and jump extras, and finishes this activity. A
 * main-thread handler runs skipRunnable after splashDelayMillis unless a splash click or onDestroy
 * removes it first. Network calls go through the DAO fields created in initData, and the callback
 * and task classes call back into the package-private methods here.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import codec.ResponseDecoder;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.AuthenticationInfoBean;
import com.welveren.gmcchh.core.beans.ProductInfo;
import com.welveren.gmcchh.core.beans.RecommendBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;
import com.welveren.gmcchh.core.daos.AuthenticationInfoDao;
import com.welveren.gmcchh.core.daos.LoginSessionDao;
import com.welveren.gmcchh.core.daos.RegisteredAoeDao;
import com.welveren.gmcchh.core.daos.StartUpDao;
import com.welveren.gmcchh.core.daos.UnregisteredAoeDao;
import com.welveren.gmcchh.core.daos.WapUrlDao;
import com.welveren.gmcchh.framework.glide.GlideImageLoader;
import com.welveren.gmcchh.framework.glide.GlideLoadConfig;
import com.welveren.gmcchh.newui.query.mailbox.data.entity.MailBoxItemBean;
import com.welveren.mobile.util.ChannelUtils;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DateUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.SsoLoginHelper;
import com.welveren.mobile.util.WebViewCleaner;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.CalnenixDC;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class StartUpActivity extends BaseActivity {
    /**
     * Column order matters: getContactRecommends reads indexes 0, 1 and 4, which are display_name,
     * data1 and sort_key.
     */
    public static final String[] CONTACT_PROJECTION = new String[]{"display_name", "data1", "photo_id", "contact_id", "sort_key"};
    public static final int MODE_ALTERNATE = 1;
    public static final int MODE_NORMAL = 0;
    public static final String REMIND_DAY_KEY = "remind_trigger_day";
    public static final String REMIND_WEEK_KEY = "remind_trigger_week";
    /**
     * Same preference key as the "version_code" literal that initViews reads to decide whether
     * guidance is needed.
     */
    public static final String VERSION_CODE_KEY = "version_code";
    private static final boolean FLAG_ENABLED;
    private static final String TAG = LogUtils.getTagFor(StartUpActivity.class);

    static {
        FLAG_ENABLED = true;
    }

    ImageView startUpImage;
    LinearLayout skipAdLayout;
    private TextView countDownText;
    SplashCountDownTimer countDownTimer;
    /**
     * True when the stored version code is below the installed one, for example 0 on a fresh
     * install; it makes navigateToNext choose GUIDANCE over HOME.
     */
    boolean guidanceNeeded;
    DisplayImageOptions displayImageOptions;
    private StartUpDao versionDao;
    private LoginSessionDao startUpDao;
    private RegisteredAoeDao pushTokenDao;
    private UnregisteredAoeDao pushTokenAltDao;
    boolean shouldTrackLaunch;
    VersionUpdateBean versionUpdateBean;
    AuthenticationInfoBean authenticationInfo;
    List<String> deniedPermissions;
    private String jumpArg;
    private final String ANTI_HIJACKING_KEY;
    public final int INDEX_FIRST;
    public final int INDEX_SECOND;
    public final int INDEX_THIRD;
    public final int INDEX_FOURTH;
    public final int INDEX_FIFTH;
    Handler handler;
    Runnable skipRunnable;
    private int defaultIndex;
    private long splashDelayMillis;
    private long startTime;
    /**
     * When true, navigateToNext passes on the default tab index and the mail locate item that came
     * in the launch intent.
     */
    boolean useDefaultIndex;
    private MailBoxItemBean mailLocateItem;
    ProductInfo adBean;
    private String functionId;
    private String functionCode;
    private String relateId;
    /**
     * Set by handleIntentData when the launch intent carries a URI; navigateToNext clears it once
     * used, so a later call does not treat the launch as a deep link again.
     */
    private boolean jumpFromUri;
    private String[] requiredPermissions;
    private final int PERMISSION_REQUEST_CODE;
    private Handler adClickHandler;
    BroadcastReceiver versionUpdateReceiver;

    public StartUpActivity() {
        this.ANTI_HIJACKING_KEY = "app_anti_hijacking_key";
        this.INDEX_FIRST = 0;
        this.INDEX_SECOND = 1;
        this.INDEX_THIRD = 2;
        this.INDEX_FOURTH = 3;
        this.INDEX_FIFTH = 4;
        // Created in the constructor, so the Handler binds to the thread that builds the activity,
        // and skipRunnable runs on that thread's looper.
        this.handler = new Handler();
        this.skipRunnable = new StartUpAuthTask(this);
        this.defaultIndex = 0;
        // The skip task fires this many milliseconds (5 seconds) after loadStartUpAd, unless it is
        // cancelled first.
        this.splashDelayMillis = 5000L;
        this.startTime = 0L;
        this.useDefaultIndex = true;
        this.mailLocateItem = null;
        this.adBean = new ProductInfo();
        this.functionId = "";
        this.functionCode = "";
        this.relateId = "";
        this.jumpFromUri = false;
        // If any one of these is still denied after the system prompt, showPermissionDialog
        // appears instead of startup continuing.
        this.requiredPermissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS", "android.permission.SEND_SMS", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_CONTACTS"};
        // Matches the literal 1000 used in requestPermissions and in the
        // onRequestPermissionsResult switch, so the three must change together.
        this.PERMISSION_REQUEST_CODE = 1000;
        this.adClickHandler = new StartUpHandler(this);
        this.versionUpdateReceiver = new VersionUpdateReceiver2(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        // Registered unconditionally because onDestroy unregisters unconditionally; unregistering
        // a receiver that was never registered throws IllegalArgumentException.
        registerVersionReceiver();
        initViews();
        // initViews must come before this, because the permission path can reach initMain, which
        // attaches listeners to those views.
        checkPermissions();
    }

    private void checkPermissions() {
        // Below API 23, permissions are granted at install, so startup goes straight to the
        // deep-link check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.deniedPermissions = new ArrayList<>();
            for (String permission : this.requiredPermissions) {
                // Only the missing permissions are requested.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                    this.deniedPermissions.add(permission);
                }
            }
            if (this.deniedPermissions.size() != 0) {
                // The answer arrives in onRequestPermissionsResult, which continues to
                // handleIntentData only when every requested permission is granted.
                ActivityCompat.requestPermissions(this, this.deniedPermissions.toArray(new String[this.deniedPermissions.size()]), 1000);
            } else {
                handleIntentData();
            }
        } else {
            handleIntentData();
        }
    }

    @Override
    protected void onResume() {
        Timer timer = new Timer();
        // Each resume creates a fresh Timer and runs the launch tracking task 800 ms later; the
        // task is also handed the timer.
        timer.schedule(new AppStartTrackTask(this, timer), 800L);
        super.onResume();
    }

    /**
     * Runs only after permissions are settled and when no logged-in deep link has already
     * forwarded the user. initData must come before loadStartUpAd, which uses the startUpDao it
     * creates.
     */
    private void initMain() {
        setGestureEnabled(false);
        initData();
        setListeners();
        GmcchhApplication.getInstance().setScreenSize(DeviceInfo.getScreenResolution(this));
        // Stores the SIM subscriber id on the shared user info; reading it needs the phone-state
        // permission requested earlier.
        GmcchhApplication.getInstance().getUserInfo().setSimIMSI(DeviceInfo.getSubscriberId2(this));
        startDelayedCheck();
        loadStartUpAd();
    }

    final void loadAllUrls() {
        WapUrlDao wapUrlNewDao = new WapUrlDao();
        HashMap<String, Object> map = new HashMap<>();
        // Defaults to "0" when the preference was never stored, so a first run sends lastCheckTime
        // "0"; UrlConfigCallback receives the reply.
        String loadAllUrlLastTime = SharedPrefsUtil.getString2(getApplication(), "loadAllUrlLastTime", "0");
        map.put("lastCheckTime", loadAllUrlLastTime);
        wapUrlNewDao.loadLink(CommonUtils.toJsonString(map), new UrlConfigCallback(this));
    }

    private void registerVersionReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welveren.gmcchh.VERSION_UPDATE_RECIVER");
        registerReceiver(this.versionUpdateReceiver, intentFilter);
    }

    final void startBackgroundTask() {
        // Preloading runs on its own thread, so it stays off the main thread.
        new DataPreloadThread(this).start();
    }

    private void initData() {
        this.versionDao = new StartUpDao();
        this.startUpDao = new LoginSessionDao();
        // The startup background serves as the loading, empty-URI and failure image, so each of
        // those states shows the same splash picture. Images fade in over 500 ms and are cached in
        // memory and on disk.
        this.displayImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.start_up_bg).showImageForEmptyUri(R.drawable.start_up_bg).showImageOnFail(R.drawable.start_up_bg).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).displayer(new FadeInBitmapDisplayer(500)).build();
        this.pushTokenDao = new RegisteredAoeDao();
        this.pushTokenAltDao = new UnregisteredAoeDao();
        // Defaults to 0 when the extra is absent; navigateToNext forwards both values when
        // useDefaultIndex is set.
        this.defaultIndex = getIntent().getIntExtra("default_index", 0);
        this.mailLocateItem = (MailBoxItemBean) getIntent().getSerializableExtra("list_locate_item_bean_key");
        // Runs 6000 ms in total with 1000 ms ticks; SplashCountDownTimer decides when it forwards.
        this.countDownTimer = new SplashCountDownTimer(6000L, 1000L);
    }

    private void initViews() {
        this.startUpImage = (ImageView) findViewById(R.id.img_start_up);
        this.skipAdLayout = (LinearLayout) findViewById(R.id.skip_advertisement);
        this.countDownText = (TextView) findViewById(R.id.time_count_down);
        // The skip button stays hidden until an ad is shown.
        this.skipAdLayout.setVisibility(View.GONE);
        // A failure to load the background is only logged and does not stop startup.
        try {
            GlideImageLoader.loadResource(this.startUpImage, Integer.valueOf(R.drawable.start_up_bg), new GlideLoadConfig.Builder().setErrorId(Integer.valueOf(R.drawable.start_up_bg)).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // the guide pages are shown once after each version upgrade
        this.guidanceNeeded = SharedPrefsUtil.getInt2(this, "version_code", 0) < DeviceInfo.getAppVersionCode(this);
    }

    private void setListeners() {
        this.startUpImage.setOnClickListener(new StartUpClickListener(this));
        this.skipAdLayout.setOnClickListener(new RetryClickListener(this));
    }

    private void loadStartUpAd() {
        this.startUpDao.checkSession(new SessionCheckCallback(this));
        // The 5-second skip timer starts together with the session check and does not wait for its
        // reply.
        scheduleSkip();
    }

    /**
     * Returns true when the stored account string equals the app signature digest. With no
     * account, it falls back to a stored check value that is decoded using that digest.
     */
    final boolean checkLoginState() {
        boolean loggedIn = false;
        String account = GmcchhApplication.getInstance().getAccount();
        if (!TextUtils.isEmpty(account)) {
            String signature = DeviceInfo.getSignatureMd5(this);
            // Logged in only when the digest is non-empty and equals the account string exactly.
            loggedIn = !TextUtils.isEmpty(signature) && TextUtils.equals(signature, account);
        } else {
            // With no account, a missing or empty check value leaves the result false.
            String checkValue = SharedPrefsUtil.getString2(this, "check_value_key", "");
            if (!TextUtils.isEmpty(checkValue)) {
                String signature = DeviceInfo.getSignatureMd5(this);
                // The stored value, decoded with the signature digest, must come back equal to
                // that same digest.
                if (TextUtils.equals(signature, ResponseDecoder.decode(signature, checkValue))) {
                    loggedIn = true;
                }
            }
        }
        return loggedIn;
    }

    void scheduleUserInfoJump(UserInfoBean userInfoBean) {
        Timer timer = new Timer();
        // Runs LoginTrackTask with the user info 800 ms later on a new Timer, which the task also
        // receives.
        timer.schedule(new LoginTrackTask(this, userInfoBean, timer), 800L);
    }

    final void loadDefaultConfig() {
        SsoLoginHelper ssoLoginHelper = new SsoLoginHelper();
        // Requests an SSO access token under "default"; the listener receives this same helper
        // instance.
        ssoLoginHelper.requestAccessToken("default", new StartUpTokenListener(this, ssoLoginHelper));
    }

    void submitAuthToken(@android.support.annotation.NonNull String token) {
        AuthenticationInfoDao authenticationNewDao = new AuthenticationInfoDao();
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        // The token is sent as JSON {"token": value}, placed on cacheKey before loadData is
        // called.
        authenticationNewDao.cacheKey = CommonUtils.toJsonString(map);
        authenticationNewDao.loadData(new StartUpAuthCallback(this));
    }

    void submitPushToken(String pushToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("pushToken", pushToken);
        // The registered and unregistered variants send the same {"pushToken": value} body; each
        // callback is also given the raw token.
        this.pushTokenDao.fetchRegisteredAoe(true, CommonUtils.toJsonString(map), new StartUpInstallCallback(this, pushToken));
    }

    void submitPushTokenAlt(String pushToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("pushToken", pushToken);
        this.pushTokenAltDao.loadUnregisteredAoe(true, CommonUtils.toJsonString(map), new StartUpSaveCallback(this, pushToken));
    }

    final void onSplashClicked() {
        // Cancels the pending skip first, so the timed forward cannot run after this click has
        // navigated.
        this.handler.removeCallbacks(this.skipRunnable);
        // An ad bean without a start date counts as no ad, and the click simply forwards.
        if (TextUtils.isEmpty(this.adBean.startDate)) {
            jumpAfterUpdate(null);
        } else {
            // The ad name falls back to an empty string, so the tracked label never ends in
            // "null".
            CalnenixDC.dcTrack("应用启动广告-" + (this.adBean.name != null ? this.adBean.name : ""), new String[]{"WT.ev", "click", "WT.sys", "adclick", "WT.pagetitle", "应用启动"});
            IntentRouter.getInstance().openMarketingItem(this, "首页", this.adBean, 1, this.adClickHandler);
        }
    }

    private void scheduleSkip() {
        this.handler.postDelayed(this.skipRunnable, this.splashDelayMillis);
    }

    /**
     * The calls in this class all pass null, so no update bean is attached on these paths.
     */
    private void jumpAfterUpdate(VersionUpdateBean updateBean) {
        navigateToNext(updateBean);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000:
                // Empty results mean the request was interrupted, and the activity then closes;
                // mismatched array lengths are treated the same way.
                if (grantResults.length <= 0 || permissions.length != grantResults.length) {
                    finish();
                    return;
                }
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    int result = grantResults[i];
                    String permission = permissions[i];
                    if (result == PackageManager.PERMISSION_DENIED) {
                        deniedPermissions.add(permission);
                    }
                }
                // All granted: launch tracking runs when shouldTrackLaunch is set, with the device
                // id falling back to "-1" when empty, and then the deep-link check continues.
                if (deniedPermissions.size() == 0) {
                    if (this.shouldTrackLaunch) {
                        CalnenixDC.cat = ChannelUtils.readChannelFromApk(GmcchhApplication.getAppContext());
                        CalnenixDC.dcTrack("应用启动", new String[]{"WT.rh_cgn", "应用启动", "WT.rh_cgs", "应用启动", "WT.ev", "view", "WT.sys", "screen", "WT.cid", TextUtils.isEmpty(DeviceInfo.getDeviceId3(this)) ? "-1" : DeviceInfo.getDeviceId3(this)});
                    }
                    handleIntentData();
                    return;
                }
                // A single denial, for example 9 of 10 granted, shows the settings dialog instead
                // of continuing.
                showPermissionDialog();
                return;
            default:
                return;
        }
    }

    private void showPermissionDialog() {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        // Not cancelable, so the user has to pick settings or cancel, and each button has its own
        // listener.
        dialog.setCancelable(false);
        dialog.setTitle("权限申请");
        dialog.setMessage("在设置-应用-" + getString(R.string.app_name) + "-权限中开启权限，以正常使用" + getString(R.string.app_name) + "功能");
        dialog.setLeftButton("设置", new StartUpPermissionDialogListener(this, dialog));
        dialog.setRightButton("取消", new StartUpExitDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * Builds the next screen's intent from the current fields and always finishes the splash.
     */
    void navigateToNext(VersionUpdateBean versionBean) {
        Intent startIntent = new Intent();
        if (this.guidanceNeeded) {
            startIntent.setAction("com.welveren.gmcchh.GUIDANCE");
        } else {
            startIntent.setAction("com.welveren.gmcchh.HOME");
        }
        if (this.adBean != null) {
            startIntent.putExtra("authentiication_info_bean_key", this.authenticationInfo);
        }
        if (versionBean != null) {
            startIntent.putExtra("update_bean", versionBean);
        }
        // The current timestamp from DateUtils is passed under mail_sys_time.
        startIntent.putExtra("mail_sys_time", DateUtils.currentTimestampNumber());
        if (this.useDefaultIndex) {
            startIntent.putExtra("default_index", this.defaultIndex);
            startIntent.putExtra("list_locate_item_bean_key", this.mailLocateItem);
        }
        // A new screen starts only for a user who is not logged in or for a deep-link launch;
        // otherwise the splash just finishes.
        if (!GmcchhApplication.getInstance().isLoginFlag() || this.jumpFromUri) {
            this.jumpFromUri = false;
            // arg0 takes precedence: a launch with arg0=123 sets functionCode to "GMCCAPP_002_013"
            // and relateId to "123", replacing the URI's own values.
            if (!TextUtils.isEmpty(this.jumpArg)) {
                this.functionCode = "GMCCAPP_002_013";
                this.relateId = this.jumpArg;
            }
            // functionCode is null when the URI lacks that parameter; TextUtils.isEmpty treats
            // null as empty, so no jump extras are added.
            if (!TextUtils.isEmpty(this.functionCode)) {
                addJumpParams(startIntent);
            }
            startActivity(startIntent);
        }
        finish();
    }

    private void handleIntentData() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            // A missing query parameter comes back as null, and later checks use
            // TextUtils.isEmpty.
            this.jumpArg = uri.getQueryParameter("arg0");
            this.functionId = uri.getQueryParameter("functionId");
            this.functionCode = uri.getQueryParameter("functionCode");
            this.relateId = uri.getQueryParameter("relateId");
            this.jumpFromUri = true;
            // A logged-in user with a deep link skips the whole splash flow, so initMain never
            // runs and the DAOs and countdown timer stay null.
            if (GmcchhApplication.getInstance().isLoginFlag()) {
                jumpAfterUpdate(null);
                return;
            }
        }
        initMain();
    }

    private void addJumpParams(Intent intent) {
        // Logged in: the jump is broadcast under action "external_key" and the activity finishes,
        // without adding extras to the given intent.
        if (Boolean.valueOf(GmcchhApplication.getInstance().isLoginFlag()).booleanValue()) {
            Intent mainIntent = new Intent();
            mainIntent.setAction("external_key");
            Bundle bundle = new Bundle();
            bundle.putString("js_jump_func_code_key", this.functionCode);
            bundle.putString("js_jump_func_id_key", this.relateId);
            mainIntent.putExtras(bundle);
            sendBroadcast(mainIntent);
            finish();
            return;
        }
        // Not logged in: the code and id travel as extras on the intent that navigateToNext
        // starts.
        Bundle bundle = new Bundle();
        bundle.putString("js_jump_func_code_key", this.functionCode);
        bundle.putString("js_jump_func_id_key", this.relateId);
        intent.putExtras(bundle);
    }

    private void startDelayedCheck() {
        Timer timer = new Timer();
        // Config work starts 500 ms after initMain through StartUpConfigTimerTask, which also
        // receives the timer.
        timer.schedule(new StartUpConfigTimerTask(this, timer), 500L);
    }

    final void requestVersionCheck() {
        String versionName = DeviceInfo.getAppVersionName(getApplicationContext());
        HashMap<String, Object> map = new HashMap<>();
        map.put("version", versionName);
        // The body is JSON holding the installed version name, and the reply goes to
        // StartUpAdCallback2.
        this.versionDao.loadStartUp(true, CommonUtils.toJsonString(map), new StartUpAdCallback2(this));
    }

    final ArrayList<RecommendBean> getContactRecommends() {
        ArrayList<RecommendBean> beans = new ArrayList<>();
        // Queries phone data rows sorted by display name with locale-aware collation.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, CONTACT_PROJECTION, null, null, "display_name COLLATE LOCALIZED ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String phoneNumber = cursor.getString(1);
                // Rows without a number are skipped, so a contact with no phone adds nothing.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    String name = cursor.getString(0);
                    String imageId = cursor.getString(4);
                    RecommendBean recommendBean = new RecommendBean();
                    recommendBean.name = phoneNumber;
                    recommendBean.code = name;
                    recommendBean.image = imageId;
                    beans.add(recommendBean);
                }
            }
            // A null cursor leaves the list empty.
            cursor.close();
        }
        return beans;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks are needed because permission denial or a logged-in deep link leaves
        // initMain unrun, so these fields can still be null.
        if (this.startUpDao != null) {
            this.startUpDao.clear();
        }
        // Paired with registerVersionReceiver in onCreate.
        unregisterReceiver(this.versionUpdateReceiver);
        if (this.handler != null && this.skipRunnable != null) {
            // Stops the skip task from firing after the activity is gone.
            this.handler.removeCallbacks(this.skipRunnable);
        }
        if (this.pushTokenDao != null) {
            this.pushTokenDao.clear();
        }
        if (this.pushTokenAltDao != null) {
            this.pushTokenAltDao.clear();
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        // Frees the splash bitmap, then clears WebView data.
        recycleImage(this.startUpImage);
        WebViewCleaner.clearWebViewData();
    }

    /**
     * Recycles only a BitmapDrawable's bitmap, and only if it is not already recycled; null views
     * and other drawables are left alone.
     */
    public void recycleImage(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && (drawable instanceof BitmapDrawable)) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * There is no super call, so Back does nothing on the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Shows the whole seconds left in countDownText on each tick.
     */
    class SplashCountDownTimer extends CountDownTimer {
        public SplashCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            StartUpActivity.this.jumpAfterUpdate(null);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 5999 ms left shows "5", and anything from 1000 to 1999
            // ms shows "1".
            String seconds = String.valueOf(millisUntilFinished / 1000L);
            // Forwarding starts on the tick that shows "1", about a second before onFinish would
            // fire.
            if (TextUtils.equals(seconds, "1")) {
                StartUpActivity.this.jumpAfterUpdate(null);
            }
            StartUpActivity.this.countDownText.setText(seconds);
        }
    }
}
