// Stand-in for the MuPDF viewer library: the reader view used in layouts.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.util.AttributeSet;

public class MuPDFReaderView extends ReaderView {

    public MuPDFReaderView(Context context) {
        super(context);
    }

    public MuPDFReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
