package app.limitbuy;

import android.app.Activity;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeItemBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeResponseBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.CheckLimitBuyTimeResponseBean;

/**
 * Callbacks from the limit-buy logic to its screen. Failures arrive through either onError or
 * onLoadError, which are separate entry points.
 */
public interface LimitBuyView {

    void onItemLoaded(BuyLimitTimeItemBean item, boolean fullReload, String msg);

    void onError(ErrorBean error);

    /**
     * 获取限购时间回调
     *
     * @param response
     */
    void onLimitBuyTime(BuyLimitTimeResponseBean response);

    /**
     * 检查是用用户是否在限购时间内回调
     *
     * @param response
     */
    void onCheckLimitBuyTime(CheckLimitBuyTimeResponseBean response);

    /**
     * 消息提示回调
     *
     * @param message 消息内容
     */
    void onMessage(String message);

    void onLoadError(ErrorBean errorBean);

    /**
     * 信息提示回调
     *
     * @param info 信息内容
     */
    void onInfo(String info);

    /**
     * Host Activity of the view.
     */
    Activity getActivity();

    void finishView();
}
