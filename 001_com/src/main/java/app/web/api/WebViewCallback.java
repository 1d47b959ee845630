/*
 * Lists the page events a browser client forwards: URL overrides answered with a boolean, page
 * start with its favicon, page finish, and load errors with their code and failing URL.
 */
package app.web.api;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**用于处理WebViewClient的回调
 */
public interface WebViewCallback {

    boolean shouldOverrideUrl(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedError(WebView view,  int errorCode, String description, String failingUrl);
}
