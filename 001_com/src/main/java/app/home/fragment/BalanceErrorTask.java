/*
 * Runs on a Handler after a balance query fails: it logs the failure to analytics and records an
 * exception embed, using the error message or a default message when the error is null.
 */
package app.home.fragment;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

class BalanceErrorTask implements Runnable {
    final BalanceCallback owner;
    final ErrorBean error;

    BalanceErrorTask(BalanceCallback owner, ErrorBean error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        CalnenixDC.dcTrack("首页", new String[]{"WT.si_n", "当前可用余额", "WT.si_x", "-99", "WT.ev", "event", "WT.err_type", error == null ? "加载失败,请稍候再试!" : error.message});
        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle("账单查询");
        embedBean.setWtErrType(error == null ? "加载失败,请稍候再试!" : error.message);
        CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_EXP, embedBean);
        // The balance text becomes "--" unless the error says cached data is still effective, in
        // which case the shown value stays.
        if (error == null || !error.isCacheEffective) {
            owner.fragment.currentCallsText.setText("--");
        }
    }
}
