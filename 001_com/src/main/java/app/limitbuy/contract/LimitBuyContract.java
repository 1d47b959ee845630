/*
 * Operations a limit-buy presenter offers its screen: loading data, sharing, opening items and
 * banners, checking an item's time, encoding a code and releasing requests.
 */
package app.limitbuy.contract;

import android.app.Activity;
import android.view.View;

import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeItemBean;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.LimitBuyHeadAndFootItemBean;

public interface LimitBuyContract {

    void loadData();
    void share(Activity mActivity, View v);
    void openItem(Activity mActivity, BuyLimitTimeItemBean itemBean);
    void openHeadFoot(Activity mActivity, LimitBuyHeadAndFootItemBean head);
    void checkTime(BuyLimitTimeItemBean item, String code);
    String encodeCode(String urlSuffix);
    void release();
}
