/*
 * Declares the navigation events a web page host reacts to; in WebViewClientImpl, setLastUrl
 * supplies the URL that link comparisons are made against.
 */
package brilalio;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewCallback {
    boolean shouldOverrideUrlLoading(WebView webView, String url);

    void onPageFinished(WebView webView, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void setLastUrl(String lastUrl);
}
