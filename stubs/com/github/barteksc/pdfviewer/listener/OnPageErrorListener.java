// Stand-in for AndroidPdfViewer's listener (com.github.barteksc.pdfviewer): the served fork
// com.github.mhiew:android-pdf-viewer needs pdfium's native library, which cannot run here.
package com.github.barteksc.pdfviewer.listener;

/** Told when a page cannot be shown. */
public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
