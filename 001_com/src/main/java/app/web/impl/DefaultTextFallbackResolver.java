/*
 * Returns first unless it is null or empty, otherwise second as is; ("", "b") gives "b", and ("a",
 * "b") gives "a".
 */
package app.web.impl;

import android.text.TextUtils;

import app.browser.BrowserView;
import app.web.api.StringPairHandler;

public class DefaultTextFallbackResolver implements StringPairHandler {

    private BrowserView page;

    public DefaultTextFallbackResolver(BrowserView page) {
        this.page = page;
    }

    @Override
    public String resolve(String first, String second) {
        String result = second;
        if (!TextUtils.isEmpty(first)) {
            result = first;
        }
        return result;
    }
}
