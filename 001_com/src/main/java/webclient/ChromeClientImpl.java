/*
 * Forwards WebView chrome events for the online service page to OnlineServiceView. Titles update
 * the host title; "400 bad request" titles are retried by reloading and then replaced by a bundled
 * error page. File choosing starts a chooser activity and keeps the page's callback for the
 * result. Geolocation is granted, and alerts become host dialogs.
 */
package webclient;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.web.contract.OnlineServiceView;

import brilalio.ChromeCallback;

public class ChromeClientImpl implements ChromeCallback {

    private OnlineServiceView host;
    /**
     * Counts consecutive 400 reloads and is reset by any other title, so each run of failures gets
     * its own limit.
     */
    private int reloadCount = 0;
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filePathCallback;

    public ChromeClientImpl(OnlineServiceView host) {
        this.host = host;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        String lowerTitle = title.toLowerCase();
        // A "400 bad request" title is retried up to five times before the error page is shown
        if (lowerTitle.contains("bad request") && lowerTitle.contains("400") && reloadCount < 5) {
            reloadCount++;
            view.reload();
        } else {
            // Example: after five reloads, reloadCount is 5, so the next 400 title loads the error
            // page, and the reset below allows five retries again.
            if (lowerTitle.contains("bad request") && lowerTitle.contains("400") && reloadCount >= 5) {
                view.loadUrl("file:///android_asset/error.html");
            }
            reloadCount = 0;
            if (!TextUtils.isEmpty(title)) {
                host.limitTitleWidth(title);
                host.setTitle(title);
            }
        }
    }

    @Override
    public ValueCallback<Uri[]> getFilePathCallback() {
        return filePathCallback;
    }

    @Override
    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallbackLollipop) {
        this.filePathCallback = filePathCallbackLollipop;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        // Request code 1 distinguishes this older single-file chooser result from the multi-file
        // one, which uses 100.
        fileCallback = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        host.getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), 1);
    }

    @Override
    public ValueCallback<Uri> getFileCallback() {
        return fileCallback;
    }

    @Override
    public void setFileCallback(ValueCallback<Uri> fileCallback) {
        this.fileCallback = fileCallback;
    }

    @Override
    public void showGeolocationPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Grants location access to the origin without keeping the choice, because the last
        // argument, retain, is false.
        callback.invoke(origin, true, false);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        host.showTipDialog(message);
        // Confirming at once lets the script continue, and returning true suppresses the WebView's
        // own alert.
        result.confirm();
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // A callback still pending from an earlier request is answered with null before being
        // replaced.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
            this.filePathCallback = null;
        }


        this.filePathCallback = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            host.getActivity().startActivityForResult(intent, 100);
        } catch (ActivityNotFoundException e) {
            // With no activity able to pick files, the callback is dropped, and false reports that
            // the request was not handled.
            this.filePathCallback = null;
            return false;
        }
        return true;
    }
}
