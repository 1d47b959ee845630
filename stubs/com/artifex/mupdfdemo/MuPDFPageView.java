// Stand-in for the MuPDF viewer library: shows one page of the document as a picture.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class MuPDFPageView extends ImageView implements MuPDFView {

    private final MuPDFCore core;
    private final int width;
    private Bitmap bitmap;

    public MuPDFPageView(Context context, MuPDFCore core, int width) {
        super(context);
        this.core = core;
        this.width = width;
        setAdjustViewBounds(true);
    }

    @Override
    public void setPage(int page) {
        releaseBitmaps();
        bitmap = core.drawPage(page, width);
        setImageBitmap(bitmap);
    }

    @Override
    public void releaseBitmaps() {
        setImageBitmap(null);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
