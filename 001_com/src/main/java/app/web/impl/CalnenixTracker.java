/*
 * Reports a screen view of the browser page to the analytics handler. The page header title is
 * used as the page title and for both content group fields.
 */
package app.web.impl;

import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import app.browser.BrowserView;
import app.web.api.ActionHandler;

public class CalnenixTracker implements ActionHandler {

    private BrowserView page;

    private CalnenixDCHandler tracker;

    public CalnenixTracker(BrowserView page) {
        this.page = page;
        tracker = CalnenixDCHandler.getInstance();
    }

    @Override
    public void execute() {
        // Skipped while the page is still loading; a call made at that point reports nothing and
        // is not retried here.
        if (!page.isLoading()) {
            EmbedBean parameter = new EmbedBean();
            parameter.setWtPagTitle(page.getHeaderTitle());
            parameter.setWtRhCgn(page.getHeaderTitle());
            parameter.setWtRhCgs(page.getHeaderTitle());
            tracker.embed(EmbedConstant.EMBED_TYPE_SCREEN, parameter);
        }
    }
}
