/*
 * Click handler that hides the guide layout and the hollow round image, then starts the login
 * action with special_login set through IntentRouter's guarded start.
 */
package app.home.fragment;

import android.content.Intent;
import android.view.View;

import com.welveren.mobile.util.IntentRouter;

class GuideLoginListener implements View.OnClickListener {
    final HomeFragment fragment;

    GuideLoginListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.guideLayout.setVisibility(View.GONE);
        fragment.hollowRoundImage.setVisibility(View.INVISIBLE);
        Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
        intent.putExtra("special_login", true);
        IntentRouter.getInstance().startGuardedIntent(fragment.homeActivity, intent, true);
    }
}
