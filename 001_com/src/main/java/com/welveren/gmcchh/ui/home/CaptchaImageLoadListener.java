/*
 * Reacts to the captcha image download for the login screen. Failure, success and cancellation
 * each make the same setOnlyViewVisible call with the image and the progress bar, and
 * loadingCodeImage records whether a loaded captcha bitmap is on screen.
 */
package com.welveren.gmcchh.ui.home;

import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CaptchaImageLoadListener implements ImageLoadingListener {
    final LoginActivity activity;

    CaptchaImageLoadListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure clears the flag, puts back the tap-to-fetch drawable and asks the user to tap
        // again.
        activity.loadingCodeImage = false;
        ViewUtils.setOnlyViewVisible(activity.identifyCodeImage, activity.progressBar);
        activity.identifyCodeImage.setImageResource(R.drawable.get_identify_code);
        ToastUtils.showToastCentered("加载失败，请重新点击获取验证码！");
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.loadingCodeImage = true;
        ViewUtils.setOnlyViewVisible(activity.identifyCodeImage, activity.progressBar);
        activity.identifyCodeImage.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Cancellation leaves loadingCodeImage and the current image untouched.
        ViewUtils.setOnlyViewVisible(activity.identifyCodeImage, activity.progressBar);
    }
}
