/*
 * Callback set for a WebChromeClient. It covers title, geolocation prompt, custom view and
 * JavaScript alert events, plus file chooser handling. It also holds the single-file and
 * multi-file upload callbacks between opening the chooser and returning the chosen files.
 */
package app.web.api;

import android.net.Uri;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public interface WebChromeCallback {

     void onTitleReceived(WebView view, String title);

     void showGeolocationPrompt(String origin, GeolocationPermissions.Callback callback);

     boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

     void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);

     boolean handleJsAlert(WebView view, String url, String message, JsResult result);

     void setUploadCallbacks(ValueCallback<Uri[]> uploadMsg);

     ValueCallback<Uri[]> getUploadCallbacks();

     void setFileCallback(ValueCallback<Uri> fileMsg);

     ValueCallback<Uri> getFileCallback();

     void clearCallbacks();

     void setUploadMessage(ValueCallback<Uri> uploadMsg);

     boolean isFileChooserHandled();
}
