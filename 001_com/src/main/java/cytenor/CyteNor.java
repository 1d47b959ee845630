/*
 * Builds the Chrome and WebView callback implementations, giving both the same OnlineServiceView
 * so they report to one host; each call returns a new instance with its own state.
 */
package cytenor;

import app.web.contract.OnlineServiceView;

import brilalio.ChromeCallback;
import brilalio.WebViewCallback;

import webclient.ChromeClientImpl;
import webclient.WebViewClientImpl;

public class CyteNor {
    private OnlineServiceView webConfig;

    public CyteNor(OnlineServiceView webConfig) {
        this.webConfig = webConfig;
    }

    public ChromeCallback createChromeCallback() {
        return new ChromeClientImpl(webConfig);
    }

    public WebViewCallback createWebViewCallback() {
        return new WebViewClientImpl(webConfig);
    }

}
