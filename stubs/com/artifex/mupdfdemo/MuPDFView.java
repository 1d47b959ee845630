// Stand-in for the MuPDF viewer library: a view showing one page.
package com.artifex.mupdfdemo;

public interface MuPDFView {

    void setPage(int page);

    void releaseBitmaps();
}
