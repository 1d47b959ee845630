package app.limitbuy;

import android.app.Activity;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeItemBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeResponseBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.CheckLimitBuyTimeResponseBean;

/**
 * Callbacks from the limit-buy logic to its screen. Failures arrive through either showCheckError or
 * showLoadError, which are separate entry points.
 */
public interface LimitBuyView {

    void updateItemState(BuyLimitTimeItemBean item, boolean removeItem, String serverTime);

    void showCheckError(ErrorBean error);

    void showLimitTimeData(BuyLimitTimeResponseBean response);

    void onCheckSuccess(CheckLimitBuyTimeResponseBean response);

    void showToast(String text);

    void showLoadError(ErrorBean errorBean);

    void setTitleText(String text);

    Activity getHostActivity();

    void restartBannerTimer();
}
