// Stand-in for the MuPDF viewer library: opens a PDF file with Apache PDFBox (pure Java, drawing with headless AWT)
// and copies each page it draws into an Android Bitmap.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

public class MuPDFCore {

    static {
        // PDFBox draws with Java2D, which needs no display this way
        System.setProperty("java.awt.headless", "true");
    }

    private final PDDocument document;
    private final PDFRenderer renderer;

    public MuPDFCore(Context context, String filename) throws Exception {
        document = Loader.loadPDF(new File(filename));
        renderer = new PDFRenderer(document);
    }

    public int countPages() {
        return document.getNumberOfPages();
    }

    /** Draws one page at the given width, keeping its proportions. */
    public synchronized Bitmap drawPage(int index, int width) {
        PDPage page = document.getPage(index);
        float pageWidth = page.getRotation() % 180 == 0 ? page.getCropBox().getWidth() : page.getCropBox().getHeight();
        try {
            BufferedImage image = renderer.renderImage(index, width / pageWidth, ImageType.RGB);
            int w = image.getWidth();
            int h = image.getHeight();
            return Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            throw new IllegalStateException("page " + index + " can't be drawn", e);
        }
    }

    /** PDF form alerts are not shown by this stand-in. */
    public void startAlerts() {
    }

    public void stopAlerts() {
    }

    public synchronized void onDestroy() {
        try {
            document.close();
        } catch (IOException e) {
            // nothing is left to release
        }
    }
}
