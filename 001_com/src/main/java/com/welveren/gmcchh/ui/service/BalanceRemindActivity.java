/*
 * Builds a balance-reminder settings screen where a toggle turns reminders on or off and a seek
 * bar picks one of five threshold steps. The on/off state and the chosen step index are stored in
 * shared preferences under keys suffixed with the current user's number, so each number keeps its
 * own settings. onCreate reads the back title from the intent, then initViews restores the stored
 * state, attaches listener objects to the toggle and seek bar, and fills the reminder texts.
 * setRemindEnabled and updateThreshold save a new state or step and refresh those same views, so
 * they need initViews to have run first.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.ArrayList;

/**
 * 功能 : 余额提醒设置
 */
public class BalanceRemindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are only key prefixes: every read and write appends the user's number, so switching
     * accounts reads a separate state and step.
     */
    public static final String thresholdKey = "balance_remind_threshold";
    public static final String stateKey = "balance_remind_state";

    private View headerBackButton;
    private TextView headerTitleText;
    private TextView headerBackText;

    private String defaultTitle = "余额提醒";
    private String backTitle;

    private TextView balanceText;
    private View balanceView;
    private TextView currentText;
    private TextView remindMeText;
    private TextView remindTitleText;
    private View seekContainer;
    private SeekBar seekBar;
    private ToggleButton remindSwitch;
    private TextView progress1Text;
    private TextView progress2Text;
    private TextView progress3Text;
    private TextView progress4Text;
    private TextView progress5Text;
    private TextView remindValueText;

    /**
     * Holds the five step labels in slider order, so list index i is step i when updateThreshold
     * colours them.
     */
    private ArrayList<TextView> progressTexts = new ArrayList<TextView>();

    /**
     * Amount in yuan for the current step, (step + 1) * 10. It is cached so setRemindEnabled can
     * show it again without reading preferences.
     */
    private int remindAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_remind);

        initArguments();
        initViews();
    }

    /**
     * 接收intent传参,初始化成员变量
     * 
     */
    private void initArguments() {
        backTitle = getIntent().getStringExtra("back_title");
        // Falls back to "返回" when the caller passes no back_title.
        backTitle = (backTitle == null ? "返回" : backTitle);

        pageCode = "GMCCAPP_001_011";
    }

    /**
     * 初始化控件
     * 
     */
    private void initViews() {
        headerTitleText = (TextView) findViewById(R.id.text_header_title);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerBackButton = findViewById(R.id.btn_header_back);

        headerTitleText.setText(defaultTitle);
        headerBackText.setText(backTitle);

        // 余额查询、充值view
        balanceView = findViewById(R.id.view_balance);
        balanceView.setOnClickListener(this);

        seekContainer = findViewById(R.id.seek_container);
        seekBar = (SeekBar) findViewById(R.id.seekBar);

        remindTitleText = (TextView) findViewById(R.id.text_remind_title);
        progress1Text = (TextView) findViewById(R.id.text_progress_1);
        progress2Text = (TextView) findViewById(R.id.text_progress_2);
        progress3Text = (TextView) findViewById(R.id.text_progress_3);
        progress4Text = (TextView) findViewById(R.id.text_progress_4);
        progress5Text = (TextView) findViewById(R.id.text_progress_5);

        remindValueText = (TextView) findViewById(R.id.text_remind_value);
        currentText = (TextView) findViewById(R.id.text_current);
        remindMeText = (TextView) findViewById(R.id.text_remind_me);

        remindSwitch = (ToggleButton) findViewById(R.id.switch1);

        // The order of these adds defines the step-to-label mapping used by updateThreshold.
        progressTexts.add(progress1Text);
        progressTexts.add(progress2Text);
        progressTexts.add(progress3Text);
        progressTexts.add(progress4Text);
        progressTexts.add(progress5Text);

        // 以保存的状态给开关赋值
        remindSwitch.setChecked(SharedPrefsUtil.getBoolean2(this, stateKey + GmcchhApplication.getInstance().getUserInfo().getNumber(), false));
        // The slider and its title are hidden while reminders are off, so a step can only be
        // picked when enabled.
        seekContainer.setVisibility(remindSwitch.isChecked() ? View.VISIBLE : View.GONE);
        remindTitleText.setVisibility(remindSwitch.isChecked() ? View.VISIBLE : View.GONE);

        balanceText = (TextView) findViewById(R.id.text_balence);
        // 为余额查询、充值添加下划线
        balanceText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        headerBackButton.setOnClickListener(this);

        // Listeners are attached after setChecked, so restoring the saved state does not reach
        // BalanceRemindSwitchListener.
        remindSwitch.setOnCheckedChangeListener(new BalanceRemindSwitchListener(this));
        seekBar.setOnSeekBarChangeListener(new ThresholdSeekListener(this));

        // The stored value is a step index, not an amount, and defaults to 0. For example, a
        // stored 2 sets progress 2 and remindAmount (2 + 1) * 10 = 30.
        int threshold = SharedPrefsUtil.getInt2(this, BalanceRemindActivity.thresholdKey + GmcchhApplication.getInstance().getUserInfo().getNumber(), 0);
        seekBar.setProgress(threshold);
        remindAmount = (threshold + 1) * 10;

        // The same two text layouts as setRemindEnabled, chosen here from the restored switch
        // state.
        if (remindSwitch.isChecked()) {
            remindValueText.setText("  " + remindAmount + "元    ");
            remindValueText.setVisibility(View.VISIBLE);
            currentText.setText("账户余额为");
            remindMeText.setText("时提醒我");
            remindMeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.remind_setting_text_size1));
        } else {
            remindValueText.setText("--");
            remindValueText.setVisibility(View.GONE);
            currentText.setText("账户余额提醒值  :  ");
            remindMeText.setText("您尚未设置余额提醒");
            remindMeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.remind_setting_text_size2));
        }
    }

    /**
     * 设置开关状态并保存
     * 
     * @param enabled 是否开启余额提醒
     */
    protected void setRemindEnabled(boolean enabled) {
        // The state is saved before the views change, so it persists even if the screen is closed
        // right after.
        SharedPrefsUtil.saveBoolean(this, BalanceRemindActivity.stateKey + GmcchhApplication.getInstance().getUserInfo().getNumber(), enabled);
        seekContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
        remindTitleText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // Enabled shows the cached remindAmount. Disabled hides the value behind a "--"
        // placeholder and uses the "not set" hint in the second text size.
        if (enabled) {
            remindValueText.setText("   " + remindAmount + "元    ");
            remindValueText.setVisibility(View.VISIBLE);
            currentText.setText("账户余额为");
            remindMeText.setText("时提醒我");
            remindMeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.remind_setting_text_size1));
        } else {
            remindValueText.setText("--");
            remindValueText.setVisibility(View.GONE);
            currentText.setText("账户余额提醒值  :  ");
            remindMeText.setText("您尚未设置余额提醒");
            remindMeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.remind_setting_text_size2));
        }
    }

    /**
     * 当用户设置到哪一个阈值时，更新指定的阈值字体颜色
     * 
     * @param index 0~4分别表示10,20,30,40,50
     */
    protected void updateThreshold(int index) {
        // Labels up to and including index turn red and later ones black. For example, index 2
        // colours 10, 20 and 30 red and 40 and 50 black.
        for (int i = 0; i < progressTexts.size(); i++) {
            if (i <= index) {
                progressTexts.get(i).setTextColor(getResources().getColor(R.color.global_style_red));
            } else {
                progressTexts.get(i).setTextColor(getResources().getColor(R.color.global_style_black));
            }
        }

        // 保存阈值档位
        SharedPrefsUtil.saveInt(this, BalanceRemindActivity.thresholdKey + GmcchhApplication.getInstance().getUserInfo().getNumber(), index);
        // For example, index 3 shows 40元 and sets remindAmount to 40, which setRemindEnabled
        // reuses on re-enabling.
        remindValueText.setText("   " + (index + 1) * 10 + "元    ");
        remindAmount = (index + 1) * 10;
    }

    @Override
    public void onClick(View v) {
        // Only the balance view and the header back button have this activity as their click
        // listener.
        switch (v.getId()) {
        case R.id.view_balance:
            // 余额查询、充值页面的wap urlcode为030
            Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
            intent.putExtra("wap_url_code", "030");
            intent.putExtra("back_title", "返回");
            IntentRouter.getInstance().startGuardedIntent(this, intent, true);
            break;
        case R.id.btn_header_back:
            // Closing needs no save step, because the switch and step were written as they
            // changed.
            finish();
            break;
        }
    }
}
