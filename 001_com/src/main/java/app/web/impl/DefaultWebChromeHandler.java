/*
 * Handles WebView chrome events for the browser page: title updates with retry on bad-request
 * titles, file choosers, geolocation prompts, JavaScript alerts and fullscreen video. Fullscreen
 * work is split out to FullscreenShowTask and FullscreenHideTask. Those tasks read and write this
 * object's package-private customView, customViewContainer, customViewCallback and fullscreen
 * fields, and both are posted to a Handler rather than run inline. The two file callbacks are
 * stored here so that, once a chooser it started returns a result, the activity can fetch them
 * through the getters.
 */
package app.web.impl;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.browser.BrowserView;
import app.web.api.WebChromeCallback;
import app.web.keys.WebExtraKeys;

public class DefaultWebChromeHandler implements WebChromeCallback {

    BrowserView page;
    /**
     * The view WebView handed over for fullscreen; it is set by FullscreenShowTask and cleared
     * back to null by FullscreenHideTask.
     */
    View customView;
    /**
     * Parent of the web view, captured when fullscreen starts; the custom view is added to it and
     * later removed from it.
     */
    ViewGroup customViewContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Set to true by FullscreenShowTask and to false by clearCallbacks; isFileChooserHandled
     * returns it.
     */
    boolean fullscreen;
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Counts consecutive titles that contain both "bad request" and "400". It is reset by any
     * other title and after the error page is loaded.
     */
    private int errorRetryCount = 0;

    public DefaultWebChromeHandler(BrowserView page) {
        this.page = page;
    }

    @Override
    public void onTitleReceived(WebView webView, String title) {
        // Trace: the first five such titles in a row each reload the page, taking the count to 5.
        // The sixth loads the local error page, resets the count to 0 and still shows that title
        // in the header. The match ignores case.
        if (title.toLowerCase().contains("bad request") && title.toLowerCase().contains("400") && errorRetryCount < 5) {
            errorRetryCount++;
            webView.reload();
        } else {
            // 错误reload
            if (title.toLowerCase().contains("bad request") && title.toLowerCase().contains("400") && errorRetryCount >= 5) {
                webView.loadUrl("file:///android_asset/error.html");
            }
            errorRetryCount = 0;
            // Empty titles leave the header unchanged.
            if (!TextUtils.isEmpty(title)) {
                page.setHeaderTitle(title);
                page.adjustTitleWidth(title);
            }
        }
    }

    @Override
    public void setFileCallback(ValueCallback<Uri> uploadMessage) {
        this.fileCallback = uploadMessage;

        // Only openable content of an image type is offered.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        // The chooser uses request code 1. Its result arrives in the activity's onActivityResult,
        // which can read the stored callback through getFileCallback.
        Intent chooserIntent = Intent.createChooser(i,
                "File Chooser");
        // On select image call onActivityResult method of activity
        page.getActivity().startActivityForResult(chooserIntent, 1);

    }

    @Override
    public void showGeolocationPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Allow passes true; deny and cancelling the dialog both pass false. The last argument,
        // false, asks WebView not to retain the decision for this origin.
        new AlertDialog.Builder(page.getActivity())
                .setMessage("是否允许 " + origin + " 获取您的位置信息？")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public boolean handleJsAlert(WebView webView, String url, String message, JsResult result) {
        page.showMessageDialog(message);
        // Confirming at once lets the page's script continue without waiting for the dialog;
        // returning true tells WebView the alert was handled here.
        result.confirm();
        return true;
    }

    @Override
    public ValueCallback<Uri> getFileCallback() {
        return fileCallback;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // A callback still pending from an earlier chooser is completed with null before the new
        // one replaces it.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }
        this.filePathCallback = filePathCallback;
        boolean flag = true;
        Intent intent = fileChooserParams.createIntent();
        try
        {
            page.getActivity().startActivityForResult(intent, WebExtraKeys.fileChooserRequestCode);
        }
        catch (ActivityNotFoundException e)
        {
            // With no activity to pick a file, the callback is dropped and false is returned,
            // telling WebView the chooser was not opened.
            this.filePathCallback = null;
            flag = false;
        }
        return flag;
    }

    @Override
    public ValueCallback<Uri[]> getUploadCallbacks() {
        return filePathCallback;
    }

    @Override
    public void setUploadMessage(ValueCallback<Uri> fileCallback) {
        this.fileCallback = fileCallback;
    }

    @Override
    public void setUploadCallbacks(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Posting defers the work to the looper of the calling thread. A second call while a view
        // is already shown is declined inside the task.
        new Handler().post(new FullscreenShowTask(this, callback, view));
    }

    final void injectVideoEndScript() {
        // Runs only when a web view exists and JavaScript is enabled on it.
        if (page.getWebView() != null && page.getWebView().getSettings().getJavaScriptEnabled()) {
            String script = "javascript:";
            // The script takes the first video element in the document. If there is one, it
            // attaches an ended listener that removes itself and calls notifyVideoEnd on
            // _VideoEnabledWebView.
            script += "_ytrp_html5_video = document.getElementsByTagName('video')[0];";
            script += "if (_ytrp_html5_video !== undefined) {";
            script += "function _ytrp_html5_video_ended() {";
            script += "_ytrp_html5_video.removeEventListener('ended', _ytrp_html5_video_ended);";
            script += "_VideoEnabledWebView.notifyVideoEnd();";
            script += "}";
            script += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
            script += "}";
            page.loadUrl(script);
        }
    }

    @Override
    public void clearCallbacks() {
        // The flags are cleared at once, while removing the view waits for the posted task;
        // FullscreenHideTask does nothing if no custom view is shown.
        page.setFullScreenFlag(false);
        fullscreen = false;
        new Handler().post(new FullscreenHideTask(this));
    }

    @Override
    public boolean isFileChooserHandled() {
        return fullscreen;
    }
}
