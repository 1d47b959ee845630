/*
 * On attach, sends the user either to login or to a fresh browser screen, and finishes the current
 * page in both cases. A logged-out user gets the login action with the current page's intent
 * attached, so login can lead back to it. A logged-in user gets the browser action carrying the
 * city channel's function id.
 */
package app.web.impl;

import android.content.Context;
import android.content.Intent;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.mobile.util.CityChannelUtil;
import com.welveren.mobile.util.IntentRouter;

import app.browser.BrowserView;
import app.web.api.ContextReceiver;
import app.web.keys.WebExtraKeys;

public class DefaultBrowserLauncher implements ContextReceiver {

    private BrowserView page;
    /**
     * Set only on the logged-in path; holds the function id last passed to the browser screen.
     */
    private String targetUrl;

    public DefaultBrowserLauncher(BrowserView page) {
        this.page = page;
    }

    @Override
    public void onAttach(Context context) {
        if (!GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            IntentRouter.getInstance().resetLastLaunchTime();
            Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("auto_skip_flag", true);
            intent.putExtra("auto_skip_intent", page.getActivity().getIntent());
            page.getActivity().startActivity(intent);
            page.getActivity().finish();
        } else {
            // The city channel's function id is passed under wapUrlCode.
            targetUrl = CityChannelUtil.getCityChannel(context).getFuncId();
            Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
            intent.putExtra(WebExtraKeys.wapUrlCode, targetUrl);
            page.getActivity().startActivity(intent);
            page.getActivity().finish();
        }
    }
}
