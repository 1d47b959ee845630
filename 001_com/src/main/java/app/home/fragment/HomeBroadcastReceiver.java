/*
 * Receives the home screen's broadcasts and dispatches by action: cached balance and flow values
 * from the application's user info are redrawn, network reloads start through loadBalance and
 * loadFlow, the guide is dismissed or turned into a login, and an external entry clicks a grid
 * item by position.
 */
package app.home.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.ArcProgressBarView;

class HomeBroadcastReceiver extends BroadcastReceiver {
    final HomeFragment fragment;

    HomeBroadcastReceiver(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts sent by HomeFragment itself, as BalanceCallback sends them, carry its simple
        // name as broadcast_sender and are ignored.
        if (TextUtils.equals(intent.getStringExtra("broadcast_sender"), HomeFragment.class.getSimpleName())) {
            return;
        }
        UserInfoBean bean = GmcchhApplication.getInstance().getUserInfo();
        if (TextUtils.equals("refresh_calls", action)) {
            // Redraws the stored balance without a network call; an empty value is skipped, and a
            // parse failure is printed and ignored.
            if (!TextUtils.isEmpty(bean.getLeftFare())) {
                try {
                    fragment.currentCallsText.setText(fragment.formatDecimal(Double.parseDouble(bean.getLeftFare())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals("refresh_network_calls", action)) {
            // The network refresh actions pass true to loadBalance and loadFlow.
            fragment.loadBalance(true);
        } else if (TextUtils.equals("refresh_network_flow", action)) {
            fragment.loadFlow(true);
        } else if (TextUtils.equals("refresh_flow", action)) {
            if (!TextUtils.isEmpty(bean.getRemainFlow())) {
                try {
                    intent.getFloatExtra(ArcProgressBarView.colorPercentageKey, 0.0F);
                    // The progress percentage extra, defaulting to 0, sets both the arc colour
                    // (#e40077 under 0.1) and the arc progress.
                    float progressPercent = intent.getFloatExtra(ArcProgressBarView.progressPercentageKey, 0.0F);
                    if (progressPercent < 0.1) {
                        fragment.arcProgressBar.setColors("#e40077");
                    } else {
                        fragment.arcProgressBar.setColors("#88E73C");
                    }
                    fragment.arcProgressBar.setProgess(progressPercent);
                    fragment.currentFlowText.setText(bean.getRemainFlow() == null ? "0.00" : fragment.formatDecimal(Double.parseDouble(bean.getRemainFlow())));
                    fragment.trafficUnitText.setText(bean.getRemainFlowUnit() == null ? "M" : bean.getRemainFlowUnit());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(action, "action_guideview_dismiss")) {
            // The guide is removed and the hollow round image hidden.
            fragment.guideLayout.setVisibility(View.GONE);
            fragment.hollowRoundImage.setVisibility(View.INVISIBLE);
        } else if (TextUtils.equals(action, "action_guideview_login")) {
            fragment.guideLayout.setVisibility(View.GONE);
            fragment.hollowRoundImage.setVisibility(View.INVISIBLE);
            Intent loginIntent = new Intent("com.welveren.gmcchh.LOGIN");
            loginIntent.putExtra("special_login", true);
            IntentRouter.getInstance().startGuardedIntent(fragment.homeActivity, loginIntent, true);
        } else if (TextUtils.equals(action, "home_exteneral_enter_key")) {
            int position = intent.getIntExtra("home_exteneral_enter_position", -1);
            // A missing position defaults to -1 and is ignored; a valid one is clicked on
            // sudokuGrid as if tapped, with a null view.
            if (position > -1) {
                fragment.sudokuGrid.performItemClick(null, position, 0L);
            }
        }
    }
}
