/*
 * Clickable text span that draws its text in a fixed hex color, at a size taken from a dimension
 * resource and without an underline. A click asks the presenter to open the browser for the host
 * activity.
 */
package app.invoice.listener;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.welveren.gmcchh.R;

import base.BaseActivity;

class MoreInfoLinkSpan extends ClickableSpan {

    MoreInfoLinkSpan(InvoiceSearchPresenter controller, BaseActivity host) {
        this.controller = controller;
        this.host = host;
    }
    final BaseActivity host;
    final InvoiceSearchPresenter controller;

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first to apply the default link style, and the lines after it override that
        // style.
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#0DAFF0"));
        ds.setTextSize(host.getResources().getDimension(R.dimen.credited_limit_position_ky));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View view) {
        controller.openBrowser(host);
    }
}
