/*
 * Shows the shake screen: a pull-to-refresh list whose header row holds the shake image and score
 * text. An accelerometer listener, bound to this activity, is registered only between onResume and
 * onPause. Back, record query and refresh are handed to helper listener classes that receive this
 * activity. queryEFun loads data through EsCodeMigrationDao with the current user. shakeEnabled
 * starts true and is set back to true when a started screen returns result code 0. The shake sound
 * player is created in initViews and released in onDestroy.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.EFunBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.EsCodeMigrationDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.LogUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import adapter.ConversionListAdapter;

import java.io.IOException;

import base.BaseActivity3;

public class MyEFunActivity extends BaseActivity3 implements View.OnClickListener {

    private static final String TAG = LogUtils.getTagFor(MyEFunActivity.class);

    TextView eFunText;

    private SensorManager sensorManager;

    private AudioManager audioManager;

    MediaPlayer shakePlayer;

    Vibrator vibrator;

    long lastUpdateTime;

    String backTitle;

    EsCodeMigrationDao eFunDao;

    PullToRefreshListView refreshListView;

    ImageView shakeImage;

    RelativeLayout contentLayout;

    private LinearLayout backButton;

    private TextView titleText;

    private TextView queryButton;

    private TextView backText;

    /** 可以摇一摇标识 */
    boolean shakeEnabled = true;

    /** 时间戳 */
    long timestamp = 0;

    /**
     * Created with the activity, registered in onResume and unregistered in onPause, so sensor
     * events arrive only while the screen is in front.
     */
    private SensorEventListener sensorListener = new EFunShakeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myescode_shake_layout);

        // 初始化界面
        initViews();
        // 设置参数
        initData();
        // 设置监听
        initListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshState(true, false);
        // The analytics view event is sent on every resume, not only the first.
        CalnenixDC.dcTrack("查E分", new String[] { "WT.si_n", "查E分", "WT.si_x", "1", "WT.ev", "view",
                "WT.sys", "product" });
        // getSystemService can return null for the sensor service, so the register here and the
        // unregister in onPause both check for it.
        if (sensorManager != null) {
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eFunDao != null) {
            eFunDao.clear();
        }
        // The player is released and the field nulled, so later code sees no player.
        if (shakePlayer != null) {
            shakePlayer.release();
            shakePlayer = null;
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        shakePlayer = MediaPlayer.create(this, R.raw.shake);
        // Either exception from prepare is reported to analytics with its message, and the screen
        // setup carries on.
        try {
            shakePlayer.prepare();
        } catch (IllegalStateException e) {
            CalnenixDC.dcTrack("摇一摇", new String[] { "WT.err_type", e.getMessage(), "WT.sys", "error" });
        } catch (IOException e) {
            e.printStackTrace();
            CalnenixDC.dcTrack("摇一摇", new String[] { "WT.err_type", e.getMessage(), "WT.sys", "error" });
        }
        backButton = (LinearLayout) findViewById(R.id.btn_header_back);
        backText = (TextView) findViewById(R.id.text_header_back);
        backTitle = getIntent().getStringExtra("back_title");
        titleText = (TextView) findViewById(R.id.text_header_title);
        queryButton = (TextView) findViewById(R.id.txtview_header_right);
        refreshListView = (PullToRefreshListView) findViewById(R.id.ecode_info_refresh);
        refreshListView.getViewTreeObserver().addOnGlobalLayoutListener(new EFunLayoutListener(this));
        // The inflated row becomes the list header before setAdapter, which older ListView
        // versions require; the shake image and score text are found inside it.
        View item = LayoutInflater.from(this).inflate(R.layout.activity_myecode_item_layout, null);
        shakeImage = (ImageView) item.findViewById(R.id.ivShake);
        eFunText = (TextView) item.findViewById(R.id.tvEFun);
        refreshListView.addHeaderView(item);
        refreshListView.setAdapter(new ConversionListAdapter());
    }

    /**
     * 设置参数
     */
    private void initData() {
        eFunDao = new EsCodeMigrationDao();
        // backTitle was read from the intent in initViews, so that must run first; without the
        // extra it defaults to 首页.
        backTitle = backTitle == null ? "首页" : backTitle;
        backText.setText(backTitle);
        titleText.setText("摇一摇");
        queryButton.setVisibility(View.VISIBLE);
        queryButton.setText("查询");
        pageCode = "GMCCAPP_001_006";
    }

    /**
     * 设置监听
     */
    private void initListeners() {
        backButton.setOnClickListener(new EFunBackClickListener(this));
        queryButton.setOnClickListener(new EFunRecordClickListener(this));
        refreshListView.setOnRefreshListener(new EFunRefreshListener(this));
        // The list enters its refreshing state only after its refresh listener is set.
        refreshListView.setRefreshing(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 0 re-enables shaking, and requestCode is ignored. Code 0 is
        // Activity.RESULT_CANCELED, which a started screen also returns when closed with back.
        switch (resultCode) {
        case 0:
            shakeEnabled = true;
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume up and down adjust the music stream and are consumed. Mute is consumed without
        // action. Every other key goes to the base class.
        boolean onKeyDown = true;

        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                    AudioManager.FX_FOCUS_NAVIGATION_UP);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                    AudioManager.FX_FOCUS_NAVIGATION_UP);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
        } else {
            onKeyDown = super.onKeyDown(keyCode, event);
        }

        return onKeyDown;
    }

    /**
     * 查询E分
     * @param item
     * @param showLoading
     */
    public void queryEFun(EFunBean item, boolean showLoading) {
        UserInfoBean userInfoBean = GmcchhApplication.getInstance().getUserInfo();
        // The current user is read at query time and handed to the callback along with showLoading
        // and item; the DAO call passes true and an empty string.
        eFunDao.loadEsCodeMigration(true, "", new EFunQueryCallback(this, userInfoBean, showLoading, item));
    }

    @Override
    public void onClick(View view) {
        // No view id is handled, so every click falls to default.
        switch (view.getId()) {
        default:
            break;
        }
    }

}
