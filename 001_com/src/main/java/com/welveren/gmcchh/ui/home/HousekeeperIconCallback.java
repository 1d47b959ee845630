package com.welveren.gmcchh.ui.home;

import android.content.Intent;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.calleren.data.entity.HousekeeperIconDataBean;

import app.net.ResultCallback;

/**
 * 流量管家图标数据(430_009_001_001)：记下本次更新时间和区域数，广播通知下载图标；失败时沿用本地图标
 */
class HousekeeperIconCallback implements ResultCallback<HousekeeperIconDataBean> {
    private final CalleRenNewActivity activity;

    HousekeeperIconCallback(CalleRenNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HousekeeperIconDataBean bean) {
        activity.updateTime = bean.systemTime;
        activity.totalCount = bean.funcArea == null ? 0 : bean.funcArea.size();
        activity.finishedCount = 0;
        Intent intent = new Intent("housekeeper_icon_start_download_key");
        intent.putExtra("housekeeper_icon_datas_key", bean);
        activity.sendBroadcast(intent);
    }

    @Override
    public void onError(ErrorBean error) {
    }
}
