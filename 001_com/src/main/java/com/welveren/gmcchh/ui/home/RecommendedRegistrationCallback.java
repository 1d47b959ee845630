/*
 * Handles the recommended-registration request for the right-menu fragment, and both outcomes
 * first dismiss the loading indicator. Success shows the server's text and opens the registration
 * screen with "首页" as the back title. Failure shows the error toast after a one-second delay.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import android.content.Intent;
import android.os.Handler;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.ui.more.RecommendedRegistrationActivity;
import com.welveren.mobile.util.ToastUtils;

class RecommendedRegistrationCallback implements ResultCallback<String> {
    private final RightMenuFragment fragment;

    RecommendedRegistrationCallback(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        fragment.dismissLoading();
        ToastUtils.showLongToast(result);
        Intent intent = new Intent();
        intent.setClass(fragment.activity, RecommendedRegistrationActivity.class);
        intent.putExtra("back_title", "首页");
        fragment.startActivity(intent);
    }

    @Override
    public void onError(ErrorBean error) {
        fragment.dismissLoading();
        // new Handler() binds to the calling thread's Looper, so this callback has to run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(new RecommendedErrorToast(this, error), 1000);
    }
}
