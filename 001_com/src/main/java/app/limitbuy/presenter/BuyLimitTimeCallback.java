/*
 * Handles the offer list reply. It shifts the server time in the reply forward by the time since
 * the request, then hands the title and the whole response to the view. Errors go straight to the
 * view.
 */
package app.limitbuy.presenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeResponseBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.DeadlineBean;

import app.net.ResultCallback;

class BuyLimitTimeCallback implements ResultCallback<BuyLimitTimeResponseBean> {
    final LimitBuyPresenter presenter;

    BuyLimitTimeCallback(LimitBuyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BuyLimitTimeResponseBean response) {
        // Assumes deadlineInfo is present.
        DeadlineBean deadlineBean = response.deadlineInfo;
        // 同步服务器时间
        deadlineBean.currTime = presenter.adjustServerTime(deadlineBean.currTime);
        presenter.view.setTitleText(deadlineBean.title);
        presenter.view.showLimitTimeData(response);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        presenter.view.showLoadError(errorBean);
    }
}
