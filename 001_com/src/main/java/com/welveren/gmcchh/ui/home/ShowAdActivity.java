/*
 * Shows a start-up ad image loaded from ImageLoader's disk cache for a URL stored in shared
 * preferences. A default background is shown instead when no cached file exists or no ad type is
 * stored. A one-second delayed AdEnableTask is scheduled before the layout is set, and taps go to
 * an AdClickListener given the URL and the decoded bitmap, which may be null.
 */
package com.welveren.gmcchh.ui.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.SharedPrefsUtil;
import base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

public class ShowAdActivity extends BaseActivity {
    /**
     * Shared-preference keys for the start-up ad; onCreate reads KEY_AD as the image URL, and
     * KEY_AD_TYPE must be non-empty for the ad to be shown.
     */
    public static final String KEY_AD = "start_up_ad";
    public static final String KEY_AD_TYPE = "start_up_ad_type";
    public static final String KEY_AD_RELATION = "start_up_ad_relation";
    public static final String KEY_AD_URL = "start_up_ad_url";
    public static final String KEY_AD_CHANNEL = "start_up_ad_channel";
    public static final String KEY_AD_POWER = "start_up_ad_power";

    private ImageView adImageView;

    /**
     * startAdCountdown sets this to false at the start of onCreate.
     */
    boolean adActive = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startAdCountdown(); // 开始倒计时
        getSwipeBackLayout().setEdgeTrackingEnabled(2);
        setContentView(R.layout.activity_show_ad);
        adImageView = (ImageView) findViewById(R.id.img_start_up);
        String adUrl = SharedPrefsUtil.getString2(getApplicationContext(), KEY_AD,
                "http://203.0.113.1");
        // The swipe-back edge zone covers half the screen width.
        getSwipeBackLayout().setEdgeSize(getResources().getDisplayMetrics().widthPixels / 2);
        File cachedAd = DiskCacheUtils.findInCache(adUrl, ImageLoader.getInstance().getDiskCache());
        // Decodes on the main thread; a missing cache entry leaves bitmap null.
        Bitmap bitmap = cachedAd == null ? null : BitmapFactory.decodeFile(cachedAd.getPath());
        adImageView.setOnClickListener(new AdClickListener(this, adUrl, bitmap));
        if (bitmap != null
                && !TextUtils.isEmpty(SharedPrefsUtil
                .getString2(getApplicationContext(), KEY_AD_TYPE, ""))) {
            adImageView.setImageBitmap(bitmap); // 有广告
        } else {
            adImageView.setBackgroundResource(R.drawable.start_up_bg); // 没有广告,默认画面
        }
    }

    /**
     * 开始倒计时
     */
    private void startAdCountdown() {
        adActive = false;
        // The Handler is created on the UI thread during onCreate, so the task runs there after
        // 1000 ms.
        new Handler().postDelayed(new AdEnableTask(this), 1000);
    }
}
