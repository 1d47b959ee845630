package app.webchrome;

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
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.ExWebChromeClient;

/**
 * Chrome client that hands most events to the callback made by DefaultWebComponentFactory and
 * sends load progress to the browser view.
 */
public class WebChromeHandler
  extends ExWebChromeClient
{
  private BrowserView browserView;
  private WebChromeCallback chromeCallback;
  private DefaultWebComponentFactory webComponentFactory;
  
  public WebChromeHandler(BrowserView paramBrowserView)
  {
    this.browserView = paramBrowserView;
    this.webComponentFactory = new DefaultWebComponentFactory(paramBrowserView);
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
  
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Below API 21 the single-Uri callback answers request code 1; from API 21 the Uri-array
    // callback answers request code 100.
    if (Build.VERSION.SDK_INT < 21)
    {
      if ((paramInt1 == 1) && (this.chromeCallback.getFileCallback() != null))
      {
        Uri localUri = null;
        if (paramIntent != null)
        {
          this.browserView.getActivity();
          // Only RESULT_OK (-1) with an intent yields a Uri; a null intent or any other result
          // code delivers null.
          if (paramInt2 == -1) {
            localUri = paramIntent.getData();
          }
        }
        this.chromeCallback.getFileCallback().onReceiveValue(localUri);
        // The callback is cleared after delivery so one pick is never delivered twice.
        this.chromeCallback.setUploadMessage(null);
        return;
      }
    }
    else if ((paramInt1 == 100) && (this.chromeCallback.getUploadCallbacks() != null))
    {
      // parseResult gives null unless the result code is RESULT_OK, and the callback is cleared
      // afterwards.
      this.chromeCallback.getUploadCallbacks().onReceiveValue(WebChromeClient.FileChooserParams.parseResult(paramInt2, paramIntent));
      this.chromeCallback.setUploadCallbacks(null);
    }
  }
  
  public View getVideoLoadingProgressView()
  {
    // Inflates a new view with no parent on every call.
    return LayoutInflater.from(this.browserView.getActivity()).inflate(R.layout.loading_container, null);
  }
  
  public void onGeolocationPermissionsShowPrompt(String paramString, GeolocationPermissions.Callback paramCallback)
  {
    this.chromeCallback.showGeolocationPrompt(paramString, paramCallback);
    super.onGeolocationPermissionsShowPrompt(paramString, paramCallback);
  }
  
  public void onHideCustomView()
  {
    super.onHideCustomView();
    // Callbacks are cleared only after the base class has hidden the custom view.
    this.chromeCallback.clearCallbacks();
  }
  
  public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    return this.chromeCallback.handleJsAlert(paramWebView, paramString1, paramString2, paramJsResult);
  }
  
  public void onProgressChanged(WebView paramWebView, int paramInt)
  {
    super.onProgressChanged(paramWebView, paramInt);
    this.browserView.setLoadProgress(paramInt);
  }
  
  public void onReceivedTitle(WebView paramWebView, String paramString)
  {
    super.onReceivedTitle(paramWebView, paramString);
    this.chromeCallback.onTitleReceived(paramWebView, paramString);
  }
  
  public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback)
  {
    this.chromeCallback.onShowCustomView(paramView, paramCustomViewCallback);
    super.onShowCustomView(paramView, paramCustomViewCallback);
  }
  
  public boolean onShowFileChooser(WebView paramWebView, ValueCallback<Uri[]> paramValueCallback, WebChromeClient.FileChooserParams paramFileChooserParams)
  {
    return this.chromeCallback.onShowFileChooser(paramWebView, paramValueCallback, paramFileChooserParams);
  }
  
  /**
   * All three overloads only store the callback; their extra string arguments are ignored.
   */
  public void storeFileCallback(ValueCallback<Uri> paramValueCallback, String paramString1, String paramString2)
  {
    this.chromeCallback.setFileCallback(paramValueCallback);
  }
  
  public void storeFileCallback(ValueCallback<Uri> paramValueCallback)
  {
    this.chromeCallback.setFileCallback(paramValueCallback);
  }
  
  public void storeFileCallback(ValueCallback<Uri> paramValueCallback, String paramString)
  {
    this.chromeCallback.setFileCallback(paramValueCallback);
  }
}
