/*
 * Receives the result of an E-score query started by the activity. On success it shows the score,
 * stores it on the user info and broadcasts it under "refresh_efun". When an EFunBean was passed
 * in, it then opens ShakeActivity with that bean. On error it shows a placeholder score and a
 * toast, and sets shakeEnabled back to true. Both paths end the pull-to-refresh, log the time
 * since activity.lastUpdateTime, and clear the shake animation when refreshAfterQuery is set.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.EFunBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

class EFunQueryCallback implements ResultCallback<String> {
    final MyEFunActivity activity;
    final UserInfoBean userInfo;
    /**
     * True when the query follows a shake: EFunShakeCallback passes true and a plain
     * pull-to-refresh passes false.
     */
    final boolean refreshAfterQuery;
    /**
     * Null for a plain refresh; a non-null bean opens ShakeActivity after a successful query.
     */
    final EFunBean eFunBean;

    EFunQueryCallback(MyEFunActivity activity, UserInfoBean userInfo, boolean refreshAfterQuery, EFunBean eFunBean) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.refreshAfterQuery = refreshAfterQuery;
        this.eFunBean = eFunBean;
    }

    @Override
    public void onSuccess(String data) {
        activity.refreshListView.onRefreshComplete();
        // spend_time is the number of milliseconds since lastUpdateTime, which EFunShakeListener
        // sets on every sensor event.
        CalnenixDC.dcTrack("查E分", new String[]{
                "WT.si_n", "查E分",
                "WT.si_x", "99",
                "WT.ev", "view",
                "WT.sys", "product",
                "WT.spend_time", "" + (System.currentTimeMillis() - activity.lastUpdateTime)});
        activity.eFunText.setText("我的E分：" + data);
        userInfo.seteFun(data);
        // 发送广播，通知刷新E分
        Intent broadcastIntent = new Intent("refresh_efun");
        // Receivers get the simple class name of MyEFunActivity along with the new value in
        // efun_value.
        broadcastIntent.putExtra("broadcast_sender", MyEFunActivity.class.getSimpleName());
        broadcastIntent.putExtra("efun_value", data);
        activity.sendBroadcast(broadcastIntent);
        if (refreshAfterQuery) {
            activity.shakeImage.clearAnimation();
        }
        if (eFunBean != null) {
            // 打开摇一摇页面
            Intent intent = new Intent(activity, ShakeActivity.class);
            intent.putExtra("eFun", eFunBean);
            activity.startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onError(ErrorBean bean) {
        activity.refreshListView.onRefreshComplete();
        // The same text, either the server message or the fixed fallback when bean is null, goes
        // to the tracker, the embed record and the toast.
        CalnenixDC.dcTrack("查E分", new String[]{
                "WT.si_n", "查E分",
                "WT.si_x", "-99",
                "WT.ev", "view",
                "WT.sys", "product",
                "WT.spend_time", "" + (System.currentTimeMillis() - activity.lastUpdateTime),
                "WT.err_type", bean == null ? "加载失败,请稍候再试!" : bean.message});
        EmbedBean dcBean = new EmbedBean();
        dcBean.setTitle("摇一摇");
        dcBean.setWtErrType(bean == null ? "加载失败,请稍候再试!" : bean.message);
        CalnenixDCHandler.getInstance().embed(7, dcBean);
        activity.eFunText.setText("我的E分：--");
        ToastUtils.showLongToast(activity, bean == null ? "加载失败,请稍候再试!" : bean.message);
        if (refreshAfterQuery) {
            activity.shakeImage.clearAnimation();
        }
        // In this callback only the error path re-enables shaking; onSuccess leaves shakeEnabled
        // as it is.
        activity.shakeEnabled = true;
    }
}
