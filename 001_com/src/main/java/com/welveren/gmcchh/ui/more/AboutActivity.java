/*
 * Shows the app's About screen, with a header, the installed version name, and rows for checking
 * for updates, reading a declaration and placing a phone call. onCreate wires the views and click
 * listeners, registers a receiver for a version-update broadcast action, and starts a version
 * check through VersionUpdateDao with a VersionCheckCallback bound to this activity.
 * applyVersionInfo, which is package-private, takes the resulting bean and clears upToDate when a
 * newer version exists. showUpdateDialog reads that flag to choose between an up-to-date notice
 * and an update prompt. Accepting the prompt starts DownloadService and shows a progress dialog;
 * onDestroy undoes the receiver registration and clears the checker.
 */
package com.welveren.gmcchh.ui.more;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;
import com.welveren.gmcchh.core.daos.VersionUpdateDao;
import com.welveren.gmcchh.service.DownloadService;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.List;

/**
 * 关于页面Activity
 */
public class AboutActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Intent extra key under which startDownloadService passes the package URL to DownloadService.
	 */
	public static final String DOWNLOAD_URL_EXTRA = "download_url";

    private LinearLayout backButton;

    /**
     * 版本信息
     */
    private TextView titleText, versionText, versionNoticeText;
    /**
     * Shows the check status: checkVersion sets it to a pending text, and applyVersionInfo
     * replaces that with the result.
     */
    TextView versionCheckText;

    /**
     * 版本检测与电话
     */
    private RelativeLayout checkVersionLayout, callLayout;

    /**
     * Result of the last version check, null until applyVersionInfo runs; showUpdateDialog treats
     * null the same as being up to date.
     */
    private VersionUpdateBean versionInfo;
    /**
     * Starts true and is only ever set to false, in applyVersionInfo, so the update prompt can
     * appear only after a check found a newer version.
     */
    private boolean upToDate = true;

    /**
     * Created during field initialization with a reference to this activity; it is registered in
     * onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver versionUpdateReceiver = new VersionUpdateReceiver(this);
    private VersionUpdateDao versionChecker;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionChecker = new VersionUpdateDao();
        setContentView(R.layout.activity_about);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welveren.gmcchh.VERSION_UPDATE");
        registerReceiver(versionUpdateReceiver, intentFilter);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView backTextView = (TextView) findViewById(R.id.text_header_back);
        // Falls back to a default label when the caller passed no back_title extra or an empty
        // one.
        String backTitleStr = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitleStr)) {
            backTitleStr = "首页";
        }
        backTextView.setText(backTitleStr);
        backButton = (LinearLayout) findViewById(R.id.btn_header_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.text_header_title);
        titleText.setText("关于");
        versionText = (TextView) findViewById(R.id.text_version);
        versionCheckText = (TextView) findViewById(R.id.txtViewVersionCheck);
        versionText.setText(DeviceInfo.getAppVersionName(this));

        versionNoticeText = (TextView) findViewById(R.id.txtViewVersionNotice);

        // 查询版本信息按钮
        checkVersionLayout = (RelativeLayout) findViewById(R.id.checkVersionRlyt);
        // 电话按钮
        callLayout = (RelativeLayout) findViewById(R.id.callRlyt);

        // 添加监听器
        versionNoticeText.setOnClickListener(this);
        checkVersionLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);

        pageCode = "gmcc014";
        // Runs last, so the status text view already exists when checkVersion writes to it.
        checkVersion();
    }

    private void checkVersion() {
        versionCheckText.setText("版本检测中...");
        // Joins the fields with the #KP# separator: a leading 2, the device id, the model, the
        // channel code, the word Android directly followed by the version name, and a fixed final
        // token. For example, version 3.1 gives a segment of Android3.1 before the last separator.
        String postBody = "2#KP#" + DeviceInfo.getDeviceId3(getApplicationContext()) + "#KP#"
                + DeviceInfo.getDeviceModel() + "#KP#"
                + com.welveren.mobile.util.ChannelUtil.getChannelCode(this) + "#KP#"
                + "Android" + DeviceInfo.getAppVersionName(getApplicationContext())
            + "#KP#MRAZ_0000";
        VersionCheckCallback versionCheckCallback = new VersionCheckCallback(this);
        // The first argument is passed as true, and the callback holds this activity so the result
        // can be applied to it.
        versionChecker.loadVersionUpdate(true, postBody, versionCheckCallback);
    }

    void applyVersionInfo(VersionUpdateBean bean) {
        versionInfo = bean;
        String versionName = DeviceInfo.getAppVersionName(this);
        // A result of zero or more counts as up to date, so an equal server version shows the
        // up-to-date text. For example, installed 2.1 against server 2.1 or 2.0 keeps upToDate,
        // while server 2.2 clears it.
        if (DeviceInfo.compareVersionNames(versionName, bean.version) >= 0) {
            versionCheckText.setText("已是最新版本");
        } else {
            versionCheckText.setText("发现新版本!");
            // Nothing here sets the flag back to true, so once a newer version is seen it stays
            // false for this activity instance.
            upToDate = false;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Only the call row builds an intent; the other cases act directly, and any intent is
        // started after the switch.
        switch (v.getId()) {
            case R.id.checkVersionRlyt:
                showUpdateDialog();
                break;
            case R.id.txtViewVersionNotice:
                showDeclaration();
                break;
            case R.id.callRlyt:
                intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                // ACTION_CALL places the call directly instead of opening the dialer.
                intent.setData(Uri.parse("tel:10086"));
                break;
            case R.id.btn_header_back:
                // Records an analytics event, given as key/value string pairs, before closing the
                // screen.
                CalnenixDC.dcTrack("返回", new String[]{
                        "WT.ev", "click", "WT.sys", "button",
                        "WT.pagetitle", "关于"
                });
                finish();
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void showUpdateDialog() {
        // A null versionInfo, for example before the check has returned, gives the same up-to-date
        // message as a confirmed current version.
        if (upToDate || versionInfo == null) {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                    AboutActivity.this);
            customAlertDialog.setTitle("提醒");
            // The version shown here comes from the application's stored version name, not from
            // DeviceInfo.
            customAlertDialog.setMessage("当前已是最新版本" + "(" + GmcchhApplication.appVersionName + ")");
            customAlertDialog.setMiddleButton("确定",
                    new CustomAlertDialog.ButtonClickListener() {
                        @Override
                        public void onClick() {
                                                    }
                    });
            customAlertDialog.show();
        } else {
            CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                    AboutActivity.this);
            customAlertDialog.setTitle("版本更新");
            // The update prompt uses the bean's name field as its message.
            customAlertDialog.setMessage(versionInfo.name);
            customAlertDialog.setLeftButton("取消",
                    new CustomAlertDialog.ButtonClickListener() {
                        @Override
                        public void onClick() {
                                                    }
                    });
            customAlertDialog.setRightButton("确定",
                    new CustomAlertDialog.ButtonClickListener() {
                        @Override
                        public void onClick() {
                                                        showDownloadProgress();
                        }
                    });
            customAlertDialog.show();
        }

    }

    CustomAlertDialog downloadDialog;

    /**
     * Scans up to 30 running services and, if DownloadService is among them, shows a toast and
     * returns without starting a second download. Otherwise it starts the service and builds a
     * progress dialog, keeping its views in fields.
     */
    final void showDownloadProgress() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> list = manager.getRunningServices(30);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).service.getClassName().toString().equals("com.welveren.gmcchh.service.DownloadService")) {
                ToastUtils.showToast(this, "有下载任务请稍候下载");
                return;
            }
        }

        startDownloadService();
        View dialog = inflater.inflate(R.layout.download_update_view, null);
        progressBar = (ProgressBar) dialog.findViewById(R.id.progress);
        downloadSizeText = (TextView) dialog.findViewById(R.id.download_size);
        downloadPercentText = (TextView) dialog.findViewById(R.id.download_percent);
        downloadDialog = new CustomAlertDialog(this);
        // Back presses and outside taps are disabled, so the dialog closes only through its two
        // buttons, and both of them finish the activity.
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle("版本更新");
        downloadDialog.setLeftButton("中断下载", new CustomAlertDialog.ButtonClickListener() {
            @Override
            public void onClick() {
                // 中断service
                Intent intent = new Intent(AboutActivity.this, DownloadService.class);
                // Stopping the service ends the download; finish then closes this screen.
                stopService(intent);
                finish();
            }
        });
        downloadDialog.setRightButton("后台下载", new CustomAlertDialog.ButtonClickListener() {
            @Override
            public void onClick() {
                // Leaves the service running and only closes this screen.
                finish();
            }
        });
        downloadDialog.setCustomView(dialog);
        progressBar.setVisibility(View.VISIBLE);
        // Starts indeterminate with zeroed texts because no size is known yet.
        progressBar.setMax(0);
        progressBar.setProgress(0);
        downloadSizeText.setVisibility(View.VISIBLE);
        downloadPercentText.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        downloadPercentText.setText("0%");
        downloadSizeText.setText("0M/0M");
        downloadDialog.show();
    }

    /**
     * Views inside the download dialog, null until showDownloadProgress inflates it.
     */
    TextView downloadSizeText;
    TextView downloadPercentText;
    ProgressBar progressBar;

    private void startDownloadService() {
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("download_title", "版本更新");
        // Needs versionInfo to be non-null. This is reached only through the update prompt, which
        // appears only when versionInfo is set.
        intent.putExtra(DOWNLOAD_URL_EXTRA, versionInfo.url);
        startService(intent);
    }

    private void showDeclaration() {
        CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                AboutActivity.this);
        customAlertDialog.setTitle("声明");
        // The message text comes from the version_declaration string resource.
        customAlertDialog.setMessage(getResources().getString(R.string.version_declaration));
        customAlertDialog.setMiddleButton("返回", new CustomAlertDialog.ButtonClickListener() {

            @Override
            public void onClick() {
                            }
        });
        customAlertDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the checker's clear() is called after it.
        unregisterReceiver(versionUpdateReceiver);
        versionChecker.clear();
    }
}
