package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.LeftAndRightMenuBean;
import com.welveren.mobile.util.AppIdHelper;
import com.welveren.mobile.util.IntentRouter;
import com.android.volley.RequestQueue;
import app.net.RequestQueueHolder;

import java.util.List;

/**
 * Menu actions are tied to fixed adapter positions: 3 checks for updates, 4 goes through
 * handleMenuClick, and 7 logs out.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final RightMenuFragment homeActivity;

    MenuItemClickListener(RightMenuFragment homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the switch so HomeBroadcastReceiver can replay this item after login.
        homeActivity.selectedItem = (LeftAndRightMenuBean) homeActivity.menuAdapter.getItem(position);
        homeActivity.intent = homeActivity.selectedItem.getIntent();
        switch (position) {
            case 3:
                // 更新
                homeActivity.checkVersion();
                break;

            case 4:
                homeActivity.handleMenuClick(homeActivity.selectedItem);
                break;

            case 7:
                // 退出
                RequestQueue manager = RequestQueueHolder.getInstance().getRequestQueue();
                // Pending requests are cancelled by each stored tag before the list is cleared.
                // Clearing first would leave nothing to cancel.
                List<String> list = GmcchhApplication.getInstance().getKeywordList();
                for (int i = 0; i < list.size(); i++) {
                    manager.cancelAll((String) list.get(i));
                }
                GmcchhApplication.getInstance().getKeywordList().clear();
                AppIdHelper.clearAppId(homeActivity.activity);
                homeActivity.requestLogout(true, false, false);
                break;

            default:
                // Items without an intent do nothing.
                if (homeActivity.intent != null) {
                    homeActivity.intent.putExtra("back_title", "首页");
                    IntentRouter.getInstance().startGuardedIntent(homeActivity.activity, homeActivity.intent, true);
                }
                break;
        }
    }
}
