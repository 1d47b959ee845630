/*
 * Runs a shake-to-win promotion screen: it loads the promotion's details, lets the user shake the
 * phone to draw a prize, and then shows a prize, miss, daily-limit or already-shaken result.
 * Network work goes through DAO objects whose callback classes receive this activity and call back
 * into methods such as loadImages, fillShareBean, showPrizeDialog, showRewardResult and
 * showLimitOrShaken. Shared state ties the flow together: resultState records which result is
 * showing, and shakeEnabled gates shaking. The autoHideTask timer is paused while a result is up
 * and rearmed when the screen returns to idle. Result panels offer sharing to Weibo, WeChat,
 * WeChat Moments or SMS, and a link to a randomly chosen preferential offer.
 */
package com.welveren.gmcchh.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity4;
import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToTencentWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SharkItOffBean;
import com.welveren.gmcchh.core.beans.SharkItOffInfoBean;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.core.daos.SharkItOffDao;
import com.welveren.gmcchh.core.daos.SharkItOffInfoDao;
import com.welveren.gmcchh.core.daos.SharkRuleDescDao;
import com.welveren.gmcchh.core.daos.SharkTipDescDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.BitmapUtils;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.Key;
import com.welveren.gmcchh.widget.ControlledPage;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.CalnenixDC;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.flowrate.PrizePagerAdapter;
import app.share3.ShareHandlerFactory;
import app.share3.SinaWeiboShareHandler;
import app.share3.WeChatShareHandler;
import app.util.ShareHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * 摇一摇 活动页面
 */
public class SharkItOffActivity extends BaseActivity4 implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Static, so one instance is shared by every instance of this activity; requestShakeCount
     * replaces it and onDestroy clears whichever instance is current.
     */
    private static SharkRuleDescDao shakeCountDao;
    /**
     * Action that refreshReceiver listens for; it is registered in onCreate and unregistered in
     * onDestroy.
     */
    public static String RECEIVE_ACTION = "succgetrewreceiver";
    public static String INFO_BEAN_KEY = "shark_it_off_info_bean_key";

    /**
     * The result codes below are compared with TextUtils.equals against server results and against
     * resultState. An empty resultState means idle, and "-1" means the prize dialog is up.
     */
    public static String STATUS_WON = "1";
    public static String STATUS_GAVE_UP = "2";
    public static String STATUS_MISSED = "3";
    public static String STATUS_DAILY_LIMIT = "4";
    public static String STATUS_ALREADY_SHAKEN = "5";

    private View btnHeaderBack;

    private LinearLayout resultLayout;
    private LinearLayout animationPanel;
    ImageView rotateIcon;
    ImageView bookIcon;
    ImageView missImage;
    private int unusedIndex;
    private RotateAnimation rotateAnimationA;
    private RotateAnimation rotateAnimationB;
    private RotateAnimation rotateAnimationC;
    private RotateAnimation rotateAnimationD;
    private RotateAnimation rotateAnimationE;
    private TranslateAnimation paperFlyAnimation;
    private TextView paperIcon;
    private View ruleButton;
    private View queryButton;
    Context activityContext;
    View loadingContainer;
    MediaPlayer shakeSound;
    Vibrator vibrator;
    private SensorManager sensorManager;
    private AudioManager audioManager;
    private LayoutInflater layoutInflater;
    private SharkTipDescDao receivePrizeDao;
    private SharkItOffInfoDao sharkInfoDao;
    private SharkItOffDao shakeDao;
    private ImageView resultWeiboIcon;
    private ImageView arrowWeiboIcon;
    private ImageView resultWeixinIcon;
    private ImageView arrowWeixinIcon;
    private ImageView resultFriendIcon;
    private ImageView resultMailIcon;
    private ImageView arrowFriendIcon;
    ImageView resultMoreIcon;
    ImageView arrowMoreIcon;
    private ImageView arrowMailIcon;
    private DisplayImageOptions displayOptions;

    private ShareDao.ShareBean shareBean;

    View sharkPanel;
    private CustomClipLoading loadingSpinner;
    LinearLayout reloadLayout;
    TextView reloadMessage;
    View leftArrowButton;
    View rightArrowButton;
    View sharkActPanel;
    private View yesButton;
    private View noButton;
    ControlledPage viewPager;
    private LinearLayout spareLayout;
    private LinearLayout touchContainer;
    private View spareView;
    PrizePagerAdapter pagerAdapter;
    private RelativeLayout activityAnimationPanel;
    RelativeLayout activityOutPanel;
    private LinearLayout resultDialogPanel;
    private LinearLayout arrowDialogPanel;
    private View resultShareTopPanel;
    private View arrowShareTopPanel;
    private TextView resultText;
    private TextView arrowResultText;
    private TextView topText;

    long shakeStartTime;
    /**
     * Shake timing fields are not read in this class; they are kept on the activity so the helper
     * classes that receive it can reach them.
     */
    long lastShakeTime = 0;
    /**
     * Gate for shaking: set true only when the screen returns to idle, and false while any dialog
     * or result is up or the activity is paused.
     */
    boolean shakeEnabled = false;
    /**
     * When false, requestShakeCount does nothing.
     */
    public boolean resetAnimation = true;
    SharkItOffInfoBean activityInfo = null;
    SharkItOffBean prizeBean = null;
    /**
     * Set from outside this class; while null, openPrizePage goes back to the home screen instead
     * of opening an offer.
     */
    ArrayList<SharkItOffInfoBean.PrizeInfoBean> prizeInfoList = null;
    ArrayList<SharkItOffInfoBean.PreferentialInfoBean> preferentialInfoList = null;
    /**
     * Starts empty, so onResume can enable shaking once initialLoad has been cleared elsewhere.
     */
    String resultState = "";
    /**
     * Index into preferentialInfoList chosen by randomizePreferential and read by openPrizePage;
     * it stays 0 until a result is shown.
     */
    private int currentPreferentialIndex = 0;
    /**
     * Stays true until the first load finishes, so onResume does not enable shaking before
     * activity data exists.
     */
    boolean initialLoad = true;
    private SensorEventListener sensorListener = new SharkItOffShakeListener(this);
    BroadcastReceiver refreshReceiver = new SharkItOffReceiver(this);
    public ShareHandler shareListener = new SharkItOffShareHandler(this);
    /**
     * Created while the activity is being constructed, so it posts to that thread's looper;
     * removeCallbacks on this handler is what cancels autoHideTask.
     */
    Handler handler = new Handler();
    Runnable autoHideTask = new SharkItOffFlipThread(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the receiver is registered before any request starts, and the views must
        // exist before initData, because its callbacks write into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shark_it_off);
        activityContext = this;
        layoutInflater = LayoutInflater.from(activityContext);
        registerRefreshReceiver();
        initViews();
        initPager();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shaking is re-enabled only if no result or prize dialog is showing ("-1" or a status
        // code keeps it off) and the first load has finished.
        if (TextUtils.equals(resultState, "") && !initialLoad) {
            shakeEnabled = true;
        }
        // Rearms the timer that onPause cancelled.
        scheduleAutoHide();
        if (sensorManager != null) {
            // The accelerometer listener is attached only while the activity is in the foreground
            // and detached again in onPause, which saves battery and stops shakes in the
            // background.
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        shakeEnabled = false;
        // Cancels any pending autoHideTask so it cannot fire while the activity is not visible.
        handler.removeCallbacks(autoHideTask);
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerRefreshReceiver in onCreate; calling it without that registration
        // would throw IllegalArgumentException.
        unregisterReceiver(refreshReceiver);
        handler.removeCallbacks(autoHideTask);
        // Each DAO is cleared only if its request was ever made, since each one is created lazily
        // by its request method.
        if (sharkInfoDao != null) sharkInfoDao.clear();
        if (shakeDao != null) shakeDao.clear();
        if (shakeCountDao != null) shakeCountDao.clear();
        if (receivePrizeDao != null) receivePrizeDao.clear();
    }

    private void registerRefreshReceiver() {
        IntentFilter mRefreshFilter = new IntentFilter();
        mRefreshFilter.addAction(RECEIVE_ACTION);
        registerReceiver(refreshReceiver, mRefreshFilter);
    }

    private void initViews() {
        initHeaderViews();
        initLoadingViews();
        initShakeViews();
        initDialogViews();
        initAudio();
    }

    private void initData() {
        // Display options must exist before requestActivityInfo, because its callback may call
        // loadImages, which uses them.
        initDisplayOptions();
        initShareBean();
        requestActivityInfo();
    }

    /**
     * Fallback share content, used until fillShareBean replaces it with the promotion's own share
     * fields; with an empty picture, shareWithPicture shares right away without loading an image.
     */
    private void initShareBean() {
        shareBean = new ShareDao.ShareBean();
        shareBean.description = "我正在使用示例通信服务，大家也来试试吧！";
        shareBean.title = "示例通信服务";
        shareBean.url = "http://share.example/xy";
        shareBean.picture = "";
    }

    private void initDisplayOptions() {
        // Images are cached in memory and on disk and scaled to the exact view size;
        // resetViewBeforeLoading clears the old image while a new one loads.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Builds a new DAO on every call, so a retry from the reload view starts a fresh request;
     * forceRefresh asks it not to reuse cached data.
     */
    private void requestActivityInfo() {
        sharkInfoDao = new SharkItOffInfoDao();
        sharkInfoDao.forceRefresh = true;
        sharkInfoDao.cacheKey = "";
        sharkInfoDao.loadData(new SharkItOffInfoCallback(this));
        // pageCode is later passed as func_code when openPrizePage opens a browser offer.
        pageCode = "GMCCAPP_001_006";
    }

    /**
     * Each picture is loaded only when its URL is present, and the result goes to the listener for
     * that picture. A null activityInfo does nothing.
     */
    void loadImages(SharkItOffInfoBean activityInfo) {
        if (activityInfo != null) {
            if (activityInfo.getPicture() != null) {
                ImageLoader.getInstance().loadImage(activityInfo.getPicture(), displayOptions, new SharkItOffIconListener(this));
            }
            if (activityInfo.getWinningPicture() != null) {
                ImageLoader.getInstance().loadImage(activityInfo.getWinningPicture(), displayOptions, new BookIconListener(this));
            }
            if (activityInfo.getMissingPicture() != null) {
                // The miss picture is both shown directly in missImage and loaded a second time
                // for SharkMissIconListener.
                ImageLoader.getInstance().displayImage(activityInfo.getMissingPicture(), missImage, displayOptions);
                ImageLoader.getInstance().loadImage(activityInfo.getMissingPicture(), displayOptions, new SharkMissIconListener(this));
            }
        }
    }

    /**
     * Precondition: activityInfo must already be loaded, since its activityId is the only request
     * field. The JSON body doubles as the cache key, so each promotion gets its own entry, and
     * forceRefresh keeps every shake a fresh draw.
     */
    final void requestShake() {
        shakeDao = new SharkItOffDao();
        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("activityId", activityInfo.getActivityId());
        String requestBody = CommonUtils.toJsonString(bodyMap);
        shakeDao.cacheKey = requestBody;
        shakeDao.forceRefresh = true;
        registerDao(shakeDao);
        // Records a view event for the shake before the request goes out; the reply is handled by
        // SharkItOffBeanCallback.
        CalnenixDC.dcTrack("摇一摇", new String[]{"WT.si_n", "摇一摇", "WT.si_x", "1", "WT.ev", "view"});
        shakeDao.loadData(new SharkItOffBeanCallback(this));
    }

    private void initHeaderViews() {
        btnHeaderBack = findViewById(R.id.btn_header_back);
        btnHeaderBack.setOnClickListener(this);
        TextView mBackText = (TextView) findViewById(R.id.text_header_back);
        mBackText.setText("返回");
        TextView mTitleText = (TextView) findViewById(R.id.text_header_title);
        mTitleText.setText("摇一摇");
    }

    private void initShakeViews() {
        rotateIcon = (ImageView) findViewById(R.id.rotate_animation_icon);
        ruleButton = findViewById(R.id.shark_rule_btn);
        ruleButton.setOnClickListener(this);
        queryButton = findViewById(R.id.shark_query_btn);
        queryButton.setOnClickListener(this);
        resultLayout = (LinearLayout) findViewById(R.id.shark_result_lly);
        resultLayout.setOnClickListener(this);
        animationPanel = (LinearLayout) findViewById(R.id.shark_animation_panel);
        leftArrowButton = findViewById(R.id.left_arrow_btn);
        leftArrowButton.setOnClickListener(this);
        rightArrowButton = findViewById(R.id.right_arrow_btn);
        rightArrowButton.setOnClickListener(this);
    }

    private void initLoadingViews() {
        // The loading view is visible from the start and the reload prompt hidden; both act as tap
        // targets that retry the request in onClick.
        loadingContainer = findViewById(R.id.loading_container_ref);
        sharkPanel = findViewById(R.id.shark_it_off_panel);
        loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
        loadingContainer.setVisibility(View.VISIBLE);
        reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
        reloadLayout.setVisibility(View.GONE);
        reloadMessage = (TextView) findViewById(R.id.reload_message);
        loadingContainer.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
    }

    private void initDialogViews() {
        // The three dialog layouts are inflated once with no parent and kept; each show method
        // adds one to a container, so the matching removeAllViews must run before it can be added
        // again.
        activityAnimationPanel = (RelativeLayout) layoutInflater.inflate(R.layout.activity_shark_animation,
                null);
        topText = (TextView) activityAnimationPanel.findViewById(R.id.top_text);
        sharkActPanel = activityAnimationPanel.findViewById(R.id.shark_act_panel);
        yesButton = activityAnimationPanel
                .findViewById(R.id.yes_btn);
        noButton = activityAnimationPanel.findViewById(R.id.no_btn);
        bookIcon = (ImageView) activityAnimationPanel.findViewById(R.id.shark_book_icon);
        paperIcon = (TextView) activityAnimationPanel.findViewById(R.id.paper_icon);
        resultDialogPanel = (LinearLayout) layoutInflater.inflate(R.layout.shark_result_dialog_panel,
                null);
        resultText = (TextView) resultDialogPanel.findViewById(R.id.shark_text);
        missImage = (ImageView) resultDialogPanel.findViewById(R.id.shark_miss_img);
        resultShareTopPanel = resultDialogPanel.findViewById(R.id.share_top_panel);
        resultMoreIcon = (ImageView) resultDialogPanel.findViewById(R.id.shark_more_activity_icon);
        resultMoreIcon.setOnClickListener(this);
        resultWeiboIcon = (ImageView) resultDialogPanel.findViewById(R.id.weibo_share_iv);
        resultWeiboIcon.setOnClickListener(this);
        resultWeixinIcon = (ImageView) resultDialogPanel.findViewById(R.id.weixin_share_iv);
        resultWeixinIcon.setOnClickListener(this);
        resultFriendIcon = (ImageView) resultDialogPanel.findViewById(R.id.firend_share_iv);
        resultFriendIcon.setOnClickListener(this);
        resultMailIcon = (ImageView) resultDialogPanel.findViewById(R.id.mail_share_iv);
        resultMailIcon.setOnClickListener(this);
        // The arrow panel repeats the result panel's share and more icons with separate view
        // objects, and all of them route to the same onClick cases by id.
        arrowDialogPanel = (LinearLayout) layoutInflater.inflate(R.layout.shark_result_arrow_dialog_panel,
                null);
        arrowResultText = (TextView) arrowDialogPanel.findViewById(R.id.shark_text);
        arrowShareTopPanel = arrowDialogPanel.findViewById(R.id.share_top_panel);
        arrowMoreIcon = (ImageView) arrowDialogPanel.findViewById(R.id.shark_more_activity_icon);
        arrowMoreIcon.setOnClickListener(this);
        arrowWeiboIcon = (ImageView) arrowDialogPanel.findViewById(R.id.weibo_share_iv);
        arrowWeiboIcon.setOnClickListener(this);
        arrowWeixinIcon = (ImageView) arrowDialogPanel.findViewById(R.id.weixin_share_iv);
        arrowWeixinIcon.setOnClickListener(this);
        arrowFriendIcon = (ImageView) arrowDialogPanel.findViewById(R.id.firend_share_iv);
        arrowFriendIcon.setOnClickListener(this);
        arrowMailIcon = (ImageView) arrowDialogPanel.findViewById(R.id.mail_share_iv);
        arrowMailIcon.setOnClickListener(this);
        // activityOutPanel is looked up from the activity layout, unlike the dialog views above,
        // which come from the inflated panels.
        activityOutPanel = (RelativeLayout) findViewById(R.id.activity_out_panel);
    }

    private void initPager() {
        viewPager = (ControlledPage) findViewById(R.id.viewpager);
        touchContainer = (LinearLayout) findViewById(R.id.container);
        // Keeps up to four pages on each side of the current one alive, so paging through prizes
        // does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        touchContainer.setOnTouchListener(new SharkItOffTouchListener(this));
        // The adapter starts with null data.
        pagerAdapter = new PrizePagerAdapter(viewPager, this, null);
        viewPager.setScanScroll(false);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Arms the timer as soon as the pager exists; onResume arms it again, and the
        // removeCallbacks in scheduleAutoHide stops the two calls from stacking.
        scheduleAutoHide();
    }

    private void initAudio() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // MediaPlayer.create returns a player that is already prepared, so the extra prepare call
        // can throw IllegalStateException, which is ignored here; an IOException is only printed.
        shakeSound = MediaPlayer.create(this, R.raw.shake);
        try {
            shakeSound.prepare();
        } catch (IllegalStateException e) {
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // A single Intent is created up front and filled only by the cases that launch a screen;
        // the other cases leave it unused.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.loading_container:
            case R.id.txt_reload:
                // Retry: hides the reload prompt, shows the loading view again and repeats the
                // info request.
                reloadLayout.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                reloadMessage.setVisibility(View.GONE);
                requestActivityInfo();
                break;
            case R.id.btn_header_back:
                finish();
                break;
            case R.id.yes_btn:
                CalnenixDC.dcTrack("明天再战", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                        "摇一摇-中奖页"});
                // resetPanel enables shaking and rearms the timer, and showRewardResult right away
                // disables shaking and cancels the timer again. The net effect is that the prize
                // dialog is removed and the gave-up result shows while shaking stays off.
                resetPanel();
                showRewardResult(STATUS_GAVE_UP);
                break;
            case R.id.no_btn:
                CalnenixDC.dcTrack("见好就收", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "摇一摇-中奖页"});
                // Claiming the prize sends a request; the reply is handled by
                // SharkItOffResultCallback, not here.
                receivePrize();
                break;
            case R.id.shark_rule_btn:
                CalnenixDC.dcTrack("活动说明", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "摇一摇-主页"});
                intent.setAction("com.welveren.gmcchh.SHARK_RULE");
                // Passes the whole activityInfo through INFO_BEAN_KEY, so the bean must be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra(INFO_BEAN_KEY, activityInfo);
                IntentRouter.getInstance().startGuardedIntent(activityContext, intent, true);
                break;
            case R.id.shark_query_btn:
                CalnenixDC.dcTrack("中奖查询", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "摇一摇-主页"});
                intent.setAction("com.welveren.gmcchh.SHARK_QUERY");
                intent.putExtra("activityId", activityInfo.getActivityId());
                IntentRouter.getInstance().startGuardedIntent(activityContext, intent, true);
                break;
            case R.id.left_arrow_btn:
                // The left button moves to the next page index and the right button to the
                // previous one.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                break;
            case R.id.right_arrow_btn:
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                break;
            case R.id.shark_result_lly:
                // Tapping the result layer dismisses it and returns to idle: shaking on,
                // resultState empty, timer rearmed. Removing the panel lets the next show method
                // add a dialog again without a "child already has a parent" error.
                shakeEnabled = true;
                resultState = "";
                scheduleAutoHide();
                resultLayout.removeAllViews();
                resultLayout.setVisibility(View.INVISIBLE);
                break;
            case R.id.weibo_share_iv:
                // The analytics label depends on which result page is showing. Results other than
                // already-shaken or won share without tracking, and every branch still shares.
                if (TextUtils.equals(resultState, STATUS_ALREADY_SHAKEN)) {
                    CalnenixDC.dcTrack("新浪微博分享", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                            "摇一摇-今日已摇过页"});
                } else if (TextUtils.equals(resultState, STATUS_WON)) {
                    CalnenixDC.dcTrack("新浪微博分享", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                            "摇一摇-成功领奖页"});
                }
                // Share type 0 is Sina Weibo in shareToPlatform; 2 and 3 below are WeChat chat and
                // WeChat Moments.
                shareWithPicture(0, shareBean, this);
                break;
            case R.id.weixin_share_iv:
                if (TextUtils.equals(resultState, STATUS_ALREADY_SHAKEN)) {
                    CalnenixDC.dcTrack("微信分享", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                            "摇一摇-今日已摇过页"});
                } else if (TextUtils.equals(resultState, STATUS_WON)) {
                    CalnenixDC.dcTrack("微信分享", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                            "摇一摇-成功领奖页"});
                }
                shareWithPicture(2, shareBean, this);
                break;
            case R.id.firend_share_iv:
                if (TextUtils.equals(resultState, STATUS_ALREADY_SHAKEN)) {
                    CalnenixDC.dcTrack("朋友圈分享", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                            "摇一摇-今日已摇过页"});
                } else if (TextUtils.equals(resultState, STATUS_WON)) {
                    CalnenixDC.dcTrack("朋友圈分享", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                            "摇一摇-成功领奖页"});
                }
                shareWithPicture(3, shareBean, this);
                break;
            case R.id.mail_share_iv:
                // SMS share: builds the text from the description followed by the URL and hands it
                // to the system messaging app, then asks the server for a shake count through
                // requestShakeCount.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.putExtra("sms_body", shareBean.description + shareBean.url);
                smsIntent.setType("vnd.android-dir/mms-sms");
                startActivity(smsIntent);
                requestShakeCount();
                break;
            case R.id.shark_more_activity_icon:
                // Tracked for the missed, won and gave-up pages only; the daily-limit and
                // already-shaken pages open the offer without tracking.
                if (TextUtils.equals(resultState, STATUS_MISSED)) {
                    CalnenixDC.dcTrack("更多精彩", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                            "摇一摇-不中奖页"});
                } else if (TextUtils.equals(resultState, STATUS_WON)) {
                    CalnenixDC.dcTrack("更多精彩", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                            "摇一摇-成功领奖页"});
                } else if (TextUtils.equals(resultState, STATUS_GAVE_UP)) {
                    CalnenixDC.dcTrack("更多精彩", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                            "摇一摇-放弃领奖页"});
                }
                openPrizePage(intent);
                break;
            default:
                break;
        }
    }

    private void openPrizePage(Intent intent) {
        // With no offer list, this sends an ordered broadcast asking the home screen to open tab
        // index 21, then closes every activity in the app.
        if (preferentialInfoList == null) {
            // 返回首页
            intent.setAction("com.welveren.gmcchh_HOME_SKIP");
            intent.putExtra("default_index", 21);
            sendOrderedBroadcast(intent, null);
            GmcchhApplication.getInstance().finishAllActivities();
        } else {
            intent.setAction("com.welveren.gmcchh.BrowserActivity");
            // Uses the offer picked by the most recent randomizePreferential call. Type "1" opens
            // the offer URL in the browser activity with a login check; type "2" runs a function
            // jump; any other type does nothing.
            SharkItOffInfoBean.PreferentialInfoBean info = preferentialInfoList.get(currentPreferentialIndex);
            if (TextUtils.equals(info.getType(), "1")) {
                intent.putExtra("wap_power", info.getPower());
                intent.putExtra("channel", info.getChannelId());
                intent.putExtra("func_code", pageCode);
                intent.putExtra("wap_url", info.getUrl());
                intent.putExtra("judge_login", true);
                IntentRouter.getInstance().startGuardedIntent(this, intent, true);
            } else if (TextUtils.equals(info.getType(), "2")) {
                Bundle params = new Bundle();
                params.putString("js_jump_func_code_key", info.getFuncCode());
                params.putString("js_jump_func_id_key", info.getFuncId());
                IntentRouter.getInstance().handleJsJump(this, params, new Object());
            }
        }
    }

    /**
     * Returns from the prize dialog to idle. Removing activityAnimationPanel is what lets
     * showPrizeDialog add it again next time.
     */
    final void resetPanel() {
        animationPanel.removeAllViews();
        animationPanel.setVisibility(View.INVISIBLE);
        shakeEnabled = true;
        resultState = "";
        scheduleAutoHide();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forces the pager to redraw on every scroll step.
        if (viewPager != null) {
            viewPager.invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    public void showEmptyPrize() {
        // Shows the prize dialog with an empty description, so topText keeps whatever text it
        // already had.
        showPrizeDialog("");
    }

    void showLimitOrShaken(String result) {
        // Shaking and the timer stay off until the user taps the result layer, which re-enables
        // both in onClick.
        shakeEnabled = false;
        handler.removeCallbacks(autoHideTask);
        randomizePreferential();
        resultLayout.setVisibility(View.VISIBLE);
        // A daily-limit result shows the share row. An already-shaken result leaves the row as it
        // was and only invites a share for another draw. Any other code adds the arrow panel with
        // its previous text, and resultState is left unchanged.
        if (TextUtils.equals(result, STATUS_DAILY_LIMIT)) {
            arrowResultText.setText("今日摇一摇的次数全用光了，明天再来吧~");
            arrowShareTopPanel.setVisibility(View.VISIBLE);
            resultState = STATUS_DAILY_LIMIT;
        } else if (TextUtils.equals(result, STATUS_ALREADY_SHAKEN)) {
            arrowResultText.setText("  今日已摇过！\n  成功分享可再获一次抽奖机会哦~");
            CalnenixDC.dcTrack("摇一摇-今日已摇过页", new String[]{"WT.rh_cgn", "摇一摇", "WT.rh_cgs", "摇一摇", "WT.ev", "view", "WT.sys",
                    "screen"});
            resultState = STATUS_ALREADY_SHAKEN;
        }
        // Throws if arrowDialogPanel is still attached from an earlier result, so the result layer
        // must be cleared first, as the shark_result_lly click does.
        resultLayout.addView(arrowDialogPanel);
    }

    void showRewardResult(String resultStatus) {
        shakeEnabled = false;
        handler.removeCallbacks(autoHideTask);
        // Picks the offer that the more icon on this result will open, and starts loading its
        // picture.
        randomizePreferential();
        resultLayout.setVisibility(View.VISIBLE);
        if (TextUtils.equals(resultStatus, STATUS_WON)) {
            missImage.setVisibility(View.GONE);
            resultShareTopPanel.setVisibility(View.VISIBLE);
            // Precondition: prizeBean must be set by an earlier shake reply, or getPrizeName
            // throws a NullPointerException.
            Spannable ss = new SpannableString("您已成功领取“" + prizeBean.getPrizeName() + "”！\n派奖须知请进入  活动说明>>");
            // Offsets are taken from the position of the two spaces before 活动说明 in the composed
            // text, whose length is 25 plus the prize name length. The range starting there and six
            // characters long covers the two spaces plus 活动说明, whatever the prize name length.
            int ruleStart = ss.toString().lastIndexOf("  活动说明");
            // The first size span runs from the start through the first of the two spaces; the
            // next three spans cover the spaces and 活动说明, which are drawn enlarged, underlined and
            // yellow.
            ss.setSpan(new AbsoluteSizeSpan(50), 0, ruleStart + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(50), ruleStart, ruleStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), ruleStart, ruleStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.YELLOW), ruleStart, ruleStart + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CalnenixDC.dcTrack("摇一摇-成功领奖页", new String[]{"WT.rh_cgn", "摇一摇", "WT.rh_cgs", "摇一摇", "WT.ev", "view", "WT.sys", "screen"});
            resultState = STATUS_WON;
            resultText.setText(ss);
            // Tapping anywhere on the won text goes through SharkRuleClickListener, not only the
            // highlighted words.
            resultText.setOnClickListener(new SharkRuleClickListener(this));
        } else if (TextUtils.equals(resultStatus, STATUS_GAVE_UP)) {
            resultState = STATUS_GAVE_UP;
            resultShareTopPanel.setVisibility(View.GONE);
            missImage.setVisibility(View.GONE);
            resultText.setText("您已放弃本次本次奖品，\n欢迎明天再来，冲击更高奖励！");
            CalnenixDC.dcTrack("摇一摇-放弃领奖页", new String[]{"WT.rh_cgn", "摇一摇", "WT.rh_cgs", "摇一摇", "WT.ev", "view", "WT.sys",
                    "screen"});
        } else if (TextUtils.equals(resultStatus, STATUS_MISSED)) {
            resultState = STATUS_MISSED;
            missImage.setVisibility(View.VISIBLE);
            resultShareTopPanel.setVisibility(View.GONE);
            Spannable text = new SpannableString("啊呜！好可惜，摇不到任何奖品。\n欢迎明天再来！");
            // Character 15 is the line break, so the span 15 to 22 bolds the break plus 欢迎明天再来 and
            // stops before the final ！.
            text.setSpan(new StyleSpan(Typeface.BOLD), 15, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            resultText.setText(text);
            CalnenixDC.dcTrack("摇一摇-不中奖页", new String[]{"WT.rh_cgn", "摇一摇", "WT.rh_cgs", "摇一摇", "WT.ev", "view", "WT.sys", "screen"});
        }
        // Other status codes change nothing above, but the panel is still added with its previous
        // text.
        resultLayout.addView(resultDialogPanel);
    }

    final void showPrizeDialog(String prizeDesc) {
        shakeEnabled = false;
        // "-1" marks the prize dialog as up, which keeps onResume from re-enabling shaking while
        // the user decides.
        resultState = "-1";
        handler.removeCallbacks(autoHideTask);
        animationPanel.setVisibility(View.VISIBLE);
        // Throws if the panel is still attached, so resetPanel must have removed it since the last
        // prize dialog.
        animationPanel.addView(activityAnimationPanel);
        // The yes and no buttons get their listener here rather than in initDialogViews, so they
        // only respond once the dialog has been shown.
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(prizeDesc)) topText.setText("恭喜获得“'" + prizeDesc
                + "”奖！");
        Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.activity_shark_anim_rotate);
        bookIcon.setAnimation(rotateAnimation);
        bookIcon.startAnimation(rotateAnimation);
        // A new paper animation is built for each dialog, so its listener runs again for every
        // prize.
        initTranslateAnimation();
        paperIcon.setAnimation(paperFlyAnimation);
        paperFlyAnimation.startNow();
        CalnenixDC.dcTrack("摇一摇-中奖页", new String[]{"WT.rh_cgn", "摇一摇", "WT.rh_cgs", "摇一摇", "WT.ev", "view", "WT.sys", "screen"});
    }

    private void initTranslateAnimation() {
        // Moves the paper view 200 pixels down from its start over one second; the listener
        // handles the end of the animation.
        paperFlyAnimation = new TranslateAnimation(0, 0, 0, 200);
        paperFlyAnimation.setDuration(1000);
        paperFlyAnimation.setAnimationListener(new PaperFlyAnimationListener(this));
    }

    private void shareWithPicture(int type, ShareDao.ShareBean shareBean,
                                  Activity activity) {
        // With no share picture the share goes straight out. Otherwise a progress dialog is shown
        // while the picture loads in the background, and the listener receives the dialog and
        // arguments so it can close the dialog and call shareToPlatform once the image is ready.
        if (TextUtils.isEmpty(shareBean.picture)) {
            shareToPlatform(type, shareBean, activity);
        } else {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            ProgressDialogHelper dialog = new ProgressDialogHelper(activity);
            dialog.show();
            ImageLoader.getInstance().loadImage(shareBean.picture, options,
                    new SharkItOffShareImageListener(this, dialog, type, shareBean, activity));
        }
    }

    final void shareToPlatform(int type, ShareDao.ShareBean shareBean, Activity activity) {
        String imageUrl = shareBean.picture;
        String defaultTitle = shareBean.title;
        String title = shareBean.title;
        String summary = shareBean.description;
        String mContent = shareBean.montageStr;
        // When the download text is shown and montageStr is empty, a single space is used instead,
        // so the text sits between summary and URL and a null never gets into the joined text.
        if (!shareBean.isNoShowDownload) {
            if (TextUtils.isEmpty(mContent)) {
                mContent = " ";
            }
        }
        Key key = new Key();
        Bitmap defaultBmp = null;
        String defaultSdcardPath = "";
        // Loads the image synchronously and blocks the calling thread; a missing URL or failed
        // load falls back to the launcher icon.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
        }
        try {
            if (bitmap == null) {
                // defaultBmp is a scaled thumbnail for the handlers; the full bitmap is also
                // written to storage for handlers that take a local path.
                defaultBmp = BitmapUtils.scaleToThumbnail((BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher)));
            } else {
                defaultBmp = BitmapUtils.scaleToThumbnail(bitmap);
            }
            defaultSdcardPath = BitmapUtils.saveShareImage(bitmap,
                    "skipwapPic");
        } catch (Exception e) {
            // 错误
            CalnenixDC.dcTrack(defaultTitle, new String[]{"WT.err_type", e.getMessage(), "WT.sys", "error"});
        }
        ShareHandlerFactory shareHandlerFactory = ShareHandlerFactory.getInstance(key);
        // Type codes: 0 Sina Weibo, 1 Tencent Weibo, 2 WeChat chat, 3 WeChat Moments; any other
        // value shares nothing. All four report back through shareListener.
        switch (type) {
            case 0:
                ParameterToSinaWeiboBean sinaWeiboBean = new ParameterToSinaWeiboBean();
                sinaWeiboBean.setActivity(activity);
                sinaWeiboBean.setShareContent(summary + mContent + shareBean.url);
                sinaWeiboBean.setShareTitle(defaultTitle);
                sinaWeiboBean.setShareImage(defaultBmp);
                sinaWeiboBean.setShareImageLocalPath(defaultSdcardPath);
                sinaWeiboBean.setShareClass(SinaWeiBoActivity.class);
                shareHandlerFactory.createSinaWeiboHandler(shareListener).sendToSinaWeibo(SinaWeiboShareHandler.TYPE_WEBPAGE, sinaWeiboBean);
                break;
            case 1:
                // 腾讯微博
                ParameterToTencentWeiboBean tencentWeiboBean = new ParameterToTencentWeiboBean();
                tencentWeiboBean.setActivity(activity);
                tencentWeiboBean.setShareContent(summary + mContent + shareBean.url);
                tencentWeiboBean.setShareTitle(defaultTitle);
                // Unlike the other targets, Tencent Weibo gets the full bitmap rather than the
                // thumbnail.
                tencentWeiboBean.setShareImage(bitmap);
                tencentWeiboBean.setShareImageLocalPath(defaultSdcardPath);
                tencentWeiboBean.setShareClass(TencentWeiboWebAuthorizeActivity.class);
                shareHandlerFactory.createTencentWeiboHandler(shareListener).share(tencentWeiboBean);
                break;
            case 2:
                // 微信
                ParameterToWeiXinBean RenrenParam = new ParameterToWeiXinBean();
                RenrenParam.setActivity(activity);
                RenrenParam.setShareWebUrl(shareBean.url);
                RenrenParam.setShareTitle(title);
                RenrenParam.setShareDescription(summary);
                RenrenParam.setShareImage(defaultBmp);
                // The last argument selects the target: false sends to a WeChat chat, and true in
                // case 3 posts to Moments.
                shareHandlerFactory.createWeChatHandler(shareListener).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, RenrenParam, false);
                break;
            case 3:
                // 朋友圈
                ParameterToWeiXinBean weiXinBean = new ParameterToWeiXinBean();
                weiXinBean.setActivity(activity);
                weiXinBean.setShareWebUrl(shareBean.url);
                // For Moments the summary is used as the title, since that is the text the post
                // shows.
                weiXinBean.setShareTitle(summary);
                weiXinBean.setShareDescription(summary);
                weiXinBean.setShareImage(defaultBmp);
                shareHandlerFactory.createWeChatHandler(shareListener).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, weiXinBean, true);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the default share content with the promotion's share fields, creating the bean if
     * needed; null fields from the server overwrite the defaults.
     */
    void fillShareBean(SharkItOffInfoBean bean) {
        if (shareBean == null) {
            shareBean = new ShareDao.ShareBean();
        }
        shareBean.description = bean.getShareDesc();
        shareBean.title = bean.getName();
        shareBean.url = bean.getShareUrl();
        shareBean.picture = bean.getSharePic();
    }

    public void randomizePreferential() {
        if (preferentialInfoList != null) {
            Random random = new Random();
            // nextInt requires a positive bound, so a non-null but empty list throws
            // IllegalArgumentException here. For a list of three offers, the index is 0, 1 or 2.
            currentPreferentialIndex = random.nextInt(preferentialInfoList.size());
            ImageLoader.getInstance().loadImage(preferentialInfoList.get(currentPreferentialIndex).getPicture(), displayOptions, new SharkItOffMoreImageListener(this));
        }
    }

    private void receivePrize() {
        // Claims the prize from the last shake; prizeBean must be set. All four prize fields go in
        // the JSON body, which is also the cache key, and forceRefresh keeps the claim from being
        // answered from cache.
        receivePrizeDao = new SharkTipDescDao();
        registerDao(receivePrizeDao);
        receivePrizeDao.forceRefresh = true;
        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("activityId", prizeBean.getActivityId());
        bodyMap.put("prizeId", prizeBean.getPrizeId());
        bodyMap.put("prizeName", prizeBean.getPrizeName());
        bodyMap.put("receiveId", prizeBean.getReceiveId());
        String requestBody = CommonUtils.toJsonString(bodyMap);
        receivePrizeDao.cacheKey = requestBody;
        receivePrizeDao.loadData(new SharkItOffResultCallback(this));
    }

    final void scheduleAutoHide() {
        // Removing first keeps at most one pending autoHideTask, so calling this again restarts
        // the five-second wait instead of queuing a second run.
        handler.removeCallbacks(autoHideTask);
        handler.postDelayed(autoHideTask, 5000);
    }

    public void requestShakeCount() {
        // Each call makes a new DAO, replacing the shared static one; the reply goes to
        // SharkItOffEmptyCallback.
        if (resetAnimation) {
            shakeCountDao = new SharkRuleDescDao();
            shakeCountDao.loadData(new SharkItOffEmptyCallback(this));
        }
    }
}
