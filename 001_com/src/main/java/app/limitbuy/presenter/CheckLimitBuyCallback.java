/*
 * Handles the reply to a time check for one item. It tells the view first, then acts on the
 * status: open the item, mark it stopped, replace its start times, mark it finished, or remove it.
 * An unknown status gets only the first view call.
 */
package app.limitbuy.presenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeItemBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.CheckLimitBuyTimeBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.CheckLimitBuyTimeResponseBean;

import app.net.ResultCallback;

class CheckLimitBuyCallback implements ResultCallback<CheckLimitBuyTimeResponseBean> {
    final LimitBuyPresenter presenter;
    final BuyLimitTimeItemBean item;

    CheckLimitBuyCallback(LimitBuyPresenter presenter, BuyLimitTimeItemBean item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public void onSuccess(CheckLimitBuyTimeResponseBean response) {
        // Runs for every reply, before any status handling.
        presenter.view.onCheckSuccess(response);

        CheckLimitBuyTimeBean checkTime = response.verifyInfo;
//                        验证状态;0:可以到兑换页面;1:按钮不能再点击;2:时间没到;3:时间过了更换下一个时间点;4:去除条目
        if ("0".equals(checkTime.status)) {
//                            进行跳转
            presenter.openItem(presenter.view.getHostActivity(), item);
        } else if ("1".equals(checkTime.status)) {
//                            更新按钮
            item.isStop = "0";
            // The adapter shows isStop "0" as a disabled button labelled with this name.
            item.stopBtnName = checkTime.btnName;
            presenter.view.updateItemState(item, false, null);

        } else if ("2".equals(checkTime.status)) {
            //更新起始时间
            item.startTime = checkTime.startTime;
            // New windows are paired with a server time shifted by the time since the check
            // request, so the countdown matches them.
            presenter.view.updateItemState(item, false, presenter.adjustServerTime(checkTime.currTime));
        } else if ("3".equals(checkTime.status)) {
            //更新起始时间
            item.startTime[0].startTime = "-1";
            item.startTime[0].endTime = "-1";
            presenter.view.updateItemState(item, false, null);
        } else if ("4".equals(checkTime.status)) {
            // true asks the view to remove the item.
            presenter.view.updateItemState(item, true, null);
        }
    }

    @Override
    public void onError(ErrorBean errorBean) {
        presenter.view.showCheckError(errorBean);
    }

}
