package app.web.api;

/**
 * 浏览器页面各处理器的工厂
 */
public interface WebComponentFactory {
    ArrayResultHandler createArrayResultHandler();

    StringPairHandler createStringPairHandler();

    WebChromeCallback createWebChromeCallback();

    WebViewCallback createWebViewCallback();

    ContextReceiver createContextReceiver();

    ActionHandler createActionHandler();
}
