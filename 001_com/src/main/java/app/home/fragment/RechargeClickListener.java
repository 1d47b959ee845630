/*
 * Click handler on the balance reminder that starts the mobile recharge activity, with entry and
 * back-title extras, through IntentRouter's guarded start, then dismisses the reminder dialog.
 */
package app.home.fragment;

import android.content.Intent;
import android.view.View;

import com.welveren.mobile.util.IntentRouter;

class RechargeClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    RechargeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("com.welveren.gmcchh.MobileRechargeActivity");
        intent.putExtra("recharge_entry", "直接进入充值区");
        intent.putExtra("back_title", "首页");
        IntentRouter.getInstance().startGuardedIntent(fragment.homeActivity, intent, true);
        fragment.balanceDialog.dismiss();
    }
}
