// Stand-in for AndroidPdfViewer's listener (com.github.barteksc.pdfviewer): the served fork
// com.github.mhiew:android-pdf-viewer needs pdfium's native library, which cannot run here.
package com.github.barteksc.pdfviewer.listener;

/** Told the page count once the document has been opened. */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
