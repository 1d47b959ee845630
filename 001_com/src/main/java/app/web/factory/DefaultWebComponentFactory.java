/*
 * Builds each web callback the browser screen needs, all bound to the one BrowserView passed at
 * construction: login credentials, text fallback, chrome and view-client handling, launching and
 * page tracking. Every create method returns a fresh instance. State such as the chrome handler's
 * retry counter or fullscreen fields therefore belongs to that instance, not to the factory.
 */
package app.web.factory;

import app.browser.BrowserView;
import app.web.api.ActionHandler;
import app.web.api.ArrayResultHandler;
import app.web.api.ContextReceiver;
import app.web.api.StringPairHandler;
import app.web.api.WebChromeCallback;
import app.web.api.WebComponentFactory;
import app.web.api.WebViewCallback;
import app.web.impl.DefaultBrowserLauncher;
import app.web.impl.DefaultLoginCredentialsProvider;
import app.web.impl.DefaultTextFallbackResolver;
import app.web.impl.DefaultWebChromeHandler;
import app.web.impl.DefaultWebViewHandler;
import app.web.impl.CalnenixTracker;

public class DefaultWebComponentFactory implements WebComponentFactory {

    /**
     * Shared by every object this factory creates; it is never replaced after construction.
     */
    private BrowserView page;

    public DefaultWebComponentFactory(BrowserView page) {
        this.page = page;
    }

    @Override
    public ArrayResultHandler createArrayResultHandler() {
        return new DefaultLoginCredentialsProvider(page);
    }

    @Override
    public StringPairHandler createStringPairHandler() {
        return new DefaultTextFallbackResolver(page);
    }

    @Override
    public WebChromeCallback createWebChromeCallback() {
        return new DefaultWebChromeHandler(page);
    }

    @Override
    public WebViewCallback createWebViewCallback() {
        return new DefaultWebViewHandler(page);
    }

    @Override
    public ContextReceiver createContextReceiver() {
        return new DefaultBrowserLauncher(page);
    }

    @Override
    public ActionHandler createActionHandler() {
        return new CalnenixTracker(page);
    }
}
