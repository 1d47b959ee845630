/*
 * Builds and shows the authentication dialog on a BrowserActvity when its presenter reports that
 * the user is not yet authenticated. It reads a login mode stored per phone number and inflates
 * the dialog layout. It stores the inputs, tips, countdown and error views on the activity's
 * fields, then shows either the dynamic-code input or the service-password input. The confirm and
 * action taps go to the activity's clickListener. The close image gets an AuthCloseClickListener,
 * which dismisses the dialog and finishes the activity.
 */
package com.welveren.gmcchh.newui.common.browser.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.gmcchh.widget.CleanableEditText;

class AuthDialogRunnable implements Runnable {
    /**
     * Activity whose fields this runnable fills; AuthCloseClickListener reaches the activity and
     * its dialog through this field.
     */
    final BrowserActvity activity;

    AuthDialogRunnable(BrowserActvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When the user is already authenticated, run does nothing and no dialog is built.
        if (!activity.presenter.isAuthenticated()) {
            String phoneNum = GmcchhApplication.getInstance().getUserInfo().getNumber();
            // The key joins the phone number with a fixed suffix, so each number keeps its own
            // mode.
            int localAuthMode = SharedPrefsUtil.getInt2(activity, phoneNum + "new_login_mode_key", 1);
            // isDynamic为false表示服务密码登录，此处转换一下
            boolean isDynamicLogin = (localAuthMode == 0);    // (0：动态登录　１：服务密码登录)

            // Each run makes a new Dialog and overwrites currentDialog, which
            // DialogDismissRunnable later dismisses. Because the dialog is not cancelable, the
            // back key leaves it open, and the close image is the exit wired here.
            activity.currentDialog = new Dialog(activity, R.style.CustomDialogTheme);
            activity.currentDialog.setCancelable(false);
            activity.authDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_authentic_service, null);
            activity.servicePasswordInput = (CleanableEditText)activity.authDialogView.findViewById(R.id.edit_service);
            activity.dynamicCodeInput = (CleanableEditText)activity.authDialogView.findViewById(R.id.edit_dynamic);
            activity.authTipsText = (TextView)activity.authDialogView.findViewById(R.id.tips);
            View dynamicContainer = activity.authDialogView.findViewById(R.id.dynamic_container);
            View serviceContainer = activity.authDialogView.findViewById(R.id.service_container);
            activity.countDownContainer = (LinearLayout)activity.authDialogView.findViewById(R.id.count_container);
            activity.actionTextView = (TextView)activity.authDialogView.findViewById(R.id.text_click);
            // 错误提示
            activity.errorMessageText = (TextView)activity.authDialogView.findViewById(R.id.tvErrorMsg);
            Button sureBtn = (Button)activity.authDialogView.findViewById(R.id.dialog_btn_sure);
            activity.countDownText = (TextView)activity.authDialogView.findViewById(R.id.count_down);
            // 关闭按钮
            ImageView closeBtn = (ImageView)activity.authDialogView.findViewById(R.id.img_close);

            // The watchers are inner-class instances of the activity, each bound to its own input.
            activity.dynamicCodeInput.addTextChangedListener(activity.new ClearTextWatcher(activity.dynamicCodeInput));
            activity.servicePasswordInput.addTextChangedListener(activity.new ClearTextWatcher(activity.servicePasswordInput));

            // Any mode other than 0 counts as service password: a stored 1, or another value such
            // as 2, shows the service container and hides the dynamic one.
            if (!isDynamicLogin) {
                dynamicContainer.setVisibility(View.GONE);
                serviceContainer.setVisibility(View.VISIBLE);
                activity.authTipsText.setText("为了确保您的信息安全,请进行密码鉴权");
            } else {// 动态登录
                dynamicContainer.setVisibility(View.VISIBLE);
                serviceContainer.setVisibility(View.GONE);
                activity.authTipsText.setText("为了确保您的信息安全,请进行动态码鉴权");
            }

            // The fields stored on the activity point into authDialogView, which becomes the
            // dialog content here. The activity's listeners therefore act on the inputs the user
            // sees.
            activity.currentDialog.show();
            activity.currentDialog.setContentView(activity.authDialogView);

            // The action text and the confirm button share the activity's single clickListener, so
            // the handling of both taps lives in the activity.
            activity.actionTextView.setOnClickListener(activity.clickListener);
            // 确定
            sureBtn.setOnClickListener(activity.clickListener);
            // The close listener keeps this runnable so it can reach the activity and its
            // currentDialog.
            closeBtn.setOnClickListener(new AuthCloseClickListener(this));
        }
    }
}
