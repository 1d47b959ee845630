/*
 * Dispatches taps on the right-menu list by position. Before dispatching, it stores the tapped
 * bean and its intent in the fragment; HomeBroadcastReceiver later reads that bean to replay a
 * click after login. Positions 3, 4 and 7 have fixed actions, and any other position launches the
 * item's own intent.
 */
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

class MenuItemClickListener implements AdapterView.OnItemClickListener {
    private final RightMenuFragment fragment;

    MenuItemClickListener(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedItem = (LeftAndRightMenuBean) fragment.menuAdapter.getItem(position);
        fragment.intent = fragment.selectedItem.getIntent();
        // The actions are tied to fixed positions, so the menu order must keep the update check at
        // 3, the handled entry at 4 and logout at 7.
        switch (position) {
            case 3:
                // 更新
                fragment.checkVersion();
                break;

            case 4:
                fragment.handleMenuClick(fragment.selectedItem);
                break;

            case 7:
                // 退出
                RequestQueue manager = RequestQueueHolder.getInstance().getRequestQueue();
                List<String> list = GmcchhApplication.getInstance().getKeywordList();
                for (int i = 0; i < list.size(); i++) {
                    manager.cancelAll((String) list.get(i));
                }
                GmcchhApplication.getInstance().getKeywordList().clear();
                AppIdHelper.clearAppId(fragment.activity);
                fragment.requestLogout(true, false, false);
                break;

            default:
                // Items without an intent do nothing when tapped; the others open with "首页" as the
                // back title.
                if (fragment.intent != null) {
                    fragment.intent.putExtra("back_title", "首页");
                    IntentRouter.getInstance().startGuardedIntent(fragment.activity, fragment.intent, true);
                }
                break;
        }
    }
}
