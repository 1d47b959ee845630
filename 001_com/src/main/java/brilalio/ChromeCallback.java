/*
 * Declares the browser-chrome events a web page host handles: title changes, file choosing,
 * geolocation and JavaScript alerts. ChromeClientImpl implements it and holds the pending
 * single-file and multi-file callbacks, which the getters and setters expose to whoever later
 * answers them.
 */
package brilalio;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface ChromeCallback {
    void onReceivedTitle(WebView view, String title);

    void openFileChooser(ValueCallback<Uri> uploadMsg);

    void showGeolocationPrompt(String origin, GeolocationPermissions.Callback callback);

    boolean onJsAlert(WebView view, String url, String message, JsResult result);

    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbackLollipop, WebChromeClient.FileChooserParams fileChooserParams);

    ValueCallback<Uri> getFileCallback();

    void setFileCallback(ValueCallback<Uri> fileCallback);

    ValueCallback<Uri[]> getFilePathCallback();

    void setFilePathCallback(ValueCallback<Uri[]> filePathCallack);
}
