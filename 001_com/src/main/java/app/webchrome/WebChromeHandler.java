/*
 * Serves as the WebChromeClient of a browser screen, forwarding most events to a WebChromeCallback
 * from DefaultWebComponentFactory, which holds the file-upload callbacks. File chooser results
 * come back through onActivityResult. Below Lollipop, request code 1 delivers a single Uri to the
 * stored file callback; from Lollipop on, the factory's request code delivers a parsed Uri array.
 * Load progress goes to the BrowserView, and the video loading view is inflated from its Activity.
 */
package app.webchrome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.browser.BrowserView;
import app.web.api.WebChromeCallback;
import app.web.factory.DefaultWebComponentFactory;
import app.web.keys.WebExtraKeys;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.ExWebChromeClient;

public class WebChromeHandler
  extends ExWebChromeClient
{
  private BrowserView browserView;
  private WebChromeCallback chromeCallback;
  private DefaultWebComponentFactory webComponentFactory;
  
  public WebChromeHandler(BrowserView browserView)
  {
    this.browserView = browserView;
    this.webComponentFactory = new DefaultWebComponentFactory(browserView);
    // The factory must be built first, since the callback comes from it; the callback then owns
    // all upload and prompt state.
    this.chromeCallback = this.webComponentFactory.createWebChromeCallback();
  }
  
  public ValueCallback<Uri> getFileUploadCallback()
  {
    return this.chromeCallback.getFileCallback();
  }
  
  public boolean isCustomViewShown()
  {
    return this.chromeCallback.isFileChooserHandled();
  }
  
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Before Lollipop, WebView uses the single-Uri callback stored by storeFileCallback; from
    // Lollipop on, it uses the Uri array callback from onShowFileChooser.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
    {
      if ((requestCode == 1) && (this.chromeCallback.getFileCallback() != null))
      {
        Uri uri = null;
        if (data != null)
        {
          this.browserView.getActivity();
          // Only RESULT_OK with an intent yields a Uri; a null intent or any other result
          // code delivers null.
          if (resultCode == Activity.RESULT_OK) {
            uri = data.getData();
          }
        }
        this.chromeCallback.getFileCallback().onReceiveValue(uri);
        // Clearing the callback after delivery means a later result with code 1 finds null and is
        // skipped.
        this.chromeCallback.setUploadMessage(null);
        return;
      }
    }
    else if ((requestCode == WebExtraKeys.fileChooserRequestCode) && (this.chromeCallback.getUploadCallbacks() != null))
    {
      // parseResult turns the result code and intent into the Uri array the WebView expects.
      this.chromeCallback.getUploadCallbacks().onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
      // Cleared after delivery, so each chooser's callback receives exactly one result here.
      this.chromeCallback.setUploadCallbacks(null);
    }
  }
  
  public View getVideoLoadingProgressView()
  {
    // Inflated with no parent, so the WebView places the view itself.
    return LayoutInflater.from(this.browserView.getActivity()).inflate(R.layout.loading_container, null);
  }
  
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
  {
    this.chromeCallback.showGeolocationPrompt(origin, callback);
    // The callback sees the prompt before the default handling runs.
    super.onGeolocationPermissionsShowPrompt(origin, callback);
  }
  
  public void onHideCustomView()
  {
    super.onHideCustomView();
    // Callbacks are cleared only after the superclass has hidden the custom view.
    this.chromeCallback.clearCallbacks();
  }
  
  public boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    // Per WebChromeClient, true means the alert was handled here and WebView shows no dialog of
    // its own.
    return this.chromeCallback.handleJsAlert(view, url, message, result);
  }
  
  public void onProgressChanged(WebView view, int newProgress)
  {
    super.onProgressChanged(view, newProgress);
    // newProgress runs from 0 to 100 as WebView reports it.
    this.browserView.setLoadProgress(newProgress);
  }
  
  public void onReceivedTitle(WebView view, String title)
  {
    super.onReceivedTitle(view, title);
    this.chromeCallback.onTitleReceived(view, title);
  }
  
  public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
  {
    this.chromeCallback.onShowCustomView(view, callback);
    super.onShowCustomView(view, callback);
  }
  
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
  {
    // Per WebChromeClient, returning true commits to calling filePathCallback later, which
    // onActivityResult does for the factory's request code.
    return this.chromeCallback.onShowFileChooser(webView, filePathCallback, fileChooserParams);
  }
  
  public void storeFileCallback(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
  {
    // Each overload ignores acceptType and capture and stores only the callback, which
    // onActivityResult fills for request code 1 before Lollipop.
    this.chromeCallback.setFileCallback(uploadMsg);
  }
  
  public void storeFileCallback(ValueCallback<Uri> uploadMsg)
  {
    this.chromeCallback.setFileCallback(uploadMsg);
  }
  
  public void storeFileCallback(ValueCallback<Uri> uploadMsg, String acceptType)
  {
    this.chromeCallback.setFileCallback(uploadMsg);
  }
}
