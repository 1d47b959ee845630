/*
 * Leaves the fullscreen video mode started by FullscreenShowTask by undoing its steps on the
 * shared handler fields.
 */
package app.web.impl;

import android.content.pm.ActivityInfo;
import android.view.View;

class FullscreenHideTask implements Runnable
{
    final DefaultWebChromeHandler owner;

    FullscreenHideTask(DefaultWebChromeHandler owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        // Without a shown custom view it does nothing, so repeated hide requests are harmless.
        if (owner.customView != null)
        {
            owner.page.getWebView().setVisibility(View.VISIBLE);
            owner.customViewContainer.removeView(owner.customView);
            // The callback is told the view is hidden before the fields are cleared; after that,
            // the screen goes back to portrait.
            owner.customViewCallback.onCustomViewHidden();
            owner.customViewCallback = null;
            owner.customView = null;
            owner.page.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            owner.page.setHeaderVisibility(View.VISIBLE);
        }
    }
}
