/*
 * Releases a page view's bitmaps after casting it to MuPDFView, so applyToView must only receive
 * MuPDFView instances.
 */
package com.welveren.gmcchh.newui.query.invoice.view;

import android.view.View;

import com.artifex.mupdfdemo.MuPDFView;
import com.artifex.mupdfdemo.ReaderView;

class ReaderBitmapReleaser extends ReaderView.ViewMapper {

        final InvoiceDetailActivity activity;

    ReaderBitmapReleaser(InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void applyToView(View view) {
        MuPDFView mupdfview = (MuPDFView) view;
        mupdfview.releaseBitmaps();
    }
}
