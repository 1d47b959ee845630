package com.welveren.gmcchh.ui.preferential;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 点击顶部图片打开父优惠的详情页
 */
class ParentDetailClickListener implements View.OnClickListener {
    final PreferentialCompositeActivity activity;

    ParentDetailClickListener(PreferentialCompositeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.parentObj == null || TextUtils.isEmpty(activity.parentObj.getParentDetailUrl())) {
            return;
        }
        Intent intent = new Intent("com.welveren.gmcchh.PREFERENTIAL_DETIAL_ACTIVITY");
        intent.putExtra("back_title", "返回");
        intent.putExtra(PreferentialCompositeActivity.EXTRA_CODE, activity.code);
        intent.putExtra(PreferentialCompositeActivity.EXTRA_NAME, activity.parentObj.getParentName());
        intent.putExtra(PreferentialCompositeActivity.EXTRA_DETAIL_URL, activity.parentObj.getParentDetailUrl());
        activity.startActivity(intent);
    }
}
