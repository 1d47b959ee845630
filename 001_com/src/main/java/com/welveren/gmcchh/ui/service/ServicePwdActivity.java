/*
 * Service password page with two buttons that open web pages, one to reset a forgotten password
 * and one to change it. openWebPage sends the change request to the login page first when the user
 * is not logged in; otherwise it opens the in-app browser with a function code, a WAP code and a
 * title. A receiver for the login success broadcast is registered from onResume and unregistered
 * in onDestroy, so that the flow can go on after login.
 */
package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.mobile.util.IntentRouter;
import com.calnenix.mobile.analytics.CalnenixDC;
import base.BaseActivity;

/**
 * 服务密码
 * 
 * com.welveren.gmcchh.ui.service.ServicePwdActivity
 * 
 */

public class ServicePwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private LinearLayout headerBackLayout;

    /**
     * 页面标题
     */
    private TextView headerTitle;

    /**
     * 返回文本
     */
    private TextView headerBackText;


    /**
     * 跳转页面携带的参数，用于显示跳转页面中的返回标题
     */
    private String backTitle;
    /**
     * Buttons are looked up and get this activity as click listener in initViews.
     */
    private Button forgetPwdButton;
    private Button modifyPwdButton;

    // 跳转URL
    private String resetPwdUrl = "http://wap.carrier.example/nwap/personal/password/pwdReSetDetail.jsps?servCode=MONTER_RETSETPWD&showdl=0";
    /**
     * Web page targets kept beside the reset one; neither is read in this class.
     */
    private String updatePwdUrl = "http://wap.carrier.example/nwap/personal/password/pwdDetail.jsps?servCode=UPDATE_PASSWORD&showdl=0";

    /**
     * Stops onResume from registering the receiver again on every resume.
     */
    private boolean loginReceiverRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_password);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册广播其他界面跳转到登录页面，用户登录成功后继续跳转
        IntentFilter filter = new IntentFilter();
        // The filter is built on each resume, but it is registered only once.
        filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        if (!loginReceiverRegistered) {
            registerReceiver(loginReceiver, filter);
            loginReceiverRegistered = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onResume registered.
        unregisterReceiver(loginReceiver);
    }

    private void initViews() {
        forgetPwdButton = (Button) findViewById(R.id.foget_pwd);
        forgetPwdButton.setOnClickListener(this);

        modifyPwdButton = (Button) findViewById(R.id.modify_pwd);
        modifyPwdButton.setOnClickListener(this);

        headerBackLayout = (LinearLayout) findViewById(R.id.btn_header_back);
        headerBackLayout.setOnClickListener(this);

        headerTitle = (TextView) findViewById(R.id.text_header_title);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
    }

    private void initData() {

        headerTitle.setText("服务密码");
        backTitle = getIntent().getStringExtra("back_title");
        // A missing "back_title" extra becomes an empty back label rather than null.
        backTitle = backTitle == null ? "" : backTitle;
        headerBackText.setText(backTitle);
        
        // pageCode is inherited from BaseActivity.
        pageCode="GMCCAPP_001_018";
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_header_back:
            finish();
            break;
        case R.id.foget_pwd:
            // Logs the tap through CalnenixDC with key-value pairs that give the event, the
            // control type and the page title.
            CalnenixDC.dcTrack("我忘了密码",new String[] { "WT.ev", "click", "WT.sys","button", "WT.pagetitle", "服务密码" });
            // The forgot-password page is opened without a login check.
            openWebPage("002", "GMCCAPP_001_008", "我忘记了密码", false);
            break;
        case R.id.modify_pwd:
            CalnenixDC.dcTrack("我要改密码",new String[] { "WT.ev", "click", "WT.sys","button", "WT.pagetitle", "服务密码" });
            // The change-password page requires login, so a logged-out user is routed to login
            // first.
            openWebPage("006", "GMCCAPP_001_007", "我要改密码",true);
            break;
        default:
            break;
        }
        
    }

    /*************** 用于处理忘记密码和我要改密码的网页 **************************/

    /**
     * 查看网页
     * 
     * @param wapCode
     * @param headerTitle
     *            网页标题
     * @param needLogin
     *            引用的网页是否需要登录
     */
    void openWebPage(String wapCode, String funcCode, String headerTitle, boolean needLogin) {
        // Both branches put the service-password label in as the back title for the next page.
        Intent intent = new Intent();
        // 返回标题：上一页面需要跳转，因此需要携带此参数
        intent.putExtra("back_title", getResources().getString(R.string.service_pwd));
        // Login state is read from the application's current user info at tap time.
        boolean isLogin = GmcchhApplication.getInstance().getUserInfo().isLogined();
        // 跳转页
        if (needLogin && !isLogin) {
            // When login is needed and missing, only the login action is started, with the back
            // title and without the web page extras.
            intent.setAction("com.welveren.gmcchh.LOGIN");
            // 必须登录
            IntentRouter.getInstance().startGuardedIntent(this, intent, false);
        } else {
            // Opens the browser with the title, function code and WAP code; "judge_login" is set
            // to false, and the router gets true.
            intent.putExtra("header_title", headerTitle);
            intent.setAction("com.welveren.gmcchh.BrowserActivity");
            intent.putExtra("func_code", funcCode);
            intent.putExtra("wap_url_code", wapCode);
            intent.putExtra("judge_login", false);
            // 登录不了可以选择性登录
            IntentRouter.getInstance().startGuardedIntent(this, intent, true);
        }
    }

    /**
     * 接收并处理用户从登录页面发回的广播
     */
    BroadcastReceiver loginReceiver = new ServicePwdLoginReceiver(this);
}
