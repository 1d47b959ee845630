/*
 * Runs a network speed test screen. On creation it sizes and adds a SpeedGaugeView, reads the
 * active connection to pick the gauge scale, unit and test duration, and loads test server
 * addresses from the application object or, when none are cached, from a signed config request.
 * Pressing start hides the button and pointer and hands the servers to a SpeedTestTask, whose
 * listener moves the pointer through the two angle-mapping methods and writes formatted readings.
 * On success the final readings are stored in a SpeedResult and, once the pointer animation ends
 * and the screen is still started, passed with a derived percentage string to
 * SpeedTestShareActivity. A connectivity broadcast receiver re-reads the network type on each
 * change, from onCreate until onDestroy.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.api.ApiClient;
import com.welveren.gmcchh.core.api.ApiResponse;
import com.welveren.gmcchh.core.api.CallBack;
import base.BaseActivity;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.gmcchh.util.ParamSigner;
import com.welveren.gmcchh.util.SpeedTestTask;
import com.welveren.gmcchh.util.SpeedTestTask.ResultListener;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.DialogBuilder;
import com.welveren.gmcchh.widget.DialogBuilder.OnDiaogClickListener;
import com.welveren.gmcchh.widget.SpeedGaugeView;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 网络测速
 */
public class SpeedTestActivity extends BaseActivity implements OnClickListener {
    TextView maxText;
    TextView aveText;
    TextView typeText;
    TextView maxUnitText;
    TextView aveUnitText;
    private TextView headerBackText;
    private String backTitle;
    private FrameLayout gaugeContainer;
    private int screenWidth;
    /**
     * Set by refreshNetworkType: -1 for WLAN, 2 or 3 for the two 2G subtypes, 1 for the 3G
     * subtypes, 4 for LTE; it stays 0 until one of those cases runs.
     */
    int networkType = 0;
    Button startButton;
    SpeedGaugeView gaugeView;
    SpeedTestTask speedTestTask = null;
    /**
     * Seconds passed to each new SpeedTestTask; it starts at 22, which WLAN keeps, and
     * refreshNetworkType lowers it to 10 for every matched mobile subtype, never raising it again.
     */
    public int durationSeconds = 22;
    /**
     * Percentage string sent to the share page; openResultShare computes it only while it is still
     * null.
     */
    String speedPercent = null;
    /**
     * Filled in stopTest on a successful run and read by openResultShare for the share extras.
     */
    SpeedResult result = null;
    GmcchhApplication app;
    /**
     * Comes from the application cache or the config response; onCreate turns a missing list into
     * an empty array, which makes the start click request the config again.
     */
    String[] servers;
    private ApiClient client;

    // 将网速映射为表盘指针角度：0~8、8~20、20 以上分段计算
    private float mapSpeedToAngle(float speed) {
        // Up to 8 the angle rises about 15 degrees per unit (1/0.0667), so 4 gives about 60 and 8
        // about 120; from 8 to 20 it continues from 120 at 2.5 degrees per unit, so 14 gives
        // (14-8)/0.4+120 = 135.
        if (speed <= 8) return speed / 0.0667f;
        if (speed <= 20) return (speed - 8) / 0.4f + 120;
        // Above 20 the slope is about 1.5 degrees per unit starting at 150, so 30 gives
        // 150+10/0.667 ≈ 165.
        return 150 + (speed - 20) / 0.667f;
    }

    // 较大网速时的指针角度：0~4、4~25、25 以上分段计算
    private float mapLargeSpeedToAngle(float speed) {
        if (speed <= 4) {
            // Below 4 the slope is about 30 degrees per unit, so 2 gives about 60.
            return speed == 4 ? 0 : speed / 0.0333f;
        }

        if (speed <= 25) {
            // Between 4 and 25 the angle starts at 120 and climbs about 1.43 degrees per unit, so
            // 10 gives 120+6/0.7 ≈ 128.6.
            return speed == 25 ? 30 : 120 + (speed - 4) / 0.7f;
        }

        if (speed != 100) {
            // Above 25 it starts at 150 and climbs 1.2 degrees per unit, so 35 gives 150+10/0.8333
            // ≈ 162.
            return 150 + (speed - 25) / 0.8333f;
        }
        return 120;
    }

    /**
     * Registered for CONNECTIVITY_ACTION in onCreate and unregistered in onDestroy; each broadcast
     * relabels the type, rescales the gauge and may change durationSeconds before the next test.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshNetworkType();
        }
    };

    /**
     * True between onStart and onStop; openResultShare checks it so the share page opens only
     * while this screen is started.
     */
    private boolean isResumed = false;

    /**
     * Snapshot of one finished test: the readings and units as the strings stopTest received, plus
     * the network label read from typeText.
     */
    class SpeedResult {
        private String type;
        private String ave;
        private String max;
        private String aveUnit;
        private String maxUnit;

        public SpeedResult(String type, String ave, String max, String aveUnit, String maxUnit) {
            this.type = type;
            this.ave = ave;
            this.max = max;
            this.aveUnit = aveUnit;
            this.maxUnit = maxUnit;
        }

        public String getType() {
            return type;
        }

        public String getAve() {
            return ave;
        }

        public String getMax() {
            return max;
        }

        public String getAveUnit() {
            return aveUnit;
        }

        public String getMaxUnit() {
            return maxUnit;
        }
    }

    /**
     * Shows a cancelable dialog with the given message; both buttons only dismiss it.
     */
    private void showErrorDialog(String errorMsg) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setTitle("提示");
        builder.setMessage(errorMsg);
        builder.setPositiveButton("确定", new OnDiaogClickListener() {

            @Override
            public void setLeftListener(DialogBuilder builder) {
                builder.dismiss();
            }
        });
        builder.setNegativeButton("取消", new OnDiaogClickListener() {

            @Override
            public void setLeftListener(DialogBuilder builder) {
                builder.dismiss();
            }
        });
        builder.show();
    }

    // 按网速（Kbps）所在区间生成带随机数的百分比字符串
    private String formatSpeed(float speedKbps) {
        String speedStr = "0.0";
        if (0 > speedKbps) {
            speedStr = "0.0";
        } else {
            // The result is a band base plus a random integer 0–9 before the point and a random
            // digit after it; for example 200 Kbps falls in the 300 band, giving a string from
            // "50.0" to "59.9". Negative input gives "0.0".
            Random rand = new Random();
            int leftRand = rand.nextInt(10);
            int rightRand = rand.nextInt(10);
            if (speedKbps <= 30 * 1.0f) {
                leftRand += 30;
                speedStr = "" + leftRand + "." + rightRand;
            } else if (speedKbps <= 100 * 1.0f) {
                leftRand += 40;
                speedStr = "" + leftRand + "." + rightRand;
            } else if (speedKbps <= 300 * 1.0f) {
                leftRand += 50;
                speedStr = "" + leftRand + "." + rightRand;
            } else if (speedKbps <= 1024 * 1.0f) {
                leftRand += 60;
                speedStr = "" + leftRand + "." + rightRand;
            } else if (speedKbps <= 10240 * 1.0f) {
                leftRand += 70;
                speedStr = "" + leftRand + "." + rightRand;
            } else {
                // Above 10240 Kbps the base jumps to 90, so the string lies between "90.0" and
                // "99.9", the highest any band reaches.
                leftRand += 90;
                speedStr = "" + leftRand + "." + rightRand;
            }
        }
        return speedStr;
    }

    /**
     * Looks up the result views and header, labels the back text with the caller's back_title
     * extra or the fixed default when that is empty, and wires both buttons; it must run before
     * anything reads these fields.
     */
    private void initViews() {
        // text
        maxText = (TextView)findViewById(R.id.speedTestMax);
        aveText = (TextView)findViewById(R.id.speedTestAve);
        typeText = (TextView)findViewById(R.id.speedTestType);
        maxUnitText = (TextView)findViewById(R.id.speedTestMaxUnit);
        aveUnitText = (TextView)findViewById(R.id.speedTestAveUnit);

        // header
        ((TextView)findViewById(R.id.text_header_title)).setText("网络测速");
        headerBackText = (TextView)findViewById(R.id.text_header_back);
        backTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            headerBackText.setText("首页");
        } else {
            headerBackText.setText(backTitle);
        }
        findViewById(R.id.btn_header_back).setOnClickListener(this);
        
        startButton = (Button)findViewById(R.id.speedTestStart);
        gaugeContainer = (FrameLayout)findViewById(R.id.speed_gaugelit);
        startButton.setOnClickListener(startClickListener);
    }

    /**
     * With no cached servers, the config is fetched and the test starts from its callback. In that
     * path the start button is hidden when the test starts.
     */
    OnClickListener startClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // 显示dialog
            if (servers == null || servers.length == 0) {
                // 如果服务器信息不存在
                showLoadingDialog(null);
                // The loading dialog is dismissed in the config callback, which also starts the
                // test when servers arrive.
                requestTestConfig();
            } else {
                // 隐藏启动按钮
                view.setVisibility(View.GONE);
                // 掩盖指针
                gaugeView.hid();
                // The button comes back from the completion callback.
                startSpeedTest(servers);
                typeText.setText("");
            }
        }
    };

    /**
     * Reads the active network from ConnectivityManager and sets the type label, the gauge unit
     * and its nine tick labels to match. It returns false only when there is no active network,
     * and in that case the two unit labels keep their earlier text.
     */
    final boolean refreshNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager)this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (null == activeNetworkInfo) {
            typeText.setText("未知");
            gaugeView.setUnit("Mbps");
            gaugeView.setValueArr(new String[] {"0", "1", "2", "3", "4", "25", "50", "75", "100"});
            ToastUtils.showToast("无网络连接");
            return false;
        }
        // WLAN uses a 0–80 Mbps scale whose step grows from 2 to 20 after the fifth tick.
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = -1;
            typeText.setText("WLAN");
            gaugeView.setUnit("Mbps");
            gaugeView.setValueArr(new String[] {"0", "2", "4", "6", "8", "20", "40", "60", "80"});
        } else if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (activeNetworkInfo.getSubtype()) {
            // Both 2G subtypes switch the gauge to Kbps with an even 0–400 scale.
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkType = 2;
                typeText.setText("2G");
                gaugeView.setUnit("Kbps");
                gaugeView.setValueArr(new String[] {"0", "50", "100", "150", "200", "250", "300", "350", "400"});
                this.maxUnitText.setText(gaugeView.getUnit());
                this.aveUnitText.setText(gaugeView.getUnit());
                durationSeconds = 10;
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkType = 3;
                typeText.setText("2G");
                gaugeView.setUnit("Kbps");
                gaugeView.setValueArr(new String[] {"0", "50", "100", "150", "200", "250", "300", "350", "400"});
                this.maxUnitText.setText(gaugeView.getUnit());
                this.aveUnitText.setText(gaugeView.getUnit());
                durationSeconds = 10;
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = 1;
                typeText.setText("3G");
                gaugeView.setUnit("Mbps");
                gaugeView.setValueArr(new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8"});
                durationSeconds = 10;
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkType = 1;
                typeText.setText("3G");
                gaugeView.setUnit("Mbps");
                gaugeView.setValueArr(new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8"});

                durationSeconds = 10;
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkType = 1;
                typeText.setText("3G");
                gaugeView.setUnit("Mbps");
                gaugeView.setValueArr(new String[] {"0", "1", "2", "3", "4", "5", "6", "7", "8"});

                durationSeconds = 10;
                break;
            // LTE also sets the static SpeedTestTask.threadCount to 11, which holds for every task
            // built afterwards.
            case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                networkType = 4;
                typeText.setText("4G");
                gaugeView.setUnit("Mbps");
                gaugeView.setValueArr(new String[] {"0", "15", "30", "45", "60", "75", "90", "105", "120"});

                durationSeconds = 10;
                SpeedTestTask.threadCount = 11;
                break;
            // Other mobile subtypes set nothing here, so earlier values stay in place.
            default:
                break;
            }
            // networkType still 0 means no case has set a type during this activity's life, so the
            // generic 0–100 Mbps scale is used.
            if (networkType == 0) {
                typeText.setText("未知");
                gaugeView.setUnit("Mbps");
                gaugeView.setValueArr(new String[] {"0", "1", "2", "3", "4", "25", "50", "75", "100"});

            }
        }
        // Every path that reaches here copies the gauge unit into both result unit labels.
        this.maxUnitText.setText(gaugeView.getUnit());
        this.aveUnitText.setText(gaugeView.getUnit());
        return true;
    }

    /**
     * Posts a request with code "047", signed by ParamSigner, through client. On success the
     * callback reads body.ipAddr as a list of strings, stores it in servers and in the application
     * object so later visits skip this request, and starts the test at once.
     */
    final void requestTestConfig() {
        // 构造请求参数
        Map<String, Object> params = new HashMap<String, Object>();
        // code
        params.put("code", "047");
        String s = ParamSigner.sign(params);
        client.post(s, new CallBack() {
            @Override
            public void onResponse(ApiResponse response) {
                Map<String, Object> responseBody;
                // A code of 0 means success; any other code shows a toast and makes the start
                // button visible again.
                if (0 == response.getRsp().getCode()) {
                    responseBody = (Map<String, Object>)response.getPlain().get("body");
                    if (responseBody == null || responseBody.size() == 0)
                        // 获取服务器地址为空
                        return;
                    List<String> ipAddr = (List<String>)responseBody.get("ipAddr");
                    servers = ipAddr.toArray(new String[0]);
                    app.setTestServers(servers);
                    // Same steps as the cached-server path of startClickListener: hide the button,
                    // hide the pointer, start, clear the type label.
                    startButton.setVisibility(View.GONE);
                    gaugeView.hid();
                    startSpeedTest(servers);
                    typeText.setText("");
                } else {
                    ToastUtils.showToast("获取服务器地址失败");
                    findViewById(R.id.speedTestStart).setVisibility(View.VISIBLE);
                }

                dismissLoading();
            }

        });
    }

    /**
     * Converts the average to Kbps, multiplying by 1024 per step up from Kbps through Tbps, turns
     * it into the percentage string with formatSpeed, then opens SpeedTestShareActivity with the
     * result fields as extras.
     */
    final void openResultShare() {
        // 页面没有显示时不启动测试完成对话框
        if (!isResumed)
            return;
        if (speedPercent == null && result != null) {
            String ave = result.getAve();
            String aveUnit = result.getAveUnit();
            // For example "2.5" Mbps becomes 2560 Kbps, in the 10240 band, so the string lies
            // between "70.0" and "79.9"; an unlisted unit leaves speedPercent null.
            if (aveUnit.equals("Kbps")) {
                // 处理平均值
                speedPercent = formatSpeed(Float.parseFloat(ave));
            } else if (aveUnit.equals("Mbps")) {
                // 处理平均值
                speedPercent = formatSpeed(Float.parseFloat(ave) * 1024);
            } else if (aveUnit.equals("Gbps")) {
                // 处理平均值
                speedPercent = formatSpeed(Float.parseFloat(ave) * 1024 * 1024);
            } else if (aveUnit.equals("Tbps")) {
                // 处理平均值
                speedPercent = formatSpeed(Float.parseFloat(ave) * 1024 * 1024 * 1024);
            }
        }

        // These extra keys, including "SpeedPrecent" as spelled, must match the ones
        // SpeedTestShareActivity reads in its initViews.
        Intent intent = new Intent(this, SpeedTestShareActivity.class);
        intent.putExtra("speedTestType", result.getType());
        intent.putExtra("speedTestAve", result.getAve());
        intent.putExtra("speedTestMax", result.getMax());
        intent.putExtra("speedTestAveUnit", result.getAveUnit());
        intent.putExtra("speedTestMaxUnit", result.getMaxUnit());
        intent.putExtra("SpeedPrecent", speedPercent);
        startActivity(intent);
    }

    /**
     * Builds a new SpeedTestTask for the given servers with the gauge's maxValue truncated to int
     * and the current durationSeconds, so both reflect the latest refreshNetworkType call, and
     * attaches the listener that drives the gauge and labels.
     */
    public void startSpeedTest(String[] servers) {
        speedTestTask = new SpeedTestTask(servers, (int)gaugeView.maxValue, durationSeconds);
        speedTestTask.setOnResultListener(new ResultListener() {

            @Override
            public boolean updateResult(final String ave, float aveAngle, final String max, final float time,
                    final float progressInTime, float curAngle, int progressInStage, final float speedKBps,
                    final float progressInStage2) {
                // Once progressInStage2 reaches 0.13 the pointer uses mapLargeSpeedToAngle instead
                // of mapSpeedToAngle, both fed the same speedKBps; this call is made directly in
                // the callback, while the label updates below are posted with runOnUiThread.
                gaugeView.updatePointer(progressInTime, (progressInStage2 >= 0.13f ? mapLargeSpeedToAngle(speedKBps)
                        : mapSpeedToAngle(speedKBps)));
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Both labels show formatSpeed's band string, not the raw ave and max
                        // values.
                        aveText.setText(formatSpeed(Float.parseFloat(ave)));
                        maxText.setText(formatSpeed(Float.parseFloat(max)));
                    }
                });

                return true;
            }

            @Override
            public boolean stopTest(final int code, final String ave, final String aveUnit, final String max, final String maxUnit) {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (code == 0) {
                            // The type is taken from typeText. It was cleared when the test
                            // started, so it is read again from the active network when empty.
                            if (TextUtils.isEmpty(typeText.getText())) {
                                refreshNetworkType();
                            }
                            result = new SpeedResult(typeText.getText().toString(), ave, max, aveUnit, maxUnit);
                            // fillPointer is told whether max is exactly "0"; its runnable
                            // restores the button and pointer, then calls openResultShare, which
                            // does nothing if the screen has stopped meanwhile.
                            gaugeView.fillPointer(max.equals("0"), new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(R.id.speedTestStart).setVisibility(View.VISIBLE);
                                    gaugeView.show();
                                    openResultShare();

                                }
                            });
                        } else {
                            // error dialog
                            findViewById(R.id.speedTestStart).setVisibility(View.VISIBLE);
                            gaugeView.show();
                            showErrorDialog("测速失败");
                            return;
                        }
                    }
                });
                return true;
            }

            @Override
            public void updateStage(float progressInTime) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.speed_test_actvity);
        client = new ApiClient();
        initViews();
        // The screen width drives all sizes: at 1080 px the gauge container and gauge are each
        // 864×864.
        screenWidth = DeviceInfo.getScreenSize(this)[0];
        // set gauge container size
        int cnt = (int)(screenWidth * 0.8);
        LayoutParams params = new LayoutParams(cnt, cnt);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        gaugeContainer.setLayoutParams(params);

        // add gauge
        gaugeView = new SpeedGaugeView(this, cnt, cnt, screenWidth);
        params = new LayoutParams(cnt, cnt);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        gaugeView.setLayoutParams(params);
        gaugeContainer.addView(gaugeView);

        // set startBtn size
        int btnHeight = (int)(84 * (screenWidth * 0.5625f) / 360);
        params = new LayoutParams((int)(screenWidth * 0.5625f), btnHeight);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.speed_gaugelit);

        startButton.setLayoutParams(params);

        // Registered after the gauge is added because the receiver's refresh writes to gaugeView.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 注册广播
        this.registerReceiver(networkReceiver, filter);

        app = (GmcchhApplication)getApplication();
        // 获取测速服务器信息
        servers = app.getTestServers();

        // Runs before any test can start, since startSpeedTest reads durationSeconds and the
        // gauge's maxValue that this call sets.
        refreshNetworkType();

        // 服务器信息为空时请求测速配置
        if (servers == null || servers.length < 1) {
            // An empty array keeps the start click's empty check working; if the request fails or
            // returns no body, servers stays empty and the next start click requests it again.
            servers = new String[] {};
            requestTestConfig();
        }
    }

    /**
     * Closes the API client and unregisters the receiver added in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null) client.close();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start also resets both readings to "0.00".
        isResumed = true;
        aveText.setText("0.00");
        maxText.setText("0.00");
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
    }

    /**
     * 返回按钮
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_header_back:
            // The analytics event differs by whether back_title is empty or the home label versus
            // any other title; both paths then finish the activity.
            if (TextUtils.isEmpty(backTitle) || backTitle.equals("首页")) {
                CalnenixDC.dcTrack("首页", new String[] {"WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                    "网络测速"});
            } else {
                CalnenixDC.dcTrack("网络测速", new String[] {"WT.pagetitle", "我的流量", "WT.ev", "click",
                    "WT.sys", "button"});
            }
            finish();
            break;
        default:
            break;

        }

    }

}
