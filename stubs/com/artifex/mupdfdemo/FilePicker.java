// Stand-in for the MuPDF viewer library: asks the host to pick a file (for PDF forms).
package com.artifex.mupdfdemo;

public abstract class FilePicker {

    public interface FilePickerSupport {
        void performPickFor(FilePicker picker);
    }
}
