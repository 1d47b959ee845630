package com.welveren.gmcchh.ui.home;

import android.content.Context;

import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncArea;
import com.welveren.gmcchh.newui.query.calleren.data.entity.HousekeeperIconDataBean;

import java.util.HashMap;

/**
 * 后台逐个区域下载图标；没有区域时直接保存(沿用本地各区域)
 */
class HousekeeperIconTask implements Runnable {
    private final CalleRenNewActivity.HousekeeperIconReceiver receiver;
    private final HousekeeperIconDataBean bean;
    private final Context context;

    HousekeeperIconTask(CalleRenNewActivity.HousekeeperIconReceiver receiver, HousekeeperIconDataBean bean, Context context) {
        this.receiver = receiver;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void run() {
        receiver.hasQuickEntry = false;
        receiver.hasAdvertise = false;
        receiver.hasBuyFlow = false;
        if (bean.funcArea == null) {
            return;
        }
        if (bean.funcArea.isEmpty()) {
            receiver.finishIconUpdate(context, bean, true);
        }
        // 保存时会追加本地区域，只处理服务端返回的区域
        for (int i = 0, n = bean.funcArea.size(); i < n; i++) {
            FuncArea area = bean.funcArea.get(i);
            area.sortFuncUnitsByAsc();
            receiver.handleAreaItems(context, new HashMap<String, Boolean>(), area.areaId, area.funcUnits, bean);
        }
    }
}
