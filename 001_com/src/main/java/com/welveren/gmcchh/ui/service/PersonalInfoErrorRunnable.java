package com.welveren.gmcchh.ui.service;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

/**
 * Posted after a personal-info failure. It calls the list's onRefreshComplete(), then embeds an error event titled
 * 我的移动. A null bean gets a fixed message.
 */
class PersonalInfoErrorRunnable implements Runnable {
    final PersonalInfoCallback callback;
    final ErrorBean bean;

    PersonalInfoErrorRunnable(PersonalInfoCallback callback, ErrorBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        callback.owner.refreshListView.onRefreshComplete();
        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle("我的移动");
        embedBean.setWtErrType((bean == null ? "加载失败,请稍候再试!": bean.message));
        CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_EXP, embedBean);
    }
}
