/*
 * Shows the star level on the account screen. Certain level codes get a default label, any other
 * code goes to showStarLevel, and errors are ignored.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyStarBean;
import com.welveren.mobile.util.ViewUtils;

class StarLevelCallback implements ResultCallback<MyStarBean> {

    final MyAccountFragment owner;

    StarLevelCallback(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(MyStarBean star) {
        String starlevel = star.getStarlevel();
        // The codes "0", "8" and "-1" show only the default view, with 暂无星级 in light blue. A code
        // such as "3" goes to showStarLevel instead.
        if (TextUtils.equals("0", starlevel) || TextUtils.equals("8", starlevel)
                || TextUtils.equals("-1", starlevel)) {
            ViewUtils.setOnlyViewVisible(owner.starDefaultView, owner.starLevelLayout);
            owner.setTextWithColor(owner.starDefaultView, "暂无星级", "#86ccf3");
        } else {
            // 显示我的星级
            owner.showStarLevel(starlevel);
        }
    }

    @Override
    public void onError(ErrorBean e) {

    }
}
