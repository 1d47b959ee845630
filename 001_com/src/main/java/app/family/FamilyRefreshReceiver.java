/*
 * Broadcast receiver that reloads the family data through MyShortFamilyPresenter.queryFamily when
 * it receives the "FamilyRefresh" action.
 */
package app.family;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 家庭网数据刷新广播接收器
 */
class FamilyRefreshReceiver extends BroadcastReceiver {
    final MyShortFamilyPresenter owner;

    FamilyRefreshReceiver(MyShortFamilyPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action is ignored. TextUtils.equals also treats a null action as a non-match
        // instead of throwing.
        if (TextUtils.equals(action, "FamilyRefresh")) {
            owner.queryFamily();
        }
    }
}
