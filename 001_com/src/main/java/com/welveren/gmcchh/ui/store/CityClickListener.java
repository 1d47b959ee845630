package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.view.View;

import com.welveren.mobile.util.CommonUtils;

/**
 * 选择城市：打开手机筛选页，结果回到onActivityResult（请求码1）
 */
class CityClickListener implements View.OnClickListener {
    final MobileStreModifyActivity activity;

    CityClickListener(MobileStreModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MobileFiltrateActivity.class);
        intent.putExtra("panic_filtrate", "#KP#" + CommonUtils.nameToCode(activity.cityName) + "#KP##KP#");
        activity.startActivityForResult(intent, 1);
    }
}
