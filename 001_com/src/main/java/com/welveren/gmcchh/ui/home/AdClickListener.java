/*
 * Handles a tap on the start-up ad. Once the activity's adActive flag is set, it rebuilds a
 * ProductInfo from five saved start_up_ad_ preference values. It opens that item through
 * IntentRouter when the item and its image are present, and then leaves the ad screen.
 */
package com.welveren.gmcchh.ui.home;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.core.beans.ProductInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;

class AdClickListener implements android.view.View.OnClickListener {
    final ShowAdActivity activity;
    final String imageUrl;
    final Bitmap bitmap;

    AdClickListener(ShowAdActivity activity, String imageUrl, Bitmap bitmap) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive before adActive is set are ignored; AdEnableTask is what sets the flag.
        if (activity.adActive) {
            ProductInfo info = new ProductInfo();
            info.remark = SharedPrefsUtil.getString2(activity.getApplicationContext(), "start_up_ad_url", "");
            info.startDate = SharedPrefsUtil.getString2(activity.getApplicationContext(), "start_up_ad_type", "-1");
            info.endDate = SharedPrefsUtil.getString2(activity.getApplicationContext(), "start_up_ad_relation", "");
            info.extra = SharedPrefsUtil.getString2(activity.getApplicationContext(), "start_up_ad_channel", "");
            info.status = SharedPrefsUtil.getString2(activity.getApplicationContext(), "start_up_ad_power", "");
            // The item opens only with a non-empty startDate, a non-empty image URL and a bitmap;
            // the type key defaults to "-1", so startDate is empty only if an empty string was
            // saved. The screen closes either way.
            if (!TextUtils.isEmpty(info.startDate) && !TextUtils.isEmpty(imageUrl) && bitmap != null)
                IntentRouter.getInstance().openMarketingItem(activity, "\u9996\u9875", info, -1, null);
            activity.onBackPressed();
        }
    }
}
