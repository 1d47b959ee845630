package com.welveren.gmcchh.ui.home;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 记住最近填写的推荐人姓名
 */
class ContactNameWatcher implements TextWatcher {

    final ShareRecommendActivity activity;

    ContactNameWatcher(ShareRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.recommendPrefs.edit().putString("last_recommend_name", s.toString()).commit();
    }
}
