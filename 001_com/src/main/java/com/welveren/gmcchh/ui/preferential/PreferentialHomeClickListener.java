/*
 * Sends a broadcast with the home-skip action and a default_index of 21, then finishes every
 * activity the application instance tracks.
 */
package com.welveren.gmcchh.ui.preferential;

import android.content.Intent;
import android.view.View;

import com.welveren.gmcchh.GmcchhApplication;

/**
 * 点击事件,跳转到主页
 *
 */
class PreferentialHomeClickListener implements View.OnClickListener {

    final PreferentialReturnActivity activity;

    PreferentialHomeClickListener(PreferentialReturnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("com.welveren.gmcchh_HOME_SKIP");
        intent.putExtra("default_index", 21);
        activity.sendBroadcast(intent);
        GmcchhApplication.getInstance().finishAllActivities();
    }
}
