/*
 * Puts a WebView custom view into fullscreen. It hides the header and the web view, adds the view
 * on black to the web view's parent, switches to landscape and injects the video end script.
 */
package app.web.impl;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

class FullscreenShowTask
        implements Runnable
{
    final DefaultWebChromeHandler owner;
    final WebChromeClient.CustomViewCallback callback;
    final View view;

    FullscreenShowTask(DefaultWebChromeHandler owner, WebChromeClient.CustomViewCallback callback, View view)
    {
        this.owner = owner;
        this.callback = callback;
        this.view = view;
    }

    public void run()
    {
        // Only one custom view is allowed at a time: if one is already shown, the new one is
        // declined by telling its callback it is hidden.
        if (owner.customView != null)
        {
            callback.onCustomViewHidden();
        }
        else {
            owner.page.setFullScreenFlag(true);
            owner.page.setHeaderVisibility(View.GONE);
            // Using the web view's parent places the custom view where the hidden web view was.
            owner.customViewContainer = ((ViewGroup)owner.page.getWebView().getParent());
            view.setBackgroundColor(Color.BLACK);
            owner.customView = view;
            owner.page.getWebView().setVisibility(View.GONE);
            owner.customViewContainer.addView(owner.customView);
            // Storing the callback lets FullscreenHideTask notify it when leaving fullscreen.
            owner.customViewCallback = callback;
            owner.page.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            owner.injectVideoEndScript();
            owner.fullscreen = true;
        }
    }
}
