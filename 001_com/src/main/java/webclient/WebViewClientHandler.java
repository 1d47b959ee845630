package webclient;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.welveren.gmcchh.widget.ExWebViewClient;
import com.welveren.gmcchh.widget.WebViewEx;

import app.browser.BrowserView;
import app.web.api.WebViewCallback;
import app.web.factory.DefaultWebComponentFactory;

/**
 * 浏览器页面的WebViewClient，事件交给工厂创建的WebViewCallback处理
 */
public class WebViewClientHandler extends ExWebViewClient {

    private WebViewCallback callback;

    public WebViewClientHandler(BrowserView page) {
        callback = new DefaultWebComponentFactory(page).createWebViewCallback();
    }

    public void attachWebView(WebViewEx webView) {
        setWebView(webView);
        webView.setWebViewClient(this);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return callback.shouldOverrideUrl(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        callback.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        callback.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        callback.onReceivedError(view, errorCode, description, failingUrl);
    }
}
