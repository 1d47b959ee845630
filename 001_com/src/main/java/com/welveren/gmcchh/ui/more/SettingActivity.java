/*
 * Shows the settings screen with a header whose title and back label come from the launching
 * intent, with defaults when those extras are absent. onCreate reads the extras before binding
 * views, because initListeners writes those strings into the header views. Taps go to onClick,
 * which either opens the traffic-reminder screen through IntentRouter or records a tracking event
 * and closes the screen.
 */
package com.welveren.gmcchh.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.IntentRouter;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseActivity3;

/**
 * 设置界面
 */
public class SettingActivity extends  BaseActivity3 implements View.OnClickListener {
    /** 头部标题 */
    private TextView titleView;
    private String headerTitle;
    /** 返回上一页名称 */
    private TextView backLabel;
    private String backTitle;
    /** 返回按钮 */
    private View backButton;
    /** 流量提醒 */
    private View netflowRemindLayout;

    /**
     * 日流量提醒标示
     */
    public static final String netRemindDayKey = "net_remind_day";

    public static final String netRemindWeekKey = "net_remind_week";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initData();
        initListeners();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();

        // 返回上一页名称
        this.backTitle = intent.getStringExtra("back_title");
        // TextUtils.isEmpty is true for a missing extra (null) as well as an empty string, so both
        // cases get the default back label; the title below follows the same rule.
        this.backTitle = TextUtils.isEmpty(backTitle) ? "首页" : backTitle;
        // 标题
        this.headerTitle = intent.getStringExtra("header_title");
        this.headerTitle = TextUtils.isEmpty(headerTitle) ? "设置" : headerTitle;
    }

    /**
     * 初始化控件及监听器
     */
    private void initListeners() {
        // Views are looked up here, so this must run after setContentView and after initData has
        // filled headerTitle and backTitle, or the header would show null text.
        titleView = (TextView) findViewById(R.id.text_header_title);
        backLabel = (TextView) findViewById(R.id.text_header_back);
        backButton = findViewById(R.id.btn_header_back);
        titleView.setText(headerTitle);
        backLabel.setText(backTitle);
        netflowRemindLayout = findViewById(R.id.layout_netflow_remind);
        netflowRemindLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 流量提醒
            case R.id.layout_netflow_remind:
                // The reminder screen is addressed by an implicit intent action and handed to
                // IntentRouter.startGuardedIntent instead of a direct startActivity call.
                Intent intent = new Intent("com.welveren.gmcchh.NETFLOW_REMIND");
                IntentRouter.getInstance().startGuardedIntent(this, intent, true);
                break;
            // 返回
            case R.id.btn_header_back:
                // Logs the back tap as alternating key/value strings before the activity finishes.
                CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click",
                        "WT.sys", "button",
                        "WT.pagetitle","设置"});
                finish();
                break;
        }
    }

}
