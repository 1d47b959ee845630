// Stand-in for the MuPDF viewer library: opens a PDF file with Android's PdfRenderer and draws its pages.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class MuPDFCore {

    private final PdfRenderer renderer;

    public MuPDFCore(Context context, String filename) throws Exception {
        renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(filename),
                ParcelFileDescriptor.MODE_READ_ONLY));
    }

    public int countPages() {
        return renderer.getPageCount();
    }

    /** Draws one page at the given width, keeping its proportions. */
    public synchronized Bitmap drawPage(int index, int width) {
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    /** PDF form alerts are not shown by this stand-in. */
    public void startAlerts() {
    }

    public void stopAlerts() {
    }

    public synchronized void onDestroy() {
        renderer.close();
    }
}
