// Stand-in for AndroidPdfViewer's listener (com.github.barteksc.pdfviewer): the served fork
// com.github.mhiew:android-pdf-viewer needs pdfium's native library, which cannot run here.
package com.github.barteksc.pdfviewer.listener;

/** Told the shown page (zero-based) and the page count whenever the shown page changes. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
